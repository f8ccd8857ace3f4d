/*
 * Lets the user set a start time, a number of days and a pick-up address, then builds a
 * CommitOrderInfo and opens the order confirmation screen. Taps open a time wheel, a days popup
 * and the address selection screen. The time and days come back through popup listeners, while
 * location and address results arrive as EventBus events handled by the onEventMainThread
 * overloads. Each of the three results calls commitPress, so whichever is set last triggers the
 * order. intentInfo and locationSuccessMessage hold the state shared between the click handlers
 * and the events.
 */
package com.lorviren.avisapp.avishome.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.model.LatLng;
import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.homemodel.AddressIntentInfo;
import com.lorviren.avisapp.avishome.homemodel.CommitOrderInfo;
import com.lorviren.avisapp.avishome.homemodel.HarteredStartAddressInfo;
import com.lorviren.avisapp.avishome.homemodel.ListAirportItemInfo;
import com.lorviren.common.model.ListCityHostInfo;
import com.lorviren.avisapp.avishome.homemodel.LocationStartEvent;
import com.lorviren.common.model.LocationSuccessMessage;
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
import com.lorviren.avisapp.ui.dialog.PopHelper;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.widget.TimeWheelPop;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

@Instrumented
public class HarteredFragment extends Fragment {
    /**
     * Set from getActivity() in onCreate; the days popup casts it to Activity.
     */
    private Context context;
    /**
     * Last time picked in the wheel, 0 until one is chosen; it is the wheel's starting value and
     * the source of the order date.
     */
    private long time_long;
    /**
     * Latest device location from PickAirportLocationEvent; while null, neither the address screen
     * nor the confirmation screen opens.
     */
    private LocationSuccessMessage locationSuccessMessage;
    private ListAirportItemInfo listAirportItemInfo;
    HomeAirportItemView homeAirportItemView;
    HomeCurrentAddressView currentaddress;
    HomeAdriveAddressView adriveaddress;
    /**
     * Area code, city and coordinates handed to the address screen, overwritten by the location,
     * no-service and start-address events.
     */
    private AddressIntentInfo intentInfo  ;
    /**
     * City matched to the chosen address's area code; its name is only a fallback that intentInfo
     * overrides.
     */
    private ListCityHostInfo listCityHostInfo;
    /**
     * Last chosen start address; commitPress builds nothing while it is null.
     */
    private HarteredStartAddressInfo startPoint;
    /**
     * Cached root, so returning to this fragment reuses the inflated layout and the views bound to
     * it.
     */
    private View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreate 和onCreateView生命周期 onCreate -->不会被重复调用，onCreateView --->如果重新回到此页面，会被调用

        if (view == null) {
            // Inflation and lookups run only on the first call; intentInfo is also created here,
            // so it stays non-null afterwards.
            view = LayoutInflater.from(context).inflate(R.layout.fragment_pick_airport, container, false);
            homeAirportItemView = (HomeAirportItemView) view.findViewById(R.id.homeAirportItemView);
            currentaddress = (HomeCurrentAddressView) view.findViewById(R.id.currentaddress);
            adriveaddress = (HomeAdriveAddressView) view.findViewById(R.id.adriveaddress);
            intentInfo=new AddressIntentInfo();

        }

