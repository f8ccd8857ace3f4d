/*
 * Home screen of the car booking flow. It shows a map with a fixed centre marker above a tab bar
 * of four fragments, and feeds each fragment a start address. initMap prepares the map and
 * schedules initlocation; a location fix resolves the service city, posts PickAirportLocationEvent
 * and recenters the map. Each map drag goes through regeocodeSearch and then searchAddress, which
 * sets the info window text and posts address events to the fragments. The fields
 * listAirportItemInfo, poiItem and mLocationSuccessMessage are shared by the tab listener,
 * location and event handlers, and they decide where the map recenters.
 */
package com.lorviren.avisapp.avishome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.PoiItem;
import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.adapter.CustomInfoWindowAdapter;
import com.lorviren.avisapp.avishome.adapter.TabAdapter;
import com.lorviren.common.callback.LocationCallBack;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.avisapp.avishome.fragment.HarteredFragment;
import com.lorviren.avisapp.avishome.fragment.PickAirportFragment;
import com.lorviren.avisapp.avishome.fragment.PickSendAirportFragment;
import com.lorviren.avisapp.avishome.fragment.PointToPointFragment;
import com.lorviren.avisapp.avishome.homemodel.CurrentAddressInfo;
import com.lorviren.avisapp.avishome.homemodel.HarteredStartAddressInfo;
import com.lorviren.avisapp.avishome.homemodel.ListAirportItemInfo;
import com.lorviren.common.model.ListCityHostInfo;
import com.lorviren.common.model.LocationErrorMessage;
import com.lorviren.avisapp.avishome.homemodel.LocationStartEvent;
import com.lorviren.avisapp.avishome.homemodel.LocationStyleModel;
import com.lorviren.common.model.LocationSuccessMessage;
import com.lorviren.avisapp.avishome.homemodel.MeetAirPortEvent;
import com.lorviren.avisapp.avishome.homemodel.PointToPointStartAddressInfo;
import com.lorviren.avisapp.avishome.homemodel.SendAirportGoOnAdressInfo;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.homemodel.event.CarNoServerEvent;
import com.lorviren.avisapp.avishome.homemodel.event.PickAirportDragMapEvent;
import com.lorviren.avisapp.avishome.homemodel.event.PickAirportLocationEvent;
import com.lorviren.avisapp.avishome.perecenter.AirportModelPerecenter;
import com.lorviren.avisapp.avishome.perecenter.AmapPerecenter;
import com.lorviren.common.controller.DistrictSearchPerenter;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.common.controller.LocationPrecenter;
import com.lorviren.avisapp.avishome.perecenter.VehicleModePerecenter;
import com.lorviren.avisapp.avishome.utils.SPUtils;
import com.lorviren.avisapp.avishome.view.HomeTabView;
import com.lorviren.avisapp.model.event.FinishOrderConfirmEvent;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.ScreenUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 专车首页
 */
