/*
 * Runs a rental home screen where the user picks a pick-up and a return city, store and time, sees
 * an ad banner, and is then sent to the car-model selection screen with those choices. The
 * "activityType" argument decides which stored address pair is read from ShopContentControl,
 * whether the tab view is shown, and the default rental length. On start the city list comes from
 * a cached JSON parameter or the network, and setInfo then resolves each side's city host info
 * through CityInfoController. It fills the two TakeCarViewLayout rows and the time view from that
 * host info. Event-bus handlers for banners, chosen addresses, location fixes and finished time
 * picks update the shared fields and redraw, and onDestroy clears those fields and stops the
 * controllers.
 */
package com.lorviren.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.perecenter.AirportModelPerecenter;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.avishome.utils.DateUtil;
import com.lorviren.avisapp.avishome.view.HomeTabView;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.avisapp.common.view.CornerRedButton;
import com.lorviren.avisapp.logic.MainLogic;
import com.lorviren.avisapp.model.event.BannerListEvent;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.controller.CityInfoController;
import com.lorviren.common.controller.LocationPrecenter;
import com.lorviren.common.imageloader.ImageLoaderManager;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.model.CarRentalListCityContent;
import com.lorviren.common.model.LocationSuccessMessage;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.common.model.event.RetanlSelectTimeFinishEvent;
import com.lorviren.common.ui.fragment.base.BaseFragment;
import com.lorviren.common.utils.GrowingIOUtil;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.SPHomeUtils;
import com.lorviren.common.utils.ScreenUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.rentcar.net.response.BannerListResponse;
import com.lorviren.rentcar.takecar.control.BannerListControll;
import com.lorviren.rentcar.takecar.control.LocationControl;
import com.lorviren.rentcar.takecar.control.ShopContentControl;
import com.lorviren.rentcar.takecar.control.TakeReturnCarTimeController;
import com.lorviren.rentcar.takecar.inteface.ChooseAddressHomeInteface;
import com.lorviren.rentcar.takecar.inteface.CityAddressInteface;
import com.lorviren.rentcar.takecar.inteface.MakeSureInterface;
import com.lorviren.rentcar.takecar.model.OrderCarCommitInfo;
import com.lorviren.rentcar.takecar.model.event.ChooseAddressHomeEvent;
import com.lorviren.rentcar.takecar.utils.TakeReturnCarTimeUtil;
import com.lorviren.rentcar.takecar.view.TakeCarViewLayout;
import com.lorviren.rentcar.takecar.view.TakeReturnCarTimeView;
import com.lorviren.rentcar.ui.activity.AdvertisementActivity;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

public class TakeCarFragment extends BaseFragment {
    private CityInfoController cityInfoController;
    private ChooseAddressHomeEvent returnCarAddress;
    private HttpRequstPerecenter httpRequstPerecenter;
    private LocationSuccessMessage locationSuccessMessage;
    /**
     * City host info for the pick-up side, set only by setTakeCarContent; its city name seeds the
     * city picker and its city id goes into the order.
     */
    private CarRentalListCityContent takeCarCityHostInfo = null;
    /**
     * Return-side host info; setTakeCarContent also fills it while it is still null, so the order
     * can carry a return city id before the return lookup finishes.
     */
    private CarRentalListCityContent returnCarCityHostInfo = null;
    /**
     * Pick-up time in milliseconds; 0 means not chosen yet, and setCarTime(false) only fills
     * values that are 0 or below.
     */
    private long takeCarTime = 0;
    private long returnCarTime = 0;
    /**
     * Flag handed back by TakeReturnCarTimeUtil for the pick-up side and passed unchanged into the
     * order info.
     */
    private String secretFreeFlag_takecar;
    /**
     * Read from the arguments; 0 selects the home address pair and a 2-day default, and any other
     * value selects the week/month pair and shows the tab view.
     */
    private int activityType;
    private BGABanner bannerTakecar;
    private TakeCarViewLayout take_car;
    private TakeCarViewLayout return_car;
    private ChooseAddressHomeEvent takeCarAddress;
    private TakeReturnCarTimeView takeReturnCarTimeView;
    private CornerRedButton bnt_select_car;
    private HomeTabView tabView;
    /**
     * Default rental length given to the time controller: 2 when activityType is 0, 5 otherwise,
     * and 30 while the point-to-point tab is checked.
     */
    private int days = 2;//天数
    private TextView tv_left;
    private TextView tv_right;
    private TakeReturnCarTimeController takeReturnCarTimeController;
    /**
     * Banner entries in the same order as the banner's image views, so a click position indexes
     * straight into this list.
     */
    private ArrayList<BannerListResponse.Content> content;
    private MainLogic mainLogic;

