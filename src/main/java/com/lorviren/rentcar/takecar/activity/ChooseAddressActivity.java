/*
 * Lets the user pick a pick-up or return address from four sources: the located address tag, saved
 * history tags, airport and train-station tags for the city, or typed search tips. A pick posts a
 * ChooseAddressHomeEvent on the default EventBus and closes the screen. initData reads the intent
 * and builds the controllers, initViews binds the views and fills them, and initRequests starts
 * location. The callbacks share mCity, mAreaCode and mType, plus two city lookups:
 * listCityHostInfo for the chosen city and locationCityHostInfo for the located one. In return
 * mode (mType 2), history and location picks must pass a one-way city check before the screen
 * finishes.
 */
package com.lorviren.rentcar.takecar.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.services.help.Tip;
import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.homemodel.PoiAdressInfo;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.avishome.utils.InputMethodManagerUtils;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.callback.LocationCallBack;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.controller.AirportTrainStationController;
import com.lorviren.common.controller.CityInfoController;
import com.lorviren.common.controller.LocationPrecenter;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.model.AirportTrainStationContent;
import com.lorviren.common.model.CarRentalListCityContent;
import com.lorviren.common.model.HistoryCityAddressInfo;
import com.lorviren.common.model.LocationErrorMessage;
import com.lorviren.common.model.LocationSuccessMessage;
import com.lorviren.common.model.QueryAirportInfoContent;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.common.ui.view.FlowTagView;
import com.lorviren.common.utils.CityInfoUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.rentcar.takecar.adapter.SearchPopAdapter;
import com.lorviren.rentcar.takecar.control.AddressModleControll;
import com.lorviren.rentcar.takecar.control.CityOneWayCityPriceController;
import com.lorviren.rentcar.takecar.control.LocationControl;
import com.lorviren.rentcar.takecar.control.SearchAddressPop;
import com.lorviren.rentcar.takecar.control.TakeReturnCarHistoryAddressControll;
import com.lorviren.rentcar.takecar.inteface.InputtipsAddressListener;
import com.lorviren.rentcar.takecar.model.ChooseAddressIntent;
import com.lorviren.rentcar.takecar.model.event.ChooseAddressHomeEvent;
import com.lorviren.rentcar.takecar.view.AddressItemView;
import com.lorviren.rentcar.takecar.view.ChooseSearchAddressView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 选择地址
 */
public class ChooseAddressActivity extends BaseActivity {

    private ChooseSearchAddressView chooseSearchAddressView;
    private AddressModleControll modleControll;

    /**
     * Chosen city name. It is read from the intent and later replaced by the server's name in
     * setLocationCity. It is used for search tips, for the event and for the match against the
     * located city.
     */
    private String mCity;
    /**
     * 1 selects the pick-up title and 2 the return title. 2 also routes the city button to the
     * return picker and runs the one-way check in validateCityPrice.
     */
    private int mType;
    private String mAreaCode;
    /**
     * Passed through unchanged to the city pickers and to the posted event.
     */
    private int mActivityType;
    private BaseTitleLayout baseTitleLayout;
    private ChooseAddressIntent chooseAddressIntent;
    private SearchAddressPop historyPop;
    private SearchPopAdapter poiArrayAdapter;
    /**
     * Result of the last successful getCityAddress lookup, set to null on error code -100. Its
     * city id and name are stored with history entries, and search tips are shown only while it is
     * non-null.
     */
    private CarRentalListCityContent listCityHostInfo;

    private CityInfoController cityInfoController;
    private AirportTrainStationController airportTrainStationController;
    /**
     * Last location result: seeded from LocationControl's cached message, then replaced on each
     * new location success.
     */
    private LocationSuccessMessage locationSuccessMessage;

    private View view_city_no_server;

    private FlowTagView flowTagView_location;
    private FlowTagView flowTagView_history;
    private FlowTagView flowTagView_airport;
    private FlowTagView flowTagView_train;

    private LinearLayout ll_airport;
    private LinearLayout ll_train;

    private TakeReturnCarHistoryAddressControll carHistoryAddressControll;
    /**
     * Rebuilt from the store in setHistoryData, in the same order as the history tags, so a tag
     * position indexes this list.
     */
    private List<HistoryCityAddressInfo> cityAddressInfos = null;

