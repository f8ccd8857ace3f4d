/*
 * Runs the airport pickup form of a car booking home screen: the user picks an arriving flight and
 * a drop-off address, and once both are known it fills an order and opens order confirmation.
 * Results arrive as EventBus events on the main thread: the flight (AirportInfo), the destination
 * (AdriveAddressInfo), the device location, a map-dragged point and a no-service reset. Each event
 * updates shared fields: the resolved airport, the destination, the last location fix, a fallback
 * address and the order object. After each flight or destination event, commitPress checks whether
 * everything is present. The airport city is geocoded asynchronously, and its first hit supplies
 * the coordinates for the address picker while no destination is chosen.
 */
package com.lorviren.avisapp.avishome.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lorviren.avisapp.R;
import com.lorviren.common.callback.LocationCallBack;
import com.lorviren.avisapp.avishome.homemodel.AddressIntentInfo;
import com.lorviren.avisapp.avishome.homemodel.AdriveAddressInfo;
import com.lorviren.avisapp.avishome.homemodel.AirportInfo;
import com.lorviren.avisapp.avishome.homemodel.CommitOrderInfo;
import com.lorviren.avisapp.avishome.homemodel.ListAirportItemInfo;
import com.lorviren.common.model.ListCityHostInfo;
import com.lorviren.common.model.LocationErrorMessage;
import com.lorviren.common.model.LocationSuccessMessage;
import com.lorviren.avisapp.avishome.homemodel.SearchFlightsContentItemInfo;
import com.lorviren.avisapp.avishome.homemodel.event.CarNoServerEvent;
import com.lorviren.avisapp.avishome.homemodel.event.PickAirportDragMapEvent;
import com.lorviren.avisapp.avishome.homemodel.event.PickAirportLocationEvent;
import com.lorviren.avisapp.avishome.perecenter.AirportModelPerecenter;
import com.lorviren.avisapp.avishome.perecenter.FlightInfoPerecenter;
import com.lorviren.common.controller.LocationPrecenter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.avishome.utils.DateUtil;
import com.lorviren.avisapp.avishome.view.HomeAdriveAddressView;
import com.lorviren.avisapp.avishome.view.HomeAirportItemView2;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.utils.Logger;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Registers for EventBus in onCreateView and unregisters in onDestroyView, so the event handlers
 * are live only while a view exists; implements the geocode listener so getLatlon results land in
 * onGeocodeSearched.
 */