    /**
     * Stores activityType in the argument bundle under "activityType", the key initData reads
     * back; creating the fragment through this method keeps getArguments non-null there.
     */
    public static TakeCarFragment newInstance(int activetyType) {
        Bundle bundle = new Bundle();
        bundle.putInt("activityType", activetyType);
        TakeCarFragment takeCarFragment = new TakeCarFragment();
        takeCarFragment.setArguments(bundle);
        return takeCarFragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the stored addresses are re-read because other
        // screens may have changed them; both sides are then resolved again, while times that are
        // already set are kept.
        if (!hidden) {
            getAddressBean();
            Logger.i("onHiddenChanged", "onHiddenChanged");
            setInfo();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_take_car;
    }

    @Override
    protected void initData() {
        super.initData();
        httpRequstPerecenter = new HttpRequstPerecenter(mActivity);
        cityInfoController = new CityInfoController(mActivity);
        mainLogic = new MainLogic(getActivity());
        locationSuccessMessage= LocationControl.getLocationControl().getSuccessMessage();
        takeReturnCarTimeController = new TakeReturnCarTimeController(mActivity);
        // Must run before getAddressBean, which branches on activityType.
        activityType = getArguments().getInt("activityType");
        getAddressBean();
    }

    /**
     * 获取传过来的选过的地点
     */
    private void getAddressBean() {
        // Type 0 reads the home/monthly pair of stored events; any other type reads the week-month
        // pair, so the two kinds of fragment keep separate selections.
        if (activityType == 0) {
            takeCarAddress = ShopContentControl.getShopContentControl().getChooseAddressHomeEvent();
            returnCarAddress = ShopContentControl.getShopContentControl().getChooseAddressMonltyEvent();
        } else {
            takeCarAddress = ShopContentControl.getShopContentControl().getChooseAddressHomeWeekMonthEvent();
            returnCarAddress = ShopContentControl.getShopContentControl().getChooseAddressWeekMonthMonltyEvent();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate so it is already in place when the base class runs
        // onCreate; the onEventMainThread handlers below depend on event delivery.
        setAllowEventBus(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        bannerTakecar = (BGABanner) view.findViewById(R.id.banner_takecar);
        tabView = (HomeTabView) view.findViewById(R.id.tabView);
        take_car = (TakeCarViewLayout) view.findViewById(R.id.take_car);
        return_car = (TakeCarViewLayout) view.findViewById(R.id.return_car);
        takeReturnCarTimeView = (TakeReturnCarTimeView) view.findViewById(R.id.takeReturnCarTimeView);
        bnt_select_car = (CornerRedButton) view.findViewById(R.id.bnt_select_car);
        tv_left = (TextView) view.findViewById(R.id.tv_left);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        // setData runs first so days and the tab state exist before any time is computed; the
        // banner content is read from BannerListControll before setBanner builds views from it.
        setData();
        initBannerHeight();
        content = BannerListControll.getContents();
        setBanner();
        setOnPress();
    }

    /**
     * 设置一些默认值
     */
    private void setData() {
        if (activityType == 0) {
            days = 2;
            tabView.setVisibility(View.GONE);
            tabView.setLineViewVisible(View.GONE);
        } else {
            days = 5;
            tabView.setVisibility(View.VISIBLE);
            tabView.setLineViewVisible(View.VISIBLE);
            // Checking the send-airport button here is what later makes setDays keep days at 5 for
            // this type.
            tabView.getRbSendAirportContent().setChecked(true);
            tabView.startLineAnimation(1);
        }
        bnt_select_car.setCanCommitBgColor();
        // Placeholder city text shown until the asynchronous city lookups replace it.
        take_car.setTv_city("上海");
        return_car.setTv_city("上海");
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        getCityInfo();
    }

    /**
     * 设置banner的高度
     */
    private void initBannerHeight() {
        //设置banner的高度
        bannerTakecar.post(new Runnable() {
            // Posted so it runs after layout, once layout params exist; the height is screen width
            // divided by 2.5, e.g. 1080 px gives 432 px. A parent that is not a LinearLayout makes
            // the cast throw, and the exception is caught, leaving the height unchanged.
            @Override
            public void run() {
                try {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerTakecar.getLayoutParams();
                    params.height = (int) (ScreenUtils.getScreenWidth(getActivity()) / 2.5);
                    bannerTakecar.setLayoutParams(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 广告
     */
    private void setBanner() {
        // Builds one CENTER_CROP ImageView per content entry; an empty or null list yields an
        // empty banner. It is called again from the banner event, which replaces the banner data.
        List<View> views = new ArrayList<View>();
        if (!ListUtils.isEmpty(content)) {
            for (int i = 0; i < content.size(); i++) {
                ImageView imageView = new ImageView(mActivity);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoaderManager.loadImage(mActivity, content.get(i).getImageUrl(), imageView);
                views.add(imageView);

            }
        }
        if (bannerTakecar != null) {
            bannerTakecar.setAutoPlaySize(2);
            bannerTakecar.setAutoPlayAble(true);
            bannerTakecar.setData(views);
            bannerTakecar.setPointGone();
        }
        bannerTakecar.setOnItemClickListener(new BGABanner.OnItemClickListener() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, Object model, final int position) {
                // A click with no banner views only shows a toast and starts nothing.
                if (ListUtils.isEmpty(bannerTakecar.getViews())) {
                    ToasterManager.showToast("没有拉取到广告");
                    return;
                }
                // The progress indicator is shown and dismissed around the start call on the same
                // thread.
                mainLogic.showOriginalProgress();
                Intent intent = new Intent(mActivity, AdvertisementActivity.class);
                // position indexes content directly, which holds only because the views were built
                // from this same list in the same order.
                intent.putExtra("title", content.get(position).getTitle());
                intent.putExtra("url", content.get(position).getLinkUrl());
                intent.putExtra("subtitle", content.get(position).getSubtitle());
                intent.putExtra("homeThumbImgUrl", content.get(position).getHomeThumbImgUrl());
                Activity activity = mActivity;
                if (!(activity instanceof Context)) {
                    activity.startActivity(intent);
                } else {
                    VdsAgent.startActivity((Context) activity, intent);
                }
                // Slide-in-from-right animation applied right after the new activity is started.
                mActivity.overridePendingTransition(com.lorviren.common.R.anim.slide_in_from_right, com.lorviren.common.R.anim.slide_out_to_left);
                mainLogic.dismissOriginalProgress();
                // Logging is wrapped so that an exception while building or sending the log
                // message cannot break the click.
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(TakeCarFragment.class.getName() + ":首页点击banner广告").setMethod(TakeCarFragment.class.getName() + ":setBanner()").build());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 获取城市信息数据
     */
    private void getCityInfo() {
        // A cached city list is kept as JSON under "carrentalcityjson"; when it is empty the list
        // is fetched first and the addresses are resolved only on success. On failure only the
        // error text is toasted, and the rows keep their placeholder text.
        String city_json = (String) SPHomeUtils.getParam("carrentalcityjson", "");

        if (TextUtils.isEmpty(city_json)) {
            httpRequstPerecenter.queryCarRentalCityList(mActivity, new ViewCallBack<List<CarRentalListCityContent>>() {
                @Override
                public void onSuccess(List<CarRentalListCityContent> carRentalCityListContents) throws Exception {
                    super.onSuccess(carRentalCityListContents);
                    getAddressDefult();
                }

                @Override
                public void onFailed(SimpleMsg simleMsg) {
                    super.onFailed(simleMsg);
                    ToasterManager.showToast(simleMsg.getErrMsg());
                }
            });
        } else {
            getAddressDefult();
        }

    }

    /**
     * 获取默认的地址
     */
    private void getAddressDefult() {
        // Delegates straight to setInfo; the same path runs after a network fetch or when the
        // cache is present.
        setInfo();
    }

    private void setInfo() {
        // Both sides are resolved, then the times are filled with isCheck false, so times the user
        // already picked survive a refresh.
        setTakeCarInfo();
        setReturnCarInfo();
        setCarTime(false);
    }

    private void setTakeCarInfo() {
        String cityCode = "";
        String city = "";
        // Source priority: an address already chosen, else the last location fix, else empty
        // strings for both code and name.
        if (takeCarAddress != null) {
            cityCode = takeCarAddress.getAdCode();
            city = takeCarAddress.getCityName();
        } else if (locationSuccessMessage != null) {
            cityCode = locationSuccessMessage.getmCityCode();
            city = locationSuccessMessage.getmCity();
        }
        // The lookup answers through the callback, possibly later; success fills the pick-up row.
        // Error code -100 falls back to the Shanghai host info from AirportModelPerecenter, and
        // any other error only shows its message.
        cityInfoController.getRentCityCode(cityCode, city, new ViewCallBack<CarRentalListCityContent>() {
            @Override
            public void onSuccess(CarRentalListCityContent carRentalListCityContent) throws Exception {
                super.onSuccess(carRentalListCityContent);
                setTakeCarContent(carRentalListCityContent);
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                if (simleMsg.getErrCode() == -100) {
                    CarRentalListCityContent listCityHostInfo = AirportModelPerecenter.getCarRentalCityHostInfo("上海");
                    setTakeCarContent(listCityHostInfo);
                } else {
                    ToasterManager.showToast(simleMsg.getErrMsg());
                }
            }
        });
    }

    private void setReturnCarInfo() {
        String cityCode = "";
        String city = "";
        // Same priority and fallback as the pick-up side, but results go to setReturnCarContent so
        // only the return row changes.
        if (returnCarAddress != null) {
            cityCode = returnCarAddress.getAdCode();
            city = returnCarAddress.getCityName();
        } else if (locationSuccessMessage != null) {
            cityCode = locationSuccessMessage.getmCityCode();
            city = locationSuccessMessage.getmCity();
        }
        cityInfoController.getRentCityCode(cityCode, city, new ViewCallBack<CarRentalListCityContent>() {
            @Override
            public void onSuccess(CarRentalListCityContent carRentalListCityContent) throws Exception {
                super.onSuccess(carRentalListCityContent);
                setReturnCarContent(carRentalListCityContent);
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                if (simleMsg.getErrCode() == -100) {
                    CarRentalListCityContent listCityHostInfo = AirportModelPerecenter.getCarRentalCityHostInfo("上海");
                    setReturnCarContent(listCityHostInfo);
                } else {
                    ToasterManager.showToast(simleMsg.getErrMsg());
                }
            }
        });
    }

    /**
     * 设置还车站信息
     */
    public void setReturnCarContent(CarRentalListCityContent carRentalListCityContent) {
        returnCarCityHostInfo = carRentalListCityContent;
        // Side 2 tells the util this is the return leg; its callback supplies the resolved address
        // event plus the city and address texts, and it replaces returnCarAddress.
        TakeReturnCarTimeUtil.getCityAddress(returnCarAddress, locationSuccessMessage, carRentalListCityContent, 2, activityType, new CityAddressInteface() {

            @Override
            public void getCityAddress(ChooseAddressHomeEvent takeCarAddress, String takeCityContent, String adress, String secretFreeFlag_takecar) {
                returnCarAddress = takeCarAddress;
                return_car.setTv_city(takeCityContent);
                return_car.setTv_address(adress);
            }
        });
    }

    /**
     * 设置取车场站信息
     */
    public void setTakeCarContent(CarRentalListCityContent carRentalListCityContent) {
        takeCarCityHostInfo = carRentalListCityContent;
        // Seeds the return host info only when none exists yet, so a later return lookup is not
        // overwritten.
        if (returnCarCityHostInfo == null) returnCarCityHostInfo = carRentalListCityContent;
        // Side 1 is the pick-up leg; the callback also stores the free-flag value used when the
        // order is built.
        TakeReturnCarTimeUtil.getCityAddress(takeCarAddress, locationSuccessMessage, carRentalListCityContent, 1, activityType, new CityAddressInteface() {

            @Override
            public void getCityAddress(ChooseAddressHomeEvent takeCarAddress, String takeCityContent, String adress, String secretFreeFlag_takecar) {
                TakeCarFragment.this.takeCarAddress = takeCarAddress;
                TakeCarFragment.this.secretFreeFlag_takecar = secretFreeFlag_takecar;

                take_car.setTv_city(takeCityContent);
                take_car.setTv_address(adress);

                // While the return row has no address text, the pick-up choice is mirrored into
                // it, so by default the car is returned where it was taken.
                if (TextUtils.isEmpty(return_car.getTv_address())) {
                    returnCarAddress = takeCarAddress;
                    return_car.setTv_city(takeCityContent);
                    return_car.setTv_address(adress);
                }
            }
        });
    }

    /**
     * 点击操作
     */
    private void setOnPress() {
        take_car.setOnLayoutCityOnclick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                String city = "";
                // An unresolved pick-up city passes an empty name to the picker.
                if (takeCarCityHostInfo != null) {
                    city = takeCarCityHostInfo.getCityName();
                }
                ActivityStartUtils.startTakeCarCityPickerActivity(mActivity, city, activityType);
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(TakeCarFragment.class.getName() + ":租车首页用户点击取车城市").setMethod(TakeCarFragment.class.getName() + ":setOnPress()").build());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        take_car.setOnAddressOnclick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                String city = "";
                String cityCode = "";
                // City and ad code come from the chosen address event, not from the host info, so
                // they stay empty until an address is resolved.
                if (takeCarAddress != null) {
                    city = takeCarAddress.getCityName();
                    cityCode = takeCarAddress.getAdCode();
                }
                ActivityStartUtils.startTakeCarChooseAddressActivity(mActivity, city, cityCode, activityType);
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(TakeCarFragment.class.getName() + ":租车首页用户点击取车门店").setMethod(TakeCarFragment.class.getName() + ":setOnPress()").build());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        return_car.setOnLayoutCityOnclick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                String takeCarCityId = "";
                String city = "";
                // The return-city picker receives the pick-up city id alongside the current return
                // city name; either is empty when its host info is still null.
                if (takeCarCityHostInfo != null)
                    takeCarCityId = takeCarCityHostInfo.getCityId();
                if (returnCarCityHostInfo != null) city = returnCarCityHostInfo.getCityName();
                ActivityStartUtils.startRetuanCarCityPickerActivity(mActivity, takeCarCityId, city, activityType);
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(TakeCarFragment.class.getName() + ":租车首页用户点击还车城市").setMethod(TakeCarFragment.class.getName() + ":setOnPress()").build());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return_car.setOnAddressOnclick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                String city = "";
                String cityCode = "";
                String takeCarCityId = "";
                // The return-store picker gets the return address's city and code plus the pick-up
                // city id, each empty when its source is null.
                if (returnCarAddress != null) {
                    city = returnCarAddress.getCityName();
                    cityCode = returnCarAddress.getAdCode();
                }
                if (takeCarCityHostInfo != null)
                    takeCarCityId = takeCarCityHostInfo.getCityId();
                ActivityStartUtils.startReturnCarChooseAddressActivity(mActivity, takeCarCityId, city, cityCode, activityType);
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(TakeCarFragment.class.getName() + ":租车首页用户点击还车门店").setMethod(TakeCarFragment.class.getName() + ":setOnPress()").build());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        bnt_select_car.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                OrderCarCommitInfo orderCarCommitInfo = new OrderCarCommitInfo();

                // Validation reads the displayed address text, not the address fields, so a row
                // filled only by mirroring still passes.
                if (TextUtils.isEmpty(take_car.getTv_address())) {
                    ToastUtil.show(mActivity, "请选择取车地点");
                    return;
                }
                if (TextUtils.isEmpty(return_car.getTv_address())) {
                    ToastUtil.show(mActivity, "请选择还车地点");
                    return;
                }
                // Times are sent in whole seconds as strings, e.g. 1234567 ms becomes "1234"; the
                // pick-up date is set only when takeCarAddress is non-null.
                if (takeCarAddress != null) {
                    orderCarCommitInfo.setOfferDate("" + takeCarTime / 1000);
                    orderCarCommitInfo.setTakeCarLocationName(takeCarAddress.getCityName());
                    orderCarCommitInfo.setTakeCarLocationAddress(takeCarAddress.getAdress());
                    orderCarCommitInfo.setOfferPosition(takeCarAddress.getLatLonPoint());
                    orderCarCommitInfo.setTakeCarAddress(takeCarAddress);
                }

                // Likewise the return date and location fields are filled only when
                // returnCarAddress is non-null.
                if (returnCarAddress != null) {
                    orderCarCommitInfo.setReturnDate("" + returnCarTime / 1000);
                    orderCarCommitInfo.setReturnCarLocationName(returnCarAddress.getCityName());
                    orderCarCommitInfo.setReturnCarLocationAddress(returnCarAddress.getAdress());
                    orderCarCommitInfo.setReturnPosition(returnCarAddress.getLatLonPoint());
                    orderCarCommitInfo.setReturnCarAddress(returnCarAddress);
                }

                if (takeCarCityHostInfo != null) {
                    orderCarCommitInfo.setOfferCityId(takeCarCityHostInfo.getCityId());
                }

                if (returnCarCityHostInfo != null) {
                    orderCarCommitInfo.setReturnCityId(returnCarCityHostInfo.getCityId());
                }

                orderCarCommitInfo.setDays(days);

                orderCarCommitInfo.setActivityType(activityType);
                orderCarCommitInfo.setSecretFreeFlag_takecar(secretFreeFlag_takecar);
                ActivityStartUtils.startSelectionModelCarActivity(mActivity, orderCarCommitInfo);
                // The tracking event is sent after the next screen is started, using the texts
                // currently shown in the views.
                addButtonEvent();
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(TakeCarFragment.class.getName() + ":租车首页用户点选择车型").setMethod(TakeCarFragment.class.getName() + ":setOnPress()").build());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tv_left.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Type 1 opens the picker for the pick-up time; the return-time listener below
                // passes 2.
                showTimeSelect(1);
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(TakeCarFragment.class.getName() + ":租车首页用户点取车时间").setMethod(TakeCarFragment.class.getName() + ":setOnPress()").build());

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
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(TakeCarFragment.class.getName() + ":租车首页用户点还车时间").setMethod(TakeCarFragment.class.getName() + ":setOnPress()").build());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tabView.setRadioGroupOnPress(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Reacts only when the group is not being pressed, then setCarTime(true)
                // recomputes both times from scratch for the days value that setDays derives from
                // the checked tab.
                if (!group.isPressed()) {
                    if (checkedId == R.id.rb_point_to_point || checkedId != R.id.rb_hartered) {
                    }
                    setCarTime(true);
                }
            }
        });

        takeReturnCarTimeController.setMakeSureInterface(new MakeSureInterface() {

            @Override
            public void returnTime(long takeCarTime, long returnCarTime,
                                   int activityType) {
                TakeCarFragment.this.takeCarTime = takeCarTime;
                TakeCarFragment.this.returnCarTime = returnCarTime;
                setContenTime(takeCarTime, returnCarTime);
                setDays(takeCarTime, returnCarTime);

            }
        });
    }

    private void addButtonEvent() {
        // Each time text joins the day and time labels with two spaces, in the same form that
        // setContenTime builds.
        String rtime = takeReturnCarTimeView.getReturnCarkDay() + "  " + takeReturnCarTimeView.getReturnCarkTime();
        String ptime = takeReturnCarTimeView.getTakeCarkDay() + "  " + takeReturnCarTimeView.getTakeCarkTime();
        String rstore = return_car.getTv_address();
        String pstore = take_car.getTv_address();
        String rcity = return_car.getTv_city();
        String pcity = take_car.getTv_city();
        GrowingIOUtil.addButtonEvent(rtime, ptime, rstore, pstore, rcity, pcity);
    }

    /**
     * 显示时间选择
     */
    private void showTimeSelect(int type) {
        // "MainActivityMerge" is passed through as given; the picker is anchored to tv_left for
        // both types.
        takeReturnCarTimeController.setData(type, days, takeCarTime,
                returnCarTime, activityType, "MainActivityMerge");

        takeReturnCarTimeController.showTime(tv_left);
    }

    /**
     * 设置页面时间值
     */
    public void setCarTime(boolean isCheck) {
        setDays();
        if (takeReturnCarTimeController != null) {
            if (isCheck) {
                takeCarTime = takeReturnCarTimeController
                        .initTakeCarTime(days);
                returnCarTime = takeReturnCarTimeController
                        .initReturnCarTime(takeCarTime, days);
            } else {
                if (takeCarTime <= 0) takeCarTime = takeReturnCarTimeController
                        .initTakeCarTime(days);
                if (returnCarTime <= 0) returnCarTime = takeReturnCarTimeController
                        .initReturnCarTime(takeCarTime, days);

            }

        }
        setContenTime(takeCarTime, returnCarTime);
        setDays(takeCarTime, returnCarTime);
    }

    /**
     * If neither tab button is checked, days keeps its current value, e.g. 2 for type 0 where the
     * tab view is hidden; when a button is checked it also moves the tab line to that tab.
     */
    public void setDays() {
        if (tabView.getRbSendAirportContent().isChecked()) {
            days = 5;
            tabView.startLineAnimation(1);
        }
        if (tabView.getRbPointToPointContent().isChecked()) {
            days = 30;
            tabView.startLineAnimation(2);
        }
    }

    /**
     * 设置TextView上的时间
     */

    private void setContenTime(long takeCarTime, long returnCarTime) {
        // Each time is split into a "MM月dd日" date, an "EE" weekday name in the default locale and
        // an "HH:mm" clock time.
        String takeCarDateString = DateUtil.getDateToString(takeCarTime, "MM月dd日");
        String dateStringWeek = DateUtil.getDateToString(takeCarTime, "EE");
        String takeCarTimeString = DateUtil.getDateToString(takeCarTime, "HH:mm");
        String returnCarDateString = DateUtil.getDateToString(returnCarTime, "MM月dd日");
        String returnCarDateStringWeek = DateUtil.getDateToString(returnCarTime, "EE");
        String returnTimeString = DateUtil.getDateToString(returnCarTime, "HH:mm");

        takeReturnCarTimeView.setTakeCarkDay(takeCarDateString);
        takeReturnCarTimeView.setTakeCarkTime(dateStringWeek + "  " + takeCarTimeString);
        takeReturnCarTimeView.setReturnCarkDay(returnCarDateString);
        takeReturnCarTimeView.setReturnCarkTime(returnCarDateStringWeek + "  " + returnTimeString);
    }

    /**
     * The whole-day count and hour text come from TakeReturnCarTimeUtil; only type 1 syncs the tab
     * to the day count.
     */
    public void setDays(long takeCarTime, long returnCarTime) {
        int time = TakeReturnCarTimeUtil.getDays(takeCarTime, returnCarTime);
        String hourString = TakeReturnCarTimeUtil.getTimeHour(takeCarTime, returnCarTime);
        if (activityType == 1) {
            selectDays(time);
        }
        takeReturnCarTimeView.setDays(time + "天");
        takeReturnCarTimeView.setHours(hourString);
    }

    /**
     * 选中Tab
     */
    private void selectDays(int time) {
        // 30 or more days checks point-to-point and 1 to 29 checks send-airport, e.g. 45 selects
        // point-to-point; 0 or a negative count leaves the tabs untouched.
        if (time > 0) {
            if (time >= 30) {
                tabView.getRbPointToPointContent().setChecked(true);
            } else if (time >= 0 && time < 30) {
                tabView.getRbSendAirportContent().setChecked(true);
            }
        }

    }

    /**
     * banner图片的获取
     */
    public void onEventMainThread(BannerListEvent e) {
        // Only a successful, non-empty list replaces the content; it is persisted as Gson JSON
        // through CPersisData and the banner is rebuilt.
        if (e.isSuccess() && !ListUtils.isEmpty(e.getContent())) {
            content = e.getContent();
            CPersisData.setBannerlist(new Gson().toJson(content));
            setBanner();
        }
    }

    /**
     * 地址的获取
     */
    public void onEventMainThread(ChooseAddressHomeEvent e) {
        if (e != null) {
            // The util splits the event into pick-up and return addresses; a null result keeps the
            // current field. Type 1 re-resolves both sides because the return row may mirror the
            // pick-up row, and any other type re-resolves only the return side.
            TakeReturnCarTimeUtil.getChooseAddressHomeEvent(e, new ChooseAddressHomeInteface() {

                @Override
                public void getChooseAddressHome(
                        ChooseAddressHomeEvent takeCarAddress,
                        ChooseAddressHomeEvent returnCarAddress) {
                    if (takeCarAddress != null)
                        TakeCarFragment.this.takeCarAddress = takeCarAddress;
                    if (returnCarAddress != null)
                        TakeCarFragment.this.returnCarAddress = returnCarAddress;
                    if (e.getType() == 1) {
                        setTakeCarInfo();
                        setReturnCarInfo();
                    } else {
                        setReturnCarInfo();
                    }

                }
            });
        }
    }

    /**
     * 定位的获取
     */
    public void onEventMainThread(LocationSuccessMessage locationSuccessMessage) {
        // A new location fix is stored and the whole city lookup runs again, so sides without a
        // chosen address follow the new location.
        if (locationSuccessMessage != null) {
            this.locationSuccessMessage = locationSuccessMessage;
            getCityInfo();
        }

    }
    /**
     * 获取时间
     */

    public void onEventMainThread(RetanlSelectTimeFinishEvent selectTimeFinishEvent) {

        // Picks made for another activityType are ignored, so fragments of different types do not
        // overwrite each other's times.
        if (selectTimeFinishEvent != null && selectTimeFinishEvent.getmActivityType() == activityType) {
            takeCarTime = selectTimeFinishEvent.getmTakeCarTime();
            returnCarTime = selectTimeFinishEvent.getmReturnCarTime();
            setContenTime(takeCarTime, returnCarTime);
            setDays(takeCarTime, returnCarTime);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location updates are stopped through the shared presenter, the address and location
        // fields are cleared, and both controllers are stopped; cityInfoController is also nulled.
        LocationPrecenter.getLocationPrecenter().destroyLocation();
        if (locationSuccessMessage != null) {
            locationSuccessMessage = null;
        }
        if (takeCarAddress != null) {
            takeCarAddress = null;
        }

        if (returnCarAddress != null) {
            returnCarAddress = null;
        }

        if (takeReturnCarTimeController != null) {
            takeReturnCarTimeController.stopController();
        }
        if (cityInfoController != null) {
            cityInfoController.stopCityInfo();
            cityInfoController = null;
        }
    }
}
