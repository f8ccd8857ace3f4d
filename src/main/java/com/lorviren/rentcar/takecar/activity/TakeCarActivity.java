/*
 * Home screen of the car-rental flow, where the user picks a pickup and return city, store and
 * time, then moves on to choosing a car model. initData restores any earlier location and store
 * choices from the LocationControl and ShopContentControl singletons. initRequests then loads the
 * city list. getShopsDefult picks a service city, getShopsInfo loads that city's stores, and
 * positionRanking picks default stores. setInfo shows the chosen stores on the UI thread and ends
 * in setCarTime, which computes default times and the rental-day label. Picker screens come back
 * through onNewIntent, which replaces the stores and runs setInfo again, so any earlier times are
 * recomputed.
 */
package com.lorviren.rentcar.takecar.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.lorviren.avisapp.R;
import com.lorviren.common.callback.LocationCallBack;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.LocationErrorMessage;
import com.lorviren.common.model.LocationSuccessMessage;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.AirportModelPerecenter;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.common.controller.LocationPrecenter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.avishome.utils.DateUtil;
import com.lorviren.avisapp.avishome.utils.SPUtils;
import com.lorviren.avisapp.avishome.utils.ShopUtils;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.avisapp.common.view.CornerRedButton;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.FileUtils;
import com.lorviren.common.utils.GrowingIOUtil;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.rentcar.takecar.config.CarRentalConfig;
import com.lorviren.rentcar.takecar.control.LocationControl;
import com.lorviren.rentcar.takecar.control.ShopContentControl;
import com.lorviren.common.model.CarRentalListCityContent;
import com.lorviren.rentcar.takecar.model.OrderCarCommitInfo;
import com.lorviren.rentcar.takecar.model.QueryShopContent;
import com.lorviren.rentcar.takecar.model.SortByDistance;
import com.lorviren.rentcar.takecar.model.event.CommitOrderFinish;
import com.lorviren.rentcar.takecar.view.RentalDayTimeView;
import com.lorviren.rentcar.takecar.view.TakeCarSeleTimeView;
import com.lorviren.rentcar.takecar.view.TakeCarViewLayout;
import com.lorviren.rentcar.takecar.wegit.CarRentalPop;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 首页
 */
public class TakeCarActivity extends BaseActivity {

    /**
     * Last known location fix. When it is null, positionRanking picks the store matching the
     * city's location code instead of taking the first store in the distance-sorted list.
     */
    private LocationSuccessMessage locationSuccessMessage;
    /**
     * Currently chosen pickup and return stores. They are read by setInfo, showTimeSelect,
     * setCarTime and the select-car button, which refuses to continue while either one is null.
     */
    private QueryShopContent takeCarShop;
    private QueryShopContent returnCarShop;
    private RentalDayTimeView rentalDayTimeView;
    private HttpRequstPerecenter httpRequstPerecenter;

    /**
     * Service city resolved by getShopsDefult. positionRanking matches its location code to choose
     * default stores when there is no location fix.
     */
    private CarRentalListCityContent listCityHostInfo = null;

    /**
     * City names and ids filled in by setInfo from the chosen stores. The ids are passed to the
     * city and store pickers, and they stay empty until setInfo finds a matching city.
     */
    String takeCityContent = "";
    String returnCarCityContent = "";
    String takeCarCityId = "";
    String returnCarCityId = "";

    /**
     * Null until getCityInfo obtains the list. getShopsDefult and onNewIntent both look cities up
     * in it by name.
     */
    private List<CarRentalListCityContent> cityList;
    private LatLng latLng;

    private ImageView img_back;
    private TextView tv_days;
    private TakeCarViewLayout take_car;
    private TakeCarViewLayout return_car;
    private TakeCarSeleTimeView take_car_date;
    private TakeCarSeleTimeView take_car_time;
    private TakeCarSeleTimeView return_car_date;
    private TakeCarSeleTimeView return_car_time;
    private CornerRedButton bnt_select_car;
    private TextView tv_left;
    private TextView tv_right;