public class MainActivity extends BaseActivity {
    /**
     * Assigned only in initViews, yet onCreate, onSaveInstanceState, onResume, onPause and
     * onDestroy all call into it, so it must be set before any of them run.
     */
    TextureMapView map;/**地图*/
    RelativeLayout activityMain;
    HomeTabView homeTabView;/**首页tabvIew*/
    ImageView btLocation;/**定位*/
    ImageView img_back;
    FrameLayout flContent;
    private AMap aMap;
    private UiSettings mUiSettings;
    private TabAdapter adapter;
    CustomInfoWindowAdapter customInfoWindowAdapter;/** 自定义view添加到地图窗体*/
    private List<Fragment> fragments;
    /**
     * Tab index passed to TabAdapter as the initial selection; 0 is the first entry added in
     * initFragment, PickAirportFragment.
     */
    private int fragmentIndex = 0;
    /**
     * Last tab index seen by the tab listener; starting at 0 means the first switch away from tab
     * 0 counts as leaving tab 0.
     */
    private int currIndex = 0;
    /**
     * Created in initMap by AmapPerecenter.getScreenMarker and handed to AmapPerecenter.initMap
     * together with the info window adapter.
     */
    Marker screenMarker = null;//屏幕中心Marker
    Marker growMarker = null;//模拟小车marker
    private DistrictSearchPerenter searchPerenter;/**行政区域查询*/
    ListCityHostInfo listCityHostInfo;/**可跟城市内进行服务的城市*/
    private HttpRequstPerecenter httpRequstPerecenter;//网络请求
    /**
     * Stays null until a MeetAirPortEvent resolves an airport. While set and tab 0 is active,
     * every recenter goes to the airport instead of the user's position.
     */
    private ListAirportItemInfo listAirportItemInfo;/**接机机场返回的信息地点信息*/
    /**
     * Last reverse-geocoded POI kept as the point to return to. searchAddress does not overwrite
     * it while tab 0 is showing a chosen airport.
     */
    private PoiItem poiItem;/**返回的地理转换信息*/
    private LocationSuccessMessage mLocationSuccessMessage;/**定位返回的信息*/

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so map must already hold the view from initViews here;
        // otherwise this call would hit a null field.
        map.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // Writes two preferences before anything else starts: "is_single" is always true, and
        // "fit" is "2" when CPersisData.isbindEnp() is true and "1" otherwise.
        SPUtils.setParam("is_single",true);
        boolean isbindEnp = CPersisData.isbindEnp();
        if (isbindEnp) {
            SPUtils.setParam("fit","2");
        } else {
            SPUtils.setParam("fit","1");
        }
        //网络请求
        httpRequstPerecenter = new HttpRequstPerecenter(this);
        //定位
        LocationPrecenter.getLocationPrecenter().initlocation(this);
        //自定义view添加到窗体(marker)
        customInfoWindowAdapter = new CustomInfoWindowAdapter(this);
        searchPerenter = new DistrictSearchPerenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        map = (TextureMapView) findViewById(R.id.mapView);
        activityMain = (RelativeLayout) findViewById(R.id.activity_main);
        homeTabView = (HomeTabView) findViewById(R.id.homeTabView);
        btLocation = (ImageView) findViewById(R.id.bt_location);
        img_back = (ImageView) findViewById(R.id.img_back);
        flContent = (FrameLayout) findViewById(R.id.fl_content);
        initMap();
        onPress();
        initFragment();
    }

    @Override
    protected void initRequests() {
        super.initRequests();
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        // List order sets the tab indices used below and in getCurrentFragmentIndex checks: 0
        // PickAirportFragment, 1 PickSendAirportFragment, 2 PointToPointFragment, 3
        // HarteredFragment.
        fragments.add(new PickAirportFragment());
        fragments.add(new PickSendAirportFragment());
        fragments.add(new PointToPointFragment());
        fragments.add(new HarteredFragment());
        adapter = new TabAdapter(this, homeTabView.getRadiogroupMain(), R.id.fl_content, fragments, fragmentIndex);
        adapter.setTachangeListener(new TabAdapter.OnTabChangeListener() {
            @Override
            public void onTabChange(RadioGroup group, int checkedId, Fragment fragment, int index) {
                switch (index) {
                    case 0:
                        // Coming back to tab 0 with a chosen airport recenters on that airport;
                        // the coordinates are stored as strings and parsed here.
                        if (listAirportItemInfo != null) {
                            LocationStyleModel.changeCenterPoint(aMap,
                                    Double.parseDouble(listAirportItemInfo.getAirPortLatitude()),
                                    Double.parseDouble(listAirportItemInfo.getAirPortLongitude()));
                        }
                        AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder().setLogMessage(MainActivity.class.getName() + ":专车首页点击接机").setMethod(MainActivity.class.getName() + ":initFragment()").build());
                        break;
                    case 1:
                        AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder().setLogMessage(MainActivity.class.getName() + ":专车首页点击送机").setMethod(MainActivity.class.getName() + ":initFragment()").build());
                        break;
                    case 2:
                        AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder().setLogMessage(MainActivity.class.getName() + ":专车首页点击点到点").setMethod(MainActivity.class.getName() + ":initFragment()").build());
                        break;
                    case 3:
                        AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder().setLogMessage(MainActivity.class.getName() + ":专车首页点击包车").setMethod(MainActivity.class.getName() + ":initFragment()").build());
                        break;
                }
                // This branch runs only when leaving tab 0 for another tab, because currIndex is 0
                // only while tab 0 was last. For example, going from 0 to 2 recenters, but going
                // from 2 to 3 does not. The recenter happens only if an airport was chosen, since
                // only then could tab 0 have moved the map away. It prefers the last POI and falls
                // back to the last location fix.
                if (currIndex < 1 && index!=0) {
                    currIndex = index;
                    if (listAirportItemInfo != null) {
                        if (poiItem != null) {
                            LocationStyleModel.changeCenterPoint(aMap,poiItem.getLatLonPoint().getLatitude(),poiItem.getLatLonPoint().getLongitude());
                        }else{
                            if(mLocationSuccessMessage!=null){
                                LocationStyleModel.changeCenterPoint(aMap,mLocationSuccessMessage.getmLatitude(), mLocationSuccessMessage.getmLongitude());
                            }
                        }
                    }
                }
                if (currIndex != index) {
                    currIndex = index;
                }
                // Moves the tab underline to the new index on every change, whether or not the map
                // moved.
                homeTabView.startLineAnimation(index);
            }
        });

    }



    /**
     * Installs the location callback; initMap calls it once after a short delay, and the location
     * button calls it again.
     */
    private void initlocation() {
        LocationPrecenter.getLocationPrecenter().setLocationListener(new LocationCallBack() {
            @Override
            public void onSuccess(final LocationSuccessMessage o) {
                super.onSuccess(o);
                mLocationSuccessMessage = o;
                // Looks up the service city by the fix's ad code. The fix's city name is replaced
                // with the service area name only when a match exists.
                listCityHostInfo = AirportModelPerecenter.getCityHostInfoAdCode(o.getmAdCode());
                if (listCityHostInfo != null) {
                    o.setmCity(listCityHostInfo.getAreaName());
                    EventBus.getDefault().post(new PickAirportLocationEvent(o));
                } else {
                    // No match by ad code, so a district search on the city name is tried. Its
                    // result string is looked up again as an ad code, and the event is posted
                    // whether or not this second lookup finds a city.
                    AirportModelPerecenter.setDistrictSearchPerenter(searchPerenter,o.getmCity(), new ViewCallBack<String>() {
                        @Override
                        public void onSuccess(String s) throws Exception {
                            super.onSuccess(s);
                            listCityHostInfo = AirportModelPerecenter.getCityHostInfoAdCode(s);
                            if (listCityHostInfo != null) {
                                o.setmCity(listCityHostInfo.getAreaName());
                            }
                            EventBus.getDefault().post(new PickAirportLocationEvent(o));
                        }
                    });
                }
                // Recentering depends on the active tab. Tabs other than 0 always go to the fix.
                // Tab 0 goes to the chosen airport when there is one, else to the fix, and also
                // moves the car marker to the fix.
                if (adapter.getCurrentFragmentIndex() != 0) {
                    LocationStyleModel.changeCenterPoint(aMap, mLocationSuccessMessage.getmLatitude(), mLocationSuccessMessage.getmLongitude());
                } else {
                    if (listAirportItemInfo != null) {
                        LocationStyleModel.changeCenterPoint(aMap, Double.parseDouble(listAirportItemInfo.getAirPortLatitude()), Double.parseDouble(listAirportItemInfo.getAirPortLongitude()));
                    } else {
                        LocationStyleModel.changeCenterPoint(aMap,mLocationSuccessMessage.getmLatitude(), mLocationSuccessMessage.getmLongitude());
                    }
                    growMarker = AmapPerecenter.getGrowMarker(MainActivity.this, aMap, growMarker, o.getmLatitude(), o.getmLongitude());
                }
            }
            // A failed fix only reaches the base callback; the map and markers keep their previous
            // state.
            @Override
            public void onFail(LocationErrorMessage locationErrorMessage) {
                super.onFail(locationErrorMessage);

            }
        });

    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // The map object and gesture settings are set up only once. Scroll and zoom stay on, while
        // tilt, rotate and the zoom buttons are off. Scaling is anchored on the map centre, so
        // pinching does not move the point under the centre marker.
        if (aMap == null) {
            aMap = map.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setScrollGesturesEnabled(true);
            mUiSettings.setZoomGesturesEnabled(true);
            mUiSettings.setTiltGesturesEnabled(false);
            mUiSettings.setRotateGesturesEnabled(false);
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setGestureScaleByMapCenter(true);
        }
        // Places the map's centre point in the middle of the area above a 203dp band at the
        // bottom, not in the screen middle. For example, a 1080x1920 px screen at 3x density gives
        // 203dp = 609 px, so the centre sits near (540, 655).
        aMap.setPointToCenter((ScreenUtils.getScreenWidth(this))/2, (ScreenUtils.getScreenHeight(this)-ScreenUtils.dpToPx(this,203))/2);
        // The car marker starts at the current camera target until a location fix moves it.
        growMarker = AmapPerecenter.getGrowMarker(this, aMap, growMarker,aMap.getCameraPosition().target.latitude, aMap.getCameraPosition().target.longitude);
        screenMarker = AmapPerecenter.getScreenMarker(this, aMap);
        if (activityMain != null) {
            // initlocation is posted 50 ms later rather than called directly, and it is skipped
            // entirely if the root layout was not found.
            activityMain.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initlocation();
                }
            },50);
        }
        AmapPerecenter.initMap(this, aMap, screenMarker, customInfoWindowAdapter, new ViewCallBack<LatLng>() {
            @Override
            public void onStart() {
                super.onStart();
                if (customInfoWindowAdapter != null) {
                    customInfoWindowAdapter.setViewContent(getResources().getString(R.string.loading_location_info));
                    EventBus.getDefault().post(new LocationStartEvent());
                }
            }

            @Override
            public void onSuccess(LatLng latLng) throws Exception {
                super.onSuccess(latLng);
                // When the map settles, the new centre is reverse-geocoded with a 500 radius,
                // which leads to searchAddress.
                regeocodeSearch(latLng.latitude,latLng.longitude,500);
            }
        });
    }

    /**
     * 对主界面的控件进行监听
     */
    private void onPress() {
        btLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Restarts location on the presenter and reinstalls this screen's callback, so the
                // next fix recenters the map as in initlocation.
                LocationPrecenter.getLocationPrecenter().initlocation(MainActivity.this);
                initlocation();
                // The log call is wrapped so a logging exception cannot break the click handling.
                try {
                    AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder().setLogMessage(MainActivity.class.getName() + ":专车首页点击定位当前位置").setMethod(MainActivity.class.getName() + ":onPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        img_back.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // finish() is called before logging, so the exit happens even if logging throws.
                finish();
                try {
                    AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder().setLogMessage(MainActivity.class.getName()+":专车首页点击退出专车首页").setMethod(MainActivity.class.getName()+":onPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 根据经纬度获得地址信息
     */
    private void regeocodeSearch(double latitude, double ligitude,   float radius){
        VehicleModePerecenter.getRegeocodeSearch(this,latitude,ligitude,radius,new ViewCallBack<CurrentAddressInfo>(){
            @Override
            public void onSuccess(final CurrentAddressInfo o) throws Exception {
                super.onSuccess(o);
                final List<PoiItem> poiItems = o.getPois();
                // Resolves the service city the same way as initlocation: first by ad code, then
                // through a district search on the city name.
                listCityHostInfo = AirportModelPerecenter.getCityHostInfoAdCode(o.getmAdCode());
                if (listCityHostInfo != null) {
                    searchAddress(o, poiItems);
                } else {
                    AirportModelPerecenter.setDistrictSearchPerenter(searchPerenter, o.getCity(), new ViewCallBack<String>() {
                        @Override
                        public void onSuccess(String s) throws Exception {
                            super.onSuccess(s);
                            listCityHostInfo = AirportModelPerecenter.getCityHostInfoAdCode(s);
                            // Runs even if the second lookup still finds no city; searchAddress
                            // then shows the no-service text.
                            searchAddress(o, poiItems);
                        }
                    });
                }
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                if (customInfoWindowAdapter != null) {
                    // A failed reverse geocode only updates the info window text; no event is
                    // posted, so fragments keep their previous address.
                    customInfoWindowAdapter.setViewContent("没有获取到相关地址");
                }
            }
        });
    }

    /**
     * Sets the info window text and tells the fragments about the dragged-to place. The text has
     * three cases: served city with POIs shows the boarding prompt, served city without POIs shows
     * the no-address text, and an unserved city shows the no-service text. An unserved city also
     * snaps the map back to the airport on tab 0.
     */
    private void searchAddress(CurrentAddressInfo o, List<PoiItem> poiItems) {
        if (customInfoWindowAdapter != null) {
            if (listCityHostInfo != null) {
                if (!ListUtils.isEmpty(poiItems)) {
                    customInfoWindowAdapter.setViewContent("我在这里上车");
                } else {
                    customInfoWindowAdapter.setViewContent("没有获取到相关地址");
                }
            } else {
                customInfoWindowAdapter.setViewContent("该城市无订车服务");
                if (adapter.getCurrentFragmentIndex() == 0 && listAirportItemInfo != null) {
                    LocationStyleModel.changeCenterPoint(aMap,Double.parseDouble(listAirportItemInfo.getAirPortLatitude()),Double.parseDouble(listAirportItemInfo.getAirPortLongitude()));
                }
            }
        }
        if (!ListUtils.isEmpty(poiItems)) {
            // Only the first POI is used. It is stamped with the ad code, city code and city name
            // from the geocode result so later consumers get the city along with the place.
            PoiItem poiItem = poiItems.get(0);
            if (poiItem != null) {
                poiItem.setAdCode(o.getmAdCode());
                poiItem.setCityCode(o.getmCityCode());
                poiItem.setCityName(o.getCity());
                // The stored POI is replaced unless an airport is chosen and tab 0 is active. This
                // keeps airport-tab drags from changing the start point that other tabs return to.
                if (listAirportItemInfo == null) {
                    this.poiItem = poiItem;
                } else {
                    if (adapter.getCurrentFragmentIndex() != 0) {
                        this.poiItem = poiItem;
                    }
                }
            }
            // On tab 0 with an airport, the map is pulled back to the airport and the drag event
            // is still posted, even when listCityHostInfo is null.
            if (adapter.getCurrentFragmentIndex() == 0 && listAirportItemInfo != null) {
                LocationStyleModel.changeCenterPoint(aMap,Double.parseDouble(listAirportItemInfo.getAirPortLatitude()),Double.parseDouble(listAirportItemInfo.getAirPortLongitude()));
                EventBus.getDefault().post(new PickAirportDragMapEvent(poiItem, listCityHostInfo));
            } else {
                if (listCityHostInfo != null) {
                    if (listAirportItemInfo == null) {
                        EventBus.getDefault().post(new PickAirportDragMapEvent(poiItem, listCityHostInfo));
                    }
                    // These three events carry type 0. The matching handlers below recenter only
                    // for type 1, so posting them here does not move the map again.
                    EventBus.getDefault().post(new SendAirportGoOnAdressInfo(listCityHostInfo.getAreaName(), poiItem.getLatLonPoint(), poiItem.getTitle(), poiItem.getSnippet(),listCityHostInfo.getAreaId(),listCityHostInfo.getAreaCode(),0));
                    EventBus.getDefault().post(new PointToPointStartAddressInfo(listCityHostInfo.getAreaName(), poiItem.getLatLonPoint(), poiItem.getTitle(), poiItem.getSnippet(),listCityHostInfo.getAreaId(),listCityHostInfo.getAreaCode(),0));
                    EventBus.getDefault().post(new HarteredStartAddressInfo(listCityHostInfo.getAreaName(), poiItem.getLatLonPoint(), poiItem.getTitle(), poiItem.getSnippet(),listCityHostInfo.getAreaId(),listCityHostInfo.getAreaCode(),0));
                } else {
                    EventBus.getDefault().post(new CarNoServerEvent());
                }
            }
        } else {
            // No POIs means no usable address, which is reported to the fragments the same way as
            // an unserved city.
            EventBus.getDefault().post(new CarNoServerEvent());
        }
    }

    public void onEventMainThread(MeetAirPortEvent meetAirPortEvent) {
        // Assigned even when the lookup returns null, which clears a previous airport choice and
        // returns tab 0 to following the user's position.
        listAirportItemInfo = AirportModelPerecenter.getAirportItemInfos(meetAirPortEvent.getContent());
        if (listAirportItemInfo != null) {
            LocationStyleModel.changeCenterPoint(aMap,Double.parseDouble(listAirportItemInfo.getAirPortLatitude()),Double.parseDouble(listAirportItemInfo.getAirPortLongitude()));
        }
    }

    public void onEventMainThread(SendAirportGoOnAdressInfo sendAirportGoOnAdressInfo) {
        // Only type 1 events recenter the map; type 0 comes from searchAddress and is ignored
        // here.
        if(sendAirportGoOnAdressInfo!=null&&sendAirportGoOnAdressInfo.getType()==1) {
            LocationStyleModel.changeCenterPoint(aMap, sendAirportGoOnAdressInfo.getLatLonPoint().getLatitude(), sendAirportGoOnAdressInfo.getLatLonPoint().getLongitude());
        }
    }

    public void onEventMainThread(PointToPointStartAddressInfo toPointStartAddressInfo) {
        if(toPointStartAddressInfo!=null&&toPointStartAddressInfo.getType()==1) {
            LocationStyleModel.changeCenterPoint(aMap, toPointStartAddressInfo.getLatLonPoint().getLatitude(), toPointStartAddressInfo.getLatLonPoint().getLongitude());
        }
    }

    public void onEventMainThread(HarteredStartAddressInfo harteredInfo) {
        if(harteredInfo!=null&&harteredInfo.getType()==1) {
            LocationStyleModel.changeCenterPoint(aMap, harteredInfo.getLatLonPoint().getLatitude(), harteredInfo.getLatLonPoint().getLongitude());
        }
    }

    public void onEventMainThread(FinishOrderConfirmEvent e){
        if(e.isSuccess()){
            // When order confirmation reports success, the screen is restarted through
            // quickStartActivity with MainActivity as the target.
            quickStartActivity(MainActivity.class,true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // AMap's TextureMapView needs each activity lifecycle step forwarded to it; this and the
        // overrides below pair each super call with the map call.
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
        // Stops location updates on the presenter, so the callback installed by initlocation stops
        // getting fixes after this screen is gone.
        LocationPrecenter.getLocationPrecenter().destroyLocation();
        if (screenMarker != null) {
            screenMarker = null;
        }
        if (searchPerenter != null) {
            searchPerenter = null;
        }
        // Stops any running tab underline animation started by startLineAnimation.
        homeTabView.clearAnimation();
    }

}
