/*
 * Base activity that sets up each screen in a fixed order and gives it navigation helpers.
 * onCreate registers the activity with EventBus and AppManager, sets the layout and injects views
 * unless hasTitleBar is set, then runs initData, initViews and initRequests unless delayOtherInit
 * is set; onDestroy undoes this registration. The start and result helpers wrap a BaseExtra into
 * an Intent under one shared key and play a slide transition whenever the activity starts another
 * or finishes. Analytics, sharing and permission callbacks are passed on to MobclickAgent,
 * UMShareAPI and PermissionUtil.
 */
package com.lorviren.common.ui.activity.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

import com.lorviren.common.R;
import com.lorviren.common.model.event.FinishSelfEvent;
import com.lorviren.common.model.extra.base.BaseExtra;
import com.lorviren.common.utils.AppManager;
import com.lorviren.common.utils.CommonUtils;
import com.lorviren.common.utils.ComponentUtils;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.PermissionUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * A sentinel for "no flags"; passing -1 to addFlags would set every bit, so the helpers skip
     * addFlags when they see this value.
     */
    public static final int FLAG_ACTIVITY_NO_FLAG = -1;
    protected String mName = this.getClass().getSimpleName();
    protected BaseActivity mActivity;
    /**
     * onCreate reads this and delayOtherInit just after super.onCreate, so a subclass must set
     * them in field initializers or before calling super.onCreate.
     */
    protected boolean hasTitleBar;
    protected boolean delayOtherInit;
    protected boolean useCustomAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null state means the system is recreating the activity. Instead of restoring it,
        // the activity finishes and hands the splash activity class, loaded by name, to
        // ComponentUtils.clearTaskStartActivity. In this branch no registration, layout or init
        // runs, and mActivity stays null.
        if(savedInstanceState != null){
            Logger.d("======savedInstanceState====","savedInstanceState != null");
            finish();
            try {
                ComponentUtils.clearTaskStartActivity(Class.forName("com.lorviren.rentcar.ui.activity.SplashActivity"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }else{
            mActivity = this;

            initUmAnalyticsAndPush();
            //注册事件
            EventBus.getDefault().register(this);
            //加入管理器中
            AppManager.getInstance().addActivity(this);
            // With a title bar the subclass must set the content view and call ButterKnife.inject
            // itself, because injection needs the views to exist already.
            if (!hasTitleBar) {
                dependToSetContentView();
                ButterKnife.inject(this);
            }
            // With delayOtherInit set, the subclass must call otherInit itself once its
            // prerequisites are ready.
            if (!delayOtherInit) {
                otherInit();
            }
        }
    }

    protected void dependToSetContentView() {
        int layoutResId = getLayoutResId();
        // A layout id of 0 or less skips setContentView, so a subclass returning 0 starts with no
        // content.
        if (layoutResId > 0) {
            setContentView(layoutResId);
        }
    }

    public abstract int getLayoutResId();

    /**
     * 友盟统计初始化方法
     */
    protected void initUmAnalyticsAndPush() {
        // In debug builds MobclickAgent does not catch uncaught exceptions, so crashes still reach
        // the default handler.
        if (Logger.sDebug) {
            MobclickAgent.setCatchUncaughtExceptions(false);
            MobclickAgent.setDebugMode(true);
        } else {
            MobclickAgent.setCatchUncaughtExceptions(true);
            MobclickAgent.setDebugMode(false);
        }

    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate: the activity leaves AppManager, OkHttp requests tagged with
        // this activity are cancelled, and EventBus stops delivering to it, so no callbacks reach
        // a destroyed screen.
        AppManager.getInstance().finishActivity(this);
        OkHttpUtils.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        //失效sdk
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Each call applies a default Configuration (for example fontScale 1.0), so the system
        // font-size setting does not scale this app's text; it runs on every getResources call.
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so MobclickAgent can record when the page is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void setHasTitleBar(boolean hasTitleBar) {
        this.hasTitleBar = hasTitleBar;
    }

    protected void setDelayOtherInit(boolean delayOtherInit) {
        this.delayOtherInit = delayOtherInit;
    }

    protected void setUseCustomAnim(boolean useCustomAnim) {
        this.useCustomAnim = useCustomAnim;
    }

    protected Intent createJumpIntent(Class<?> targetClazz) {
        return new Intent(this, targetClazz);
    }

    protected <T extends BaseExtra> Intent createJumpIntentWidthData(Class<?> targetClazz, T baseExtra) {
        return autoCreateExtraIntent(createJumpIntent(targetClazz), baseExtra);
    }

    protected <T extends BaseExtra> Intent createJumpIntentWidthDataAndFlags(Class<?> targetClazz, T baseExtra, int flags) {
        Intent intent;
        // A null extra gives a plain Intent with no extra key added.
        if (baseExtra == null) {
            intent = createJumpIntent(targetClazz);
        } else {
            intent = createJumpIntentWidthData(targetClazz, baseExtra);
        }
        // For example, FLAG_ACTIVITY_CLEAR_TOP is added as given, while FLAG_ACTIVITY_NO_FLAG adds
        // nothing.
        if (flags != FLAG_ACTIVITY_NO_FLAG) {
            intent.addFlags(flags);
        }
        return intent;
    }

    protected <T extends BaseExtra> Intent createDataIntent(T baseExtra) {
        return autoCreateExtraIntent(new Intent(), baseExtra);
    }

    protected <T extends BaseExtra> Intent autoCreateExtraIntent(Intent intent, T baseExtra) {
        // The key is created once, on first use, from CommonUtils.nextExtraName and then reused
        // for every extra in the process, so receivers read it back with BaseExtra.getExtraName().
        if (BaseExtra.getExtraName() == null) {
            BaseExtra.setExtraName(CommonUtils.nextExtraName());
        }
        intent.putExtra(BaseExtra.getExtraName(), baseExtra);
        return intent;
    }

    protected <T extends BaseExtra> T getIntentExtra(String extraName) {
        return getIntentExtra(getIntent(), extraName);
    }

    protected <T extends BaseExtra> T getIntentExtra(Intent data, String extraName) {
        // The cast is unchecked, so a wrong T fails with ClassCastException only at the caller's
        // assignment; a null Intent gives null.
        return data != null ? (T) data.getSerializableExtra(extraName) : null;
    }

    public <T extends BaseExtra> void simpleSetResult(int resultCode, T baseExtra) {
        Intent data = createDataIntent(baseExtra);
        setResult(resultCode, data);
    }

    @Override
    public void finish() {
        // Finishing with finish() plays the finish slide; rawFinish skips it, so the start helpers
        // use rawFinish and show only the start transition.
        super.finish();
        processDefaultFinishTransition();
    }

    public void rawFinish() {
        super.finish();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        processDefaultStartTransition();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        processDefaultStartTransition();
    }

    public void processDefaultFinishTransition() {
        // useCustomAnim switches both directions to the bottom slide; otherwise finishing slides
        // left-in/right-out and starting slides right-in/left-out.
        if (useCustomAnim) {
            overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        } else {
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
    }

    public void processDefaultStartTransition() {
        if (useCustomAnim) {
            overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        } else {
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }

    public <T extends BaseExtra> void startActivityWithDataAndFlags(Class<?> targetClazz, T baseExtra, int flags) {
        Intent intent = createJumpIntentWidthDataAndFlags(targetClazz, baseExtra, flags);
        // An activity is always a Context, so this call goes through VdsAgent.startActivity with
        // the built Intent.
        if(!(this instanceof Context)){
            startActivity(intent);
        }else{
            VdsAgent.startActivity((Context) this, intent);
        }
    }

    public <T extends BaseExtra> void  startActivityWithDataAndFlagsForResult(Class<?> targetClazz, T baseExtra, int flags, int requestCode) {
        startActivityForResult(createJumpIntentWidthDataAndFlags(targetClazz, baseExtra, flags), requestCode);
    }

    /**
     * A null extra and FLAG_ACTIVITY_NO_FLAG give a bare Intent; finishAfterStart closes this
     * activity right after the start without a second transition.
     */
    public void quickStartActivity(Class<?> targetClazz, boolean finishAfterStart) {
        startActivityWithDataAndFlags(targetClazz, null, FLAG_ACTIVITY_NO_FLAG);
        if (finishAfterStart) {
            rawFinish();
        }
    }

    public void quickStartActivityForResult(Class<?> targetClazz, int requestCode, boolean finishAfterStart) {
        startActivityWithDataAndFlagsForResult(targetClazz, null, FLAG_ACTIVITY_NO_FLAG, requestCode);
        if (finishAfterStart) {
            rawFinish();
        }
    }

    public <T extends BaseExtra> void startActivityWithData(Class<?> targetClazz, T baseExtra, boolean finishAfterStart) {
        startActivityWithDataAndFlags(targetClazz, baseExtra, FLAG_ACTIVITY_NO_FLAG);
        if (finishAfterStart) {
            rawFinish();
        }
    }

    public <T extends BaseExtra> void startActivityForResultWithData(Class<?> targetClazz, T baseExtra, int requestCode, boolean finishAfterStart) {
        startActivityWithDataAndFlagsForResult(targetClazz, baseExtra, FLAG_ACTIVITY_NO_FLAG, requestCode);
        if (finishAfterStart) {
            rawFinish();
        }
    }

    public void quickStartActivity(Class<?> targetClazz) {
        quickStartActivity(targetClazz, false);
    }

    public void quickStartActivityForResult(Class<?> targetClazz, int requestCode) {
        quickStartActivityForResult(targetClazz, requestCode, false);
    }

    public <T extends BaseExtra> void startActivityWithData(Class<?> targetClazz, T baseExtra) {
        startActivityWithData(targetClazz, baseExtra, false);
    }

    public <T extends BaseExtra> void startActivityForResultWithData(Class<?> targetClazz, T baseExtra, int requestCode) {
        startActivityForResultWithData(targetClazz, baseExtra, requestCode, false);
    }

    /**
     * Runs in a fixed order: data first, then view details, then network requests, so each step
     * can rely on the one before it.
     */
    protected void otherInit() {
        initData();
        initViews();
        initRequests();
    }

    /**
     * 数据初始化,等有数据的view准备好了会回调这里
     */
    protected void initData() {
    }

    /**
     * View的细节初始化，等所有view初始化完毕了会回调这里
     */
    protected void initViews() {

    }

    /**
     * 网络请求初始化，数据初始化完毕后会回调这里
     */
    protected void initRequests() {
    }

    /**
     * finish事件
     */
    public void onEventMainThread(FinishSelfEvent event) {
        // Every registered BaseActivity gets the same posted FinishSelfEvent on the main thread,
        // so one post finishes all live activities that registered in onCreate.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result on lets UMShareAPI complete share or login flows that returned to
        // this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 6.0的权限管理具体处理
     *
     * @param requestCode  请求码，会返回前去的请求码，所有这里需要判断是否是本次的请求码
     * @param permissions  权限集合
     * @param grantResults 权限返回具体结果的集合
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtil receives every result and must check the request code itself, since all
        // permission requests from this activity arrive here.
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
