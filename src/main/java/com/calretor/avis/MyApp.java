/*
 * Application entry point that installs MultiDex and then, only inside the app's own process,
 * starts every SDK and shared module in a fixed order. That order covers JPush, common utilities
 * and per-module data, config, handler and image frameworks, the shared OkHttp client, crash
 * recovery, GrowingIO, A/B testing, the AVMP signer, the push alias and WeChat sharing. The static
 * appContext is set in every process, while the singleton returned by getInstance is set only in
 * the main process and must exist before initCommons runs. onTerminate stops alarms and drops
 * static SDK references.
 */
package com.calretor.avis;

import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.adhoc.adhocsdk.AdhocTracker;
import com.adhoc.config.AdhocConfig;
import com.lorviren.avisapp.avishome.utils.SPUtils;
import com.lorviren.avisapp.ui.activity.LoginActivity;
import com.lorviren.avisapp.utils.AlarmHelper;
import com.lorviren.common.App;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CMemoryData;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.config.Config;
import com.lorviren.common.config.RespectiveData;
import com.lorviren.common.controller.FCHandler;
import com.lorviren.common.controller.JpushAliasController;
import com.lorviren.common.controller.JpushTagController;
import com.lorviren.common.controller.UILController;
import com.lorviren.common.utils.AVMPSignUtil;
import com.lorviren.common.utils.CommonUtils;
import com.lorviren.common.utils.ComponentUtils;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.SystemUtils;
import com.lorviren.rentcar.ui.activity.MainActivityRent;
import com.lorviren.rentcar.utils.CmsUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 所有APP初始化，都在此处作为总分发
 */
public class MyApp extends MultiDexApplication {

    /**
     * Assigned before the process check, so it is non-null in every process where onCreate has
     * run.
     */
    public static Context appContext;

    private static MyApp sMyApp;

    /**
     * Returns null in any process that is not the app's own, and before onCreate.
     */
    public static MyApp getInstance() {
        return sMyApp;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files before onCreate touches classes stored in them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        VdsAgent.setDefaultApplication(this);
        super.onCreate();
        appContext = this;
        // Everything below runs only in the app's own process, so sMyApp stays null in any other
        // process.
        if (ComponentUtils.isMyAppProcess(this)) {
            initJpush();
            // Must be assigned before initCommons, because App.init is handed sMyApp; moving it
            // lower would pass null.
            sMyApp = this;
            initCommons();
            initBases();
            initFrames();
            initOthers();
            checkWhetherJustCrashed();
            initGrowingIO();
            initABTest();

            // 初始化加防工具
            AVMPSignUtil.initAVMP();
            // 设置推送Alias
            String userId = CMemoryData.getWebUserId();
            // The push alias is set at launch only when a logged-in web user id is stored; a blank
            // or null id skips it.
            if (StringUtils.isNotBlank(userId)) {
                JpushAliasController.getInstance().init(userId);
            }
            //配置微信分享
            PlatformConfig.setWeixin(getResources().getString(R.string.wxapp_appID), getResources().getString(R.string.wxapp_app_secret));
            // Runs after PlatformConfig so the WeChat app id and secret are already registered
            // when the share API is obtained.
            UMShareAPI.get(this);

        }

    }
    public static Context getAppContext() {
        return appContext;
    }


    private void initCommons() {
        // Gives the shared module the application instance, then stores the activity classes and
        // request values other modules read.
        App.init(sMyApp);
        saveRespectiveData();
    }

    private void initBases() {
        Config.init();
    }

    private void initJpush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // JPush keeps at most the 20 latest notifications from this app in the tray.
        JPushInterface.setLatestNotificationNumber(getApplicationContext(), 20);
    }

    /**
     * 初始化一部分框架的基础信息
     */
    private void initFrames() {
        FCHandler.init();
        UILController.init();
    }

    /**
     * 用于初始化其它的东西吧，比如一些 SDK
     */
    private void initOthers() {
        // Both timeouts are 10,000 ms, which is 10 s; the write timeout keeps OkHttp's default.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();

        // Every later OkHttpUtils request uses this client, so this must run before the first
        // request.
        OkHttpUtils.initClient(okHttpClient);

        // 过渡型页面的缓存一些基础数据
        SPUtils.getDefult(getApplicationContext());

        // Runs after initJpush, so JPush is already initialized when tag handling starts.
        JpushTagController.getInstance().init();

    }

    /**
     * 为软件的其它模块，存储其各自需要持有的一些对象
     */
    private void saveRespectiveData() {
        // Other modules read these classes from RespectiveData to open the rent-car main screen
        // and the login screen.
        RespectiveData.setMainActivityClass(MainActivityRent.class);
        RespectiveData.setLoginActivityClass(LoginActivity.class);
        RespectiveData.setRequestSource("1");
        RespectiveData.setOutVersion("2308888");
    }

    private void startAlarmByService() {
        AlarmHelper.startAlarmByService(this, AlarmHelper.AlarmType.UPLOAD_DRIVER_LOCATION);
    }

    @Override
    public void onTerminate() {
        // Releases alarms, static SDK references and the AliLog instance before the superclass
        // teardown.
        destroyOthers();
        AlarmHelper.stopAllAlarm(this);
        AVMPSignUtil.jaqVMPComp = null;
        CmsUtil.oss = null;
        AliLog.getAliLog().destroy();
        super.onTerminate();
    }

    public void destroyOthers() {

    }
    /**
     * 检查APP是否刚遭遇了崩溃
     */
    private void checkWhetherJustCrashed() {
        // When the persisted crash flag is set, the flag is cleared after 300 ms and then the
        // process is killed. Clearing it first matters: otherwise every later launch would also
        // kill itself.
        boolean hasJustCrashed = CPersisData.hasJustCrashed();
        if (hasJustCrashed) {
            // onCreate runs on the main thread, so this Handler posts to the main looper.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CPersisData.setHasJustCrashed(false);
                    SystemUtils.killProcess(App.getInstance());
                }
            }, 300);
        }
    }

    private void initGrowingIO() {
        // UAT builds skip GrowingIO entirely.
        if (Config.isUat()) {
            return;
        }
        // The channel comes from the manifest meta-data "MY_Channel"; if that is missing or blank,
        // the fallback channel is used.
        String channel = CommonUtils.getMetaData("MY_Channel", this);
        if(StringUtils.isBlank(channel)){
            channel ="AVIS_OW_1";
        }
        GrowingIO.startWithConfiguration(this,
                new Configuration().useID().trackAllFragments().setChannel(channel));
    }

    private void initABTest(){
        boolean isDebug = false;
        // Debug assist is turned on only in UAT builds.
        if (Config.isUat()) isDebug = true;
        AdhocConfig config = new AdhocConfig.Builder()
                .context(this)
                .appKey(ResourceUtils.getString(R.string.ABTest_key))
                .clientId(ResourceUtils.getString(R.string.ABTest_clientId))
                .enableDebugAssist(isDebug)
                .build();
        AdhocTracker.init(config);
    }
}
