/*
 * Hosts the rental app's main screen, where a bottom radio-button bar switches between a home
 * fragment and a personal-center fragment, and the middle button dials a service number and then
 * returns the selection to the previous tab. During data setup it passes location fixes to
 * LocationControl and seeds city, airport and rental-city JSON into preferences from bundled
 * assets. It refreshes that data from the server when it was just seeded or once a day, fetches
 * the user profile and common addresses when an authorization token is stored, checks the app
 * version and uploads any saved crash description. A second back press within two seconds finishes
 * the screen.
 */
package com.lorviren.rentcar.ui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorviren.avisapp.R;
import com.lorviren.common.callback.LocationCallBack;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.LocationErrorMessage;
import com.lorviren.common.model.LocationSuccessMessage;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.AirportModelPerecenter;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.common.controller.LocationPrecenter;
import com.lorviren.avisapp.avishome.utils.SPUtils;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.avisapp.logic.MainLogic;
import com.lorviren.avisapp.model.event.CusAddressListEvent;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.config.CarCofig;
import com.lorviren.common.model.event.FinishSelfEvent;
import com.lorviren.common.ui.activity.base.BaseFragmentActivity;
import com.lorviren.common.ui.fragment.base.BaseFragment;
import com.lorviren.common.utils.CommonUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.SystemUtils;
import com.lorviren.common.utils.TimeUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.rentcar.takecar.control.LocationControl;
import com.lorviren.common.model.CarRentalListCityContent;
import com.lorviren.rentcar.takecar.model.QueryShopContent;
import com.lorviren.rentcar.ui.fragment.HomeFragment;
import com.lorviren.rentcar.ui.fragment.PersionCenterFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainActivityRent extends BaseFragmentActivity {
    private RadioGroup rg_tabs;
    private RadioButton rb_home;
    private RadioButton rb_phone;
    private RadioButton rb_personal_center;
    /**
     * Last tab that has a fragment (home or personal center), used to restore the selection after
     * the phone tab dials; starts at home.
     */
    private int indexPage_beforeCall = 0;
    /**
     * Tab positions as passed to changePage; position 1 has no fragment, and position 2 maps to
     * fragment list index 1 because getFragments holds only two entries.
     */
    private int HOME_POSITION = 0;  //首页索引
    private int PHONE_POSITION = 1; //电话索引
    private int PERSONAL_CENTER_POSITION = 2; //个人中心索引
    private HttpRequstPerecenter httpRequstPerecenter;
    private MainLogic mainLogic;
    /**
     * Position chosen by the last tab change; the listener resets it to 0 before mapping, so an
     * unrecognised id falls back to home.
     */
    private int indexPage;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_main_rent;
    }

    private MainLogic getMainLogic() {
        if (mainLogic == null) {
            mainLogic = new MainLogic(this);
        }
        return mainLogic;
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter must exist before initCityAirportAddressInfo, because requestResource
        // there uses it.
        httpRequstPerecenter = new HttpRequstPerecenter(this);
        getMainLogic();
        initlocation();
        initCityAirportAddressInfo();
        if (StringUtils.isNotBlank(CPersisData.getAuthorization())) {
            // 查询用户信息
            httpRequstPerecenter.queryWebUser(this, null);
        }

        mainLogic.requestAppVersion(SystemUtils.getVersionName(this));
        try {
            // A crash description saved earlier is uploaded to the system log store once, then
            // cleared so the next launch does not resend it; any failure while logging is printed
            // and ignored so startup continues.
            if (StringUtils.isNotBlank(CPersisData.getDescription())) {
                AliLog.getAliLog().
                        setLogMessage(new LogMessage.LogMessageBuilder().setSystemLogStore().setLogMessage("闪退日志："
                                + CPersisData.getDescription()).setMethod("MainActivityRent").build());
                CPersisData.setDescription("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initCityAirportAddressInfo() {
        // Each of the three keys is read with an empty-string default, so a missing entry and an
        // empty one are treated alike.
        String json = (String) SPUtils.getParam("city_json", "");
        String json1 = (String)SPUtils.getParam("airport_json","");
        String rentCityJson=(String)SPUtils.getParam("carrentalcityjson","");
        //如果没有数据
        //还需要判断是否有新的数据。
        if (TextUtils.isEmpty(json)) {
            // When nothing is stored, the bundled asset is wrapped in an envelope with code 100, a
            // type field and the asset as content, then saved; if the asset is empty nothing is
            // saved and json stays empty.
            json = CarCofig.getJson( "specialcity.json" , this );
            if (!TextUtils.isEmpty(json))  {
                json="{\"code\":100,\"type\":\"1\",\"message\":\"成功\",\"content\":" + json + "}";
                SPUtils.setParam("city_json",  json);
            }

        }
        if (TextUtils.isEmpty(json1)) {
            json1 = CarCofig.getJson( "chafairport.json" , this );
            if (!TextUtils.isEmpty(json1))  {
                json1="{\"code\":100,\"type\":\"1\",\"message\":\"成功\",\"content\":" + json1 + "}";
                SPUtils.setParam("airport_json",  json1);
            }

        }
        if (TextUtils.isEmpty(rentCityJson)) {
            rentCityJson = CarCofig.getJson( "rentcity.json" , this );
            if (!TextUtils.isEmpty(rentCityJson))  {
                rentCityJson="{\"code\":100,\"type\":\"1\",\"message\":\"成功\",\"content\":" + rentCityJson + "}";
                SPUtils.setParam("carrentalcityjson",  rentCityJson);
            }

        }
        // 判断上线和离线城市、机场数据是否有更新
        if (StringUtils.isBlank(json)
                || json.contains("type") ||
                StringUtils.isBlank(json1)||
                json1.contains("type")||
                StringUtils.isBlank(rentCityJson)||
                rentCityJson.contains("type")) {
            // Any blank set, or any set containing "type" (as every asset-seeded envelope does),
            // forces a refresh now and stamps the current time, so a later same-day launch gets
            // false from isUpdateResource.
            long currentTime = System.currentTimeMillis();

            CPersisData.setResourceTime(currentTime);
            requestResource();
        } else if (isUpdateResource()) {
            // Otherwise data is refreshed only when isUpdateResource reports a new day.
            requestResource();
        }

        // Common addresses are requested only when a token is stored and none are cached;
        // onEventMainThread saves the list when a successful CusAddressListEvent arrives.
        if (ListUtils.isEmpty(AirportModelPerecenter.getCommontAddress()) && StringUtils.isNotBlank(CPersisData.getAuthorization())) {
            new MainLogic(this).requestCusAddressList();
        }

    }

    @Override
    protected void initViews() {
        super.initViews();
        rg_tabs = (RadioGroup) findViewById(R.id.rg_tabs);
        rb_home = (RadioButton) findViewById(R.id.rb_home);
        rb_phone = (RadioButton) findViewById(R.id.rb_phone);
        rb_personal_center = (RadioButton) findViewById(R.id.rb_personal_center);

//        统一回调监听器
        rg_tabs.setOnCheckedChangeListener(mListener);

        setDefaultChecked();

        // Shows the home fragment at start and logs a home click.
        changePage(HOME_POSITION);
    }

    public void setDefaultChecked() {
        rg_tabs.check(0);
        rb_home.setChecked(true);
    }


    RadioGroup.OnCheckedChangeListener mListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        @Instrumented
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            VdsAgent.onCheckedChanged(this, group, checkedId);
            // 根据选中的RadioButton 显示不同的Fragment 首页.服务入口.我的
            indexPage = 0;
            if (checkedId == R.id.rb_home) {
                indexPage = HOME_POSITION;
                // Only home and personal center update indexPage_beforeCall, so after a call the
                // bar returns to whichever of these was shown last.
                indexPage_beforeCall = HOME_POSITION;
            } else if (checkedId == R.id.rb_phone) {
                indexPage = PHONE_POSITION;
            } else if (checkedId == R.id.rb_personal_center) {
                indexPage = PERSONAL_CENTER_POSITION;
                indexPage_beforeCall = PERSONAL_CENTER_POSITION;
            }
            // No page change is made once the activity is finishing.
            if (!isFinishing()) {
                changePage(indexPage);
            }
        }
    };

    @Override
    protected void initRequests() {
        super.initRequests();
        // Loads the shop/location list; both callbacks only defer to the base class.
        requstCarRencal();
    }

    @Override
    protected ArrayList<BaseFragment> getFragments() {
        // Order matters: index 0 is home and index 1 is personal center, and changePage relies on
        // this.
        ArrayList<BaseFragment> mFragments = new ArrayList<>();
        mFragments.add(new HomeFragment());
        mFragments.add(new PersionCenterFragment());
        return mFragments;
    }

    public void changePage(int indexPage) {
        if (indexPage == PHONE_POSITION) {
            // Dialing comes first. Checking the previous tab then fires mListener again, which
            // calls changePage with that tab's position and re-shows its fragment, so each call
            // also logs a second click for home or 我的.
            CommonUtils.call("4000000000");
            rg_tabs.check(indexPage_beforeCall == PERSONAL_CENTER_POSITION ? R.id.rb_personal_center : R.id.rb_home);
            //  解决电话问题
            if (indexPage_beforeCall == HOME_POSITION) {
                // Each button's checked state is also set directly, leaving only the remembered
                // tab marked.
                rb_home.setChecked(true);
                rb_phone.setChecked(false);
                rb_personal_center.setChecked(false);
            } else if (indexPage_beforeCall == PERSONAL_CENTER_POSITION) {
                rb_home.setChecked(false);
                rb_phone.setChecked(false);
                rb_personal_center.setChecked(true);
            }

            try {
                // Records the call click in the user log store; errors are printed and ignored.
                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                        .setUserLogStore().setLogMessage(MainActivityRent.class.getName() + ":app首页点击拨打客服电话").setMethod(MainActivityRent.class.getName() + ":changePage()").build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (indexPage == 0) {
            // Position 0 maps straight to list index 0.
            setCurrFragment(mFragments.get(indexPage));

            try {
                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                        .setUserLogStore().setLogMessage(MainActivityRent.class.getName() + ":app首页点击" + "首页").setMethod(MainActivityRent.class.getName() + ":changePage()").build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (indexPage == 2) {
            // Position 2 is shifted down by one because the phone position has no fragment, so
            // indexPage 2 selects mFragments.get(1), the personal center; any other position does
            // nothing here.
            setCurrFragment(mFragments.get(indexPage - 1));

            try {
                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                        .setUserLogStore().setLogMessage(MainActivityRent.class.getName() + ":app首页点击" + "我的").setMethod(MainActivityRent.class.getName() + ":changePage()").build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns true at most once per calendar day as TimeUtils.isSameDay judges it. A stored time
     * of 0 (never set), or one on another day, is replaced with now and gives true. The same day
     * gives false and leaves the stored time alone.
     */
    private boolean isUpdateResource() {
        long currentTime = System.currentTimeMillis();
        if (CPersisData.getResourceTime() == 0) {
            CPersisData.setResourceTime(currentTime);
            return true;
        } else {
            boolean currentDay = TimeUtils.isSameDay(CPersisData.getResourceTime(), currentTime);
            if (!currentDay) {
                CPersisData.setResourceTime(currentTime);
                return true;
            } else {

                return false;
            }
        }
    }

    private void requestResource() {
        // Sends three independent requests: city list and airport list failures show the error
        // message as a toast, while the rental-city callbacks only defer to the base class.
        httpRequstPerecenter.getListCity(this, new ViewCallBack<String>() {
            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                ToastUtil.show(MainActivityRent.this, simleMsg.getErrMsg());
            }
        });

        httpRequstPerecenter.getAirportList(this, new ViewCallBack() {
            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                ToastUtil.show(MainActivityRent.this, simleMsg.getErrMsg());
            }
        });
        httpRequstPerecenter.queryCarRentalCityList(this, new ViewCallBack<List<CarRentalListCityContent>>(){
            @Override
            public void onSuccess(List<CarRentalListCityContent> carRentalCityListContents) throws Exception {
                super.onSuccess(carRentalCityListContents);
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
            }
        });
    }

    public void requstCarRencal() {
        httpRequstPerecenter.queryLocationList(this, new ViewCallBack<ArrayList<QueryShopContent>>() {
            @Override
            public void onSuccess(ArrayList<QueryShopContent> queryShopContents) throws Exception {
                super.onSuccess(queryShopContents);
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
            }
        });
    }

    private void initlocation() {
        // Registers with the shared location presenter; each successful fix is handed to
        // LocationControl, and failures only reach the base callback.
        LocationPrecenter.getLocationPrecenter().setLocationListener(new LocationCallBack() {
            @Override
            public void onSuccess(LocationSuccessMessage o) {
                super.onSuccess(o);
                LocationControl.getLocationControl().setSuccessMessage(o);
            }

            @Override
            public void onFail(LocationErrorMessage locationErrorMessage) {
                super.onFail(locationErrorMessage);
            }
        });
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CusAddressListEvent event) {
        if (event.isSuccess()) {
            AirportModelPerecenter.saveCommontAddress(event.getContent());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Time of the last back press that showed the exit hint; 0 means none yet, so the first press
     * always shows the hint.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long secondTime = System.currentTimeMillis();
                // Example: a first press at 10,000 ms shows the hint and stores that time. A press
                // at 11,500 ms is 1,500 ms later, within 2,000, so the app exits. A press at
                // 12,500 ms would instead show the hint again and restart the window.
                if (secondTime - firstTime > 2000) {                                         //如果两次按键时间间隔大于2秒，则不退出
                    ToasterManager.showToast("再按一次退出程序");
                    firstTime = secondTime;//更新firstTime
                    return true;
                } else {                                                    //两次按键小于2秒时，退出应用
                    // Posts FinishSelfEvent on the default EventBus before finishing this screen;
                    // this exit path falls through to super.onKeyUp, while the hint path consumes
                    // the key.
                    EventBus.getDefault().post(new FinishSelfEvent());
                    finish();
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }
}
