/*
 * Builds a side menu in a PopupWindow over the host activity. The menu shows either a logged-out
 * panel with login and register buttons, or a logged-in panel with the user's name and level.
 * Construction inflates the layout, registers on the default EventBus, wires each item's click
 * handler and asks UserLogic for the web user. UserInfoEvent, LoginInOrderConfirmEvent,
 * ChangePhonePassWordEvent and UserDetailRentEvent then refresh the header and open the settings
 * screen. Most items check the cached authorization token and send logged-out users to login;
 * otherwise they start a screen, and then they record the click through AliLog. showPop dims the
 * window shortly after showing, and dismissal restores it and unregisters from the bus.
 */
package com.lorviren.main.widegt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.logic.MainLogic;
import com.lorviren.avisapp.model.event.ChangePhonePassWordEvent;
import com.lorviren.avisapp.model.event.LoginInOrderConfirmEvent;
import com.lorviren.avisapp.model.event.UserDetailRentEvent;
import com.lorviren.avisapp.model.event.UserInfoEvent;
import com.lorviren.avisapp.ui.activity.OrderListActivity;
import com.lorviren.avisapp.ui.activity.drawbill.DrawBillActivity;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.model.extra.InfoExtra;
import com.lorviren.common.model.extra.base.BaseExtra;
import com.lorviren.common.utils.CommonUtils;
import com.lorviren.common.utils.ScreenUtils;
import com.lorviren.common.utils.StringReplaceUtil;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.main.MoneyActivity;
import com.lorviren.rentcar.logic.UserLogic;
import com.lorviren.rentcar.mine.activity.RegisterActivity;
import com.lorviren.rentcar.mine.activity.SettingActivity;
import com.lorviren.rentcar.net.response.WebUserInfosNewResponse;
import com.lorviren.rentcar.ui.activity.OrderListActivityRent;

import de.greenrobot.event.EventBus;

/**
 * Each instance inflates its menu, registers itself on the default EventBus and fires a user-info
 * request from the constructor, and it stays registered until the popup is dismissed through
 * dismissPop or the dismiss listener.
 */
public class PersonPop {
    private PopupWindow mPop;
    /**
     * Anchor for showAtLocation and also the view whose message queue runs the delayed dimming in
     * showPop.
     */
    private View mParent;
    private Activity activity;

    private TextView tv_grade;
    private TextView tv_name;
    private LinearLayout linearLayout_unlogin;
    private LinearLayout linearLayout_login;
    private ImageView img_head;
    private PersionCenterView2 persion_zuche;
    private PersionCenterView2 persion_zhuanche;
    private PersionCenterView2 persion_money;
    private PersionCenterView2 persion_accredit;
    private PersionCenterView2 persion_card;
    private PersionCenterView2 persion_invoice;
    private PersionCenterView2 persion_set;
    private Button btn_login;
    private Button btn_register;
    private LinearLayout ll_enp;
    private LinearLayout ll_phone;
    private MainLogic mainLogic;
    /**
     * Copy of the stored authorization taken by isLoginSetData; the gated click handlers test this
     * copy, so it reflects the state at the last refresh rather than whatever is stored now.
     */
    private String token;
    private UserLogic userLogic;
    /**
     * Starts empty so the name fallback in isLoginSetData shows nothing until a user-info or
     * user-detail event fills it.
     */
    private String loginName = "";
    /**
     * Per-instance request tag made from the creation time in milliseconds; queryWebUserdetail is
     * sent with it and onEventMainThread(UserDetailRentEvent) ignores events carrying any other
     * tag.
     */
    private String tag = System.currentTimeMillis() + "";

    public PersonPop(Activity activity, View mParent) {
        this.activity = activity;
        this.mParent = mParent;
        initView();
    }

    /**
     * Lazily creates one UserLogic bound to the host activity, so every request from this popup
     * goes through the same instance.
     */
    private UserLogic getUserLogic() {
        if (userLogic == null) {
            userLogic = new UserLogic(activity);
        }
        return userLogic;
    }

