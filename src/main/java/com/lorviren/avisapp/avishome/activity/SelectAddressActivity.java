/*
 * Lets the user pick a place on an AMap map in one of three ways: from nearby places found by
 * reverse-geocoding the map centre, from typed input tips, or from a popup of saved common
 * addresses. The integer type extra decides what a pick does. For 1 to 5 it posts an address event
 * of a type-specific class on EventBus and closes the screen. For 100 it saves the place through
 * HttpRequstPerecenter and stays open until that call succeeds. listCityHostInfo is re-resolved
 * after each location fix, reverse geocode and city lookup, and it gates tip results and picks
 * from the nearby-place list. cusAddressList is shared with the adapters and is refreshed through
 * requsetData after adds, deletes and place lookups.
 */
package com.lorviren.avisapp.avishome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.adapter.CommonAddressAdapter;
import com.lorviren.avisapp.avishome.adapter.CustomInfoWindowAdapter;
import com.lorviren.avisapp.avishome.adapter.ListAddressAdapter;
import com.lorviren.avisapp.avishome.adapter.PoiArrayAdapter;
import com.lorviren.common.callback.LocationCallBack;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.avisapp.avishome.homeinterface.AddressOnCheckedInterface;
import com.lorviren.avisapp.avishome.homemodel.AdriveAddressInfo;
import com.lorviren.avisapp.avishome.homemodel.CurrentAddressInfo;
import com.lorviren.avisapp.avishome.homemodel.CusAddressFinishEvent;
import com.lorviren.avisapp.avishome.homemodel.HarteredStartAddressInfo;
import com.lorviren.common.model.ListCityHostInfo;
import com.lorviren.common.model.LocationErrorMessage;
import com.lorviren.avisapp.avishome.homemodel.LocationStyleModel;
import com.lorviren.common.model.LocationSuccessMessage;
import com.lorviren.avisapp.avishome.homemodel.PoiAdressInfo;
import com.lorviren.avisapp.avishome.homemodel.PointToPointInfoInfo;
import com.lorviren.avisapp.avishome.homemodel.PointToPointStartAddressInfo;
import com.lorviren.avisapp.avishome.homemodel.QueryPassengerResultContent;
import com.lorviren.avisapp.avishome.homemodel.SendAirportGoOnAdressInfo;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.AirportModelPerecenter;
import com.lorviren.avisapp.avishome.perecenter.AmapPerecenter;
import com.lorviren.common.controller.DistrictSearchPerenter;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.common.controller.LocationPrecenter;
import com.lorviren.avisapp.avishome.perecenter.VehicleModePerecenter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.avishome.utils.DrivingRouteOverlay;
import com.lorviren.avisapp.avishome.utils.InputMethodManagerUtils;
import com.lorviren.avisapp.avishome.utils.SPUtils;
import com.lorviren.avisapp.avishome.view.SearchAddressView;
import com.lorviren.avisapp.avishome.wegit.CommonAddressPopWindow;
import com.lorviren.avisapp.avishome.wegit.PoiAddressListView;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.logic.MainLogic;
import com.lorviren.avisapp.model.event.CusAddressListEvent;
import com.lorviren.avisapp.net.response.CusAddressListResponse;
import com.lorviren.avisapp.ui.activity.CusAddressListActivity;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CMemoryData;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.logic.base.BaseLogic;
import com.lorviren.common.model.extra.InfoExtra;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.ScreenUtils;
import com.lorviren.common.utils.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements GeocodeSearch's listener so that the forward queries started by getLatlon on
 * geocoderSearch report back to onGeocodeSearched.
 */
public class SelectAddressActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener  {

