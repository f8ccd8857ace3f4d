/*
 * Hosts the chauffeur home screen: a map with a fixed centre marker, a tab bar over four booking
 * fragments (airport pickup, airport drop-off, point-to-point, charter) and a relocate button.
 * Location fixes and map drags both end in a city lookup by area code, with a district search as
 * fallback, and the resolved place is broadcast on EventBus to the booking fragments. Shared state
 * ties the paths together: the latest fix, the chosen airport, the last picked POI and the active
 * tab decide where the camera goes. Tab 0 keeps the camera on the chosen airport, and the other
 * tabs follow the user's spot.
 */
package com.lorviren.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lorviren.avisapp.avishome.fragment.HarteredFragment;
import com.lorviren.avisapp.avishome.fragment.PickAirportFragment;
import com.lorviren.avisapp.avishome.fragment.PickSendAirportFragment;
import com.lorviren.avisapp.avishome.fragment.PointToPointFragment;
import com.lorviren.avisapp.avishome.homemodel.CurrentAddressInfo;
import com.lorviren.avisapp.avishome.homemodel.HarteredStartAddressInfo;
import com.lorviren.avisapp.avishome.homemodel.ListAirportItemInfo;
import com.lorviren.avisapp.avishome.homemodel.LocationStartEvent;
import com.lorviren.avisapp.avishome.homemodel.LocationStyleModel;
import com.lorviren.avisapp.avishome.homemodel.MeetAirPortEvent;
import com.lorviren.avisapp.avishome.homemodel.PointToPointStartAddressInfo;
import com.lorviren.avisapp.avishome.homemodel.SendAirportGoOnAdressInfo;
import com.lorviren.avisapp.avishome.homemodel.event.CarNoServerEvent;
import com.lorviren.avisapp.avishome.homemodel.event.PickAirportDragMapEvent;
import com.lorviren.avisapp.avishome.homemodel.event.PickAirportLocationEvent;
import com.lorviren.avisapp.avishome.perecenter.AirportModelPerecenter;
import com.lorviren.avisapp.avishome.perecenter.AmapPerecenter;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.avisapp.avishome.perecenter.VehicleModePerecenter;
import com.lorviren.avisapp.avishome.view.HomeTabView;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.callback.LocationCallBack;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.controller.DistrictSearchPerenter;
import com.lorviren.common.controller.LocationPrecenter;
import com.lorviren.common.model.ListCityHostInfo;
import com.lorviren.common.model.LocationErrorMessage;
import com.lorviren.common.model.LocationSuccessMessage;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.common.ui.fragment.base.BaseFragment;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.SPHomeUtils;
import com.lorviren.common.utils.ScreenUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChaufferFragment extends BaseFragment{
    TextureMapView map;
    RelativeLayout activityMain;
    HomeTabView homeTabView;
    ImageView btLocation;
    FrameLayout flContent;
    /**
     * Created lazily in initMap from the map view and reused afterwards, so the gesture setup runs
     * only once.
     */
    private AMap aMap;
    private UiSettings mUiSettings;
    private LocationSuccessMessage mLocationSuccessMessage;
    /**
     * Starting tab handed to the TabAdapter; it is never changed, so the pickup tab (index 0)
     * opens first.
     */
    private int fragmentIndex = 0;
    private TabAdapter adapter;
    /**
     * Last tab seen by the tab listener; a value of 0 tells the listener that the camera may still
     * be sitting on the airport.
     */
    private int currIndex = 0;
    /**
     * Last first-ranked POI from reverse geocoding, kept as the non-airport spot to return to when
     * leaving the pickup tab.
     */
    private PoiItem poiItem;
    /**
     * Airport picked in the pickup tab, set from MeetAirPortEvent; while non-null and tab 0 is
     * active, the camera stays pinned to it.
     */
    private ListAirportItemInfo listAirportItemInfo;
    /**
     * City record for the most recent fix or drag; null means the area code matched no serviced
     * city.
     */
    ListCityHostInfo listCityHostInfo;
    private DistrictSearchPerenter searchPerenter;//设置当前城市
    /**
     * Fixed marker shown at the map's pinned centre point, created in initMap.
     */
    Marker screenMarker = null;
    /**
     * Location marker, repositioned through AmapPerecenter.getGrowMarker, which receives the
     * previous instance.
     */
    Marker growMarker = null;
    private Context mContext;
    private HttpRequstPerecenter httpRequstPerecenter;
    CustomInfoWindowAdapter customInfoWindowAdapter;
    private List<Fragment> fragments;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Enables EventBus delivery for the onEventMainThread handlers below, and is set before
        // the base class runs its own creation.
        setAllowEventBus(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The map view is assigned only in initViews, so this call relies on the base onCreateView
        // having inflated the layout and run initViews before returning; the map must get onCreate
        // before any later lifecycle forwarding.
        map.onCreate(savedInstanceState);
        return root;
    }

    @Override
    protected void initData() {
        super.initData();
        mContext = getActivity();
        // Stores a preference flag used elsewhere, and "fit" below becomes "2" when CPersisData
        // reports a bound enterprise, otherwise "1".
        SPHomeUtils.setParam("is_single",true);
        boolean fits = CPersisData.isbindEnp();
        if(fits)
        {
            SPHomeUtils.setParam("fit","2");
        }else{
            SPHomeUtils.setParam("fit","1");
        }
        httpRequstPerecenter = new HttpRequstPerecenter(mContext);
        // Starts the shared location service early; the listener that consumes fixes is registered
        // later in initlocation.
        LocationPrecenter.getLocationPrecenter().initlocation(mContext);
        customInfoWindowAdapter = new CustomInfoWindowAdapter(mContext);
        searchPerenter = new DistrictSearchPerenter(mContext);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Views are looked up on the inherited parent view rather than on rootView.
        map = (TextureMapView) parent.findViewById(R.id.mapView);
        activityMain = (RelativeLayout) parent.findViewById(R.id.activity_main);
        homeTabView = (HomeTabView) parent.findViewById(R.id.homeTabView);
        btLocation = (ImageView) parent.findViewById(R.id.bt_location);
        flContent = (FrameLayout) parent.findViewById(R.id.fl_content);
        // Order matters: the map and markers must exist before the tab listener or the location
        // button can move the camera, and initFragment needs homeTabView already found.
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
        fragments.add(new PickAirportFragment());
        fragments.add(new PickSendAirportFragment());
        fragments.add(new PointToPointFragment());
        fragments.add(new HarteredFragment());
        // Fragments 0 to 3 are pickup, drop-off, point-to-point and charter; the listener below
        // switches on these positions.
        adapter = new TabAdapter(getActivity(), homeTabView.getRadiogroupMain(), R.id.fl_content, fragments, fragmentIndex);
        adapter.setTachangeListener(new TabAdapter.OnTabChangeListener() {
            @Override
            public void onTabChange(RadioGroup group, int checkedId, Fragment fragment, int index) {
                switch (index) {
                    case 0:
                        // Going back to pickup recentres on the chosen airport if there is one;
                        // otherwise the camera stays put.
                        if (listAirportItemInfo != null) {
                            LocationStyleModel.changeCenterPoint(aMap, Double.parseDouble(listAirportItemInfo.getAirPortLatitude()), Double.parseDouble(listAirportItemInfo.getAirPortLongitude()));
                        }
                        AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder().setLogMessage(ChaufferFragment.class.getName() + ":专车首页点击接机").setMethod(ChaufferFragment.class.getName() + ":initFragment()").build());
                        break;
                    case 1:
                        AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder().setLogMessage(ChaufferFragment.class.getName() + ":专车首页点击送机").setMethod(ChaufferFragment.class.getName() + ":initFragment()").build());
                        break;
                    case 2:
                        AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder().setLogMessage(ChaufferFragment.class.getName() + ":专车首页点击点到点").setMethod(ChaufferFragment.class.getName() + ":initFragment()").build());
                        break;
                    case 3:
                        AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder().setLogMessage(ChaufferFragment.class.getName() + ":专车首页点击包车").setMethod(ChaufferFragment.class.getName() + ":initFragment()").build());
                        break;
                }
                //接机不移动
                if (currIndex < 1 && index != 0) {
                    currIndex = index;
                    if (listAirportItemInfo != null) {
                        if (poiItem != null) {
                            LocationStyleModel.changeCenterPoint(aMap, poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                        } else if (mLocationSuccessMessage != null) {
                            LocationStyleModel.changeCenterPoint(aMap, mLocationSuccessMessage.getmLatitude(), mLocationSuccessMessage.getmLongitude());
                        }
                    }
                }
                // Also records returns to tab 0, so the next move away from it recentres again.
                if (currIndex != index) {
                    currIndex = index;
                }
                //导航的底部动画
                homeTabView.startLineAnimation(index);
            }
        });
    }

    /**
     * Registers the fix handler on the shared LocationPrecenter; it runs after startup (through
     * initMap) and on each tap of the relocate button.
     */
    private void initlocation() {
        //注册监听
        LocationPrecenter.getLocationPrecenter().setLocationListener(new LocationCallBack() {
            @Override
            public void onSuccess(final LocationSuccessMessage locationSuccess) {
                super.onSuccess(locationSuccess);
                //拿到定位数据
                mLocationSuccessMessage = locationSuccess;
                //查询当前定位的城市
                listCityHostInfo = AirportModelPerecenter.getCityHostInfoAdCode(locationSuccess.getmAdCode());
                if (listCityHostInfo != null) {
                    locationSuccess.setmCity(listCityHostInfo.getAreaName());
                    EventBus.getDefault().post(new PickAirportLocationEvent(locationSuccess));
                } else {
                    // Unknown area code: the city name is sent to a district search, and the code
                    // it returns is looked up again. The event is posted either way, so
                    // subscribers get the fix even for unserviced cities.
                    AirportModelPerecenter.setDistrictSearchPerenter(searchPerenter, locationSuccess.getmCity(), new ViewCallBack<String>() {
                        @Override
                        public void onSuccess(String s) throws Exception {
                            super.onSuccess(s);
                            //查询当前定位的城市
                            listCityHostInfo = AirportModelPerecenter.getCityHostInfoAdCode(s);
                            if (listCityHostInfo != null) {
                                locationSuccess.setmCity(listCityHostInfo.getAreaName());
                            }
                            EventBus.getDefault().post(new PickAirportLocationEvent(locationSuccess));
                        }
                    });
                }
                // The camera move runs straight away and does not wait for the district search
                // callback above.
                if (adapter.getCurrentFragmentIndex() != 0) {
                    LocationStyleModel.changeCenterPoint(aMap, mLocationSuccessMessage.getmLatitude(), mLocationSuccessMessage.getmLongitude());
                } else {
                    // On the pickup tab the camera prefers the chosen airport, and only the
                    // location marker moves to the real fix.
                    if (listAirportItemInfo != null) {
                        LocationStyleModel.changeCenterPoint(aMap, Double.parseDouble(listAirportItemInfo.getAirPortLatitude()), Double.parseDouble(listAirportItemInfo.getAirPortLongitude()));
                    } else {
                        LocationStyleModel.changeCenterPoint(aMap, mLocationSuccessMessage.getmLatitude(), mLocationSuccessMessage.getmLongitude());
                    }
                    growMarker = AmapPerecenter.getGrowMarker(mContext, aMap, growMarker, locationSuccess.getmLatitude(), locationSuccess.getmLongitude());
                }
            }

            @Override
            public void onFail(LocationErrorMessage locationErrorMessage) {
                super.onFail(locationErrorMessage);
            }
        });
    }

    /**
     * Sets up the map: gesture limits, the pinned centre point, both markers, a delayed first
     * location request, and the drag callback that starts reverse geocoding.
     */
    private void initMap() {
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
        // Pins the camera target to the middle of the area above a 203dp bottom panel. Example: on
        // a 1080x1920 screen where 203dp is 609px, the point is (540, (1920 - 609) / 2 = 655).
        aMap.setPointToCenter(ScreenUtils.getScreenWidth(mContext) / 2, (ScreenUtils.getScreenHeight(mContext) - ScreenUtils.dpToPx(mContext, 203.0F)) / 2);
        // Places the location marker at the current camera target until a real fix arrives.
        growMarker = AmapPerecenter.getGrowMarker(mContext, aMap, growMarker, aMap.getCameraPosition().target.latitude, aMap.getCameraPosition().target.longitude);
        screenMarker = AmapPerecenter.getScreenMarker(mContext, aMap);
        if (activityMain != null) {
            // Registers the location listener 50ms later, after the current layout pass; it is
            // skipped when the root layout was not found.
            activityMain.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initlocation();
                }
            }, 50);
        }
        // AmapPerecenter reports drag start through onStart and the settled centre coordinate
        // through onSuccess.
        AmapPerecenter.initMap(mContext, aMap, screenMarker, customInfoWindowAdapter, new ViewCallBack<LatLng>() {
            @Override
            public void onStart() {
                super.onStart();
                // Shows the loading text in the centre marker's info window and tells subscribers
                // a new lookup has begun.
                if (customInfoWindowAdapter != null) {
                    customInfoWindowAdapter.setViewContent(getResources().getString(R.string.loading_location_info));
                    EventBus.getDefault().post(new LocationStartEvent());
                }
            }

            @Override
            public void onSuccess(LatLng latLng) throws Exception {
                super.onSuccess(latLng);
                // Reverse geocodes the new centre, asking for POIs within 500 of it.
                regeocodeSearch(latLng.latitude, latLng.longitude, 500);
            }
        });
    }

    private void onPress() {
        btLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Restarts location and re-registers the fix handler so the next fix recentres the
                // map.
                LocationPrecenter.getLocationPrecenter().initlocation(mContext);
                initlocation();
                // Logging is wrapped so that a logging exception cannot break the click.
                try {
                    AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder().setLogMessage(ChaufferFragment.class.getName() + ":专车首页点击定位当前位置").setMethod(ChaufferFragment.class.getName() + ":onPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Turns a map coordinate into an address, resolves its city, then hands both to searchAddress;
     * on failure the info window shows the no-address text.
     */
    private void regeocodeSearch(double latitude, double longitude, float radius) {
        VehicleModePerecenter.getRegeocodeSearch(mContext, latitude, longitude, radius, new ViewCallBack<CurrentAddressInfo>() {
            @Override
            public void onSuccess(final CurrentAddressInfo addressInfo) throws Exception {
                super.onSuccess(addressInfo);
                final List<PoiItem> poiItems = addressInfo.getPois();
                //查询当前定位的城市
                listCityHostInfo = AirportModelPerecenter.getCityHostInfoAdCode(addressInfo.getmAdCode());
                if (listCityHostInfo != null) {
                    searchAddress(addressInfo, poiItems);
                } else {
                    //搜索城市
                    AirportModelPerecenter.setDistrictSearchPerenter(searchPerenter, addressInfo.getCity(), new ViewCallBack<String>() {
                        @Override
                        public void onSuccess(String cityCodeInfo) throws Exception {
                            super.onSuccess(cityCodeInfo);
                            // searchAddress runs even if this lookup also fails, and then takes
                            // its unserviced-city branch.
                            listCityHostInfo = AirportModelPerecenter.getCityHostInfoAdCode(cityCodeInfo);
                            searchAddress(addressInfo, poiItems);
                        }
                    });
                }
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                if (customInfoWindowAdapter != null) {
                    customInfoWindowAdapter.setViewContent("没有获取到相关地址");
                }
            }
        });
    }

    /**
     * Updates the info window text and broadcasts the picked start point. It works on the first
     * POI only, and the event chosen depends on the tab, the chosen airport and whether the city
     * is serviced.
     */
    private void searchAddress(final CurrentAddressInfo addressInfo, final List<PoiItem> poiItems) {
        //查询当前定位的详细地址
        if (customInfoWindowAdapter != null) {
            // Three texts: serviced with POIs gives the pickup prompt, serviced with no POIs gives
            // no-address, and an unserviced city gives no-service.
            if (listCityHostInfo != null) {
                if (!ListUtils.isEmpty(poiItems)) {
                    customInfoWindowAdapter.setViewContent("我在这里上车");
                } else {
                    customInfoWindowAdapter.setViewContent("没有获取到相关地址");
                }
            } else {
                customInfoWindowAdapter.setViewContent("该城市无订车服务");
                //接机
                if (adapter.getCurrentFragmentIndex() == 0 && listAirportItemInfo != null) {
                    LocationStyleModel.changeCenterPoint(aMap, Double.parseDouble(listAirportItemInfo.getAirPortLatitude()), Double.parseDouble(listAirportItemInfo.getAirPortLongitude()));
                }
            }
        }
        if (!ListUtils.isEmpty(poiItems)) {
            // The local variable shadows the field; the field is assigned explicitly below.
            final PoiItem poiItem = poiItems.get(0);
            if (poiItem != null) {
                // Copies area code, city code and city name from the geocode result onto the POI
                // so subscribers get one self-contained place.
                poiItem.setAdCode(addressInfo.getmAdCode());
                poiItem.setCityCode(addressInfo.getmCityCode());
                poiItem.setCityName(addressInfo.getCity());
                // The field is not updated while the pickup tab shows a chosen airport, so it
                // keeps the user's own last spot for the tab listener to return to.
                if (listAirportItemInfo == null) {
                    this.poiItem = poiItem;
                } else if (adapter.getCurrentFragmentIndex() != 0) {
                    this.poiItem = poiItem;
                }
            }
            //接机
            if (adapter.getCurrentFragmentIndex() == 0 && listAirportItemInfo != null) {
                LocationStyleModel.changeCenterPoint(aMap, Double.parseDouble(listAirportItemInfo.getAirPortLatitude()), Double.parseDouble(listAirportItemInfo.getAirPortLongitude()));
                EventBus.getDefault().post(new PickAirportDragMapEvent(poiItem, listCityHostInfo));
            } else if (listCityHostInfo != null) {
                // With no airport chosen, the pickup fragment also receives the dragged spot.
                if (listAirportItemInfo == null) {
                    EventBus.getDefault().post(new PickAirportDragMapEvent(poiItem, listCityHostInfo));
                }
                // Posts the same start point to the drop-off, point-to-point and charter flows
                // with type 0. The handlers in this class ignore type 0, so these posts do not
                // move the camera again.
                EventBus.getDefault().post(new SendAirportGoOnAdressInfo(listCityHostInfo.getAreaName(), poiItem.getLatLonPoint(), poiItem.getTitle(), poiItem.getSnippet(), listCityHostInfo.getAreaId(), listCityHostInfo.getAreaCode(), 0));
                EventBus.getDefault().post(new PointToPointStartAddressInfo(listCityHostInfo.getAreaName(), poiItem.getLatLonPoint(), poiItem.getTitle(), poiItem.getSnippet(), listCityHostInfo.getAreaId(), listCityHostInfo.getAreaCode(), 0));
                EventBus.getDefault().post(new HarteredStartAddressInfo(listCityHostInfo.getAreaName(), poiItem.getLatLonPoint(), poiItem.getTitle(), poiItem.getSnippet(), listCityHostInfo.getAreaId(), listCityHostInfo.getAreaCode(), 0));
            } else {
                // Reached when the city is unserviced or there are no POIs, so subscribers can
                // show that booking is unavailable.
                EventBus.getDefault().post(new CarNoServerEvent());
            }
        } else {
            EventBus.getDefault().post(new CarNoServerEvent());
        }
    }

    public void onEventMainThread(MeetAirPortEvent meetAirPortEvent) {
        // The parsed airport replaces any earlier choice; a null result clears it, so later camera
        // logic falls back to the POI or the fix.
        this.listAirportItemInfo = AirportModelPerecenter.getAirportItemInfos(meetAirPortEvent.getContent());
        if (listAirportItemInfo != null) {
            LocationStyleModel.changeCenterPoint(aMap, Double.parseDouble(listAirportItemInfo.getAirPortLatitude()), Double.parseDouble(listAirportItemInfo.getAirPortLongitude()));
        }
    }

    /**
     * These three handlers move the camera only for type 1 events, which come from outside this
     * class; this class posts only type 0.
     */
    public void onEventMainThread(SendAirportGoOnAdressInfo sendAirportGoOnAdressInfo) {
        //送机
        if (sendAirportGoOnAdressInfo != null && sendAirportGoOnAdressInfo.getType() == 1) {
            LocationStyleModel.changeCenterPoint(aMap, sendAirportGoOnAdressInfo.getLatLonPoint().getLatitude(), sendAirportGoOnAdressInfo.getLatLonPoint().getLongitude());
        }
    }

    public void onEventMainThread(PointToPointStartAddressInfo toPointStartAddressInfo) {
        if (toPointStartAddressInfo != null && toPointStartAddressInfo.getType() == 1) {
            LocationStyleModel.changeCenterPoint(aMap, toPointStartAddressInfo.getLatLonPoint().getLatitude(), toPointStartAddressInfo.getLatLonPoint().getLongitude());
        }
    }

    public void onEventMainThread(HarteredStartAddressInfo harteredInfo) {
        if (harteredInfo != null && harteredInfo.getType() == 1) {
            LocationStyleModel.changeCenterPoint(aMap, harteredInfo.getLatLonPoint().getLatitude(), harteredInfo.getLatLonPoint().getLongitude());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Forwards saved state to the map view, which needs this call alongside the other
        // lifecycle calls.
        map.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        // The map view is resumed after the fragment and paused after it in onPause, matching the
        // fragment's own lifecycle.
        map.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        map.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁地图
        map.onDestroy();
        LocationPrecenter.getLocationPrecenter().destroyLocation();
        if (screenMarker != null) {
            screenMarker = null;
        }
        if (searchPerenter != null) {
            searchPerenter = null;
        }
        // Clears any animation still running on the tab bar's underline, which startLineAnimation
        // starts on each tab change.
        homeTabView.clearAnimation();
    }

}