@Instrumented
public class PickAirportFragment extends Fragment implements GeocodeSearch.OnGeocodeSearchListener {
    private Context context;
    private View view;
    HomeAirportItemView2 homeAirportItemView;
    HomeAdriveAddressView adriveaddress;
    /**
     * Order being built: flight dates and codes are copied in on each flight event, and
     * commitPress adds everything else before launching confirmation.
     */
    private CommitOrderInfo commitOrderInfo;
    private ListCityHostInfo fromListCityHostInfo;
    private ListCityHostInfo toListCityHostInfo;
    /**
     * Airport found by name after the city and airport id lookup; it is required by commitPress
     * and gives the city for the address picker.
     */
    private ListAirportItemInfo listAirportItemInfo;
    private AdriveAddressInfo adriveAddressInfo;
    private GeocodeSearch geocoderSearch;
    /**
     * First geocode hit for the airport city; stays null until a search succeeds, and then keeps
     * the last success.
     */
    private GeocodeAddress address;
    /**
     * Planned arrival in epoch milliseconds; it is set together with the time text, whose presence
     * commitPress requires, and commitPress formats it back as the order date.
     */
    private long timg_long;
    /**
     * Fallback pickup-point data for the address picker when neither flight nor destination is
     * chosen; it is overwritten by location fixes and map drags and reset by the no-service event.
     */
    private AddressIntentInfo intentInfo;
    /**
     * Last location fix; both screen launches in this class need it, so before the first fix,
     * clicks and commits open nothing.
     */
    private LocationSuccessMessage locationSuccessMessage;
    private PoiItem poiItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Created before any view or event so that getLatlon, called from the flight handler,
        // always has a searcher with this fragment as listener.
        geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused when the fragment's view is recreated, so child
        // views, the order and intentInfo survive; registration below runs on every call and pairs
        // with the unregister in onDestroyView.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.fragment_pick_airport2, container, false);
            homeAirportItemView = (HomeAirportItemView2) view.findViewById(R.id.homeAirportItemView);
            adriveaddress = (HomeAdriveAddressView) view.findViewById(R.id.adriveaddress);
            commitOrderInfo = new CommitOrderInfo();
            intentInfo = new AddressIntentInfo();
        }
        //注册

        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both calls use the child views looked up in onCreateView.
        initText();
        onPress();
    }

    private void initText() {
        homeAirportItemView.setIvImg(R.drawable.icon_plane_2);
        homeAirportItemView.setTvHintContent(getResources().getString(R.string.enter_flight_number));
        adriveaddress.setIvImg(R.drawable.point_2);
        adriveaddress.setTvHintContent(getResources().getString(R.string.where_are_you_going));
    }

    private void onPress() {

        homeAirportItemView.setOnPressChooseAirport(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ActivityStartUtils.startChooseFlightInfomationActivity(context);

                //添加阿里云埋点日志
                try {
                    // Logging comes after the launch and any exception is caught, so a logging
                    // failure never blocks navigation.
                    AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder()
                            .setLogMessage(PickAirportFragment.class.getName() + ":专车首页接机点击输入航班号")
                            .setMethod(PickAirportFragment.class.getName() + ":onPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        adriveaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Defaults passed when no source applies: empty city and code, and coordinates 0
                // that become "0.0" below.
                String city = "";
                String areaCode = "";
                double lat = 0;
                double lon = 0;

                // Source priority: a chosen destination wins; otherwise a chosen flight gives the
                // airport city plus geocoded coordinates; otherwise the located or dragged point
                // in intentInfo is used.
                String tvContent = homeAirportItemView.getTvContent();
                String adrive_address = adriveaddress.getTvContent(); //目的地

                //判断 接机 的时候是不是选中的目的地
                if (TextUtils.isEmpty(adrive_address)) {
                    if (!TextUtils.isEmpty(tvContent)) {  //用户已选择航班，以机场所在城市为准
                        if (listAirportItemInfo != null) {
                            // Looks up the city by the airport's area name; if it is not found,
                            // the defaults are kept.
                            ListCityHostInfo cityInfo = AirportModelPerecenter.getCityHostInfo(listAirportItemInfo.getAreaName());

                            if (cityInfo != null) {
                                city = cityInfo.getAreaName();
                                areaCode = cityInfo.getAreaCode();
                                // The geocode is asynchronous, so a click right after picking a
                                // flight can still send 0,0 with the airport city.
                                if (address != null) {
                                    lat = address.getLatLonPoint().getLatitude();
                                    lon = address.getLatLonPoint().getLongitude();
                                }
                            }
                        }
                    } else {
                        //用户有没有选中地址  如果选中地址则地址传递到下个页面
                        if (intentInfo != null) {
                            city = intentInfo.getCity();
                            lat = intentInfo.getLatitude();
                            lon = intentInfo.getLongitude();
                            areaCode = intentInfo.getArearCode();
                        }
                    }

                } else {

                    if (adriveAddressInfo != null) {
                        city = adriveAddressInfo.getCityName();
                        areaCode = adriveAddressInfo.getAdCode();
                        lat = adriveAddressInfo.getLatLonPoint().getLatitude();
                        lon = adriveAddressInfo.getLatLonPoint().getLongitude();
                    }

                }
                // The picker opens only after a location fix, with the fix as a separate point and
                // the chosen coordinates as strings, for example 31.2 becomes "31.2".
                if (locationSuccessMessage != null) {
                    LatLng latLng = new LatLng(locationSuccessMessage.getmLatitude(), locationSuccessMessage.getmLongitude());
                    ActivityStartUtils.startSelectAddressActivity(context, getResources().getString(R.string.choose_where_to_get_off),
                            city, lat + "", lon + "", areaCode, 1, latLng);
                }


                //添加阿里云埋点日志
                try {
                    AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder()
                            .setLogMessage(PickAirportFragment.class.getName() + ":专车首页接机点击选择下车地址")
                            .setMethod(PickAirportFragment.class.getName() + ":onPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void initlocation() {

        LocationPrecenter.getLocationPrecenter().setLocationListener(new LocationCallBack() {

            @Override
            public void onSuccess(LocationSuccessMessage locationSuccessMessage) {
                super.onSuccess(locationSuccessMessage);
                LatLng mlatlng;
                double mLongitude = locationSuccessMessage.getmLongitude();
                double mLatitude = locationSuccessMessage.getmLatitude();
                mlatlng = new LatLng(mLatitude, mLongitude);

            }

            @Override
            public void onFail(LocationErrorMessage locationErrorMessage) {
                super.onFail(locationErrorMessage);
            }
        });

    }

    /**
     * 获取定位成功的数据
     *
     * @param locationEvent
     */
    public void onEventMainThread(PickAirportLocationEvent locationEvent) {
        // Stores the latest fix and copies it into intentInfo, so a new fix replaces an earlier
        // map-dragged point.
        LocationSuccessMessage locationSuccessMessage = locationEvent.getLocationSuccessMessage();
        this.locationSuccessMessage = locationSuccessMessage;
        if (intentInfo != null) {
            intentInfo.setArearCode(locationSuccessMessage.getmAdCode());
            intentInfo.setCity(locationSuccessMessage.getmCity());
            intentInfo.setLatitude(locationSuccessMessage.getmLatitude());
            intentInfo.setLongitude(locationSuccessMessage.getmLongitude());
        }
        LatLng mlatlng;
        double mLongitude = locationSuccessMessage.getmLongitude();
        double mLatitude = locationSuccessMessage.getmLatitude();
        mlatlng = new LatLng(mLatitude, mLongitude);

    }

    /**
     * 获取poiItem的数据
     *
     * @param poiItemEvent
     */
    public void onEventMainThread(PickAirportDragMapEvent poiItemEvent) {
        // A point dragged on the map replaces the fallback address that the address picker uses.
        PoiItem poiItem = poiItemEvent.getPoiItem();

        this.poiItem = poiItem;

        if (intentInfo != null) {
            intentInfo.setArearCode(poiItem.getAdCode());
            intentInfo.setCity(poiItem.getCityName());
            intentInfo.setLatitude(poiItem.getLatLonPoint().getLatitude());
            intentInfo.setLongitude(poiItem.getLatLonPoint().getLongitude());
        }


    }

    /**
     * 无服务时恢复为定位到的地址
     *
     * @param locationendMessage
     */
    public void onEventMainThread(CarNoServerEvent locationendMessage) {

        // Puts the fallback back on the last location fix; before any fix this does nothing.
        if (locationSuccessMessage != null) {
            if (intentInfo != null) {
                intentInfo.setArearCode(locationSuccessMessage.getmAdCode());
                intentInfo.setCity(locationSuccessMessage.getmCity());
                intentInfo.setLatitude(locationSuccessMessage.getmLatitude());
                intentInfo.setLongitude(locationSuccessMessage.getmLongitude());
            }

        }


    }

    public void onEventMainThread(AirportInfo airportInfo) {

        if (airportInfo != null) {

            if (airportInfo.getItemInfo() != null) {

                //获取到航班信息将其进行存储

                SearchFlightsContentItemInfo itemInfo = airportInfo.getItemInfo();

                // Two lookups: first by city id and airport id, then by the name found there, and
                // the second result becomes the stored airport.
                ListAirportItemInfo airportItemInfos = AirportModelPerecenter.getAirportItemInfos(itemInfo.getCityId(), itemInfo.getAirportId());

                ListAirportItemInfo listAirportItemInfo1 = AirportModelPerecenter.getAirportItemInfos(airportItemInfos.getAirPortName());

                this.listAirportItemInfo = listAirportItemInfo1;

                // Geocoding is only needed while no destination text is shown, because only that
                // picker branch reads the geocoded address.
                String toCityName = adriveaddress.getTvContent();

                //根据cityName 查询到经纬度
                if (listAirportItemInfo != null && TextUtils.isEmpty(toCityName)) {
                    getLatlon(listAirportItemInfo.getAreaName());
                }

                //添加航班号
                if (homeAirportItemView != null) {
                    // The flight number shown here is what commitPress puts into the order.
                    homeAirportItemView.setTvContent(itemInfo.getFlightNo());

                }

                String flightArrtimePlanDate = itemInfo.getFlightArrtimePlanDate();

                Date date1 = null;

                // Expects the arrival text in this pattern; a null text skips parsing, and a parse
                // failure is sent to the remote log and leaves date1 null.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    date1 = flightArrtimePlanDate == null ? null : sdf.parse(flightArrtimePlanDate);

                } catch (ParseException e) {
                    e.printStackTrace();
                    //添加阿里云埋点日志
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setLogMessage(Logger.getExceptionString(e))
                            .setMethod(PickAirportFragment.class.getName() + ":AirportInfo")
                            .setLogStore("app-log").build());
                }

                // With no parsed date, no time text is set below and timg_long keeps its previous
                // value.
                String dataAiport = date1 == null ? null : FlightInfoPerecenter.getDataAiport(date1.getTime(), "MM月dd日 HH:mm");

                if (date1 != null) {
                    timg_long = date1.getTime();
                }


                //设置时间
                if (!TextUtils.isEmpty(dataAiport)) {

                    if (homeAirportItemView != null) {
                        // Time text is the formatted arrival, the arrival suffix and the airport
                        // name; commitPress treats non-empty time text as the sign a flight is
                        // set.
                        homeAirportItemView.setTvTime(dataAiport + "到达 " + airportItemInfos.getAirPortName());
                    }

                }
                // Arrival and departure plan dates and codes are copied as raw strings, even when
                // parsing failed.
                if (commitOrderInfo != null) {
                    this.commitOrderInfo.setFlightLandingTime(itemInfo.getFlightArrtimePlanDate());
                    this.commitOrderInfo.setFlightDate(itemInfo.getFlightDeptimePlanDate());
                    this.commitOrderInfo.setFlightDepCode(itemInfo.getFlightDepcode());
                    this.commitOrderInfo.setFlightArrCode(itemInfo.getFlightArrcode());
                }


                // commitPress runs after every flight and every destination event, so confirmation
                // opens on whichever of the two completes the form.
                commitPress();

            }
        }
    }

    /**
     * 获取目的地的信息
     */
    public void onEventMainThread(AdriveAddressInfo adriveAddressInfo) {
        if (adriveAddressInfo != null) {

            //将选中的地点存储并赋给按钮显示接收到的文字内容
            this.adriveAddressInfo = adriveAddressInfo;
            // Destination text set here is one of the two texts commitPress checks.
            adriveaddress.setTvContent(adriveAddressInfo.getAdress());
            // Destination city is resolved from the area code; a null result keeps commitPress
            // from submitting.
            toListCityHostInfo = AirportModelPerecenter.getCityHostInfoAdCode(adriveAddressInfo.getAdCode());
            if (commitOrderInfo != null) {
                this.commitOrderInfo.setToAddDtl(adriveAddressInfo.getAddDtl());
            }
            commitPress();
        }

    }

    /**
     * 提交跳转页面获取数据
     */
    public void commitPress() {

        String flight_number = homeAirportItemView.getTvContent();
        String time = homeAirportItemView.getTvTime();

        String adrice_address = adriveaddress.getTvContent(); //目的地

        // First checks the on-screen texts, then the resolved objects; if any of them is missing,
        // nothing happens and the texts stay as they are.
        if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(adrice_address)) {

            if (toListCityHostInfo != null && adriveAddressInfo != null && listAirportItemInfo != null) {
                //存储航班信息

                //接机方

                commitOrderInfo.setFlightNo(flight_number);
                // Order date is the planned arrival, re-formatted in the same pattern the arrival
                // string was parsed with.
                String time_string = DateUtil.transferLongToTime(timg_long, "yyyy-MM-dd HH:mm:ss");
                commitOrderInfo.setOrderDate(time_string);

                commitOrderInfo.setProdType("3");
                //城市
                commitOrderInfo.setFromCity(listAirportItemInfo.getAreaId());
                commitOrderInfo.setFromCityName(listAirportItemInfo.getAreaName());

                // Airport name is used as both the short address and the detail address of the
                // pickup.
                commitOrderInfo.setFromAddress(listAirportItemInfo.getAirPortName());
                commitOrderInfo.setFromAddDtl(listAirportItemInfo.getAirPortName());
                commitOrderInfo.setFixedCode(listAirportItemInfo.getAirPortCode());
                //获取起点经纬度
                LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(listAirportItemInfo.getAirPortLatitude()), Double.parseDouble(listAirportItemInfo.getAirPortLongitude()));
                // Airport coordinates are stored as strings and parsed into the start point; the
                // position string below keeps latitude first, for example "31.1,121.3".
                commitOrderInfo.setStartLatLonPoint(latLonPoint);
                commitOrderInfo.setFromPosition(listAirportItemInfo.getAirPortLatitude() + "," + listAirportItemInfo.getAirPortLongitude());   //纬度，经度

                //目的地
                commitOrderInfo.setToCity(toListCityHostInfo.getAreaId());
                commitOrderInfo.setToCityName(toListCityHostInfo.getAreaName());
                commitOrderInfo.setToAddress(adriveAddressInfo.getAdress());
                commitOrderInfo.setToAddDtl(adriveAddressInfo.getAddDtl());
                // Destination position uses the same latitude,longitude order as the start
                // position.
                commitOrderInfo.setToPosition(adriveAddressInfo.getLatLonPoint().getLatitude() + "," + adriveAddressInfo.getLatLonPoint().getLongitude());
                commitOrderInfo.setEndLatLonPoint(adriveAddressInfo.getLatLonPoint());

                // Confirmation opens only with a location fix, yet the destination text is cleared
                // below either way, so without a fix the user must choose the destination again.
                if (locationSuccessMessage != null){
                    LatLng latLng = new LatLng(locationSuccessMessage.getmLatitude(), locationSuccessMessage.getmLongitude());
                    ActivityStartUtils.startOrderConfirmActivity(context,1, commitOrderInfo,latLng);
                }

                //清空按钮的文字
                adriveaddress.setTvContent("");
            }
        }

    }

    /**
     * 根据CityName 得到经纬度
     *
     * @param cityName
     */
    public void getLatlon(String cityName) {
        //name表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
        GeocodeQuery query = new GeocodeQuery(cityName, cityName);
        // Asynchronous: the result comes back through onGeocodeSearched, and the city name is
        // passed as both the address and the city to search in.
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // Only result code 1000 keeps a result; any other code goes to the error toast, and
        // address keeps its previous value.
        if (i == 1000) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                    geocodeResult.getGeocodeAddressList().size() > 0) {
                // Only the first match is used; an empty list shows a toast and leaves the
                // previous address.
                address = geocodeResult.getGeocodeAddressList().get(0);
            } else {
                ToastUtil.show(context, "没有查询到结果");
            }
        } else {
            ToastUtil.showerror(context, i);
        }

    }

    //解绑 注册
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; without it a retained fragment would be
        // registered twice when its view is recreated.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // Page start and page end use the same page name in onResume and onPause, so each visible
        // period is counted once.
        MobclickAgent.onPageStart("PickAirportFragment");
    }


    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        MobclickAgent.onPageEnd("PickAirportFragment");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