    private BaseTitleLayout title;
    private SearchAddressView searchAddressView;
    private TextureMapView mapView;
    private PoiAddressListView poiAddressList_address;
    private ListView list_address;
    private AMap aMap; //地图对象
    private UiSettings mUiSettings;//定义一个UiSettings对象
    private ImageView btLocation;
    /**
     * Marker returned by AmapPerecenter.getScreenMarker and passed to AmapPerecenter.initMap
     * together with the info-window adapter.
     */
    Marker screenMarker = null;
    /**
     * Marker placed at the launch coordinate or at the located position. The previous value is
     * passed back into getGrowMarker on each call.
     */
    Marker growMarker = null;
    /**
     * Optional coordinate from the latLng extra. When it is null, initMap places growMarker at the
     * camera target instead.
     */
    private LatLng latLngLocation;
    private String title_text;
    private TextView tv_curren_location;
    private TextView tv_no_car_service;
    private LinearLayout layout_current_address;
    /**
     * Holds at most five nearby places from the last reverse geocode. Index 0 also supplies the
     * text of the current-location row and is the place picked when that row is tapped.
     */
    private List<PoiItem> poiItemList; //搜索列表数据
    private DistrictSearchPerenter searchPerenter; //查询城市
    private CustomInfoWindowAdapter customInfoWindowAdapter;
    /**
     * Filled by onGetInputtips only with tips that have a POI id, a point and an address, and only
     * while a service city is known.
     */
    private List<PoiAdressInfo> poiAdressInfos; //查询地址集合
    private LinearLayout layout_address;
    private CommonAddressPopWindow popWindow;
    private CommonAddressAdapter adapter;
    /**
     * Filled in initData and refilled in place by the list event handler. This same list object
     * goes to the CommonAddressAdapter constructor and to setListCusAddress on the other two
     * adapters.
     */
    private ArrayList<CusAddressListResponse.Content> cusAddressList;
    private PoiArrayAdapter poiArrayAdapter;
    private ListAddressAdapter listAddressAdapter;
    /**
     * Service-city record for the current map area. Null means no service: tip results are then
     * dropped, picks from the nearby list and the tip list post nothing, and addCusAddress does
     * nothing.
     */
    private ListCityHostInfo listCityHostInfo;
    private HttpRequstPerecenter httpRequstPerecenter;
    private MainLogic mainLogic;
    private GeocodeSearch geocoderSearch;
    /**
     * Handled values are 1 to 5, each posting its own event class on a pick, and 100, which saves
     * the pick as a common address. Any other value posts nothing on a pick, but the screen still
     * closes.
     */
    private int type; //0初始化
    private String city;
    private String areaCode;
    private String latitude;
    private String longitude;
    /**
     * When true, initlocation geocodes the city name instead of reverse-geocoding the passed
     * latitude and longitude.
     */
    private boolean isCityCenter;
    private BaseLogic baseLogic;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_select_address;
    }

    @Override
    protected void initData() {
        super.initData();
        // The location presenter is a shared singleton; it is initialised here and torn down in
        // onDestroy.
        LocationPrecenter.getLocationPrecenter().initlocation(this);
        httpRequstPerecenter = new HttpRequstPerecenter(this);
        searchPerenter = new DistrictSearchPerenter(this);
        //初始化地址查询监听
       geocoderSearch = new GeocodeSearch(this);
        // Forward geocode results from getLatlon arrive through this listener in
        // onGeocodeSearched.
        geocoderSearch.setOnGeocodeSearchListener(this);

        title_text = getIntent().getStringExtra("title");
        // Missing or blank string extras become empty strings, so the later TextUtils.isEmpty
        // checks treat missing and blank alike.
        city = TextUtils.isEmpty(getIntent().getStringExtra("city")) ? "" : getIntent().getStringExtra("city");
        areaCode = TextUtils.isEmpty(getIntent().getStringExtra("areaCode")) ? "" : getIntent().getStringExtra("areaCode");
        latitude = TextUtils.isEmpty(getIntent().getStringExtra("latitude")) ? "" : getIntent().getStringExtra("latitude");
        longitude = TextUtils.isEmpty(getIntent().getStringExtra("longitude")) ? "" : getIntent().getStringExtra("longitude");
        isCityCenter = getIntent().getBooleanExtra("isCityCenter",false);
        latLngLocation =   getIntent().getParcelableExtra("latLng");
        // Defaults to 0, which matches none of the handled type values.
        type = getIntent().getIntExtra("type", 0);

        // Starts from the list kept by AirportModelPerecenter. A null or empty result becomes a
        // fresh list, so the adapters built later are never given null.
        cusAddressList = AirportModelPerecenter.getCommontAddress();
        if (ListUtils.isEmpty(cusAddressList)) {
            cusAddressList = new ArrayList<>();
        }

        poiItemList = new ArrayList<>();
        poiAdressInfos = new ArrayList<>();

        customInfoWindowAdapter = new CustomInfoWindowAdapter(this);
        // Looks up the service city from the areaCode extra. The result may be null until a
        // location fix or reverse geocode resolves a city.
        listCityHostInfo = AirportModelPerecenter.getCityHostInfoAdCode(areaCode);

    }


    @Override
    protected void initViews() {
        super.initViews();
        title = findViewById(R.id.title);
        searchAddressView = findViewById(R.id.searchAddressView);
        mapView = findViewById(R.id.mapView);
        poiAddressList_address = findViewById(R.id.poiAddressList_address);
        list_address = findViewById(R.id.list_address);
        btLocation = findViewById(R.id.bt_location);
        tv_curren_location = findViewById(R.id.tv_curren_location);
        layout_address = findViewById(R.id.layout_address);
        tv_no_car_service = findViewById(R.id.tv_no_car_service);
        layout_current_address = findViewById(R.id.layout_current_address);

        title.setTitle(title_text);
        title.setRightText("常用地址");
        title.setRightTextVisible(View.VISIBLE);
        // A missing city shows a dash placeholder until a city is resolved.
        if (!TextUtils.isEmpty(city)) {
            searchAddressView.setTv_city(city);
        }else {
            searchAddressView.setTv_city("--");
        }
        // Chooses the search hint. Type 100 hides the common-address button and asks for a saved
        // address. Type 4 switches the hint only when the is_single preference is false; that
        // preference defaults to true. Every other type chooses by whether the title contains 上车.
        if (type == 100) {
            title.setRightTextVisible(View.GONE);
            searchAddressView.setSeachHintAddress(getResources().getString(R.string.query_common_address));
        } else if (type == 4) {
            boolean isSing = (boolean) SPUtils.getParam("is_single", true);
            if (!isSing) {
                searchAddressView.setSeachHintAddress(getResources().getString(R.string.where_would_you_like_to_go_and_return));
            }
        } else {
            if (title_text.contains("上车")) {
                searchAddressView.setSeachHintAddress(getResources().getString(R.string.where_do_you_want_to_get_on));
            } else {
                searchAddressView.setSeachHintAddress(getResources().getString(R.string.where_are_you_going));
            }
        }
        title.setRightTextColor(getResources().getColor(R.color.main_text_color));
        // The search field starts inactive, with cursor, cancel and delete hidden, until the user
        // taps it (see onPress).
        searchAddressView.setCursorVisible(false);
        searchAddressView.setCannelVisible(View.GONE);
        searchAddressView.setDeletVisible(View.GONE);

        // initAdapter must run before iniPopWindow, because the popup is given adapter, which
        // initAdapter creates. refreshTitleVisible runs last, so its login check overrides the
        // type-based visibility of the right text set above.
        initAdapter();
        iniPopWindow();
        refreshTitleVisible();

    }

    //设置常用地址按钮可见
    private void refreshTitleVisible() {
        // The common-address button shows only when a web user id is stored, whatever type set
        // before.
        String webuserId = CMemoryData.getWebUserId();
        if (StringUtils.isBlank(webuserId)) {
            title.setRightTextVisible(View.GONE);
        } else {
            title.setRightTextVisible(View.VISIBLE);
        }
    }

    //设置适配器
    private void initAdapter() {
        //当前地址
        layout_current_address.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // The current-location row picks the first nearby place, the one whose title
                // searchAddress shows in tv_curren_location. With no places, the tap only logs.
                if (!ListUtils.isEmpty(poiItemList)) {
                    seletPoiAddressItem(0);
                }

                // Logging failures are caught and printed, so they cannot stop the pick that has
                // already run.
                try {
                    AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder()
                            .setLogMessage(SelectAddressActivity.class.getName() + ":专车选择上下车地点页面选择地址")
                            .setMethod(SelectAddressActivity.class.getName() + ":initAdapter()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //逆地址搜索列表地址
        listAddressAdapter = new ListAddressAdapter(this, poiItemList, type, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The row position comes from the view tag; a tag that is not an integer string
                // makes parseInt throw.
                int position = Integer.parseInt(v.getTag().toString());
                if (!ListUtils.isEmpty(poiItemList)) {
                    seletPoiAddressItem(position);
                }

                try {
                    AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder()
                            .setLogMessage(SelectAddressActivity.class.getName() + ":专车选择上下车地点页面输入框选择地址")
                            .setMethod(SelectAddressActivity.class.getName() + ":initAdapter()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        poiAddressList_address.setAdapter(listAddressAdapter);
        listAddressAdapter.setOnCheckedChangeListener(new AddressOnCheckedInterface() {
            @Override
            public void getItem(CompoundButton buttonView, boolean isChecked, int position) {
                // Checking a row's box saves the place as a common address. Unchecking it deletes
                // the saved entry by POI id. Both paths reload the saved list through the request
                // callbacks.
                if (isChecked) {
                    if (!ListUtils.isEmpty(poiItemList)) {
                        PoiItem poiItem = poiItemList.get(position);
                        // Coordinates are passed as strings, longitude first, to match
                        // addCusAddress's parameter order.
                        addCusAddress("" + poiItem.getLatLonPoint().getLongitude(), "" + poiItem.getLatLonPoint().getLatitude(), poiItem.getTitle(),
                                poiItem.getSnippet(), poiItem.getPoiId());
                    }
                } else {
                    if (!ListUtils.isEmpty(poiItemList)) {
                        PoiItem poiItem = poiItemList.get(position);
                        delCusAddress(poiItem.getPoiId());
                    }
                }

                try {
                    AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder()
                            .setLogMessage(SelectAddressActivity.class.getName() + ":专车选择上下车地点页面拖动地图")
                            .setMethod(SelectAddressActivity.class.getName() + ":initAdapter()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        //常用地址适配器
        adapter = new CommonAddressAdapter(this, cusAddressList, new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // A saved address carries its own city name, so its service city is looked up into
                // a local variable here instead of using the field. The event gets
                // content.getCityId() rather than the host record's area id.
                int position = Integer.parseInt(v.getTag().toString());
                if (!ListUtils.isEmpty(cusAddressList)) {
                    CusAddressListResponse.Content content = cusAddressList.get(position);
                    if (content != null) {
                        ListCityHostInfo listCityHostInfo = AirportModelPerecenter.getCityHostInfo(content.getCityName());
                        if (listCityHostInfo != null) {
                            if (type == 1) {
                                // Latitude and longitude are stored as strings and parsed here; a
                                // non-numeric value throws NumberFormatException.
                                EventBus.getDefault().post(new AdriveAddressInfo(listCityHostInfo.getAreaName(),
                                        new LatLonPoint(Double.parseDouble(content.getLatitude()), Double.parseDouble(content.getLongitude())),
                                        content.getAddress(), content.getAddressDtl(), content.getCityId(),listCityHostInfo.getAreaCode()));
                            } else if (type == 2) {
                                EventBus.getDefault().post(new SendAirportGoOnAdressInfo(listCityHostInfo.getAreaName(),
                                        new LatLonPoint(Double.parseDouble(content.getLatitude()), Double.parseDouble(content.getLongitude())),
                                        content.getAddress(), content.getAddressDtl(), content.getCityId(),listCityHostInfo.getAreaCode(), 1));
                            } else if (type == 3) {
                                EventBus.getDefault().post(new PointToPointStartAddressInfo(listCityHostInfo.getAreaName(),
                                        new LatLonPoint(Double.parseDouble(content.getLatitude()), Double.parseDouble(content.getLongitude())),
                                        content.getAddress(), content.getAddressDtl(),content.getCityId(), listCityHostInfo.getAreaCode(), 1));
                            } else if (type == 4) {
                                EventBus.getDefault().post(new PointToPointInfoInfo(listCityHostInfo.getAreaName(),
                                        new LatLonPoint(Double.parseDouble(content.getLatitude()), Double.parseDouble(content.getLongitude())),
                                        content.getAddress(), content.getAddressDtl(),content.getCityId(), listCityHostInfo.getAreaCode()));
                            } else if (type == 5) {
                                EventBus.getDefault().post(new HarteredStartAddressInfo(listCityHostInfo.getAreaName(),
                                        new LatLonPoint(Double.parseDouble(content.getLatitude()), Double.parseDouble(content.getLongitude())),
                                        content.getAddress(), content.getAddressDtl(),content.getCityId(), listCityHostInfo.getAreaCode(), 1));
                            }
                            // Closes for any type once the city matched, even when no event was
                            // posted. With no matching city the tap does nothing.
                            finish();
                        }
                    }
                }

            }
        });

        //地址搜索适配器
        poiArrayAdapter = new PoiArrayAdapter(this, poiAdressInfos, type, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                int position = Integer.parseInt(v.getTag().toString());
                // Entries in poiAdressInfos were added only when their tip had a point, so
                // tip.getPoint() is non-null here.
                Tip tip = poiAdressInfos.get(position).getTip();
                InputMethodManagerUtils.closeInputMethod(SelectAddressActivity.this);

                // With no service city nothing is posted and the screen just closes.
                if (listCityHostInfo != null) {
                    if (type == 1) {
                        EventBus.getDefault().post(new AdriveAddressInfo(listCityHostInfo.getAreaName(), tip.getPoint(),
                                tip.getName(), tip.getAddress(),
                                listCityHostInfo.getAreaId(),listCityHostInfo.getAreaCode()));
                    } else if (type == 2) {
                        EventBus.getDefault().post(new SendAirportGoOnAdressInfo(listCityHostInfo.getAreaName(), tip.getPoint(),
                                tip.getName(), tip.getAddress(),
                         listCityHostInfo.getAreaId(),listCityHostInfo.getAreaCode(), 1));
                    } else if (type == 3) {
                        EventBus.getDefault().post(new PointToPointStartAddressInfo(listCityHostInfo.getAreaName(), tip.getPoint(),
                                tip.getName(), tip.getAddress(),
                         listCityHostInfo.getAreaId(), listCityHostInfo.getAreaCode(), 1));
                    } else if (type == 4) {
                        EventBus.getDefault().post(new PointToPointInfoInfo(listCityHostInfo.getAreaName(), tip.getPoint(),
                                tip.getName(), tip.getAddress(),
                       listCityHostInfo.getAreaId(), listCityHostInfo.getAreaCode()));
                    } else if (type == 5) {
                        EventBus.getDefault().post(new HarteredStartAddressInfo(listCityHostInfo.getAreaName(), tip.getPoint(),
                                tip.getName(), tip.getAddress(),
                      listCityHostInfo.getAreaId(), listCityHostInfo.getAreaCode(), 1));
                    } if (type == 100) {
                        // For type 100 the place is saved instead, and the return skips finish, so
                        // addCusAddress's success callback decides when to close.
                        addCusAddress("" + tip.getPoint().getLongitude(), "" + tip.getPoint().getLatitude(), tip.getName(),
                                tip.getAddress(), tip.getPoiID());
                        return;
                    }
                }
                finish();
            }
        });
        list_address.setAdapter(poiArrayAdapter);
        // Touching the suggestion list hides the keyboard. Returning false leaves scrolling and
        // item clicks to the list.
        list_address.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManagerUtils.closeInputMethod(SelectAddressActivity.this);
                return false;
            }
        });

        poiArrayAdapter.setOnCheckedChangeListener(new AddressOnCheckedInterface() {
            @Override
            public void getItem(CompoundButton buttonView, boolean isChecked, int position) {
                // Same save-or-delete toggle as the nearby list, but keyed by the tip's POI id.
                if (isChecked) {
                    if (!ListUtils.isEmpty(poiAdressInfos)) {
                        Tip tip = poiAdressInfos.get(position).getTip();
                        addCusAddress("" + tip.getPoint().getLongitude(), "" + tip.getPoint().getLatitude(),
                                tip.getName(), tip.getAddress(), tip.getPoiID());
                    }
                } else {
                    if (!ListUtils.isEmpty(poiAdressInfos)) {
                        Tip tip = poiAdressInfos.get(position).getTip();
                        delCusAddress(tip.getPoiID());
                    }
                }
            }
        });
    }

    private void seletPoiAddressItem(int position) {
        // Callers check only that the list is non-empty, so position must already be a valid
        // index.
        PoiItem poiItem = poiItemList.get(position);
        // Does nothing at all when either the service city or the item is missing. The screen
        // stays open.
        if (listCityHostInfo != null && poiItem != null) {
            if (type == 1) {
                EventBus.getDefault().post(new AdriveAddressInfo(listCityHostInfo.getAreaName(), poiItem.getLatLonPoint(),
                        poiItem.getTitle(), poiItem.getSnippet(),
                        listCityHostInfo.getAreaId(),listCityHostInfo.getAreaCode()));
            } else if (type == 2) {
                EventBus.getDefault().post(new SendAirportGoOnAdressInfo(listCityHostInfo.getAreaName(), poiItem.getLatLonPoint(),
                        poiItem.getTitle(), poiItem.getSnippet(),
                        listCityHostInfo.getAreaId(),listCityHostInfo.getAreaCode(), 1));
            } else if (type == 3) {
                EventBus.getDefault().post(new PointToPointStartAddressInfo(listCityHostInfo.getAreaName(), poiItem.getLatLonPoint(),
                        poiItem.getTitle(), poiItem.getSnippet(),
                 listCityHostInfo.getAreaId(),listCityHostInfo.getAreaCode(), 1));
            } else if (type == 4) {
                EventBus.getDefault().post(new PointToPointInfoInfo(listCityHostInfo.getAreaName(), poiItem.getLatLonPoint(),
                        poiItem.getTitle(), poiItem.getSnippet(),
                        listCityHostInfo.getAreaId(),listCityHostInfo.getAreaCode()));
            } else if (type == 5) {
                EventBus.getDefault().post(new HarteredStartAddressInfo(listCityHostInfo.getAreaName(), poiItem.getLatLonPoint(),
                        poiItem.getTitle(), poiItem.getSnippet(),
                        listCityHostInfo.getAreaId(),listCityHostInfo.getAreaCode(), 1));
            }else if (type == 100) {
                addCusAddress("" + poiItem.getLatLonPoint().getLongitude(), "" + poiItem.getLatLonPoint().getLatitude(),
                        poiItem.getTitle(), poiItem.getSnippet(), poiItem.getPoiId());
                return;
            }
            finish();
        }
    }

    //添加弹窗
    private void iniPopWindow() {
        // The popup shows the saved addresses through adapter, so initAdapter must have run first.
        popWindow = new CommonAddressPopWindow(this, LayoutInflater.from(this).inflate(R.layout.list_common_address, null));
        popWindow.setAdapter(adapter);
        // On dismissal, restores full opacity and shows the address panel again; the right-text
        // click hid that panel before showing the popup.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                if (popWindow != null) {
                    popWindow.setBagroudAlpha(1f);
                }

                if (layout_address != null) {
                    layout_address.setVisibility(View.VISIBLE);
                }
            }
        });

        // The edit button and the add button act the same: each opens CusAddressListActivity with
        // type as a string extra, then closes the popup.
        popWindow.setEditLocation(new DebounceClickListener() {

            @Override
            public void performClick(View v) {
                startActivityWithData(CusAddressListActivity.class,new InfoExtra(type+""),false);
                popWindow.dismiss();
            }
        });

        popWindow.setBtn_add(new DebounceClickListener() {

            @Override
            public void performClick(View v) {
                startActivityWithData(CusAddressListActivity.class,new InfoExtra(type+""),false);
                popWindow.dismiss();
            }
        });

        // Redraws the popup list at once when initData already supplied saved addresses.
        if (!ListUtils.isEmpty(cusAddressList)) {
            popWindow.setNotifyChange();
        }
    }


    @Override
    protected void initRequests() {
        super.initRequests();
        // Created once and kept. requsetData needs mainLogic, and showDialog and dissmissDialog do
        // nothing while baseLogic is null.
        if (mainLogic == null) {
            mainLogic = new MainLogic(this);
        }

        if (baseLogic == null) {
            baseLogic = new BaseLogic(this);
        }
    }

    private void requsetData() {
        // Requests the saved-address list only when an authorization token is stored. Otherwise
        // the list keeps what initData loaded.
        if (StringUtils.isNotBlank(CPersisData.getAuthorization())) {//判断用户是否登录
            mainLogic.requestCusAddressList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mapView must be non-null when this runs, and it must receive the saved state in onCreate
        // before getMap is used.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // Panning and pinch zoom stay on. Tilt, rotation and the zoom buttons are off. Gesture
        // zoom scales around the map centre.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setScrollGesturesEnabled(true);
            mUiSettings.setZoomGesturesEnabled(true);
            mUiSettings.setTiltGesturesEnabled(false);
            mUiSettings.setRotateGesturesEnabled(false);
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setGestureScaleByMapCenter(true);
        }
        // Moves the map's centre pixel to mid-width and to the middle of the area above a 335 dp
        // bottom panel. For a 2160 px tall screen where 335 dp is 1005 px, y is (2160 - 1005) / 2
        // = 577.
        aMap.setPointToCenter(ScreenUtils.getScreenWidth(this) / 2,
                (ScreenUtils.getScreenHeight(this) - ScreenUtils.dpToPx(this, 335)) / 2);

        // The map and its markers are set up before the listeners, because initMap may start a
        // lookup whose results feed the views those listeners use.
        initMap();
        onPress();
    }

    //添加监听事件
    private void onPress() {
        title.setOnClickReturn(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Hides the keyboard before finishing, so the IME does not stay up over the
                // previous screen.
                if (searchAddressView != null && searchAddressView.getAutoCompleteTextView() != null) {
                    InputMethodManagerUtils.closeKeybord(searchAddressView.getAutoCompleteTextView(), SelectAddressActivity.this);
                }
                finish();
            }
        });
        btLocation.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // The locate button requests a fresh device fix and recentres the map on it.
                changeLocation();
            }
        });

        title.setOnClickRightText(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Hides the address panel while the popup is open; the popup's dismiss listener
                // shows it again.
                if (layout_address != null) {
                    layout_address.setVisibility(View.INVISIBLE);
                }
                if (popWindow != null) {

                    // The no-data layout is chosen from the list's state at the moment the popup
                    // opens.
                    if (ListUtils.isEmpty(cusAddressList)) {
                        popWindow.setLayoutNodataVisible(View.VISIBLE);
                    } else {
                        popWindow.setLayoutNodataVisible(View.GONE);
                    }

                    popWindow.showWindow(title, Gravity.BOTTOM,0,0);
                }
            }
        });

        searchAddressView.setSelectCityOnPress(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Passes the current service city's name to the city picker when one is known. The
                // picked city returns in onActivityResult.
                if(listCityHostInfo != null) {
                    ActivityStartUtils.startCityPickerActivity(SelectAddressActivity.this,
                            listCityHostInfo.getAreaName());
                } else {
                    ActivityStartUtils.startCityPickerActivity(SelectAddressActivity.this);

                }
            }
        });

        searchAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping the search view activates it and shows the suggestion list. The
                // no-service notice appears if no service city is known.
                if (searchAddressView != null) {
                    searchAddressView.setCursorVisible(true);
                    searchAddressView.setDeletVisible(View.VISIBLE);
                    searchAddressView.setCannelVisible(View.VISIBLE);
                }
                if (list_address != null) {
                    list_address.setVisibility(View.VISIBLE);
                }
                if (listCityHostInfo == null) {
                    tv_no_car_service.setVisibility(View.VISIBLE);
                } else {
                    tv_no_car_service.setVisibility(View.GONE);
                }

            }
        });

        searchAddressView.setCannelOnPress(new DebounceClickListener() {
            @Override
            public void performClick(View v) {

                // Cancel hides the keyboard, clears the text and the tips, resets the field to its
                // inactive look and hides the suggestion list.
                if (searchAddressView != null && searchAddressView.getAutoCompleteTextView() != null) {
                    InputMethodManagerUtils.closeKeybord(searchAddressView.getAutoCompleteTextView(), SelectAddressActivity.this);
                    searchAddressView.setCursorVisible(false);
                    searchAddressView.setSeach_address("");
                    searchAddressView.setDeletVisible(View.GONE);
                    searchAddressView.setCannelVisible(View.GONE);
                    tv_no_car_service.setVisibility(View.GONE);

                    if (poiArrayAdapter != null) {
                        poiAdressInfos.clear();
                        poiArrayAdapter.notifyDataSetChanged();
                    }
                }

                if (list_address != null) {
                    list_address.setVisibility(View.GONE);
                }
            }
        });

        searchAddressView.setDeletOnPress(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Delete clears the text and the tips but leaves the search field active and the
                // list visible.
                searchAddressView.setSeach_address("");
                if (poiArrayAdapter != null) {
                    poiAdressInfos.clear();
                    poiArrayAdapter.notifyDataSetChanged();
                }
            }
        });


        //地址输入提示监听
        searchAddressView.searchAddress(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> tipList, int rCode) {
                // rCode 1000 is the success code. Results replace the old tips, and while no
                // service city is known the list stays empty. Each tip needs a POI id, a point and
                // a non-empty address. For example, from tips a, b and c where b has no address,
                // only a and c are shown.
                if (rCode == 1000) {// 正确返回
                    poiAdressInfos.clear();
                    if (listCityHostInfo != null) {
                        if (!ListUtils.isEmpty(tipList)) {
                            for (int i = 0; i < tipList.size(); i++) {
                                PoiAdressInfo poiAdressInfo = new PoiAdressInfo();
                                Tip tip = tipList.get(i);
                                if (tip != null && !TextUtils.isEmpty(tip.getPoiID()) && tip.getPoint() != null
                                        && !TextUtils.isEmpty(tip.getAddress())) {
                                    poiAdressInfo.setTip(tipList.get(i));
                                    poiAdressInfos.add(poiAdressInfo);
                                }
                            }
                        }
                    }

                    if (poiArrayAdapter != null) {
                        // Passes the saved list so the adapter can show which tips are already
                        // saved.
                        poiArrayAdapter.setListCusAddress(cusAddressList);
                        poiArrayAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Any other code is passed to ToastUtil.showerror.
                    ToastUtil.showerror(SelectAddressActivity.this, rCode);
                }

            }
        });
    }


    private void initMap() {
        // Puts growMarker at the launch coordinate, or at the camera's current target when none
        // was passed.
        if (latLngLocation != null) {
            growMarker = AmapPerecenter.getGrowMarker(this, aMap, growMarker, latLngLocation.latitude, latLngLocation.longitude);
        } else {
            growMarker = AmapPerecenter.getGrowMarker(this, aMap, growMarker, aMap.getCameraPosition().target.latitude,
                    aMap.getCameraPosition().target.longitude);//系统自带坐标点
        }

        screenMarker = AmapPerecenter.getScreenMarker(this, aMap);
        // While the helper works, the info window shows loading text. When the helper reports a
        // LatLng, nearby places within a radius of 500 around it are reverse-geocoded. A failure
        // leaves the info window as it is.
        AmapPerecenter.initMap(this, aMap, screenMarker, customInfoWindowAdapter, new ViewCallBack<LatLng>() {
            @Override
            public void onStart() {
                super.onStart();
                if (customInfoWindowAdapter != null) {
                    customInfoWindowAdapter.setViewContent(getResources().getString(R.string.loading_location_info));
                }
            }

            @Override
            public void onSuccess(LatLng latLng) throws Exception {
                super.onSuccess(latLng);
                regeocodeSearch(latLng.latitude, latLng.longitude, 500);
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
            }
        });
        // The first lookup starts from either the launch extras or the device location.
        if (searchAddressView != null) {
            initlocation();
        }
    }

    private void initlocation() {
        // With a city extra, the map is centred on the passed coordinates; a blank latitude or
        // longitude falls back to 0. Without a city, the device location is used.
        if (!TextUtils.isEmpty(city)) {
            double lat = 0;
            double lon = 0;
            if (!TextUtils.isEmpty(latitude)) {
                // A non-numeric latitude or longitude extra makes parseDouble throw.
                lat = Double.parseDouble(latitude);
            }

            if (!TextUtils.isEmpty(longitude)) {
                lon = Double.parseDouble(longitude);
            }

            LocationStyleModel.changeCenterPoint(aMap, lat, lon);
            if (listCityHostInfo != null) {
                searchAddressView.setTv_city(listCityHostInfo.getAreaName());
            } else {
                searchAddressView.setTv_city("--");
            }

            // isCityCenter swaps a reverse lookup at the point for a forward geocode of the city
            // name. The geocode result then recentres the map and does the reverse lookup.
            if(isCityCenter){
                getLatlon(city);
            }else {
                regeocodeSearch(lat, lon, 500);
            }

        }else{
            changeLocation();
        }


    }


    private void changeLocation() {
        // Replaces the listener on the shared location presenter. Each fix recentres the map,
        // moves growMarker and resolves the service city by area code. If no service city matches
        // that area code, a district search by city name is tried.
        LocationPrecenter.getLocationPrecenter().setLocationListener(new LocationCallBack() {
            @Override
            public void onSuccess(LocationSuccessMessage locationMessage) {
                super.onSuccess(locationMessage);
                LatLng latLng = new LatLng(locationMessage.getmLatitude(), locationMessage.getmLongitude());
                LocationStyleModel.changeCenterPoint(aMap, locationMessage.getmLatitude(), locationMessage.getmLongitude());
                growMarker = AmapPerecenter.getGrowMarker(SelectAddressActivity.this, aMap, growMarker, locationMessage.getmLatitude(), locationMessage.getmLongitude());
                listCityHostInfo = AirportModelPerecenter.getCityHostInfoAdCode(locationMessage.getmAdCode());
                if (listCityHostInfo  != null) {
                    searchAddressView.setTv_city(listCityHostInfo.getAreaName());
                } else {
                    // The district search may still yield no service city; the label then falls
                    // back to a dash.
                    AirportModelPerecenter.setDistrictSearchPerenter(searchPerenter, locationMessage.getmCity(), new ViewCallBack<String>() {
                        @Override
                        public void onSuccess(String adCode) throws Exception {
                            super.onSuccess(adCode);
                            listCityHostInfo = AirportModelPerecenter.getCityHostInfoAdCode(adCode);
                            if (listCityHostInfo != null) {
                                searchAddressView.setTv_city(listCityHostInfo.getAreaName());
                            } else {
                                searchAddressView.setTv_city("--");
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(LocationErrorMessage locationErrorMessage) {
                super.onFail(locationErrorMessage);
            }
        });
    }

    private void setAmapMargin(double lat, double lon) {
        // Builds a route overlay whose start and end are the same point, then passes it 500 dp
        // converted to pixels for zoomToSpan.
        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this, aMap, null, new LatLonPoint(lat, lon), new LatLonPoint(lat, lon), null);//定义 规划路线驾车
        drivingRouteOverlay.zoomToSpan(ScreenUtils.dpToPx(this, 500));//驾车牵扯视图
    }

    //高德逆地址搜索
    private void regeocodeSearch(double lat, double lng, float radius) {

        // Looks up places within radius of the point. On success the service city is resolved from
        // the result's area code, or from a district search by city name when that finds nothing.
        // searchAddress runs on both paths, even if the city is still null.
        VehicleModePerecenter.getRegeocodeSearch(this, lat, lng, radius, new ViewCallBack<CurrentAddressInfo>() {
            @Override
            public void onSuccess(CurrentAddressInfo currentAddressInfo) throws Exception {
                super.onSuccess(currentAddressInfo);
                listCityHostInfo = AirportModelPerecenter.getCityHostInfoAdCode(currentAddressInfo.getmAdCode());
                if (listCityHostInfo != null) {
                    searchAddress(currentAddressInfo);
                } else {
                    AirportModelPerecenter.setDistrictSearchPerenter(searchPerenter, currentAddressInfo.getCity(), new ViewCallBack<String>() {
                        @Override
                        public void onSuccess(String adCode) throws Exception {
                            super.onSuccess(adCode);
                            listCityHostInfo = AirportModelPerecenter.getCityHostInfoAdCode(adCode);
                            searchAddress(currentAddressInfo);
                        }
                    });
                }
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);

                // A failed lookup leaves the place list as it was and changes only the info-window
                // text.
                if (customInfoWindowAdapter != null) {
                    customInfoWindowAdapter.setViewContent("没有获取到相关地址");
                }
            }
        });
    }

    //地址搜索
    private void searchAddress(CurrentAddressInfo currentAddressInfo) {
        // Every info-window and city-label update is inside this check. Without
        // customInfoWindowAdapter, only the place list below is refreshed.
        if (customInfoWindowAdapter != null) {
            // No service city: dismiss any progress dialog, show the no-service text in the info
            // window and the current-location row, then empty the nearby list and return before
            // the places are copied.
            if (listCityHostInfo == null) {
                dissmissDialog();
                // Here the no-service notice is shown only while the search view is not visible.
                // onPress shows it when the search view is tapped.
                if (searchAddressView != null && searchAddressView.getVisibility() != View.VISIBLE) {
                    tv_no_car_service.setVisibility(View.VISIBLE);
                }
                searchAddressView.setTv_city("--");
                customInfoWindowAdapter.setViewContent(getResources().getString(R.string.the_city_no_car_service));
                tv_curren_location.setText(getResources().getString(R.string.the_city_no_car_service));
                poiItemList.clear();
                // With no saved addresses, the list is requested again. With some, the emptied
                // nearby list is redrawn at once.
                if (ListUtils.isEmpty(cusAddressList)) {
                    requsetData();
                } else {
                    if (listAddressAdapter != null) {
                        listAddressAdapter.notifyDataSetChanged();
                    }
                }
                return;
            } else {
                searchAddressView.setTv_city(listCityHostInfo.getAreaName());
                tv_no_car_service.setVisibility(View.GONE);
            }

            // Sets the info-window prompt by type: drop-off text for 1 and 4, boarding text for 2,
            // 3 and 5, and save-as-common text for 100.
            if (type == 1) {
                customInfoWindowAdapter.setViewContent(getResources().getString(R.string.get_off_here));
            } else if (type == 2) {
                customInfoWindowAdapter.setViewContent(getResources().getString(R.string.get_on_here));
            } else if (type == 3) {
                customInfoWindowAdapter.setViewContent(getResources().getString(R.string.get_on_here));
            } else if (type == 4) {
                // For type 4, when is_single is false, the return-trip text overwrites the
                // drop-off text set just before.
                boolean is_singe = (boolean) SPUtils.getParam("is_single", true);
                customInfoWindowAdapter.setViewContent(getResources().getString(R.string.get_off_here));
                if (!is_singe) {
                    customInfoWindowAdapter.setViewContent(getResources().getString(R.string.where_would_you_like_to_go_here_and_return));
                }
            } else if (type == 5) {
                customInfoWindowAdapter.setViewContent(getResources().getString(R.string.get_on_here));
            }else if (type == 100) {
                customInfoWindowAdapter.setViewContent(getResources().getString(R.string.choose_here_as_common_address));
            }
        }

        // Keeps only the first five places. With eight results, indices 0 to 4 are kept and the
        // title at index 0 goes to the current-location row. With none, that row is emptied.
        poiItemList.clear();
        List<PoiItem> poiItems = currentAddressInfo.getPois();
        if(!ListUtils.isEmpty(poiItems)) {
            for (int i = 0; i < poiItems.size(); i++) {
                if(i <  5){
                    poiItemList.add(poiItems.get(i));
                }
            }
            tv_curren_location.setText(poiItemList.get(0).getTitle());
        } else {
            tv_curren_location.setText("");
        }
        if (listAddressAdapter != null) {
            listAddressAdapter.notifyDataSetChanged();
        }
        // Reloads the saved list so the nearby rows can show which places are already saved.
        requsetData();
    }

    //增加常用地址
    private void addCusAddress(String Longitude, String Latitude, String address, String addressDl, String poiId) {
        // Does nothing without a service city, since the area id and name come from it.
        if (listCityHostInfo != null) {
            httpRequstPerecenter.addCusAddress(this, listCityHostInfo.getAreaId(),
                    listCityHostInfo.getAreaName(), Longitude, Latitude, "", address, addressDl, poiId,
                    new ViewCallBack<QueryPassengerResultContent>() {
                        @Override
                        public void onSuccess(QueryPassengerResultContent queryPassengerResultContent) throws Exception {
                            super.onSuccess(queryPassengerResultContent);
                            ToastUtil.show(SelectAddressActivity.this, getResources().getString(R.string.add_common_address_successfully));
                            // Type 100 closes after a successful save. Other types stay open and
                            // reload the saved list so check marks update.
                            if (type == 100) {
                                finish();
                            } else {
                                requsetData();
                            }

                        }

                        @Override
                        public void onFailed(SimpleMsg simleMsg) {
                            super.onFailed(simleMsg);
                            // On failure, shows the server's error message and leaves the list
                            // unchanged.
                            ToastUtil.show(SelectAddressActivity.this, simleMsg.getErrMsg());
                        }
                    });
        }
    }

    //删除常地址
    private void delCusAddress(String poiId) {
        // Deletes by POI id and then reloads the saved list. A failure shows the server's error
        // message.
        httpRequstPerecenter.delCusAddress(this, poiId, new ViewCallBack<QueryPassengerResultContent>() {
            @Override
            public void onSuccess(QueryPassengerResultContent queryPassengerResultContent) throws Exception {
                super.onSuccess(queryPassengerResultContent);
                ToastUtil.show(SelectAddressActivity.this, getResources().getString(R.string.delet_common_address_successfully));
                requsetData();
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                ToastUtil.show(SelectAddressActivity.this, simleMsg.getErrMsg());
            }
        });
    }

    //请求常用地址回调
    public void onEventMainThread(CusAddressListEvent event) {
        // Dismisses any progress dialog, whether or not the request succeeded.
        dissmissDialog();
        if (event.isSuccess()) {
            // Stores the fresh list in AirportModelPerecenter, which is where initData reads it on
            // the next launch.
            AirportModelPerecenter.saveCommontAddress(event.getContent());
            // Cleared and refilled in place, so the list object given to CommonAddressAdapter at
            // construction receives the new entries. A null content leaves the list empty.
            if (cusAddressList != null) {
                cusAddressList.clear();
            }

            if (event.getContent() != null) {
                for (int i = 0; i < event.getContent().size(); i++) {
                    cusAddressList.add(event.getContent().get(i));
                }
            }

            // Every view of the saved list is refreshed: the nearby-list adapter, the popup and
            // the tip adapter.
            if (listAddressAdapter != null) {
                listAddressAdapter.setListCusAddress(cusAddressList);
                listAddressAdapter.notifyDataSetChanged();
            }

            if (popWindow != null && adapter != null) {
                popWindow.setNotifyChange();
            }

            if (poiArrayAdapter != null) {
                poiArrayAdapter.setListCusAddress(cusAddressList);
                poiArrayAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Closes this screen when a CusAddressFinishEvent arrives.
     */
    public void onEventMainThread(CusAddressFinishEvent cusAddressFinishEvent) {
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //根据返回码区分返回的数据
        if(data!=null
                && resultCode == 10000){
            // Result code 10000 with a picked_city extra comes from the city picker. The label
            // updates at once, and the city is geocoded to move the map.
            String content=   data.getStringExtra("picked_city");
            searchAddressView.setTv_city(content);
            getLatlon(content);
        }
    }

    public void getLatlon(String name){
        // Shows a progress dialog that onGeocodeSearched dismisses on every outcome. The name is
        // used as both the address and the city of the query.
        showDialog();
        GeocodeQuery query = new GeocodeQuery(name, name);
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The map view must follow the activity's resume, pause, save and destroy calls.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Releases the shared location presenter set up in initData.
        LocationPrecenter.getLocationPrecenter().destroyLocation();
        if (poiItemList != null) {
            poiItemList.clear();
        }

        // Drops the district-search presenter reference.
        if (searchPerenter != null) {
            searchPerenter = null;
        }

        // Closes any progress dialog still showing.
        dissmissDialog();

    }


    private void showDialog() {
        // No-op until initRequests has created baseLogic.
        if (baseLogic != null) {
            baseLogic.showOriginalProgress();
        }
    }

    private void dissmissDialog() {
        if (baseLogic != null) {
            baseLogic.dismissOriginalProgress();
        }
    }

    /**
     * No action on reverse-geocode results from geocoderSearch; this class only starts forward
     * queries on it.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Only the first match is used. The map recentres on it and a reverse lookup within 500
        // refreshes nearby places and the service city.
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                dissmissDialog();
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                LatLonPoint latLonPoint = address.getLatLonPoint();
                LocationStyleModel.changeCenterPoint(aMap, latLonPoint.getLatitude(), latLonPoint.getLongitude());
                regeocodeSearch(latLonPoint.getLatitude(),  latLonPoint.getLongitude(), 500);
            } else {
                // Success with no matches closes the dialog and shows a no-result toast.
                dissmissDialog();
                ToastUtil.show(SelectAddressActivity.this, "没有查询到结果");
            }
        } else {
            // Any other code closes the dialog and is passed to ToastUtil.showerror.
            dissmissDialog();
            ToastUtil.showerror(this, rCode);
        }
    }
}