         //register eventbus
        EventBus.getDefault().register(this);
        // Registration happens on every onCreateView and is undone in onDestroyView, keeping
        // subscriptions paired with the view's lifetime.
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after each view creation, so labels and listeners are reapplied to the reused
        // views.
        initText();
        onPress();
    }


    /**
     * 初始化文字相关
     */
    private void initText() {
        homeAirportItemView.setIvImg(R.drawable.icon_time);
        homeAirportItemView.setTvHintContent(getResources().getString(R.string.select_the_time_to_use_the_car));
        adriveaddress.setTvHintContent(getResources().getString(R.string.select_the_number_of_days_to_use_the_car));
        currentaddress.setTvHContent(getResources().getString(R.string.where_do_you_want_to_get_on));
        currentaddress.setIvImg(R.drawable.point_1);
        adriveaddress.setIvImg(R.drawable.icon_date);
    }
    /**
     * 控件点击事件
     */
    private void onPress() {

        homeAirportItemView.setOnPressChooseAirport(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The wheel opens at time_long, so a reopened wheel starts at the previous pick,
                // or at 0 the first time.
                SeleTimePerecenter.showTimePop(context, homeAirportItemView, new TimeWheelPop.OnCompleteListener() {
                    @Override
                    public void OnCompleteListener(long currents) {

                        String time = FlightInfoPerecenter.getData(currents);
                        homeAirportItemView.setTvContent(time);
                        // The pick is stored both under vehicle_time in preferences and in
                        // time_long; commitPress then submits if the days and address are already
                        // filled.
                        SPUtils.setParam("vehicle_time",currents);
                        time_long = currents;
                        commitPress();
                        // A failure while writing the user log only prints a stack trace, so the
                        // selection still stands.
                        try {
                            AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder().setLogMessage(HarteredFragment.class.getName() + ":" + "专车首页包车点击用车时间")
                                    .setMethod(HarteredFragment.class.getName() + ":" + "onPress()").build()
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, time_long);
            }
        });

        adriveaddress.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // The popup needs an Activity, so the context must be the hosting activity; the
                // popup is anchored to currentaddress.
                PopHelper dialogHelper = new PopHelper(
                        (Activity) context);

                dialogHelper.showUseCarDays(currentaddress, new PopHelper.OnCompleteListener() {
                    @Override
                    public void OnCompleteListener(String currents) {

                        // This label is what commitPress later parses into the order's day count
                        // and product type.
                        adriveaddress.setTvContent(currents);
                        commitPress();
                    }
                });
                try {
                    AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder().setLogMessage(HarteredFragment.class.getName() + ":" + "专车首页包车点击用车天数")
                            .setMethod(HarteredFragment.class.getName() + ":" + "onPress()").build()
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        currentaddress.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {

                // Empty strings and 0,0 coordinates are used when nothing else supplies values.
                String city = "";
                String areaCode = "";
                double latitude = 0;
                double longitude = 0;
                if (listCityHostInfo != null) {
                    city = listCityHostInfo.getAreaName();
                }
                // intentInfo is assigned after listCityHostInfo and is non-null once the view
                // exists, so its city replaces the area name.
                if(intentInfo!=null)
                {
                    city=intentInfo.getCity();
                    latitude=intentInfo.getLatitude();
                    longitude=intentInfo.getLongitude();
                    areaCode=intentInfo.getArearCode();
                }
                // The screen opens only after a location fix. The fix goes in as a LatLng, while
                // intentInfo's coordinates are passed as strings.
                if (locationSuccessMessage != null) {
                    LatLng latLng = new LatLng(locationSuccessMessage.getmLatitude(), locationSuccessMessage.getmLongitude());

                    ActivityStartUtils.startSelectAddressActivity(context, getResources()
                                    .getString(R.string.choose_where_to_get_on),
                            city, latitude + "", longitude + "", areaCode, 5, latLng);
                }

                try {
                    AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder().setLogMessage(HarteredFragment.class.getName() + ":" + "专车首页包车点击上车地址")
                            .setMethod(HarteredFragment.class.getName() + ":" + "onPress()").build()
                    );

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * EventBus calls onEventMainThread overloads on the main thread and chooses one by event type;
     * this one stores the fix and copies it into intentInfo.
     */
    public void onEventMainThread(PickAirportLocationEvent airportLocationEvent) {
        LocationSuccessMessage locationSuccessMessage=airportLocationEvent.getLocationSuccessMessage();

        this.locationSuccessMessage=locationSuccessMessage;
        if(null!=intentInfo)
        {
            intentInfo.setArearCode(locationSuccessMessage.getmAdCode());
            intentInfo.setCity(locationSuccessMessage.getmCity());
            intentInfo.setLatitude(locationSuccessMessage.getmLatitude());
            intentInfo.setLongitude(locationSuccessMessage.getmLongitude());
        }
    }

    /**
     * Resets intentInfo to the stored device location, dropping a previously chosen address; it
     * does nothing before the first fix.
     */
    public void onEventMainThread(CarNoServerEvent carNoServerEvent)
    {
        if(null!=locationSuccessMessage &&null!=intentInfo)
        {
            intentInfo.setArearCode(locationSuccessMessage.getmAdCode());
            intentInfo.setCity(locationSuccessMessage.getmCity());
            intentInfo.setLatitude(locationSuccessMessage.getmLatitude());
            intentInfo.setLongitude(locationSuccessMessage.getmLongitude());
        }
    }

    /**
     * Fills intentInfo from the chosen address, looks up its city by area code, keeps the address
     * as startPoint, shows it, then tries to submit.
     */
    public void onEventMainThread(HarteredStartAddressInfo harteredInfo) {
        if (null != intentInfo) {
            intentInfo.setArearCode(harteredInfo.getAdCode());
            intentInfo.setCity(harteredInfo.getCityName());
            intentInfo.setLatitude(harteredInfo.getLatLonPoint().getLatitude());
            intentInfo.setLongitude(harteredInfo.getLatLonPoint().getLongitude());
        }
        listCityHostInfo = AirportModelPerecenter.getCityHostInfoAdCode(harteredInfo.getAdCode());
        startPoint = harteredInfo;
        currentaddress.setTvContent(harteredInfo.getAdress());
        commitPress();
    }

    /**
     * Clearing the text makes commitPress stop at its empty check until a new address arrives.
     */
    public void onEventMainThread(LocationStartEvent startEvent) {
        currentaddress.setTvContent("");

    }
    /**
     * Proceeds only when the time, days and address texts are all non-empty and startPoint is set.
     */
    public void commitPress() {
        String time = homeAirportItemView.getTvContent();
        String days = adriveaddress.getTvContent();
        String start_address = currentaddress.getTvContent();
        if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(days) && !TextUtils.isEmpty(start_address)) {
            if (null != startPoint) {
                CommitOrderInfo commitOrderInfo = new CommitOrderInfo();
                commitOrderInfo.setOrderDay(days);
                // The date comes from time_long rather than from the displayed time text.
                String orderDate = DateUtil.transferLongToTime(time_long, "yyyy-MM-dd HH:mm:ss");
                commitOrderInfo.setOrderDate(orderDate);
                // A label containing 半天 gives day "0" and type "5". Otherwise the text before the
                // first 天 is taken, so "3天" gives "3" and type "6".
                if (days.contains("半天")) {
                    commitOrderInfo.setOrderDay("0");
                    commitOrderInfo.setProdType("5");
                } else {
                    commitOrderInfo.setOrderDay(days.substring(0, days.indexOf("天")));
                    commitOrderInfo.setProdType("6");
                }

                // Keeps the full label alongside the parsed count.
                commitOrderInfo.setDaysInfo(adriveaddress.getTvContent());

                commitOrderInfo.setFromCity(startPoint.getCityCode());
                commitOrderInfo.setFromCityName(startPoint.getCityName());

                commitOrderInfo.setFromAddress(start_address);
                commitOrderInfo.setFromAddDtl(startPoint.getAddDtl());
                commitOrderInfo.setStartLatLonPoint(startPoint.getLatLonPoint());
                // Latitude and longitude are joined with a comma; for example, 31.2 and 121.5
                // become "31.2,121.5".
                commitOrderInfo.setFromPosition(startPoint.getLatLonPoint().getLatitude() + "," + startPoint.getLatLonPoint().getLongitude());
                // Without a location fix the order is built but the confirmation screen does not
                // open.
                if (locationSuccessMessage != null) {
                    LatLng latLng = new LatLng(locationSuccessMessage.getmLatitude(), locationSuccessMessage.getmLongitude());
                    ActivityStartUtils.startOrderConfirmActivity(context, 5, commitOrderInfo, latLng);
                }

                // Cleared after every attempt that reaches this point, so another submission needs
                // the days chosen again.
                adriveaddress.setTvContent("");
            }
        }
    }

    @Override
    public void onResume() {
        // The VdsAgent hooks and MobclickAgent page start/end calls are paired across onResume and
        // onPause to time visits to this page.
        VdsAgent.onFragmentResume(this);
        super.onResume();
        MobclickAgent.onPageStart("HarteredFragment"); //统计页面
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        MobclickAgent.onPageEnd("HarteredFragment");



    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onCreateView; because the view is cached, the next
        // onCreateView registers again.
        super.onDestroyView();
        //注销eventbus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards show/hide changes to VdsAgent, as setUserVisibleHint does for visibility hints.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