    /**
     * Pickup and return instants in epoch milliseconds. setDays divides their difference by
     * 3,600,000 to get hours, and the submit handler divides them by 1000 to get seconds.
     */
    private long takeCarTime;
    private long returnCarTime;
    /**
     * Service city name with its last character dropped when the name contains 市, so 上海市 becomes
     * 上海.
     */
    private String lcayionCity = "";
    private String secretFreeFlag_takecar;  //保密标识 租前用
    /**
     * Tell CarRentalPop whether the user has already picked each time. They are set in the popup
     * callback and reset to false in onNewIntent whenever the stores change.
     */
    private boolean isSelectTakeCarTime = false;
    private boolean isSelectReturnCarTime = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_take_car;
    }

    @Override
    protected void initData() {
        super.initData();
        //初始化定位
        LocationPrecenter.getLocationPrecenter().initlocation(this);
        // Must exist before initRequests, because getCityInfo and getShopsInfo both issue requests
        // through this presenter.
        httpRequstPerecenter = new HttpRequstPerecenter(this);
        // Restores state kept in singletons across screens. positionRanking only fills a default
        // store when the singleton holds none, so an earlier choice survives reopening this
        // screen.
        locationSuccessMessage = LocationControl.getLocationControl().getSuccessMessage();
        takeCarShop = ShopContentControl.getShopContentControl().getTakeCarShopContent();
        returnCarShop = ShopContentControl.getShopContentControl().getReturnCarShopContent();
    }

    /**
     * Loads the service-city list from the network when the cache key is empty, and from
     * AirportModelPerecenter otherwise. Both paths then pick default stores and register for
     * location updates, so defaults are computed once from the cached fix and again when a new fix
     * arrives.
     */
    private void getCityInfo() {
        //获取城市信息
        //获取缓存中城市数据
        String city_json = (String) SPUtils.getParam("carrentalcityjson", "");
        if (TextUtils.isEmpty(city_json)) {
            //缓存中没有城市信息时才需要调用
            httpRequstPerecenter.queryCarRentalCityList(this, new ViewCallBack<List<CarRentalListCityContent>>() {
                @Override
                public void onSuccess(List<CarRentalListCityContent> carRentalCityListContents) throws Exception {
                    super.onSuccess(carRentalCityListContents);

                    // Must be assigned before getShopsDefult runs, because that method searches
                    // cityList by name.
                    cityList = carRentalCityListContents;

                    //获取默认门店
                    getShopsDefult();

                    //执行定位
                    initlocation();
                }

                @Override
                public void onFailed(SimpleMsg simleMsg) {
                    // On failure only the base callback runs, so cityList stays null and no
                    // default stores are chosen here.
                    super.onFailed(simleMsg);
                }
            });
        } else {
            //获取城市信息
            cityList = AirportModelPerecenter.getCarRentalListCityHostInfo();
            //获取默认门店
            getShopsDefult();

            //执行定位
            initlocation();
        }
    }

    /**
     * Chooses the service city and starts the store lookup. With a fix it matches the fix's city
     * name and falls back to Shanghai, stopping if neither is found. Without a fix it uses
     * Shanghai and passes a null position, so no distance sorting happens.
     */
    private void getShopsDefult() {
        if (locationSuccessMessage != null) {

            // Kept in the field as well, so later code sees the same position that was used for
            // ranking.
            latLng = new LatLng(locationSuccessMessage.getmLatitude(), locationSuccessMessage.getmLongitude());

            listCityHostInfo = AirportModelPerecenter.getCarRentalCityHostInfo(cityList, locationSuccessMessage.getmCity());

            if (listCityHostInfo == null) {
                //定位得到当前城市不在服务城市内，取主城市中上海
                listCityHostInfo = AirportModelPerecenter.getCarRentalCityHostInfo(cityList, "上海");
            }
            if (listCityHostInfo == null) {
                return;
            }
            lcayionCity = listCityHostInfo.getCityName();
            if (!TextUtils.isEmpty(lcayionCity)) {
                lcayionCity = lcayionCity.contains("市") ? lcayionCity.substring(0, lcayionCity.length() - 1) : lcayionCity;
            }
            // Passing the position makes positionRanking sort this city's stores by straight-line
            // distance.
            getShopsInfo(listCityHostInfo.getCityId(), latLng);

        } else {
            //未获取到定位则设置上海为默认
            listCityHostInfo = AirportModelPerecenter.getCarRentalCityHostInfo(cityList, "上海");
            if (listCityHostInfo != null) {
                // A null position makes positionRanking skip distance sorting and match stores by
                // the city's location code.
                getShopsInfo(listCityHostInfo.getCityId(), null);

            }

        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_days = (TextView) findViewById(R.id.tv_days);
        rentalDayTimeView = (RentalDayTimeView) findViewById(R.id.rentalDayTimeView);
        take_car = (TakeCarViewLayout) findViewById(R.id.take_car);
        return_car = (TakeCarViewLayout) findViewById(R.id.return_car);
        take_car_date = (TakeCarSeleTimeView) findViewById(R.id.take_car_date);
        take_car_time = (TakeCarSeleTimeView) findViewById(R.id.take_car_time);
        return_car_date = (TakeCarSeleTimeView) findViewById(R.id.return_car_date);
        return_car_time = (TakeCarSeleTimeView) findViewById(R.id.return_car_time);
        bnt_select_car = (CornerRedButton) findViewById(R.id.bnt_select_car);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
        // Labels are set up front, and Shanghai is shown as the city until setInfo replaces it
        // with the city of the chosen store.
        bnt_select_car.setCanCommitBgColor();
        bnt_select_car.setContent("挑选车型");
        take_car.setTv_content("取车地点");
        take_car.setTv_city("上海");
        return_car.setTv_content("还车地点");
        return_car.setTv_city("上海");
        take_car_date.setTvContent("取车时间");
        return_car_date.setTvContent("还车时间");

        // Listeners are attached only after every view field is found, because setOnPress
        // dereferences them.
        setOnPress();
    }


    @Override
    protected void initRequests() {
        super.initRequests();

        // Relies on httpRequstPerecenter, which initData creates.
        getCityInfo();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        // GrowingIO instrumentation hook, called before the base class handles the intent.
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        if (intent != null) {
            // activityType 0, which is also the default when the extra is missing, marks a result
            // from a city or store picker. Any other value is ignored.
            int activityType = intent.getIntExtra("activityType", 0);
            if (activityType == 0) {
                //城市选择
                String city = intent.getStringExtra("city");
                QueryShopContent shopContent = intent.getParcelableExtra("shopContent");
                // type defaults to 1, meaning pickup. A pickup choice sets the same city and store
                // for both pickup and return; any other type replaces only the return side.
                int type = intent.getIntExtra("type", 1);
                if (shopContent != null) {
                    // The selection is applied only if the city is found in cityList. Even when it
                    // is not, the time flags are reset and setInfo runs.
                    CarRentalListCityContent carRentalListCityContent = AirportModelPerecenter.getCarRentalCityHostInfo(cityList, city);
                    if (carRentalListCityContent != null) {
                        if (type == 1) {
                            CarRentalConfig.TAKECARCITY = city;
                            ShopContentControl.getShopContentControl().setTakeCarShopContent(shopContent);
                            takeCarShop = shopContent;

                            CarRentalConfig.RETURNCARCITY = city;
                            ShopContentControl.getShopContentControl().setReturnCarShopContent(shopContent);

                            returnCarShop = shopContent;
                        } else {
                            CarRentalConfig.RETURNCARCITY = city;
                            ShopContentControl.getShopContentControl().setReturnCarShopContent(shopContent);

                            returnCarShop = shopContent;
                        }
                    }
                }

                // Clearing both flags and calling setInfo recomputes default times for the new
                // stores and discards the times chosen earlier.
                isSelectTakeCarTime = false;
                isSelectReturnCarTime = false;
                setInfo();
            }
        }
    }

    private void initlocation() {
        // Both outcomes end in getShopsDefult. A successful fix is also stored in the
        // LocationControl singleton, while a failure leaves locationSuccessMessage as it was,
        // possibly the cached fix from initData.
        LocationPrecenter.getLocationPrecenter().setLocationListener(new LocationCallBack() {
            @Override
            public void onSuccess(LocationSuccessMessage o) {
                super.onSuccess(o);

                LocationControl.getLocationControl().setSuccessMessage(o);
                //执行定位成功后设置定位信息
                locationSuccessMessage = o;
                getShopsDefult();
            }

            @Override
            public void onFail(LocationErrorMessage locationErrorMessage) {
                super.onFail(locationErrorMessage);
                //定位失败
                getShopsDefult();
            }
        });
    }

    /**
     * 获取门店列表
     */
    private void getShopsInfo(final String cityId, final LatLng latLng) {
        // The stores come from the network when FileUtils.readTxtFile returns empty text, and from
        // ShopUtils.getList otherwise. Both paths group the stores by city id, rank the given
        // city's stores when there are any, and then call setInfo.
        String str = FileUtils.readTxtFile();
        if (TextUtils.isEmpty(str)) {
            httpRequstPerecenter.queryLocationList(this, new ViewCallBack<ArrayList<QueryShopContent>>() {
                @Override
                public void onSuccess(ArrayList<QueryShopContent> list) throws Exception {
                    super.onSuccess(list);
                    // Grouping is keyed by city id, so listMap.get(cityId) returns only the stores
                    // of the resolved city, or null if it has none.
                    LinkedHashMap<String, ArrayList<QueryShopContent>> listMap = ShopUtils.getlistGroup(list);

                    ArrayList<QueryShopContent> queryShopContents = listMap.get(cityId);
                    if (!ListUtils.isEmpty(queryShopContents)) {
                        //算出门店距离当前位置的距离进行排序
                        positionRanking(queryShopContents, latLng);
                    }

                    // Runs even when the city has no stores, leaving the existing store fields
                    // unchanged.
                    setInfo();
                }

                @Override
                public void onFailed(SimpleMsg simleMsg) {
                    super.onFailed(simleMsg);
                    // Failure shows the server's error text, and setInfo is not called.
                    ToastUtil.show(TakeCarActivity.this, simleMsg.getErrMsg());
                }
            });
        } else {
            ArrayList<QueryShopContent> queryShopContents = ShopUtils.getList();

            LinkedHashMap<String, ArrayList<QueryShopContent>> listMap = ShopUtils.getlistGroup(queryShopContents);

            ArrayList<QueryShopContent> queryShopContents1 = listMap.get(cityId);
            if (!ListUtils.isEmpty(queryShopContents1)) {
                //算出门店距离当前位置的距离进行排序
                positionRanking(queryShopContents1, latLng);
            }

            // Same follow-up as the network path, run synchronously in this branch.
            setInfo();
        }
    }

    /**
     * 获取当前城市门店信息
     *
     * @param shops
     * @param latLng
     */
    private void positionRanking(ArrayList<QueryShopContent> shops, LatLng latLng) {


        // Distance is computed only when a position is known. Each store's latitude and longitude
        // strings are parsed with Double.parseDouble, which throws on null or non-numeric text.
        if (latLng != null) {
            for (int i = 0; i < shops.size(); i++) {
                QueryShopContent shopContent = shops.get(i);
                String latitude = shopContent.getLatitude();
                String longitude = shopContent.getLongitude();

                LatLng latLng1 = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                // Straight-line distance in meters. The int cast truncates it, so 1234.8 is stored
                // as 1234.
                float distance = AMapUtils.calculateLineDistance(latLng1, latLng);
                shopContent.setDistance((int) distance);

                // Writes back the same object whose distance was just set, so the list holds the
                // updated values.
                shops.set(i, shopContent);

            }

            // After sorting with SortByDistance, get(0) below is the first store in that
            // comparator's order.
            Collections.sort(shops, new SortByDistance());

        }

        // Fills a default only when the singleton has no pickup store, and writes only the field,
        // not the singleton. With a fix it takes the first store. Without one it takes the store
        // whose location code equals the city's; if none matches, takeCarShop is left unchanged. A
        // fix with an empty store list would throw on get(0), so callers pass only non-empty
        // lists.
        if (ShopContentControl.getShopContentControl().getTakeCarShopContent() == null) {
            if (locationSuccessMessage == null) {
                if (listCityHostInfo != null) {
                    for (int i = 0; i < shops.size(); i++) {
                        if (listCityHostInfo.getLocationCode().equals(shops.get(i).getLocationCode())) {
                            takeCarShop = shops.get(i);
                            break;
                        }
                    }
                }
            } else {
                takeCarShop = shops.get(0);
            }
        }

        // Same selection rule for the return store, applied independently, so each side keeps a
        // choice already held in the singleton.
        if (ShopContentControl.getShopContentControl().getReturnCarShopContent() == null) {
            if (locationSuccessMessage == null) {
                if (listCityHostInfo != null) {
                    for (int i = 0; i < shops.size(); i++) {
                        if (listCityHostInfo.getLocationCode().equals(shops.get(i).getLocationCode())) {
                            returnCarShop = shops.get(i);
                            break;
                        }
                    }
                }
            } else {
                returnCarShop = shops.get(0);
            }
        }
    }

    /**
     * Posted to the UI thread because it is called from network and location callbacks. Each
     * store's city is looked up by its city id; if no city is found, the city id is still updated
     * but the labels and the city name are not. It ends in setCarTime, so every call overwrites
     * the chosen times.
     */
    private void setInfo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (takeCarShop != null) {
                    takeCarCityId = takeCarShop.getCityId();
                    CarRentalListCityContent carRentalListCityContent = AirportModelPerecenter.getCarRentalCityCodeHostInfo(takeCarCityId);
                    if (carRentalListCityContent != null) {
                        takeCityContent = carRentalListCityContent.getCityName();
                        //保密标识 租前用
                        secretFreeFlag_takecar = carRentalListCityContent.getSecretFreeFlag();
                        take_car.setTv_city(takeCityContent);
                        take_car.setTv_address(takeCarShop.getLocationName());
                    }
                }
                if (returnCarShop != null) {
                    returnCarCityId = returnCarShop.getCityId();
                    CarRentalListCityContent carRentalListCityContent = AirportModelPerecenter.getCarRentalCityCodeHostInfo(returnCarCityId);
                    if (carRentalListCityContent != null) {
                        returnCarCityContent = carRentalListCityContent.getCityName();

                        return_car.setTv_city(returnCarCityContent);
                        return_car.setTv_address(returnCarShop.getLocationName());
                    }
                }

                // Recomputes the default times from the stores that are now chosen.
                setCarTime();
            }
        });
    }

    /**
     * Wires all click handlers with DebounceClickListener. Each handler first navigates or opens a
     * popup, then writes an AliLog user-action entry inside a try block, so a logging failure
     * cannot undo the action already taken.
     */
    private void setOnPress() {
        img_back.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                finish();
            }
        });
        take_car.setOnLayoutCityOnclick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Type 1 selects the pickup side, matching the type value that onNewIntent reads
                // back.
                ActivityStartUtils.startCarRentalCityPickerActivity(TakeCarActivity.this, takeCityContent, 1, 1);
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(TakeCarActivity.class.getName() + ":租车首页用户点击取车城市").setMethod(TakeCarActivity.class.getName() + ":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        take_car.setOnAddressOnclick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                ActivityStartUtils.startChooseShopActivity(TakeCarActivity.this, takeCarCityId, 1, 1);
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(TakeCarActivity.class.getName() + ":租车首页用户点击取车门店").setMethod(TakeCarActivity.class.getName() + ":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return_car.setOnLayoutCityOnclick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                //选择还车城市
                ActivityStartUtils.startCarRentalCityPickerActivity(TakeCarActivity.this, returnCarCityContent, 2, 1, takeCarCityId);
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(TakeCarActivity.class.getName() + ":租车首页用户点击还车城市").setMethod(TakeCarActivity.class.getName() + ":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return_car.setOnAddressOnclick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // The return store picker receives both the return and the pickup city ids.
                ActivityStartUtils.startChooseShopActivity(TakeCarActivity.this, returnCarCityId, 2, 1, takeCarCityId);
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(TakeCarActivity.class.getName() + ":租车首页用户点击还车门店").setMethod(TakeCarActivity.class.getName() + ":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        bnt_select_car.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {

                OrderCarCommitInfo orderCarCommitInfo = new OrderCarCommitInfo();


                // Both stores are required; the missing one is reported and no order info is sent.
                if (takeCarShop == null) {
                    ToastUtil.show(TakeCarActivity.this, "取车门店不存在");
                    return;
                }


                if (returnCarShop == null) {
                    ToastUtil.show(TakeCarActivity.this, "还车门店不存在");
                    return;
                }

                if (takeCarShop != null) {
                    orderCarCommitInfo.setOfferCityId(takeCarShop.getCityId());
                    orderCarCommitInfo.setOfferLocationId(takeCarShop.getLocationId());
                    // Milliseconds become whole seconds as a string, so 1500000000123 becomes
                    // "1500000000".
                    orderCarCommitInfo.setOfferDate(takeCarTime / 1000 + "");
                    orderCarCommitInfo.setTakeCarLocationName(takeCarShop.getLocationName());
                    orderCarCommitInfo.setTakeCarLocationAddress(takeCarShop.getAddress());
                    orderCarCommitInfo.setTakeShopContent(takeCarShop);
                }
                if (returnCarShop != null) {
                    orderCarCommitInfo.setReturnCityId(returnCarShop.getCityId());
                    orderCarCommitInfo.setReturnLocationId(returnCarShop.getLocationId());
                    orderCarCommitInfo.setReturnDate(returnCarTime / 1000 + "");
                    orderCarCommitInfo.setReturnCarLocationName(returnCarShop.getLocationName());
                    orderCarCommitInfo.setReturnCarLocationAddress(returnCarShop.getAddress());
                    orderCarCommitInfo.setReturnShopContent(returnCarShop);
                }
                //保密标识 租前用
                orderCarCommitInfo.setSecretFreeFlag_takecar(secretFreeFlag_takecar);
                // Opens model selection with the assembled order info before the analytics and log
                // calls run.
                ActivityStartUtils.startSelectionModelCarActivity(TakeCarActivity.this, orderCarCommitInfo);

                //growingio
                addButtonEvent();

                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(TakeCarActivity.class.getName() + ":租车首页用户点选择车型").setMethod(TakeCarActivity.class.getName() + ":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tv_left.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // 1 opens the popup for the pickup time and 2 for the return time. The popup's
                // callback tells which side was confirmed.
                showTimeSelect(1);
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(TakeCarActivity.class.getName() + ":租车首页用户点取车时间").setMethod(TakeCarActivity.class.getName() + ":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        tv_right.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                showTimeSelect(2);
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(TakeCarActivity.class.getName() + ":租车首页用户点还车时间").setMethod(TakeCarActivity.class.getName() + ":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * growingio
     */
    private void addButtonEvent() {
        //growingio
        String rtime = return_car_date.getTvTime() + "  " + return_car_time.getTvTime();
        // Reads the text currently shown in the views rather than the fields, so the event records
        // what the user sees. Date and time are joined with two spaces.
        String ptime = take_car_date.getTvTime() + "  " + take_car_time.getTvTime();
        String rstore = return_car.getTv_address();
        String pstore = take_car.getTv_address();
        String rcity = return_car.getTv_city();
        String pcity = take_car.getTv_city();
        GrowingIOUtil.addButtonEvent(rtime, ptime, rstore, pstore, rcity, pcity);
    }

    /**
     * 选择时间
     *
     * @param type
     */

    private void showTimeSelect(int type) {
        // Every limit defaults to "0" for a side whose store is not chosen yet.
        String advBookingHour = "0";
        String maxBookingDay = "0";
        String openStartTime = "0";
        String openEndTime = "0";
        String advBookingHourReturnCar = "0";
        String maxBookingDayReturnCar = "0";

        String openStartTimeReturnCar = "0";
        String openEndTimeReturnCar = "0";
        if (takeCarShop != null) {
            //预约时长
            advBookingHour = takeCarShop.getAdvBookingHour();
            maxBookingDay = takeCarShop.getMaxBookingDay();
            openStartTime = takeCarShop.getOpenStartTime();
            openEndTime = takeCarShop.getOpenEndTime();
            // When CarRentalPop.takeCarMoreReturnCarTime returns true for the opening pair, the
            // closing time used for pickup becomes 23:30.
            if (CarRentalPop.takeCarMoreReturnCarTime(openStartTime, openEndTime)) {
                openEndTime = "23:30";
            }
        }
        if (returnCarShop != null) {
            advBookingHourReturnCar = returnCarShop.getAdvBookingHour();
            maxBookingDayReturnCar = returnCarShop.getMaxBookingDay();
            openStartTimeReturnCar = returnCarShop.getOpenStartTime();
            openEndTimeReturnCar = returnCarShop.getOpenEndTime();

            if (CarRentalPop.takeCarMoreReturnCarTime(openStartTimeReturnCar, openEndTimeReturnCar)) {
                openEndTimeReturnCar = "23:30";
            }

            //租用天数取最短时长，保证取车还车时间均在两个门店营业时间内
            if (!TextUtils.isEmpty(maxBookingDay) && !TextUtils.isEmpty(maxBookingDayReturnCar)) {
                // The pickup side gets the smaller of the two maximum booking days, so 90 and 30
                // become 30. Both strings must be numeric, because Integer.parseInt throws
                // NumberFormatException otherwise.
                if (Integer.parseInt(maxBookingDay) > Integer.parseInt(maxBookingDayReturnCar)) {
                    //取两者中较短的租用天数
                    maxBookingDay = maxBookingDayReturnCar;
                }
            }
            //预约时长取两者之间最长的时长
            int maxHour = CarRentalPop.getDifference(advBookingHour);
            // The return side uses the pickup store's advance-booking value when
            // CarRentalPop.getDifference ranks it higher. The pickup side keeps its own value.
            int returnMaxHour = CarRentalPop.getDifference(advBookingHourReturnCar);
            if (maxHour > returnMaxHour) {
                //取车门店预约时长较长时，还车也使用该时长
                advBookingHourReturnCar = advBookingHour;
            }

        }

        View v = LayoutInflater.from(this).inflate(R.layout.car_rental_pop, null);
        // The callback receives both instants and the confirmed side. It marks that side as
        // chosen, stores both times, rewrites the date, weekday and time labels, and recomputes
        // the day count.
        CarRentalPop carRentalPop = new CarRentalPop(this, v, type, isSelectTakeCarTime, isSelectReturnCarTime, 2, new CarRentalPop.MakeSureInterface() {
            @Override
            public void returnTime(long takeCarTime, long returnCarTime, int type) {
                if (type == 1) {
                    isSelectTakeCarTime = true;
                } else {
                    isSelectReturnCarTime = true;
                }
                TakeCarActivity.this.takeCarTime = takeCarTime;
                TakeCarActivity.this.returnCarTime = returnCarTime;

                String dateString = DateUtil.getDateToString(takeCarTime, "MM-dd");
                String dateStringWeek = DateUtil.getDateToString(takeCarTime, "EE");
                String timeString = DateUtil.getDateToString(takeCarTime, "HH:mm");
                String dateStringReturnCar = DateUtil.getDateToString(returnCarTime, "MM-dd");
                String dateStringReturnCarWeek = DateUtil.getDateToString(returnCarTime, "EE");
                String timeStringReturnCar = DateUtil.getDateToString(returnCarTime, "HH:mm");


                take_car_date.setTvTime(dateString);
                take_car_time.setTvContent(dateStringWeek);
                take_car_time.setTvTime(timeString);

                return_car_date.setTvTime(dateStringReturnCar);
                return_car_time.setTvTime(timeStringReturnCar);
                return_car_time.setTvContent(dateStringReturnCarWeek);

                setDays(takeCarTime, returnCarTime);
            }
        });
        // maxBookingDayReturnCar stays "0" when there is no return store, so parseInt yields 0 in
        // that case.
        carRentalPop.setDaysAndHour(Integer.parseInt(maxBookingDay), advBookingHour, openStartTime, openEndTime, takeCarTime);
        carRentalPop.setDaysAndHourReturn(Integer.parseInt(maxBookingDayReturnCar), advBookingHourReturnCar, openStartTimeReturnCar, openEndTimeReturnCar, returnCarTime);
        // The popup is anchored below tv_left for both pickup and return.
        carRentalPop.showWindow(tv_left, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置默认取车、还车时间
     */
    public void setCarTime() {
        // Computes default times from the chosen stores and shows them. The gap between the two
        // stores' opening times, in minutes, shifts the return time; it is 0 when there is no
        // return store.
        int timeHour;
        int timeMinitue;
        String advBookingHour = "0";
        String maxBookingDay = "0";
        String openStartTime = "0";
        String openEndTime = "0";
        int open_start_time = 0;
        String advBookingHourReturnCar = "0";
        String maxBookingDayReturnCar = "0";
        String openStartTimeReturnCar = "0";
        String openEndTimeReturnCar = "0";
        int return_time = 0;
        if (takeCarShop != null) {
            advBookingHour = takeCarShop.getAdvBookingHour();
            maxBookingDay = takeCarShop.getMaxBookingDay();
            openStartTime = takeCarShop.getOpenStartTime();
            openEndTime = takeCarShop.getOpenEndTime();
            if (CarRentalPop.takeCarMoreReturnCarTime(openStartTime, openEndTime)) {
                openEndTime = "23:30";
            }
        }
        if (returnCarShop != null) {
            advBookingHourReturnCar = returnCarShop.getAdvBookingHour();
            maxBookingDayReturnCar = returnCarShop.getMaxBookingDay();
            openStartTimeReturnCar = returnCarShop.getOpenStartTime();
            openEndTimeReturnCar = returnCarShop.getOpenEndTime();
            if (CarRentalPop.takeCarMoreReturnCarTime(openStartTimeReturnCar, openEndTimeReturnCar)) {
                openEndTimeReturnCar = "23:30";
            }

            //租用天数取最短时长，保证取车还车时间均在两个门店营业时间内
            if (!TextUtils.isEmpty(maxBookingDay) && !TextUtils.isEmpty(maxBookingDayReturnCar)) {
                // The pickup side gets the smaller of the two maximum booking days, as in
                // showTimeSelect.
                if (Integer.parseInt(maxBookingDay) > Integer.parseInt(maxBookingDayReturnCar)) {
                    //取两者中较短的租用天数
                    maxBookingDay = maxBookingDayReturnCar;
                }
            }

            if (!TextUtils.isEmpty(openStartTime)) {
                // The pickup opening time is read only inside the return-store branch. "HH:mm" is
                // split into hours and minutes, and text without a colon, such as the default "0",
                // counts as 00:00.
                String[] times = openStartTime.split(":");
                if (times != null && times.length > 1) {
                    timeHour = Integer.parseInt(times[0]);
                    timeMinitue = Integer.parseInt(times[1]);
                } else {
                    timeHour = 0;
                    timeMinitue = 0;
                }
            } else {
                timeHour = 0;
                timeMinitue = 0;
            }
            int returnTimeHour;
            int returnMinitue;
            if (!TextUtils.isEmpty(openStartTimeReturnCar)) {
                String[] times = openStartTimeReturnCar.split(":");
                if (times != null && times.length > 1) {
                    returnTimeHour = Integer.parseInt(times[0]);
                    returnMinitue = Integer.parseInt(times[1]);
                } else {
                    returnTimeHour = 0;
                    returnMinitue = 0;
                }
            } else {
                returnTimeHour = 0;
                returnMinitue = 0;
            }

            // Converts opening times to minutes after midnight, so "08:30" becomes 510. With
            // pickup at 09:00 (540) and return at 08:00 (480), the gap is -60.
            open_start_time = timeHour * 60 + timeMinitue;
            return_time = (returnTimeHour * 60 + returnMinitue);

            CarRentalPop.getDifference(advBookingHour);
            CarRentalPop.getDifference(advBookingHourReturnCar);
        }
        // Both instants are recomputed from the store limits, which replaces any time the user
        // picked earlier.
        takeCarTime = CarRentalPop.setIndexDay(Integer.parseInt(maxBookingDay), advBookingHour, openStartTime, openEndTime, 2);
        returnCarTime = CarRentalPop.setIndexDayReturnCar(takeCarTime, return_time - open_start_time, openEndTimeReturnCar, 2);
        // Updates the labels first and then the day count, both from the new instants.
        setContenTime(takeCarTime, returnCarTime);
        setDays(takeCarTime, returnCarTime);
    }

    /**
     * Shows the day as MM-dd in the date view and the weekday as the time view's caption, with
     * HH:mm as its value.
     */
    private void setContenTime(long takeCarTime, long returnCarTime) {
        String takeCarDateString = DateUtil.getDateToString(takeCarTime, "MM-dd");
        String dateStringWeek = DateUtil.getDateToString(takeCarTime, "EE");
        String takeCarTimeString = DateUtil.getDateToString(takeCarTime, "HH:mm");
        String returnCarDateString = DateUtil.getDateToString(returnCarTime, "MM-dd");
        String returnCarDateStringWeek = DateUtil.getDateToString(returnCarTime, "EE");
        String returnTimeString = DateUtil.getDateToString(returnCarTime, "HH:mm");

        take_car_date.setTvTime(takeCarDateString);
        take_car_time.setTvContent(dateStringWeek);
        take_car_time.setTvTime(takeCarTimeString);

        return_car_date.setTvTime(returnCarDateString);
        return_car_time.setTvContent(returnCarDateStringWeek);
        return_car_time.setTvTime(returnTimeString);
    }

    public void setDays(long takeCarTime, long returnCarTime) {

        // Whole hours between the two instants, truncated. The remainder is the hours past full
        // days, and the minutes are those past full hours.
        int time = (int) ((returnCarTime - takeCarTime) / (1000 * 60 * 60));

        int remainder = time % 24;
        int remainderMunite = (int) ((returnCarTime - takeCarTime) / (1000 * 60)) % 60;
        String hourString = "";
        // A remainder of 4 or more hours counts as one extra day. For 52h10m: 52 hours gives a
        // remainder of 4, so 2 + 1 = 3 days.
        if (remainder >= 4) {
            //计费规则超过4小时算一天
            time = time / 24 + 1;
        } else {
            // Exactly 3 hours plus some minutes also adds a day, so 27h15m gives 2 days. An even
            // 27h00m gives 1天 plus "3小时".
            if (remainder == 3) {
                if (remainderMunite > 0) {
                    //额外加1天
                    time = time / 24 + 1;
                } else {
                    time = time / 24;
                    if (time > 0) {
                        //不足一天的部分按小时显示
                        if (remainderMunite > 0) {
                            hourString = (remainder + 1) + "小时";
                        } else if (remainder > 0) {
                            hourString = remainder + "小时";
                        }
                    }
                }
            } else {
                // Under 3 hours past full days, the extra hours are shown as text only when there
                // is at least one full day. Leftover minutes round them up, so 26h20m gives 1天
                // plus "3小时".
                time = time / 24;
                if (time > 0) {
                    //不足一天的部分按小时显示
                    if (remainderMunite > 0) {
                        hourString = (remainder + 1) + "小时";

                    } else if (remainder > 0) {
                        hourString = remainder + "小时";
                    }
                }
            }
        }
        // Anything under a day, such as 2 hours, is shown as 1天 with no hour text.
        if (time <= 0) {
            time = 1;
        }
        rentalDayTimeView.setTvDays(time + "天");
        rentalDayTimeView.setTvTimes(hourString);
    }

    /**
     * Closes this screen when a CommitOrderFinish event is delivered to it.
     */
    public void onEventMainThread(CommitOrderFinish orderFinish) {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates. Only this activity's fields are cleared; the LocationControl and
        // ShopContentControl singletons keep their values.
        LocationPrecenter.getLocationPrecenter().destroyLocation();
        if (locationSuccessMessage != null) {
            locationSuccessMessage = null;
        }
        if (takeCarShop != null) {
            takeCarShop = null;
        }

        if (returnCarShop != null) {
            returnCarShop = null;
        }
    }

}