    private MainLogic getMainLogic() {
        if (mainLogic == null) {
            mainLogic = new MainLogic(activity);
        }
        return mainLogic;
    }

    private void initView() {
        View parent = LayoutInflater.from(activity).inflate(R.layout.person_pop, null);
        // Registered before any request is sent so the response events triggered by initRequests
        // can reach this instance.
        EventBus.getDefault().register(this);
        initData();
        // Views are looked up before initRequests because the event handlers call isLoginSetData,
        // which writes into these fields.
        initMyviews(parent);
        initRequests();
        // Half the screen width and full height; on a 1080-pixel-wide screen the menu is 540
        // pixels wide.
        mPop = new PopupWindow(ScreenUtils.getScreenWidth(activity) / 2, WindowManager.LayoutParams.MATCH_PARENT);
        parent.setFocusable(true);
        mPop.setContentView(parent);
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {//添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
            @Override
            public void onDismiss() {
                // Unregistering here also covers dismissal by an outside touch or the back key,
                // which never passes through dismissPop.
                EventBus.getDefault().unregister(PersonPop.this);
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // Restores full opacity, undoing the 0.5 dimming applied by showPop.
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
        // PopupWindow needs a non-null background, together with the outside-touchable and
        // focusable flags below, to close on outside touches and the back key.
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setOutsideTouchable(true);
        mPop.setAnimationStyle(R.style.mypopwindow_anim_style2);
        mPop.setFocusable(true);
        parent.requestFocus();
    }

    /**
     * Runs from initView before any view is found; it only creates the two logic helpers eagerly.
     */
    protected void initData() {
        getUserLogic();
        getMainLogic();
    }

    private void initMyviews(View parent) {
        linearLayout_unlogin = (LinearLayout) parent.findViewById(R.id.linearLayout_unlogin);
        linearLayout_login = (LinearLayout) parent.findViewById(R.id.linearLayout_login);

        img_head = (ImageView) parent.findViewById(R.id.img_head);
        tv_name = (TextView) parent.findViewById(R.id.tv_name);
        tv_grade = (TextView) parent.findViewById(R.id.tv_grade);

        persion_zuche = (PersionCenterView2) parent.findViewById(R.id.persion_zuche);
        persion_zuche.setTv_text("租车订单");
        persion_zuche.setIv_src(R.drawable.icon_zuche);

        persion_zhuanche = (PersionCenterView2) parent.findViewById(R.id.persion_zhuanche);
        persion_zhuanche.setTv_text("专车订单");
        persion_zhuanche.setIv_src(R.drawable.icon_zhuanche);

        persion_money = (PersionCenterView2) parent.findViewById(R.id.persion_money);
        persion_money.setTv_text("钱包");
        persion_money.setIv_src(R.drawable.icon_money);

        persion_accredit = (PersionCenterView2) parent.findViewById(R.id.persion_accredit);
        persion_accredit.setTv_text("授权");
        persion_accredit.setIv_src(R.drawable.icon_accredit);

        persion_card = (PersionCenterView2) parent.findViewById(R.id.persion_card);
        persion_card.setTv_text("证件");
        persion_card.setIv_src(R.drawable.icon_card222);

        persion_invoice = (PersionCenterView2) parent.findViewById(R.id.persion_invoice);
        persion_invoice.setTv_text("发票");
        persion_invoice.setIv_src(R.drawable.icon_invoice);

        persion_set = (PersionCenterView2) parent.findViewById(R.id.persion_set);
        persion_set.setTv_text("设置");
        persion_set.setIv_src(R.drawable.icon_set);

        btn_login = (Button) parent.findViewById(R.id.btn_login);
        btn_register = (Button) parent.findViewById(R.id.btn_register);
        ll_enp = (LinearLayout) parent.findViewById(R.id.ll_enp);
        ll_phone = (LinearLayout) parent.findViewById(R.id.ll_phone);

        isLoginSetData();
        setOnPress();
    }

    /**
     * Chooses between the logged-out and logged-in panels from the stored authorization, and
     * refreshes the cached token that the order, wallet, card, invoice and settings handlers
     * check.
     */
    private void isLoginSetData() {
        token = CPersisData.getAuthorization();
        if (TextUtils.isEmpty(token)) {
            linearLayout_unlogin.setVisibility(View.VISIBLE);
            linearLayout_login.setVisibility(View.GONE);
        } else {
            linearLayout_unlogin.setVisibility(View.GONE);
            linearLayout_login.setVisibility(View.VISIBLE);
            // A stored user name always wins, and loginName is only the fallback when no name is
            // stored.
            String username = CPersisData.getUserName();
            if (TextUtils.isEmpty(username)) {
                if (StringUtils.isNotBlank(loginName)) {
                    // Names longer than five characters are masked by phoneReplaceWithStar, so an
                    // 11-character login is shown starred, while five characters or fewer appear
                    // as they are; a blank loginName leaves the text view unchanged.
                    if (loginName.length() > 5) {
                        String loginNameMy = StringReplaceUtil.phoneReplaceWithStar(loginName);
                        tv_name.setText(loginNameMy);
                    } else {
                        tv_name.setText(loginName);
                    }
                }
            } else {
                tv_name.setText(username);
            }
            tv_grade.setText(CPersisData.getUserLevel());
        }
    }

    private void setOnPress() {
        btn_login.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Opens login whether or not a session exists, and the click is logged only after
                // navigation has started.
                ActivityStartUtils.startLoginActivity(activity, activity);
                // Logging is wrapped so that a failure while building or sending the AliLog
                // message is only printed and does not affect the navigation already started.
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore()
                            .setLogMessage(PersonPop.class.getName() + ":app个人菜单点击登陆")
                            .setMethod(PersonPop.class.getName() + ":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btn_register.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                quickStartActivity(RegisterActivity.class);
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore()
                            .setLogMessage(PersonPop.class.getName() + ":app个人菜单点击注册")
                            .setMethod(PersonPop.class.getName() + ":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        persion_zuche.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Gated items test the token cached by the last isLoginSetData call and send
                // logged-out users to the login screen instead of the target.
                if (TextUtils.isEmpty(token)) {
                    ActivityStartUtils.startLoginActivity(activity, activity);
                } else {
                    quickStartActivity(OrderListActivityRent.class);
                }
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore()
                            .setLogMessage(PersonPop.class.getName() + ":app个人菜单点击租车订单")
                            .setMethod(PersonPop.class.getName() + ":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        persion_zhuanche.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                if (TextUtils.isEmpty(token)) {
                    ActivityStartUtils.startLoginActivity(activity, activity);
                } else {
                    Log.i("TTT", "去订单列表页");
                    // Started with a plain startActivity, so unlike quickStartActivity no slide
                    // transition is applied.
                    activity.startActivity(new Intent(activity, OrderListActivity.class));
                }
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore()
                            .setLogMessage(PersonPop.class.getName() + ":app个人菜单点击专车订单")
                            .setMethod(PersonPop.class.getName() + ":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        persion_money.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                if (TextUtils.isEmpty(token)) {
                    ActivityStartUtils.startLoginActivity(activity, activity);
                } else {
                    Log.i("TTT", "去钱包页");
                    quickStartActivity(MoneyActivity.class);
                }
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore()
                            .setLogMessage(PersonPop.class.getName() + ":app个人菜单点击钱包")
                            .setMethod(PersonPop.class.getName() + ":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        persion_accredit.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Unlike the gated items, this one opens without any token check and sends no
                // click log.
                ActivityStartUtils.startAuthorizationManagementActivity(activity);
            }
        });
        persion_card.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                if (TextUtils.isEmpty(token)) {
                    ActivityStartUtils.startLoginActivity(activity, activity);
                } else {
                    ActivityStartUtils.startDocumentUploadingActivity(activity);
                }
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore()
                            .setLogMessage(PersonPop.class.getName() + ":app个人菜单点击证件")
                            .setMethod(PersonPop.class.getName() + ":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        persion_invoice.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                if (TextUtils.isEmpty(token)) {
                    ActivityStartUtils.startLoginActivity(activity, activity);
                } else {
                    Log.i("TTT", "去我要开票页");
                    // Also started without the slide transition used by quickStartActivity.
                    activity.startActivity(new Intent(activity, DrawBillActivity.class));
                }
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore()
                            .setLogMessage(PersonPop.class.getName() + ":app个人菜单点击发票")
                            .setMethod(PersonPop.class.getName() + ":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        persion_set.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                if (TextUtils.isEmpty(token)) {
                    ActivityStartUtils.startLoginActivity(activity, activity);
                } else {
                    // Settings is not opened here: the detail request carries this instance's tag,
                    // and onEventMainThread(UserDetailRentEvent) opens SettingActivity once the
                    // matching response arrives.
                    getUserLogic().queryWebUserdetail(tag);
                }
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore()
                            .setLogMessage(PersonPop.class.getName() + ":app个人菜单点击设置")
                            .setMethod(PersonPop.class.getName() + ":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ll_enp.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Reads the authorization from storage on each click instead of the cached token,
                // so a login made after the last refresh is seen here.
                if (TextUtils.isEmpty(CPersisData.getAuthorization())) {
                    ActivityStartUtils.startLoginActivity(activity);
                } else {
                    Log.i("TTT", "去专车首页 需要走绑定流程/解绑");
                    if (StringUtils.isBlank(CPersisData.getAuthorization())) {
                        ToasterManager.showToast("token为空");
                        return;
                    }
                    // The bind request needs both a token and a stored mobile; a blank value shows
                    // a toast and returns before the click is logged.
                    if (StringUtils.isBlank(CPersisData.getMobile())) {
                        ToasterManager.showToast("mobile为空");
                        return;
                    }
                    getMainLogic().requestEnterpriseBind("1");
                }
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore()
                            .setLogMessage(PersonPop.class.getName() + ":app个人菜单点击企业绑定")
                            .setMethod(PersonPop.class.getName() + ":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ll_phone.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Dials through CommonUtils without requiring login.
                CommonUtils.call("4000000000");
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore()
                            .setLogMessage(PersonPop.class.getName() + ":app个人菜单点击拨打客服电话")
                            .setMethod(PersonPop.class.getName() + ":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Queries only when a non-blank authorization is stored; the result arrives later as a
     * UserInfoEvent.
     */
    private void getWebUserRequest() {
        if (StringUtils.isNotBlank(CPersisData.getAuthorization())) {
            getUserLogic().queryWebUser();
        }
    }

    protected void initRequests() {
        getWebUserRequest();
    }

    /**
     * On success records the login name when the response has content and redraws the header; a
     * failed event is ignored and leaves the panels as they were.
     */
    public void onEventMainThread(UserInfoEvent e) {
        if (e.isSuccess()) {
            // 登录获取用户信息成功
            com.lorviren.rentcar.net.response.UserInfoRentResponse.Content content = e.getUserInfoRentResponse().getContent();
            if (content != null) {
                loginName = content.getLoginName();
            }
            isLoginSetData();
        }
    }

    /**
     * After a login confirmation the panels are redrawn first; with a token present the user info
     * is fetched to fill the name, otherwise the popup closes.
     */
    public void onEventMainThread(LoginInOrderConfirmEvent e) {
        if (e.isSuccess()) {
            isLoginSetData();
            if (StringUtils.isNotBlank(CPersisData.getAuthorization())) {
                getUserLogic().queryWebUser();
            }else{
                dismissPop();
            }
        }
    }

    /**
     * After a phone or password change the user info is fetched again, but only if a token is
     * still stored.
     */
    public void onEventMainThread(ChangePhonePassWordEvent e) {
        if (e.isSuccess()) {
            getWebUserRequest();
        }
    }

    public void onEventMainThread(UserDetailRentEvent e) {
        // Events with another tag answer requests made elsewhere and are skipped.
        if (e.getTag().equals(tag)) {
            if (e.isSuccess()) {
                com.lorviren.rentcar.net.response.UserDetailRentResponse.Content content = e.getUserDetailRentResponse().getContent();
                if (content != null) {
                    loginName = content.getLoginName();
                    String idcode = content.getIdCode();
                    // ID codes longer than two characters are masked with idCardReplaceWithStar
                    // before being passed to settings, while blank or shorter codes go through
                    // unchanged.
                    if (StringUtils.isNotBlank(idcode) && idcode.length() > 2) {
                        idcode = StringReplaceUtil.idCardReplaceWithStar(idcode);
                    }
                    startActivityWithData(SettingActivity.class,
                            new InfoExtra(content.getRealName(), content.getIdType(), idcode, content.getMobile()));
                } else {
                    ToasterManager.showToast("个人详细信息获取失败");
                }
            } else {
                // A failure toast appears only when the event carries a non-blank message;
                // otherwise nothing is shown.
                if (StringUtils.isNotBlank(e.getMsg())) {
                    ToasterManager.showToast(e.getMsg());
                }
            }
        }
    }

    public void showPop() {
        // Placed at the left edge of the anchor's window with zero offset.
        mPop.showAtLocation(mParent, Gravity.LEFT, 0, 0);
        // Dimming waits 300 ms and is skipped if the popup has been dismissed meanwhile, so a
        // quick dismiss, whose listener has already restored alpha, cannot leave the window
        // dimmed.
        mParent.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mPop.isShowing()) {
                    return;
                }
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 0.5f;
                activity.getWindow().setAttributes(lp);
            }
        }, 300);
    }

    /**
     * Unregisters first, then dismiss runs the dismiss listener, which restores the window alpha.
     */
    public void dismissPop() {
        EventBus.getDefault().unregister(this);
        mPop.dismiss();
    }

    /**
     * Opens the target with a slide-in-from-right, slide-out-to-left transition;
     * overridePendingTransition applies to the startActivity just made, so it must follow that
     * call.
     */
    public void quickStartActivity(Class<?> targetClazz) {
        activity.startActivity(createJumpIntent(targetClazz));
        activity.overridePendingTransition(com.lorviren.common.R.anim.slide_in_from_right, com.lorviren.common.R.anim.slide_out_to_left);
    }

    /**
     * Same as quickStartActivity, but it first attaches baseExtra to the intent through
     * autoCreateExtraIntent.
     */
    public <T extends BaseExtra> void startActivityWithData(Class<?> targetClazz, T baseExtra) {
        activity.startActivity(createJumpIntentWidthData(targetClazz, baseExtra));
        activity.overridePendingTransition(com.lorviren.common.R.anim.slide_in_from_right, com.lorviren.common.R.anim.slide_out_to_left);
    }

    protected <T extends BaseExtra> Intent createJumpIntentWidthData(Class<?> targetClazz, T baseExtra) {
        return autoCreateExtraIntent(createJumpIntent(targetClazz), baseExtra);
    }

    protected Intent createJumpIntent(Class<?> targetClazz) {
        return new Intent(activity, targetClazz);
    }

    /**
     * The extra key lives statically in BaseExtra and is generated once by
     * CommonUtils.nextExtraName on first use, so every later intent reuses that same key.
     */
    protected <T extends BaseExtra> Intent autoCreateExtraIntent(Intent intent, T baseExtra) {
        if (BaseExtra.getExtraName() == null) {
            BaseExtra.setExtraName(CommonUtils.nextExtraName());
        }
        intent.putExtra(BaseExtra.getExtraName(), baseExtra);
        return intent;
    }
}
