/*
 * Gathers the three inputs for an airport drop-off ride: a time, a boarding address and a
 * destination airport. Taps on the three row views open a time wheel or launch picker activities.
 * The pickers' results come back as EventBus events, which the onEventMainThread overloads store
 * in fields before calling commitPress. commitPress fills a CommitOrderInfo only once all three
 * rows show text and both the start address and the airport are known, and it opens order
 * confirmation when a location fix exists. Registration in onCreateView is paired with
 * unregistering in onDestroyView.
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
import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.homemodel.AddressIntentInfo;
import com.lorviren.avisapp.avishome.homemodel.CommitOrderInfo;
import com.lorviren.avisapp.avishome.homemodel.ListAirportItemInfo;
import com.lorviren.common.model.ListCityHostInfo;
import com.lorviren.avisapp.avishome.homemodel.LocationStartEvent;
import com.lorviren.common.model.LocationSuccessMessage;
import com.lorviren.avisapp.avishome.homemodel.SendAirportGoOnAdressInfo;
import com.lorviren.avisapp.avishome.homemodel.SendAirportInfo;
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
public class PickSendAirportFragment extends Fragment {
    /**
     * These three rows are bound in onCreateView. Their displayed text, not only the stored
     * fields, decides whether commitPress goes on.
     */
    HomeAirportItemView homeAirportItemView;
    HomeCurrentAddressView currentaddress;
    HomeAdriveAddressView adriveaddress;

    private View view;
    private Context context;

    // 机场信息
    private ListAirportItemInfo listAirportItemInfo;
    private ListCityHostInfo listCityHostInfo;
    // 当前定位信息
    private LocationSuccessMessage locationSuccessMessage;


    /**
     * Both objects are created once, together with the inflated view. intentInfo carries the city,
     * area code and coordinates handed to the address picker, and the location and address events
     * overwrite it.
     */
    private CommitOrderInfo commitOrderInfo;
    private AddressIntentInfo intentInfo;

    //起始地址
    private SendAirportGoOnAdressInfo fromListCityHostInfo;

    //终点机场
    private ListAirportItemInfo endListAirportItemInfo;
    /**
     * Holds the value the time wheel last reported, and stays 0 until a time is chosen. It is
     * handed back to showTimePop on the next open and formatted into the order date by
     * commitPress.
     */
    private long timg_long;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity context captured here is used for inflation, for starting activities and by
        // the time popup.
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view and the model objects are cached. When the view is recreated after
        // onDestroyView, the same rows and entered values are returned instead of fresh ones.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.fragment_pick_airport, container, false);
            homeAirportItemView = ((HomeAirportItemView) view.findViewById(R.id.homeAirportItemView));
            currentaddress = ((HomeCurrentAddressView) view.findViewById(R.id.currentaddress));
            adriveaddress = ((HomeAdriveAddressView) view.findViewById(R.id.adriveaddress));
            commitOrderInfo = new CommitOrderInfo();
            intentInfo = new AddressIntentInfo();
        }
        // This runs on every onCreateView and is balanced by unregister in onDestroyView, so the
        // fragment is subscribed only while its view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both calls depend on the row views that onCreateView has just looked up.
        initText();
        onPress();
    }

    private void initText() {
        homeAirportItemView.setIvImg(R.drawable.icon_time);
        homeAirportItemView.setTvHintContent(getResources().getString(R.string.select_the_time_to_use_the_car));

        currentaddress.setIvImg(R.drawable.point_1);
        currentaddress.setTvHContent(getResources().getString(R.string.where_do_you_want_to_get_on));


        adriveaddress.setIvImg(R.drawable.point_2);
        adriveaddress.setTvHintContent(getResources().getString(R.string.select_the_airport));
    }

    private void onPress() {
        //选择用车时间
        homeAirportItemView.setOnPressChooseAirport(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // When the wheel completes, the time is saved under "vehicle_time", shown in the
                // row and stored in timg_long. commitPress then runs, so if the address and
                // airport are already filled, picking a time opens confirmation at once.
                SeleTimePerecenter.showTimePop(context, homeAirportItemView, new TimeWheelPop.OnCompleteListener() {
                    @Override
                    public void OnCompleteListener(long currents) {
                        //保存用车时间
                        SPUtils.setParam("vehicle_time", currents);
                        String time = FlightInfoPerecenter.getData(currents);
                        homeAirportItemView.setTvContent(time);

                        timg_long = currents;
                        commitPress();
                        // The log call is wrapped so that a logging failure cannot break the time
                        // selection that has already been applied.
                        try {
                            AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder()
                                    .setLogMessage(PickSendAirportFragment.class.getName() + ":专车首页送机点击选择用车时间")
                                    .setMethod(PickSendAirportFragment.class.getName() + ":onPress()")
                                    .build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, timg_long);
            }
        });


        //只要地址详情未点击确定就默认，城市为当前定位城市
        currentaddress.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // These defaults reach the picker when nothing better is known. The city from the
                // chosen start address is replaced by intentInfo's values whenever intentInfo
                // exists, and onCreateView always creates it.
                String cityCode = "";
                double mLat = 0;
                double mLong = 0;
                String cardCode = "";
                if (fromListCityHostInfo != null) {
                    cityCode = fromListCityHostInfo.getCityName();
                }
                if (intentInfo != null) {
                    cityCode = intentInfo.getCity();
                    mLat = intentInfo.getLatitude();
                    mLong = intentInfo.getLongitude();
                    cardCode = intentInfo.getArearCode();
                }

                // The picker opens only after PickAirportLocationEvent has delivered a fix. Before
                // that, a tap just logs. Coordinates that were never set are passed as the strings
                // "0.0".
                if (locationSuccessMessage != null) {
                    String title = getResources().getString(R.string.choose_where_to_get_on);
                    LatLng latLng = new LatLng(locationSuccessMessage.getmLatitude(), locationSuccessMessage.getmLongitude());
                    ActivityStartUtils.startSelectAddressActivity(context, title, cityCode, mLat + "", mLong + "", cardCode, 2, latLng);
                }


                try {
                    AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder()
                            .setLogMessage(PickSendAirportFragment.class.getName() + ":专车首页送机点击选择上车地址")
                            .setMethod(PickSendAirportFragment.class.getName() + ":onPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        //选择机场
        adriveaddress.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                String message = "";
                // If the airport row is empty, the airport picker is seeded with the current city.
                // Otherwise it gets the area name of the previously chosen airport. Because
                // commitPress clears this row after a complete order, the next tap falls back to
                // the city.
                String adriveaddress_send_msg = adriveaddress.getTvContent().toString();
                if (TextUtils.isEmpty(adriveaddress_send_msg)) {
                    if (intentInfo != null) {
                        message = intentInfo.getCity();
                    }
                } else {
                    if (endListAirportItemInfo != null) {
                        message = endListAirportItemInfo.getAreaName();
                    }
                }
                ActivityStartUtils.startChooseAirportActivity(context, 7, message);

                try {
                    AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder()
                            .setLogMessage(PickSendAirportFragment.class.getName() + ":专车首页送机点击选择机场")
                            .setMethod(PickSendAirportFragment.class.getName() + ":onPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }


    //拿到城市码
    public void onEventMainThread(PickAirportLocationEvent locationEvent) {
        LocationSuccessMessage locationSuccessMessage = locationEvent.getLocationSuccessMessage();
        this.locationSuccessMessage = locationSuccessMessage;
        if (intentInfo != null) {
            intentInfo.setArearCode(locationSuccessMessage.getmAdCode());
            intentInfo.setCity(locationSuccessMessage.getmCity());
            intentInfo.setLatitude(locationSuccessMessage.getmLatitude());
            intentInfo.setLongitude(locationSuccessMessage.getmLongitude());
        }
    }


    //拿到城市码
    public void onEventMainThread(CarNoServerEvent locationEvent) {
        if (locationSuccessMessage != null) {
            if (intentInfo != null) {
                intentInfo.setArearCode(locationSuccessMessage.getmAdCode());
                intentInfo.setCity(locationSuccessMessage.getmCity());
                intentInfo.setLatitude(locationSuccessMessage.getmLatitude());
                intentInfo.setLongitude(locationSuccessMessage.getmLongitude());
            }
        }
    }

    //当前地址详情
    public void onEventMainThread(SendAirportGoOnAdressInfo goOnAdressInfo) {

        if (goOnAdressInfo != null) {
            fromListCityHostInfo = goOnAdressInfo;

            if (intentInfo != null) {
                intentInfo.setArearCode(goOnAdressInfo.getAdCode());
                intentInfo.setCity(goOnAdressInfo.getCityName());
                intentInfo.setLatitude(goOnAdressInfo.getLatLonPoint().getLatitude());
                intentInfo.setLongitude(goOnAdressInfo.getLatLonPoint().getLongitude());
            }

            currentaddress.setTvContent(goOnAdressInfo.getAdress());
            if (commitOrderInfo != null) {
                commitOrderInfo.setFromAddDtl(goOnAdressInfo.getAddDtl());
            }
        }
        commitPress();
    }


    //机场返回消息
    public void onEventMainThread(SendAirportInfo sendAirportInfo) {
        // The event's content text is both resolved into airport details through
        // AirportModelPerecenter and shown in the airport row.
        endListAirportItemInfo = AirportModelPerecenter.getAirportItemInfos(sendAirportInfo.getContent());

        if (sendAirportInfo != null) {
            adriveaddress.setTvContent(sendAirportInfo.getContent());
        }
        commitPress();
    }


    //开始定位时清空上车地址
    public void onEventMainThread(LocationStartEvent locationStartEvent) {
        currentaddress.setTvContent("");
    }

    //提交数据
    public void commitPress() {
        String time = homeAirportItemView.getTvContent();
        String start_address = currentaddress.getTvContent();
        String adrice_address = adriveaddress.getTvContent();

        // Example: a time and an address are set but no airport is chosen yet, so adrice_address
        // is empty and the method returns without touching the order.
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(start_address) || TextUtils.isEmpty(adrice_address)) {
            return;
        }

        if (fromListCityHostInfo == null || endListAirportItemInfo == null) {
            return;
        }

        // The order date is built from the raw wheel value, not from the text shown in the time
        // row.
        String timeStr = DateUtil.transferLongToTime(timg_long, "yyyy-MM-dd HH:mm:ss");
        commitOrderInfo.setOrderDate(timeStr);
        commitOrderInfo.setProdType("4");

        //起点
        commitOrderInfo.setFromCity(fromListCityHostInfo.getCityCode());
        commitOrderInfo.setFromCityName(fromListCityHostInfo.getCityName());
        commitOrderInfo.setFromAddress(start_address);
        commitOrderInfo.setFromAddDtl(fromListCityHostInfo.getAddDtl());
        commitOrderInfo.setStartLatLonPoint(fromListCityHostInfo.getLatLonPoint());
        // The start position is sent as "latitude,longitude", for example 30.5 and 104.1 give
        // "30.5,104.1".
        commitOrderInfo.setFromPosition(fromListCityHostInfo.getLatLonPoint().getLatitude() + "," + fromListCityHostInfo.getLatLonPoint().getLongitude());


        //终点
        commitOrderInfo.setToCity(endListAirportItemInfo.getAreaId());
        commitOrderInfo.setToCityName(endListAirportItemInfo.getAreaName());
        commitOrderInfo.setToAddress(endListAirportItemInfo.getAirPortName());
        commitOrderInfo.setToAddDtl(endListAirportItemInfo.getAirPortName());
        commitOrderInfo.setFixedCode(endListAirportItemInfo.getAirPortCode());
        commitOrderInfo.setToPosition(endListAirportItemInfo.getAirPortLatitude() + "," + endListAirportItemInfo.getAirPortLongitude());

        // The airport coordinates are stored as strings and parsed here. A value that is not a
        // number throws NumberFormatException from Double.parseDouble.
        commitOrderInfo.setEndLatLonPoint(new LatLonPoint(Double.parseDouble(endListAirportItemInfo.getAirPortLatitude()), Double.parseDouble(endListAirportItemInfo.getAirPortLongitude())));

        // Without a location fix the order is filled but no screen opens, and the airport row is
        // still cleared below.
        if (locationSuccessMessage != null) {
            LatLng latLng = new LatLng(locationSuccessMessage.getmLatitude(), locationSuccessMessage.getmLongitude());
            ActivityStartUtils.startOrderConfirmActivity(context, 2, commitOrderInfo, latLng);
        }

        // Emptying the airport row means that later changes to the time or address cannot reopen
        // confirmation until an airport is picked again.
        adriveaddress.setTvContent("");
    }


    @Override
    public void onResume() {
        // Umeng page tracking is opened here and closed in onPause under the same page name.
        VdsAgent.onFragmentResume(this);
        super.onResume();
        MobclickAgent.onPageStart("PickSendAirportFragment");
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        MobclickAgent.onPageEnd("PickSendAirportFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView. After this, event handlers no longer reach
        // the detached row views.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden state is forwarded so the GrowingIO agent sees when this fragment is hidden
        // or shown.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The user-visible hint is forwarded to the GrowingIO agent in the same way as the hidden
        // state.
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