    /**
     * Both station lists are reset to null before each query, so a tag click during a pending
     * request finds an empty list and does nothing.
     */
    List<AirportTrainStationContent> trainStations = null;
    List<AirportTrainStationContent> airports = null;
    private CityOneWayCityPriceController priceController;

    /**
     * Filtered search tips handed to poiArrayAdapter, so an adapter row position indexes this
     * list.
     */
    private List<PoiAdressInfo> poiAdressInfos;
    /**
     * Starts as an empty string and is overwritten with whatever the intent carries; it is sent to
     * the return city picker and to validateOneWayCityPrice.
     */
    private String takeCarCityId = "";//还车时候选择地址选择的取车时的usecityId


    @Override
    public int getLayoutResId() {
        return R.layout.activity_choose_address;
    }

    /**
     * The intent is parsed first so mType is known when the matching history list is loaded at the
     * end of this method. The location presenter is only initialised here; its listener is
     * registered later in initlocation.
     */
    @Override
    protected void initData() {
        super.initData();
        initonNewIntentData(getIntent());
        priceController = new CityOneWayCityPriceController(this);
        LocationPrecenter.getLocationPrecenter().initlocation(this);
        cityInfoController = new CityInfoController(this);
        modleControll = new AddressModleControll(this);
        airportTrainStationController = new AirportTrainStationController(this);
        carHistoryAddressControll = new TakeReturnCarHistoryAddressControll();
        // Cached location, so the location tag can be drawn in initViews before a fresh fix
        // arrives.
        locationSuccessMessage = LocationControl.getLocationControl().getSuccessMessage();
        cityAddressInfos = carHistoryAddressControll.getCarAddress(mType);
        // The popup lists search tips under the search box; its adapter is attached here and fed
        // by inputtipsAddressListener.
        historyPop = new SearchAddressPop(this, LayoutInflater.from(this).inflate(R.layout.view_search_history_pop, null));
        poiAdressInfos = new ArrayList<>();
        poiArrayAdapter = new SearchPopAdapter(this);
        historyPop.setAdapter(poiArrayAdapter);
    }

    /**
     * Views are bound before setData, because setData writes the title, clears the search box and
     * fills the history tags. Listeners are registered last in onPress, after the tags exist.
     */
    @Override
    protected void initViews() {
        super.initViews();
        baseTitleLayout = (BaseTitleLayout) findViewById(R.id.baseTitleLayout);
        chooseSearchAddressView = (ChooseSearchAddressView) findViewById(R.id.chooseSearchAddressView);
        view_city_no_server = findViewById(R.id.view_city_no_server);

        ll_airport = (LinearLayout) findViewById(R.id.ll_airport);
        ll_train = (LinearLayout) findViewById(R.id.ll_train);
        flowTagView_location = (FlowTagView) findViewById(R.id.flowTagView_location);
        flowTagView_history = (FlowTagView) findViewById(R.id.flowTagView_history);
        flowTagView_airport = (FlowTagView) findViewById(R.id.flowTagView_airport);
        flowTagView_train = (FlowTagView) findViewById(R.id.flowTagView_train);
        setData();
        // Has no effect when no cached location exists, because setLocationData ignores null.
        setLocationData(locationSuccessMessage);
        onPress();
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        // Registers the location listener; until it fires, the tag reflects only the cached
        // message.
        initlocation();
    }

