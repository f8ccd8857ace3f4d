/*
 * Runs a booking screen for a point-to-point car ride where the user fills in a time, a pickup
 * address and a drop-off address. The time comes from a wheel popup. The addresses are picked in a
 * separate address activity and come back as EventBus events, along with location and no-service
 * events. Those events fill startPoint, endPoint, locationSuccessMessage and intentInfo, which is
 * the map centre handed to the next address picker. Each time an entry is filled, commitPress
 * checks whether all three are present and, if so, opens order confirmation. EventBus registration
 * in onCreateView must stay paired with the unregister in onDestroyView.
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
import android.widget.CompoundButton;

import com.amap.api.maps.model.LatLng;
import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.homemodel.AddressIntentInfo;
import com.lorviren.avisapp.avishome.homemodel.CommitOrderInfo;
import com.lorviren.avisapp.avishome.homemodel.ListAirportItemInfo;
import com.lorviren.common.model.ListCityHostInfo;
import com.lorviren.avisapp.avishome.homemodel.LocationStartEvent;
import com.lorviren.common.model.LocationSuccessMessage;
import com.lorviren.avisapp.avishome.homemodel.PointToPointInfoInfo;
import com.lorviren.avisapp.avishome.homemodel.PointToPointStartAddressInfo;
import com.lorviren.avisapp.avishome.homemodel.event.CarNoServerEvent;
import com.lorviren.avisapp.avishome.homemodel.event.PickAirportLocationEvent;
import com.lorviren.avisapp.avishome.perecenter.AirportModelPerecenter;
import com.lorviren.avisapp.avishome.perecenter.FlightInfoPerecenter;
import com.lorviren.avisapp.avishome.perecenter.SeleTimePerecenter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.avishome.utils.DateUtil;
import com.lorviren.avisapp.avishome.utils.SPUtils;
import com.lorviren.avisapp.avishome.view.HomeAdriveAddressView;
import com.lorviren.avisapp.avishome.view.HomeAirportItemView;
import com.lorviren.avisapp.avishome.view.HomeCurrentAddressView;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.widget.TimeWheelPop;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

@Instrumented
public class PointToPointFragment extends Fragment {
    private View view;
    HomeAirportItemView homeAirportItemView;
    HomeCurrentAddressView currentaddress;
    HomeAdriveAddressView adriveaddress;
    private Context context;
    /**
     * Chosen ride time in milliseconds; it stays 0 until the popup first completes and is passed
     * back to the popup as its starting value.
     */
    private long time_long;
    private LocationSuccessMessage locationSuccessMessage;
    /**
     * Map centre and area for the address pickers, seeded from the located position and replaced
     * by the pickup address once one is chosen.
     */
    private AddressIntentInfo intentInfo;
    private ListAirportItemInfo listAirportItemInfo;
    private ListCityHostInfo listCityHostInfo;
    /**
     * Last pickup address received by event; commitPress needs it non-null before an order can be
     * built.
     */
    private PointToPointStartAddressInfo startPoint;
    /**
     * Last drop-off address received by event; it is kept after the drop-off text is cleared, so
     * the drop-off picker can still centre on it.
     */
    private PointToPointInfoInfo endPoint;
    private CommitOrderInfo commitOrderInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // The hosting activity is kept as the context for inflating views, showing the popup and
        // starting activities.
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached across view recreation, so inflation and the creation of
        // intentInfo happen only once and intentInfo survives later onCreateView calls.
        if (view == null) {
            view = LayoutInflater.from( context ).inflate( R.layout.fragment_pick_airport, container, false );
            homeAirportItemView = (HomeAirportItemView) view.findViewById( R.id.homeAirportItemView );
            currentaddress = (HomeCurrentAddressView) view.findViewById( R.id.currentaddress );
            adriveaddress = (HomeAdriveAddressView) view.findViewById( R.id.adriveaddress );
            intentInfo = new AddressIntentInfo();
        }
        // Registers on every view creation; onDestroyView unregisters, which keeps registrations
        // to one at a time.
        EventBus.getDefault().register( this );
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState );
        // Runs on every view creation, so hints and listeners are reset even when the cached view
        // is reused.
        initText();
        onPress();
    }

    private void initText() {
        // Starts with the toggle unchecked, which the toggle listener treats as a one-way trip.
        homeAirportItemView.setIsToggleButtonSelect( false );
        homeAirportItemView.onPress( false );
        homeAirportItemView.setIvImg( R.drawable.icon_time );
        currentaddress.setIvImg( R.drawable.point_1 );
        adriveaddress.setIvImg( R.drawable.point_2 );
        homeAirportItemView.setTvHintContent( getResources().getString( R.string.select_the_time_to_use_the_car ) );
        homeAirportItemView.setOnewayOrRoundtripVisible( View.VISIBLE );
        currentaddress.setTvHContent( getResources().getString( R.string.where_do_you_want_to_get_on ) );
        adriveaddress.setTvHintContent( getResources().getString( R.string.where_are_you_going ) );
    }

    private void onPress() {
        homeAirportItemView.setOnPressChooseAirport( new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick( this, v );
                // The popup opens at the previously chosen time, or at 0 before any choice.
                SeleTimePerecenter.showTimePop( context, homeAirportItemView, new TimeWheelPop.OnCompleteListener() {
                    @Override
                    public void OnCompleteListener(long currents) {
                        // The text is shown, persisted under "vehicle_time" and stored before
                        // commitPress runs, because commitPress reads both the label text and
                        // time_long.
                        String time = FlightInfoPerecenter.getData( currents );
                        homeAirportItemView.setTvContent( time );
                        SPUtils.setParam( "vehicle_time", currents );
                        time_long = currents;
                        commitPress();
                        // Logging failures are caught so that they cannot interrupt the time
                        // selection that has just completed.
                        try {
                            AliLog.getAliLog().saveUserLog( new LogMessage.LogMessageBuilder().
                                    setLogMessage( PointToPointFragment.class.getName() + ":专车首页点到点选择用车时间" ).
                                    setMethod( PointToPointFragment.class.getName() + ":onPress()" ).
                                    build() );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, time_long );
            }
        } );
        homeAirportItemView.setCommonToggleButtonOnPress( new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged( this, buttonView, isChecked );
                // A checked toggle means a round trip and stores is_single as false; unchecked
                // stores true and restores the normal drop-off hint.
                homeAirportItemView.onPress( isChecked );
                if (isChecked) {
                    SPUtils.setParam( "is_single", false );
                    adriveaddress.setTvHintContent( getResources().getString( R.string.where_would_you_like_to_go_and_return ) );
                    try {
                        AliLog.getAliLog().saveUserLog( new LogMessage.LogMessageBuilder().
                                setLogMessage( PointToPointFragment.class.getName() + ":专车首页点到点选择往返" ).
                                setMethod( PointToPointFragment.class.getName() + ":onPress()" ).
                                build() );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    SPUtils.setParam( "is_single", true );
                    adriveaddress.setTvHintContent( getResources().getString( R.string.where_are_you_going ) );
                    try {
                        AliLog.getAliLog().saveUserLog( new LogMessage.LogMessageBuilder().
                                setLogMessage( PointToPointFragment.class.getName() + ":专车首页点到点选择单程" ).
                                setMethod( PointToPointFragment.class.getName() + ":onPress()" ).
                                build() );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } );
        currentaddress.setOnClickListener( new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                LatLng latLng_station = null;
                String adcode = "";
                String cityName = "";
                double latitude_center = 0, longitude_center = 0;
                // cityName from startPoint is overwritten just below whenever intentInfo is
                // non-null. intentInfo is created in onCreateView before the listeners are
                // attached, so the picker centres on intentInfo's city and coordinates.
                if (startPoint != null) {
                    cityName = startPoint.getCityName();
                }
                if (intentInfo != null) {
                    cityName = intentInfo.getCity();
                    latitude_center = intentInfo.getLatitude();
                    longitude_center = intentInfo.getLongitude();
                    adcode = intentInfo.getArearCode();
                }
                // The picker opens only once a location has been received; before that, a click
                // only writes the log entry.
                if (locationSuccessMessage != null) {
                    latLng_station = new LatLng( locationSuccessMessage.getmLatitude(), locationSuccessMessage.getmLongitude() );
                    ActivityStartUtils.startSelectAddressActivity( context, getResources().getString( R.string.choose_where_to_get_on ), cityName, latitude_center + "",
                            longitude_center + "", adcode, 3, latLng_station );
                }
                try {
                    AliLog.getAliLog().saveUserLog( new LogMessage.LogMessageBuilder().
                            setLogMessage( PointToPointFragment.class.getName() + ":专车首页点到点选择上车地点" ).
                            setMethod( PointToPointFragment.class.getName() + ":onPress()" ).
                            build() );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } );
        adriveaddress.setOnClickListener( new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                LatLng latLng_station = null;
                double latitude_center = 0, longitude_center = 0;
                String cityName = "";
                String adcode = "";
                boolean is_city;
                is_city = false;
                if (startPoint != null) {
                    cityName = startPoint.getCityName();
                }
                // With no drop-off shown yet, the picker centres on intentInfo and passes is_city
                // as true. Otherwise it centres on the previous endPoint, with is_city left false.
                String content = adriveaddress.getTvContent().toString();
                // commitPress clears the drop-off text after building an order, so the next click
                // after an order takes this empty-text branch.
                if (TextUtils.isEmpty( content )) {
                    if (intentInfo != null) {
                        cityName = intentInfo.getCity();
                        adcode = intentInfo.getArearCode();
                        latitude_center = intentInfo.getLatitude();
                        longitude_center = intentInfo.getLongitude();
                        is_city = true;
                    }
                } else {
                    if (endPoint != null) {
                        cityName = endPoint.getCityName();
                        adcode = endPoint.getAdCode();
                        latitude_center = endPoint.getLatLonPoint().getLatitude();
                        longitude_center = endPoint.getLatLonPoint().getLongitude();
                    }
                }
                if (locationSuccessMessage != null) {
                    latLng_station = new LatLng( locationSuccessMessage.getmLatitude(), locationSuccessMessage.getmLongitude() );
                    ActivityStartUtils.startSelectAddressActivity( context, getResources().getString( R.string.choose_where_to_get_off ), cityName, latitude_center + "",
                            longitude_center + "", adcode, is_city, 4, latLng_station );
                }
                try {
                    AliLog.getAliLog().saveUserLog( new LogMessage.LogMessageBuilder().
                            setLogMessage( PointToPointFragment.class.getName() + ":专车首页点到点选择下车地点" ).
                            setMethod( PointToPointFragment.class.getName() + ":onPress()" ).
                            build() );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } );
    }

    /**
     * 接受首页定位成功后传递回来的消息
     */
    public void onEventMainThread(PickAirportLocationEvent messageEvent) {
        // Stores the fix for later use as the picker origin and order origin, and also moves the
        // map centre to it. That replaces any centre taken from an earlier pickup address.
        LocationSuccessMessage locationSuccessMessage = messageEvent.getLocationSuccessMessage();
        this.locationSuccessMessage = locationSuccessMessage;
        if (intentInfo != null) {
            intentInfo.setArearCode( locationSuccessMessage.getmAdCode() );
            intentInfo.setCity( locationSuccessMessage.getmCity() );
            intentInfo.setLatitude( locationSuccessMessage.getmLatitude() );
            intentInfo.setLongitude( locationSuccessMessage.getmLongitude() );
        }
    }

    /**
     * app当前服务未开通消息返回
     */
    public void onEventMainThread(CarNoServerEvent event) {
        // Resets the map centre to the located position, but only if a location has already
        // arrived; otherwise the event changes nothing.
        if (null != locationSuccessMessage) {
            if (intentInfo != null) {
                intentInfo.setArearCode( locationSuccessMessage.getmAdCode() );
                intentInfo.setCity( locationSuccessMessage.getmCity() );
                intentInfo.setLatitude( locationSuccessMessage.getmLatitude() );
                intentInfo.setLongitude( locationSuccessMessage.getmLongitude() );
            }
        }
    }

    /**
     * A chosen pickup moves the map centre to the pickup. The city info is looked up by the
     * pickup's area code, and the address is stored and shown before commitPress checks
     * completeness.
     */
    public void onEventMainThread(PointToPointStartAddressInfo event) {
        if (intentInfo != null) {
            intentInfo.setArearCode( event.getAdCode() );
            intentInfo.setCity( event.getCityName() );
            intentInfo.setLatitude( event.getLatLonPoint().getLatitude() );
            intentInfo.setLongitude( event.getLatLonPoint().getLongitude() );
        }
        // City info looked up from the pickup's area code each time a pickup arrives.
        listCityHostInfo = AirportModelPerecenter.getCityHostInfoAdCode( event.getAdCode() );
        this.startPoint = event;
        currentaddress.setTvContent( event.getAdress() );
        commitPress();
    }

    public void onEventMainThread(PointToPointInfoInfo event) {
        // Stores and shows the drop-off, then tries to complete the order, since a drop-off may be
        // the last field filled.
        endPoint = event;
        adriveaddress.setTvContent( event.getAdress() );
        commitPress();
    }

    public void onEventMainThread(LocationStartEvent event) {
        // Clears only the pickup label; startPoint keeps its old value, but commitPress still
        // stops because it requires non-empty pickup text.
        currentaddress.setTvContent( "" );
    }

    /**
     * Called after each time, pickup or drop-off change. It builds an order only when all three
     * labels are non-empty and both address objects have arrived; otherwise it returns without
     * effect.
     */
    public void commitPress() {
        String time = homeAirportItemView.getTvContent();//用车时间
        String start_address = currentaddress.getTvContent();//上车地址
        String adrice_address = adriveaddress.getTvContent();//下车地址
//        验证传输的参数
        if (!TextUtils.isEmpty( time ) && !TextUtils.isEmpty( start_address ) && !TextUtils.isEmpty( adrice_address )) {
            if (startPoint != null && endPoint != null) {
                CommitOrderInfo commitOrderInfo = new CommitOrderInfo();
                // The order date comes from time_long rather than from the displayed label,
                // formatted to second precision.
                String orderDate = DateUtil.transferLongToTime( time_long, "yyyy-MM-dd HH:mm:ss" );
                commitOrderInfo.setOrderDate( orderDate );
                // The product type is "2" when getIsSing is true and "1" otherwise.
                if (homeAirportItemView.getIsSing()) {
                    commitOrderInfo.setProdType( "2" );

                } else {
                    commitOrderInfo.setProdType( "1" );
                }
                commitOrderInfo.setFromCity( startPoint.getCityCode() );
                commitOrderInfo.setFromCityName( startPoint.getCityName() );
                commitOrderInfo.setFromAddress( start_address );
                commitOrderInfo.setFromAddDtl( startPoint.getAddDtl() );
                commitOrderInfo.setStartLatLonPoint( startPoint.getLatLonPoint() );
                // The position is sent as "latitude,longitude"; for example, 31.2 and 121.5 give
                // "31.2,121.5".
                commitOrderInfo.setFromPosition( startPoint.getLatLonPoint().getLatitude() + "," + startPoint.getLatLonPoint().getLongitude() );
                commitOrderInfo.setToCity( endPoint.getCityCode() );
                commitOrderInfo.setToCityName( endPoint.getCityName() );
                commitOrderInfo.setToAddress( endPoint.getAdress() );
                commitOrderInfo.setToAddDtl( endPoint.getAddDtl() );
                commitOrderInfo.setToPosition( endPoint.getLatLonPoint().getLatitude() + "," + endPoint.getLatLonPoint().getLongitude() );
                commitOrderInfo.setEndLatLonPoint( endPoint.getLatLonPoint() );
                // Without a received location the confirmation screen is not opened, yet the
                // drop-off label below is still cleared.
                if (locationSuccessMessage != null) {
                    LatLng latLng = new LatLng( locationSuccessMessage.getmLatitude(), locationSuccessMessage.getmLongitude() );
                    ActivityStartUtils.startOrderConfirmActivity( context, 4, commitOrderInfo, latLng );
                }
                // Clearing the drop-off text makes later time or pickup changes fail the
                // completeness check until a new drop-off is chosen.
                adriveaddress.setTvContent( "" );
            }
        }

    }

    @Override
    public void onResume() {
        // The analytics agent is notified before the superclass call, and the page-timing start
        // here matches the end in onPause under the same page name.
        VdsAgent.onFragmentResume( this );
        super.onResume();
        MobclickAgent.onPageStart( "PointToPointFragment" );
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause( this );
        super.onPause();
        // Ends the page timing started in onResume; both calls must use the same page name.
        MobclickAgent.onPageEnd( "PointToPointFragment" );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration in onCreateView, so events stop reaching this fragment while
        // it has no view.
        EventBus.getDefault().unregister( this );
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged( hidden );
        // Forwards hidden-state changes to the analytics agent after the normal fragment handling.
        VdsAgent.onFragmentHiddenChanged( this, hidden );
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint( isVisibleToUser );
        // Forwards visibility hints to the analytics agent after the normal fragment handling.
        VdsAgent.setFragmentUserVisibleHint( this, isVisibleToUser );
    }
}
