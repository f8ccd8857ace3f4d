/*
 * Runs the home screen: five tab fragments, a person icon and a press-back-twice rule for exiting.
 * initData starts location, fills the cached city, airport and rental-city JSON from bundled
 * assets when they are empty, and requests fresh copies when needed. It also asks for user info
 * and the app version, and uploads any saved crash text. initViews wires the tab bar so each tab
 * animates its underline, records indexPage, switches to the fragment at the same position in
 * getFragments and hides the keyboard. Location fixes and address-list results reach this class
 * through a callback and an EventBus handler.
 */
package com.lorviren.main;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.perecenter.AirportModelPerecenter;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.avishome.view.MainTabView;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.avisapp.logic.MainLogic;
import com.lorviren.avisapp.model.event.CusAddressListEvent;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.callback.LocationCallBack;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.config.CarCofig;
import com.lorviren.common.controller.LocationPrecenter;
import com.lorviren.common.model.CarRentalListCityContent;
import com.lorviren.common.model.LocationErrorMessage;
import com.lorviren.common.model.LocationSuccessMessage;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.common.model.event.FinishSelfEvent;
import com.lorviren.common.ui.activity.base.BaseFragmentActivity;
import com.lorviren.common.ui.fragment.base.BaseFragment;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.SPHomeUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.SystemUtils;
import com.lorviren.common.utils.TimeUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.main.widegt.PersonPop;
import com.lorviren.rentcar.logic.UserLogic;
import com.lorviren.rentcar.takecar.control.LocationControl;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainActivityMerge extends BaseFragmentActivity {
    /**
     * Index of the visible tab, 0 to 4. initViews and each tab handler set it before calling
     * changePage.
     */
    private int indexPage;
    private MainTabView mainTabView;
    private HttpRequstPerecenter httpRequstPerecenter;
    private MainLogic mainLogic;
    private ImageView iv_person;//个人中心

    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so a
     * first press is far more than 2 seconds later and only shows the toast.
     */
    private long firstTime = 0;
    private UserLogic userLogic;

    private MainLogic getMainLogic() {
        if (mainLogic == null)
            mainLogic = new MainLogic(this);
        return mainLogic;
    }

    private UserLogic getUserLogic() {
        if (userLogic == null)
            userLogic = new UserLogic(this);
        return userLogic;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The person icon is reset to match the login state on every resume.
        if (StringUtils.isBlank(CPersisData.getAuthorization())) {
            iv_person.setImageResource(R.drawable.icon_persion);
        }else{
            iv_person.setImageResource(R.drawable.icon_persion_login);
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main_merge;
    }

    @Override
    protected void initData() {
        super.initData();
        setUseCustomAnim(true);

        //定位
        LocationPrecenter.getLocationPrecenter().initlocation(this);
        httpRequstPerecenter = new HttpRequstPerecenter(this);

        getMainLogic();

        initlocation();

        initCityAirportAddressInfo();

        //获取用户信息
        if (StringUtils.isNotBlank(CPersisData.getAuthorization())) {
            // User info is fetched only when a token is stored.
            httpRequstPerecenter.queryWebUser(this, null);
        }
        //版本号
        getMainLogic().requestAppVersion(SystemUtils.getVersionName(this));

        //闪退日志
        try {
            // A saved crash description is uploaded once and then cleared. If setLogMessage
            // throws, the clear is skipped and the upload is tried again on the next launch.
            if (StringUtils.isNotBlank(CPersisData.getDescription())) {
                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setSystemLogStore().setLogMessage("闪退日志：" + CPersisData.getDescription()).setMethod("MainActivityMerge").build());
                CPersisData.setDescription("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of the three caches is filled from a bundled asset when it is empty, wrapped in the
     * same code/type/message/content envelope, and saved. The wrapper contains the key type, which
     * the check below uses to pick the refresh path.
     */
    private void initCityAirportAddressInfo() {
        //城市信息
        String city_json = (String) SPHomeUtils.getParam("city_json", "");

        //机场信息
        String airport_json = (String) SPHomeUtils.getParam("airport_json", "");

        //租车城市列表
        String rent_city_json = (String) SPHomeUtils.getParam("carrentalcityjson", "");

        // 城市信息
        if (TextUtils.isEmpty(city_json)) {
            city_json = CarCofig.getJson("specialcity.json", this);
            if (!TextUtils.isEmpty(city_json)) {
                // For example, an asset body [A] is stored as
                // {"code":100,"type":"1","message":"成功","content":[A]}.
                city_json = "{\"code\":100,\"type\":\"1\",\"message\":\"成功\",\"content\":" + city_json + "}";
                SPHomeUtils.setParam("city_json", city_json);
            }
        }

        // 机场信息
        if (TextUtils.isEmpty(airport_json)) {
            airport_json = CarCofig.getJson("chafairport.json", this);
            if (!TextUtils.isEmpty(airport_json)) {
                airport_json = "{\"code\":100,\"type\":\"1\",\"message\":\"成功\",\"content\":" + airport_json + "}";
                SPHomeUtils.setParam("airport_json", airport_json);
            }
        }

        if (TextUtils.isEmpty(rent_city_json)) {
            rent_city_json = CarCofig.getJson("rentcity.json", this);
            if (!TextUtils.isEmpty(rent_city_json)) {
                rent_city_json = "{\"code\":100,\"type\":\"1\",\"message\":\"成功\",\"content\":" + rent_city_json + "}";
                SPHomeUtils.setParam("carrentalcityjson", rent_city_json);
            }
        }

        // Only when all three caches are non-blank and none of them contains type does the refresh
        // wait for isUpdateResource. Otherwise the timestamp is reset to now and all three lists
        // are requested at once. For example, a fresh install fills all three caches from assets,
        // each contains type, so requestResource runs immediately.
        if (!StringUtils.isBlank(city_json) && !city_json.contains("type") && !StringUtils.isBlank(airport_json) && !airport_json.contains("type")
                && !StringUtils.isBlank(rent_city_json) && !rent_city_json.contains("type")) {
            if (isUpdateResource()) {
                requestResource();
            }
        } else {
            long current = System.currentTimeMillis();
            CPersisData.setResourceTime(current);
            requestResource();
        }

        //常用地址列表
        if (ListUtils.isEmpty(AirportModelPerecenter.getCommontAddress()) && StringUtils.isNotBlank(CPersisData.getAuthorization())) {
            new MainLogic(this).requestCusAddressList();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        iv_person = (ImageView) findViewById(R.id.iv_person);
        mainTabView = (MainTabView) findViewById(R.id.mainTabView);
        onPress();
        // The screen opens on tab 0 with its underline, and the page is switched only if the
        // activity is not already finishing.
        mainTabView.startLineAnimation(0);
        indexPage = 0;
        if (!isFinishing()) {
            changePage(indexPage);
        }
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        getUserLogic().getBannerList();
    }

    private void onPress() {
        // Each of the five tab handlers follows the same steps with its own index: underline
        // animation, indexPage, changePage when not finishing, then hiding the keyboard.
        mainTabView.setRentcarOnPress(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mainTabView.startLineAnimation(0);
                indexPage = 0;

                if (!isFinishing()) {
                    changePage(indexPage);
                }
                hideSoftInput();
            }
        });
        mainTabView.setMonlycarOnPress(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mainTabView.startLineAnimation(1);
                indexPage = 1;
                if (!isFinishing()) {
                    changePage(indexPage);
                }
                hideSoftInput();
            }
        });
        mainTabView.setChafferOnPress(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // For a guest, the stored mobile, name, enterprise binding, pay-type list and
                // enterprise name and id are replaced with guest defaults before the chauffeur
                // page is shown.
                if (StringUtils.isBlank(CPersisData.getAuthorization())) {//未登录
                    CPersisData.setMobile("");
                    CPersisData.setUserName("");
                    CPersisData.setbindEnp(false);//未绑定
                    SPHomeUtils.setParam("fit", "1");
                    CPersisData.setpaytypelist("[\"1\"]");
                    CPersisData.setEntName("");
                    CPersisData.setEntId("");
                    Log.i("TTT", "未登录");
                }
                mainTabView.startLineAnimation(2);
                indexPage = 2;
                if (!isFinishing()) {
                    changePage(indexPage);
                }
                hideSoftInput();
            }
        });
        mainTabView.setInternationalOnPress(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mainTabView.startLineAnimation(3);
                indexPage = 3;
                if (!isFinishing()) {
                    changePage(indexPage);
                }
                hideSoftInput();
            }
        });
        mainTabView.setEnpOnPress(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mainTabView.startLineAnimation(4);
                indexPage = 4;
                if (!isFinishing()) {
                    changePage(indexPage);
                }
                hideSoftInput();
            }
        });
        //个人中心
        iv_person.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Guests go to the login screen, and logged-in users get a PersonPop anchored to
                // the icon.
                if (StringUtils.isBlank(CPersisData.getAuthorization())) {
                    //登录界面
                    ActivityStartUtils.startLoginActivity(mActivity);
                } else {
                    PersonPop personPop = new PersonPop(MainActivityMerge.this, iv_person);
                    personPop.showPop();
                }
            }
        });
    }

    /*
        隐藏软键盘
    */
    private void hideSoftInput() {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the tab bar's window token, so a keyboard open in this window is closed.
        imm.hideSoftInputFromWindow(mainTabView.getWindowToken(), 0);
    }

    @Override
    public ArrayList<BaseFragment> getFragments() {

        // The order matters: positions 0 to 4 are the indexes the tab handlers pass to changePage.
        // Both rental tabs reuse TakeCarFragment, with arguments 0 and 1.
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(TakeCarFragment.newInstance(0));
        fragments.add(TakeCarFragment.newInstance(1));
        fragments.add(new ChaufferFragment());
        fragments.add(new InternationalCarFragment());//国际租车
        fragments.add(new EnpFragment());//进入企业
        return fragments;
    }

    /**
     * 切换页面
     */
    public void changePage(int position) {
        // position indexes mFragments directly, so it must be 0 to 4. The click is then logged to
        // the AliLog user store, and a logging exception is only printed.
        setCurrFragment(mFragments.get(position));
        try {
            AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(MainActivityMerge.class.getName()+":app首页点击位置" +position).setMethod(MainActivityMerge.class.getName()+":changePage()").build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否需要更新资源
     */
    private boolean isUpdateResource() {
        // Returns true and resets the stored time to now on the first call (stored time 0) or once
        // TimeUtils.isOverTime reports the stored time as expired. Otherwise it returns false and
        // keeps the old time, so refreshes are spaced by whatever interval isOverTime uses.
        boolean isOver = true;
        long current = System.currentTimeMillis();
        if (CPersisData.getResourceTime() == 0) {
            CPersisData.setResourceTime(current);
        } else {
            if (TimeUtils.isOverTime(CPersisData.getResourceTime(), current)) {
                CPersisData.setResourceTime(current);
            } else {
                isOver = false;
            }
        }
        return isOver;
    }

    private void requestResource() {
        // The three list requests run independently. City and airport failures show the error
        // message as a toast, while the rental-city callback adds nothing to the base behaviour.
        httpRequstPerecenter.getListCity(this, new ViewCallBack<String>() {
            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                ToastUtil.show(MainActivityMerge.this, simleMsg.getErrMsg());
            }
        });

        httpRequstPerecenter.getAirportList(this, new ViewCallBack() {
            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                ToastUtil.show(MainActivityMerge.this, simleMsg.getErrMsg());
            }
        });

        httpRequstPerecenter.queryCarRentalCityList(this, new ViewCallBack<List<CarRentalListCityContent>>() {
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

    private void initlocation() {
        // On a fix, the message is stored in LocationControl and posted as sticky, so EventBus
        // subscribers that register later still receive the latest location. Failures are left to
        // the base callback.
        LocationPrecenter.getLocationPrecenter().setLocationListener(new LocationCallBack() {
            @Override
            public void onSuccess(LocationSuccessMessage o) {
                super.onSuccess(o);
                LocationControl.getLocationControl().setSuccessMessage(o);
                EventBus.getDefault().postSticky(o);
            }

            @Override
            public void onFail(LocationErrorMessage locationErrorMessage) {
                super.onFail(locationErrorMessage);
            }
        });
    }

    /**
     * EventBus calls this on the main thread, and only successful results overwrite the saved
     * common addresses.
     */
    public void onEventMainThread(CusAddressListEvent e) {
        if (e.isSuccess()) {
            AirportModelPerecenter.saveCommontAddress(e.getContent());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location after the base teardown, pairing with the location setup in initData.
        LocationPrecenter.getLocationPrecenter().destroyLocation();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean flag;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long secondTime = System.currentTimeMillis();
                // Example: a press at 10000 ms with firstTime 0 shows the toast and stores 10000.
                // A second press at 11500 ms is 1500 ms later, so the app posts FinishSelfEvent
                // for other screens and finishes this one.
                if (secondTime - firstTime > 2000) {                                         //如果两次按键时间间隔大于2秒，则不退出
                    ToasterManager.showToast("再按一次退出程序");
                    firstTime = secondTime;//更新firstTime
                    return true;
                } else {       //关闭整个应用
                    EventBus.getDefault().post(new FinishSelfEvent());
                    finish();
                }
                // falls through to the default key handling
            default:
                // Reached for all other keys, and also after the exit path, which falls through
                // from the back case.
                flag = super.onKeyUp(keyCode, event);
                break;
        }
        return flag;
    }
}