    /**
     * 查询城市机场
     *
     * @param cityCode
     * @param texts
     */
    private void queryAirportInfo(String cityCode, String texts) {
        // Old tags and lists are cleared before the request, so stations from a previously chosen
        // city cannot stay clickable when the city changes.
        flowTagView_airport.removeAllViews();
        flowTagView_train.removeAllViews();
        trainStations = null;
        airports = null;
        airportTrainStationController.getAirportTrains(cityCode, texts, new ViewCallBack<QueryAirportInfoContent>() {
            @Override
            public void onSuccess(QueryAirportInfoContent queryAirportInfoContent) throws Exception {
                super.onSuccess(queryAirportInfoContent);
                trainStations = queryAirportInfoContent.getTrainStation();
                airports = queryAirportInfoContent.getAirport();
                if (ListUtils.isEmpty(trainStations)) {
                    // INVISIBLE hides the section but keeps its space in the layout, unlike GONE.
                    ll_train.setVisibility(View.INVISIBLE);
                } else {
                    // modleControll is set to null in onDestroy, so this check skips building tags
                    // once that has happened.
                    if (modleControll != null) {
                        flowTagView_train.setViews(modleControll.getAirportTrainViews(trainStations));
                    }
                    ll_train.setVisibility(View.VISIBLE);
                }
                if (ListUtils.isEmpty(airports)) {
                    ll_airport.setVisibility(View.INVISIBLE);
                } else {
                    if (modleControll != null) {
                        flowTagView_airport.setViews(modleControll.getAirportTrainViews(airports));
                    }
                    ll_airport.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                // On failure, both sections keep their earlier visibility but stay empty, because
                // the tags were already cleared.
                super.onFailed(simleMsg);
                ToasterManager.showToast(simleMsg.getErrMsg());
            }
        });
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        // The activity is reused with a new intent, so the fields are re-read, the screen is reset
        // for the possibly new city and type, and the location tag is shown or hidden against the
        // new mCity.
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        initonNewIntentData(intent);
        setData();
        historyLocationVisible();
    }

    /**
     * A null intent or a missing "chooseAddressIntent" extra leaves every field as it was, so the
     * screen keeps its previous city and type.
     */
    public void initonNewIntentData(Intent intent) {
        if (intent != null) {
            chooseAddressIntent = intent.getParcelableExtra("chooseAddressIntent");
            if (chooseAddressIntent != null) {
                mCity = chooseAddressIntent.getCityName();
                mType = chooseAddressIntent.getType();
                mAreaCode = chooseAddressIntent.getAdCode();
                mActivityType = chooseAddressIntent.getActivityType();
                takeCarCityId = chooseAddressIntent.getTakeCarCityId();
            }
        }
    }

    /**
     * 同步综合赋值
     */
    private void setData() {
        // Any type other than 1 or 2 leaves the title unchanged.
        if (mType == 1) {
            baseTitleLayout.setTitle("取车地点");
        } else if (mType == 2) {
            baseTitleLayout.setTitle("还车地点");
        }

        // Clears the search text and closes any open tip popup, so tips from the previous query
        // are not left on screen.
        chooseSearchAddressView.setSeach_address("");
        if (historyPop.isShowing()) {
            historyPop.dismissPop();
        }
        // Starts the airport/station query and the rent-city lookup for the intent's city. When
        // the intent gave no city, initlocation later repeats this with the located city.
        getCityAddress(mAreaCode, mCity);
        setHistoryData();
    }

    /**
     * 历史地址
     */
    private void setHistoryData() {
        // Reloaded from the store on every call, so a change of mType through onNewIntent shows
        // the matching pick-up or return history.
        cityAddressInfos = carHistoryAddressControll.getCarAddress(mType);
        flowTagView_history.removeAllViews();
        flowTagView_history.setViews(modleControll.getViews(cityAddressInfos));
        // The delete callback removes both the tag view and the stored entry for the current
        // mType.
        modleControll.setOnChildClickAddress(new AddressModleControll.OnChildClickAddress<Tip>() {
            @Override
            public void OnClick(View view, Tip tip, int poisition) {
                flowTagView_history.removeView(view);
                carHistoryAddressControll.deletCarAddress(tip, mType);
            }
        });
        flowTagView_history.setItemClickListener(new FlowTagView.TagItemClickListener() {
            @Override
            public void itemClick(int position) {
                // The tag position indexes cityAddressInfos, which was built in the same order as
                // the tags. The pick goes through validateCityPrice, so return mode is checked
                // before finishing.
                if (!ListUtils.isEmpty(cityAddressInfos)) {
                    HistoryCityAddressInfo cityAddressInfo = cityAddressInfos.get(position);
                    if (cityAddressInfo != null) {
                        validateCityPrice(cityAddressInfo.getCityId(), cityAddressInfo.getCityName(),
                                cityAddressInfo.getAdCode(), cityAddressInfo.getLatLonPoint(), cityAddressInfo.getAdress());
                    }
                }
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().
                            setLogMessage(ChooseAddressActivity.class.getName() + ":取还车点选择历史地址").setMethod(ChooseAddressActivity.class.getName() + ":setHistoryData()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 选择地址成功
     */
    private void selectAddressFinish(String cityName, String cityCode, String point, String addressName) {
        // Closes the tip popup before the screen finishes.
        if (historyPop != null) {
            historyPop.dismissPop();
        }
        //返回传递参数
        ChooseAddressHomeEvent chooseAddressHomeEvent = new ChooseAddressHomeEvent(cityName, cityCode,
                point, addressName, mType, mActivityType);
        // The event carries mType and mActivityType so receivers on the default EventBus can tell
        // which field to fill. Nothing is returned by setResult.
        EventBus.getDefault().post(chooseAddressHomeEvent);
        finish();
    }

    /**
     * 设置定位成功
     *
     * @param cityName
     * @param cityCode
     */
    private void setLocationCity(String cityName, String cityCode) {
        // The stored values feed later tip searches and the event sent by search, airport and
        // station picks. After a failed lookup they become "--" and an empty code.
        mCity = cityName;
        mAreaCode = cityCode;
        if (!TextUtils.isEmpty(cityName)) {
            chooseSearchAddressView.setTv_city(cityName);
        } else {
            chooseSearchAddressView.setTv_city("--");
        }
    }

    /**
     * 设置地址信息
     *
     * @param o
     */
    public void setLocationData(final LocationSuccessMessage o) {
        // A null message does nothing. Otherwise the location area is rebuilt as a single tag
        // holding the located address.
        if (o != null) {
            flowTagView_location.removeAllViews();
            AddressItemView itemView = new AddressItemView(this);
            itemView.setRightTextviewVisible(View.VISIBLE);
            itemView.setContent(o.getmAddress());
            itemView.setContentColor(R.color.context_secend_color_ui);
            flowTagView_location.setView(itemView);
            itemView.setOnClickListener(new DebounceClickListener() {
                @Override
                public void performClick(View v) {
                    // The click does nothing until the lookup below has set locationCityHostInfo.
                    locationValidate(o);
                    try {
                        AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().
                                setLogMessage(ChooseAddressActivity.class.getName() + ":取还车点选择当前地址").setMethod(ChooseAddressActivity.class.getName() + ":setLocationData()").build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // A second lookup for the located adCode and city. It is kept in locationCityHostInfo
            // so that listCityHostInfo, which holds the chosen city, is not overwritten.
            cityInfoController.getRentCityCode(o.getmAdCode(), o.getmCity(), new ViewCallBack<CarRentalListCityContent>() {
                @Override
                public void onSuccess(CarRentalListCityContent listCityHostInfo) throws Exception {
                    super.onSuccess(listCityHostInfo);
                    locationCityHostInfo = listCityHostInfo;
                    historyLocationVisible();
                }

                @Override
                public void onFailed(SimpleMsg simleMsg) {
                    super.onFailed(simleMsg);
                    ToasterManager.showToast(simleMsg.getErrMsg());
                }
            });

        }
    }

    /**
     * 定位的城市
     */
    private CarRentalListCityContent locationCityHostInfo;

    /**
     * 历史地址定位的可见性隐藏
     */
    private void historyLocationVisible() {
        // The location tag shows only when the chosen city name equals the located city name; for
        // example, located "A" and chosen "B" gives GONE. Until the located-city lookup succeeds,
        // the visibility is left unchanged.
        if (locationCityHostInfo != null) {
            if (TextUtils.equals(mCity, locationCityHostInfo.getCityName())) {
                flowTagView_location.setVisibility(View.VISIBLE);
            } else {
                flowTagView_location.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 校验定位城市是否开通
     *
     * @param o
     */
    private void locationValidate(LocationSuccessMessage o) {
        if (locationCityHostInfo != null) {
            // City id, name and code come from the located-city lookup, while the coordinates and
            // address come from the location message. The point is converted to a string by
            // CityInfoUtils.
            validateCityPrice(locationCityHostInfo.getCityId(), locationCityHostInfo.getCityName(), locationCityHostInfo.getCityCode(),
                    CityInfoUtils.getStringLonLatPoint(o.getLatLonPoint()), o.getmAddress());
        }
    }

    /**
     * 事件监听器
     */
    private void onPress() {
        baseTitleLayout.setOnClickReturn(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // The keyboard is closed before finish. No event is posted, so the caller receives
                // no address.
                if (chooseSearchAddressView != null && chooseSearchAddressView.getAutoCompleteTextView() != null) {
                    InputMethodManagerUtils.closeKeybord(chooseSearchAddressView.getAutoCompleteTextView(), ChooseAddressActivity.this);
                }
                finish();
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().
                            setLogMessage(ChooseAddressActivity.class.getName() + ":取还车点返回").setMethod(ChooseAddressActivity.class.getName() + ":onPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //选择城市
        chooseSearchAddressView.setSelectCityOnPress(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Stays empty when the chosen-city lookup has not succeeded or ended with error
                // -100.
                String cityName = "";
                if (listCityHostInfo != null) {
                    cityName = listCityHostInfo.getCityName();
                }
                // Return mode also passes takeCarCityId to its picker; the pick-up picker gets
                // only the city name and activity type.
                if (mType == 2) {
                    //还车选择城市
                    ActivityStartUtils.startRetuanCarCityPickerActivity(ChooseAddressActivity.this, takeCarCityId, cityName, mActivityType);
                } else {
                    ActivityStartUtils.startTakeCarCityPickerActivity(ChooseAddressActivity.this, cityName, mActivityType);
                }
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().
                            setLogMessage(ChooseAddressActivity.class.getName() + ":取还车点选择城市").setMethod(ChooseAddressActivity.class.getName() + ":onPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        chooseSearchAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //点击展示光标
                if (chooseSearchAddressView != null) {
                    chooseSearchAddressView.setCursorVisible(true);
                }
                // Editing is started, with the current mCity, only when the box is empty, so a tap
                // does not restart a search that already has text.
                if (TextUtils.isEmpty(chooseSearchAddressView.getSeachAddress())) {
                    chooseSearchAddressView.editSearchAddress(mCity, inputtipsAddressListener);
                }
            }
        });

        //搜索地址
        chooseSearchAddressView.searchAddress(inputtipsAddressListener);
        poiArrayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row position indexes poiAdressInfos. The tip is saved to history under the
                // chosen city's name and id, then the screen finishes with mCity and mAreaCode,
                // without the one-way check that history and location picks go through.
                InputMethodManagerUtils.closeInputMethod(ChooseAddressActivity.this);
                if (!ListUtils.isEmpty(poiAdressInfos)) {
                    PoiAdressInfo adressInfo = poiAdressInfos.get(position);
                    String cityName = "";
                    String cityId = "";
                    if (listCityHostInfo != null) {
                        cityName = listCityHostInfo.getCityName();
                        cityId = listCityHostInfo.getCityId();
                    }
                    if (adressInfo != null) {
                        Tip tip = adressInfo.getTip();
                        //保存搜索地址信息
                        carHistoryAddressControll.saveCarAddress(cityName, cityId, tip, mType);
                        //返回首页
                        if (tip != null) {
                            selectAddressFinish(mCity, mAreaCode, CityInfoUtils.getStringLonLatPoint(tip.getPoint()), tip.getName());
                        }
                        try {
                            AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().
                                    setLogMessage(ChooseAddressActivity.class.getName() + ":取还车点搜索地址列表").setMethod(ChooseAddressActivity.class.getName() + ":onPress()").build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        //poi子item点击事件
        poiArrayAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removes the row from the adapter only; the history store is not touched here.
                poiArrayAdapter.remove(position);
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().
                            setLogMessage(ChooseAddressActivity.class.getName() + ":取还车点搜索地址列表删除一条数据").setMethod(ChooseAddressActivity.class.getName() + ":onPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //选择机场
        flowTagView_airport.setItemClickListener(new FlowTagView.TagItemClickListener() {
            @Override
            public void itemClick(int position) {
                // The position indexes airports, which was filled in the same order as the tags. A
                // null entry is ignored inside selectTrainAirportFinish.
                if (!ListUtils.isEmpty(airports)) {
                    AirportTrainStationContent airportTrainStationContent = airports.get(position);
                    //去验证
                    selectTrainAirportFinish(airportTrainStationContent);
                }
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().
                            setLogMessage(ChooseAddressActivity.class.getName() + ":取还车点选择城市机场").setMethod(ChooseAddressActivity.class.getName() + ":onPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //选择火车站
        flowTagView_train.setItemClickListener(new FlowTagView.TagItemClickListener() {
            @Override
            public void itemClick(int position) {
                // Same indexing as the airport tags, using trainStations, with the null check done
                // here.
                if (!ListUtils.isEmpty(trainStations)) {
                    AirportTrainStationContent stationContent = trainStations.get(position);
                    if (stationContent != null) {
                        //去验证
                        selectTrainAirportFinish(stationContent);
                    }
                }
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().
                            setLogMessage(ChooseAddressActivity.class.getName() + ":取还车点选择城市火车站").setMethod(ChooseAddressActivity.class.getName() + ":onPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 选择城市机场或者火车站直接结束
     *
     * @param content
     */
    private void selectTrainAirportFinish(AirportTrainStationContent content) {
        // The station is turned into an AMap Tip so it can be stored in the same history list as
        // search tips. polygonRange is parsed into the tip's point and also passed unparsed as the
        // event's point string. The history entry uses the station's areaName as city name and the
        // chosen city's id. The screen finishes without the one-way check.
        if (content != null) {
            String cityId = "";
            if (listCityHostInfo != null) {
                cityId = listCityHostInfo.getCityId();
            }
            Tip tip = new Tip();
            tip.setName(content.getPolygonName());
            tip.setAdcode(content.getCityCode());
            tip.setPostion(CityInfoUtils.getLatLonPoint(content.getPolygonRange()));
            tip.setAddress(content.getPolygonName());
            tip.setDistrict(content.getAreaName());
            tip.setID(content.getAreaId());
            carHistoryAddressControll.saveCarAddress(content.getAreaName(), cityId, tip, mType);
            selectAddressFinish(mCity, mAreaCode, content.getPolygonRange(), content.getPolygonName());
        }
    }

    /**
     * 开始定位
     */
    private void initlocation() {
        // On each success, the message is cached and the location tag rebuilt. The located city
        // drives the airport and rent-city lookups only when no city was chosen, so mCity is
        // empty. Failures do nothing beyond the base callback.
        LocationPrecenter.getLocationPrecenter().setLocationListener(new LocationCallBack() {
            @Override
            public void onSuccess(LocationSuccessMessage successMessage) {
                super.onSuccess(successMessage);
                if (successMessage != null) {
                    locationSuccessMessage = successMessage;
                    setLocationData(successMessage);
                    if (TextUtils.isEmpty(mCity)) {
                        getCityAddress(successMessage.getmAdCode(), successMessage.getmCity());
                    }
                }
            }

            @Override
            public void onFail(LocationErrorMessage locationErrorMessage) {
                super.onFail(locationErrorMessage);
            }
        });

    }

    /**
     * 根据定位获取城市信息
     *
     * @param adCode
     * @param mCity
     */
    private void getCityAddress(String adCode, String mCity) {
        // The station query and the rent-city lookup start together with the same adCode and name.
        // Each updates its own part of the screen when it returns.
        queryAirportInfo(adCode, mCity);
        cityInfoController.getRentCityCode(adCode, mCity, new ViewCallBack<CarRentalListCityContent>() {
            @Override
            public void onSuccess(CarRentalListCityContent listCityHostInfo) throws Exception {
                super.onSuccess(listCityHostInfo);
                // On success the no-service view is hidden, the lookup result is stored, and mCity
                // and mAreaCode take the server's name and code before the location tag is checked
                // against them.
                view_city_no_server.setVisibility(View.GONE);
                ChooseAddressActivity.this.listCityHostInfo = listCityHostInfo;
                setLocationCity(listCityHostInfo.getCityName(), listCityHostInfo.getCityCode());
                historyLocationVisible();
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                // Every failure shows "--" and clears mAreaCode. Only error -100 drops
                // listCityHostInfo and shows the no-service view; other errors keep the previous
                // city result.
                setLocationCity("--", "");
                ToasterManager.showToast(simleMsg.getErrMsg());
                if (simleMsg.getErrCode() == -100) {
                    ChooseAddressActivity.this.listCityHostInfo = null;
                    view_city_no_server.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 校验城市价格
     *
     * @param cityId
     * @param cityName
     * @param cityCode
     * @param latLonPoint
     */
    private void validateCityPrice(String cityId, final String cityName, final String cityCode, final String latLonPoint, final String address) {
        // In return mode the server is asked whether this city may be reached from takeCarCityId;
        // the screen finishes only on success and stays open with a toast on failure. Pick-up mode
        // finishes at once.
        if (mType == 2) {
            //异地还车去校验城市的开关
            priceController.validateOneWayCityPrice(takeCarCityId, cityId, new ViewCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) throws Exception {
                    super.onSuccess(baseResponse);
                    selectAddressFinish(cityName, cityCode, latLonPoint, address);
                }

                @Override
                public void onFailed(SimpleMsg simleMsg) {
                    super.onFailed(simleMsg);
                    ToasterManager.showToast(simleMsg.getErrMsg());
                }
            });
        } else {
            selectAddressFinish(cityName, cityCode, latLonPoint, address);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location and the three network controllers, closes the popup and drops references.
        LocationPrecenter.getLocationPrecenter().destroyLocation();
        if (locationSuccessMessage != null) {
            locationSuccessMessage = null;
        }
        if (carHistoryAddressControll != null) {
            carHistoryAddressControll = null;
        }
        if (modleControll != null) {
            modleControll = null;
        }
        if (cityInfoController != null) {
            cityInfoController.stopCityInfo();
            cityInfoController = null;
        }
        if (airportTrainStationController != null) {
            airportTrainStationController.stopController();
            airportTrainStationController = null;
        }
        if (priceController != null) {
            priceController.onStop();
            priceController = null;
        }
        if (historyPop != null) {
            historyPop.dismissPop();
            historyPop = null;
        }
        if (chooseSearchAddressView != null) {
            chooseSearchAddressView = null;
        }
    }


    /**
     * 输入提示回调监听器
     */
    private InputtipsAddressListener inputtipsAddressListener = new InputtipsAddressListener() {
        @Override
        public void editEmty() {
            // An empty search box closes the popup and empties the tip list, so an old list does
            // not reappear on the next show.
            historyPop.dismissPop();
            if (!ListUtils.isEmpty(poiAdressInfos)) {
                poiAdressInfos.clear();
                if (poiArrayAdapter != null) {
                    poiArrayAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onGetInputtips(List<Tip> list, int rCode) {
            // 1000 is treated as success; any other code shows an error toast and keeps the
            // previous list. Tips are kept only with a POI id, a point and an address, so five
            // tips with two lacking a point give three rows. The popup opens only while
            // listCityHostInfo is non-null; otherwise the list stays cleared.
            if (rCode == 1000) {
                poiAdressInfos.clear();
                if (listCityHostInfo != null) {
                    if (!ListUtils.isEmpty(list)) {
                        for (int i = 0; i < list.size(); i++) {
                            PoiAdressInfo poiAdressInfo = new PoiAdressInfo();
                            Tip tip = list.get(i);
                            if (tip != null && !TextUtils.isEmpty(tip.getPoiID()) && tip.getPoint() != null && !TextUtils.isEmpty(tip.getAddress())) {
                                poiAdressInfo.setTip(tip);
                                poiAdressInfos.add(poiAdressInfo);
                            }
                        }
                    }
                    historyPop.showWindow(chooseSearchAddressView, 0, 0);
                }
            } else {
                ToastUtil.showerror(ChooseAddressActivity.this, rCode);
            }
            // Runs for every response, so a failed search re-sends the unchanged list and a
            // success without a city result sends the empty one.
            if (poiArrayAdapter != null) {
                poiArrayAdapter.setNewData(poiAdressInfos);
            }
        }
    };
}
