/*
 * Shows the personal-center screen, switching between a logged-in and a logged-out layout based on
 * the stored authorization token and filling the name, level, coupon count and coin count from
 * persisted data. initViews looks up the views, then calls isLoginSetData and then setOnPress.
 * isLoginSetData caches the token in a field, and the click handlers read that field to choose
 * between opening login and opening their destination. On resume, or when the fragment is shown
 * again, a user query is issued if a token exists; its UserInfoEvent reply redraws the screen and
 * toggles the complete-info row by real-name status. Tapping settings requests user detail, and
 * the UserDetailRentEvent reply masks the ID number and opens the settings screen.
 */
package com.lorviren.rentcar.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.logic.MainLogic;
import com.lorviren.avisapp.model.event.LoginInOrderConfirmEvent;
import com.lorviren.avisapp.model.event.UserDetailRentEvent;
import com.lorviren.avisapp.model.event.UserInfoEvent;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.model.extra.InfoExtra;
import com.lorviren.common.ui.fragment.base.BaseFragment;
import com.lorviren.common.utils.StringReplaceUtil;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.rentcar.logic.UserLogic;
import com.lorviren.rentcar.mine.activity.RegisterActivity;
import com.lorviren.rentcar.mine.activity.SettingActivity;
import com.lorviren.rentcar.net.response.UserDetailRentResponse;
import com.lorviren.rentcar.ui.activity.OrderListActivityRent;
import com.lorviren.rentcar.ui.view.PersionCenterView;

/**
 * 类描述： 我的 首页
 */

public class PersionCenterFragment extends BaseFragment {


    private RelativeLayout relativeLayout_coupon;//优惠卷
    private RelativeLayout relativeLayout_coin;//畅行币
    private PersionCenterView persion_exempted;//免押金信用金
    private PersionCenterView persion_zuche;//租车
    private PersionCenterView persion_zhuanche;//专车
    private PersionCenterView persion_card;//证件上传
    private PersionCenterView persion_info;//完善信息
    private PersionCenterView persion_invoice;//我要开票
    private PersionCenterView persion_set;//个人设置

    private LinearLayout linearLayout_unlogin;//未登录页
    private LinearLayout linearLayout_login;//登录页

    private TextView tv_coin_number;//畅行币
    private RelativeLayout rl_non_secret_payment;//轻松无感租免押金账户要不要（中间大部分）

    private ImageView img_head;//头像
    private TextView tv_name;//名字

    private TextView tv_grade;//等级
    private TextView tv_number;//数量

    private Button btn_login;
    private Button btn_register;

    /**
     * Copy of the persisted authorization taken each time isLoginSetData runs; the login-gated
     * click handlers check this copy rather than the store, so they see the state as of the last
     * redraw.
     */
    private String token;//token
    private UserLogic userLogic;
    /**
     * Assigned only in initData; the special-car and invoice handlers call it directly without a
     * null check.
     */
    private MainLogic mainLogic;

    /**
     * Creates the UserLogic on first use and reuses it afterwards, so initData, the resume path,
     * the event handlers and the settings tap all share one instance.
     */
    private UserLogic getUserLogic() {
        if (userLogic == null) {
            userLogic = new UserLogic(getActivity());
        }
        return userLogic;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate runs, so it is already in place for whatever the
        // base class does during creation; the three onEventMainThread handlers below depend on
        // event delivery being enabled.
        setAllowEventBus(true);//打开eventbus
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_persion_center;
    }


    @Override
    protected void initData() {
        super.initData();
        mainLogic=new MainLogic(getActivity());
        userLogic=getUserLogic();//用户相关请求

    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        linearLayout_unlogin=parent.findViewById(R.id.linearLayout_unlogin);
        linearLayout_login=parent.findViewById(R.id.linearLayout_login);
        img_head=parent.findViewById(R.id.img_head);
        tv_name=parent.findViewById(R.id.tv_name);
        tv_number=parent.findViewById(R.id.tv_number);
        tv_coin_number=parent.findViewById(R.id.tv_coin_number);
        tv_grade=parent.findViewById(R.id.tv_grade);
        rl_non_secret_payment=parent.findViewById(R.id.rl_non_secret_payment);
        relativeLayout_coupon=parent.findViewById(R.id.relativeLayout_coupon);
        relativeLayout_coin=parent.findViewById(R.id.relativeLayout_coin);

        // Menu rows get their labels in code; only the info, invoice and settings rows also get an
        // icon here.
        persion_exempted=parent.findViewById(R.id.persion_exempted);
        persion_exempted.setTv_text("信用免押");
        persion_zuche=parent.findViewById(R.id.persion_zuche);
        persion_zuche.setTv_text("租车订单");
        persion_zhuanche=parent.findViewById(R.id.persion_zhuanche);
        persion_zhuanche.setTv_text("专车订单");
        persion_card=parent.findViewById(R.id.persion_card);
        persion_card.setTv_text("证件上传");
        persion_info=parent.findViewById(R.id.persion_info);
        persion_info.setTv_text("完善信息");
        persion_info.setIv_src(R.drawable.ico_info);
        persion_invoice=parent.findViewById(R.id.persion_invoice);
        persion_invoice.setTv_text("我要开票");
        persion_invoice.setIv_src(R.drawable.ico_kaipiao2);
        persion_set=parent.findViewById(R.id.persion_set);
        persion_set.setTv_text("个人设置");
        persion_set.setIv_src(R.drawable.ico_setting);


        btn_login=parent.findViewById(R.id.btn_login);
        btn_register=parent.findViewById(R.id.btn_register);

        // Must run after every view above has been found, because it writes to them and sets the
        // token field that the listeners installed next depend on.
        isLoginSetData();//是否有数据显示

        setOnPress();//点击事件

    }

    private void isLoginSetData(){
        //根据是否保存了token显示登录或未登录界面
        token = CPersisData.getAuthorization();
        // A null or empty token selects the logged-out layout: the credit-free deposit row is
        // hidden and both counters are reset to "0" instead of showing stale values from a
        // previous session.
        if (TextUtils.isEmpty(token)) {
            //显示登录界面
            linearLayout_unlogin.setVisibility(View.VISIBLE);
            linearLayout_login.setVisibility(View.GONE);

            //隐藏免押金信用额度
            persion_exempted.setVisibility(View.GONE);

            tv_number.setText("0");//优惠卷

            tv_coin_number.setText("0");//畅行币
        } else {
            //隐藏登录界面
            linearLayout_unlogin.setVisibility(View.GONE);
            // Logged in: every value below comes from the persisted store, not from a network
            // reply, so it shows whatever was last saved there.
            linearLayout_login.setVisibility(View.VISIBLE);

            //显示免押金信用额度
            persion_exempted.setVisibility(View.VISIBLE);
            //显示信息  名字与优惠卷类型 优惠卷数量 畅行币数量
            //获取名字  如果名字为空 用再显示电话号
            String username = CPersisData.getUserName();//用户名称
            // Falls back to the stored mobile number when no user name is saved; for example, an
            // empty name with mobile 13800000000 shows the number in the name field.
            if (TextUtils.isEmpty(username)){
                tv_name.setText(CPersisData.getMobile());
            }else {
                tv_name.setText(username);
            }

            //用户等级
            tv_grade.setText(CPersisData.getUserLevel());

            //优惠卷数量
            tv_number.setText(CPersisData.getCouponCount());

            //畅行币
            tv_coin_number.setText(CPersisData.getFreeCoins());
        }
    }


    /**
     * Every listener is a DebounceClickListener and overrides performClick. Most gated entries
     * follow the same pattern: open login when the cached token is empty, otherwise open the
     * target, then send a click log line.
     */
    private void setOnPress(){
        //登录
        btn_login.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Login is opened without checking the token, and the fragment is passed along so
                // the login flow knows where it was started from.
                ActivityStartUtils.startLoginActivity(mActivity,PersionCenterFragment.this);
                // The log call comes after navigation and sits in its own try block, so any
                // exception from building or sending the log is printed and cannot stop the click
                // from taking effect.
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore()
                            .setLogMessage(PersionCenterFragment.class.getName()+":app首页我的页面点击登陆")
                            .setMethod(PersionCenterFragment.class.getName()+":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //注册
        btn_register.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Registration opens directly with no login check.
                quickStartActivity(RegisterActivity.class);
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore()
                            .setLogMessage(PersionCenterFragment.class.getName()+":app首页我的页面点击注册")
                            .setMethod(PersionCenterFragment.class.getName()+":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        //优惠卷
        relativeLayout_coupon.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Checks the cached token field, not the store; a token saved elsewhere counts
                // only after isLoginSetData has run again.
                if (TextUtils.isEmpty(token)){
                    //跳去登录界面 需要传参 表明页面开启
                    ActivityStartUtils.startLoginActivity(mActivity,PersionCenterFragment.this);
                }else {
                    //跳去优惠券界面
                    ActivityStartUtils.startCouponActivity(mActivity);
                }

                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore()
                            .setLogMessage(PersionCenterFragment.class.getName()+":app首页我的页面点击优惠卷")
                            .setMethod(PersionCenterFragment.class.getName()+":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        //畅行币
        relativeLayout_coin.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Same gate as the coupon entry; when logged in, the coin value passed on is read
                // from the store at click time, not from the displayed text.
                if (TextUtils.isEmpty(token)){
                    //跳去登录界面 需要传参 表明页面开启
                    ActivityStartUtils.startLoginActivity(mActivity,PersionCenterFragment.this);
                }else {
                    //跳去免费畅行币界面
                    ActivityStartUtils.startFreeCurrencyActivity(mActivity,CPersisData.getFreeCoins());
                }
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore()
                            .setLogMessage(PersionCenterFragment.class.getName()+":app首页我的页面点击畅行币")
                            .setMethod(PersionCenterFragment.class.getName()+":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        //中间 轻松无感支付
        rl_non_secret_payment.setOnClickListener(new DebounceClickListener() {
            // This banner and the credit-free row open the same page without a login check and
            // send no click log.
            @Override
            public void performClick(View v) {
                //开启web页面 信用免押要不要 免押额度 免押协议
                ActivityStartUtils.startNonSecretPaymentActivity(mActivity);
            }
        });

        //信用免额度
        persion_exempted.setOnClickListener(new DebounceClickListener() {
            // Reachable only while logged in, because isLoginSetData hides this row when there is
            // no token.
            @Override
            public void performClick(View v) {
                //开启web页面 信用免押要不要 免押额度 免押协议
                ActivityStartUtils.startNonSecretPaymentActivity(mActivity);
            }
        });

        //租车订单
        persion_zuche.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Logged-out users go to login; otherwise the rental order list opens directly,
                // with no network step.
                if (TextUtils.isEmpty(token)){
                    //跳去登录界面 需要传参 表明页面开启
                    ActivityStartUtils.startLoginActivity(mActivity,PersionCenterFragment.this);
                }else {
                    //跳去租车订单界面
                    quickStartActivity(OrderListActivityRent.class);
                }

                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore()
                            .setLogMessage(PersionCenterFragment.class.getName()+":app首页我的页面点击租车订单")
                            .setMethod(PersionCenterFragment.class.getName()+":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //专车订单
        persion_zhuanche.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Unlike the rental entry, this path leads to no screen directly; it sends a
                // binding request whose result is handled outside this class.
                if (TextUtils.isEmpty(token)){
                    //跳去登录界面 需要传参 表明页面开启
                    ActivityStartUtils.startLoginActivity(mActivity,PersionCenterFragment.this);
                }else {
                    //跳去专车订单界面
                    Log.i("TTT", "去订单列表页");
                     // Re-reads the store, not the cached token, and also requires a mobile
                     // number; either check failing shows a toast and returns, which also skips
                     // the click log below.
                     if (StringUtils.isBlank(CPersisData.getAuthorization())) {
                        ToasterManager.showToast("token为空");
                        return;
                    } else if (StringUtils.isBlank(CPersisData.getMobile())) {
                        ToasterManager.showToast("mobile为空");
                        return;
                    }
                    //进行专车绑定 2 代表订单列表页 4代表开票页面
                    mainLogic.requestEnterpriseBind("86",CPersisData.getMobileToken(), "2");

                }
                // The log is sent once the bind request has been issued, not after it completes.
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore()
                            .setLogMessage(PersionCenterFragment.class.getName()+":app首页我的页面点击专车订单")
                            .setMethod(PersionCenterFragment.class.getName()+":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        //证件上传
        persion_card.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Same login gate; when logged in, the document upload page opens directly.
                if (TextUtils.isEmpty(token)){
                    //跳去登录界面 需要传参 表明页面开启
                    ActivityStartUtils.startLoginActivity(mActivity,PersionCenterFragment.this);
                }else {
                    //跳去证件上传界面
                    ActivityStartUtils.startDocumentUploadingActivity(mActivity);
                }
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore()
                            .setLogMessage(PersionCenterFragment.class.getName()+":app首页我的页面点击证件上传")
                            .setMethod(PersionCenterFragment.class.getName()+":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //完善信息
        persion_info.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Same login gate. The row itself is shown or hidden by showIsRealName.
                if (TextUtils.isEmpty(token)){
                    //跳去登录界面 需要传参 表明页面开启
                    ActivityStartUtils.startLoginActivity(mActivity,PersionCenterFragment.this);
                }else {
                    //跳去完善信息界面
                    ActivityStartUtils.startPerfectInformationActivity(mActivity);
                }
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore()
                            .setLogMessage(PersionCenterFragment.class.getName()+":app首页我的页面点击完善信息")
                            .setMethod(PersionCenterFragment.class.getName()+":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        //我要开票
        persion_invoice.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Same flow as the special-car entry, but passes "4" so the bind request targets
                // the invoice page instead of the order list.
                if (TextUtils.isEmpty(token)){
                    //跳去登录界面 需要传参 表明页面开启
                    ActivityStartUtils.startLoginActivity(mActivity,PersionCenterFragment.this);
                }else {
                    Log.i("TTT", "去我要开票页");
                    // As in the special-car handler, a blank stored token or mobile shows a toast
                    // and returns before the request and before logging.
                    if (StringUtils.isBlank(CPersisData.getAuthorization())) {
                        ToasterManager.showToast("token为空");
                        return;
                    } else if (StringUtils.isBlank(CPersisData.getMobile())) {
                        ToasterManager.showToast("mobile为空");
                        return;
                    }
                    //进行专车绑定 4 代表开票页面
                    mainLogic.requestEnterpriseBind("86",CPersisData.getMobileToken(), "4");
                }
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore()
                            .setLogMessage(PersionCenterFragment.class.getName()+":app首页我的页面点击我要开票")
                            .setMethod(PersionCenterFragment.class.getName()+":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        //个人设置
        persion_set.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Settings does not open directly: a logged-in tap only requests user detail, and
                // the settings screen opens later from the UserDetailRentEvent handler.
                if (TextUtils.isEmpty(token)){
                    //跳去登录界面 需要传参 表明页面开启
                    ActivityStartUtils.startLoginActivity(mActivity,PersionCenterFragment.this);
                }else {
                    getUserLogic().queryWebUserdetail();//获取个人详细信息
                }
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore()
                            .setLogMessage(PersionCenterFragment.class.getName()+":app首页我的页面点击个人设置")
                            .setMethod(PersionCenterFragment.class.getName()+":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void initRequests() {
        // Adds no requests of its own; the user query is sent from onResume and onHiddenChanged.
        super.initRequests();

    }


    /**
     * 每次展示当前fragment时调用的方法
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires only when show or hide switches visibility, not when the fragment
        // is first added, so onResume covers the first display and this branch covers being shown
        // again.
        if (!hidden) {
            //每次来再请求下信息
            getWebUserRequest();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        //每次来再请求下信息
        getWebUserRequest();
    }

    /**
     * Sends nothing when no authorization is stored, so a logged-out user triggers no query and
     * the logged-out layout stays as drawn.
     */
    private void getWebUserRequest() {
        if(StringUtils.isNotBlank(CPersisData.getAuthorization())){
            getUserLogic().queryWebUser();
        }
    }


    /**
     * 用户信息事件
     *
     * @param e
     */
    public void onEventMainThread(UserInfoEvent e) {
        // A failed reply leaves the screen unchanged.
        if (e.isSuccess()) {
            // Redraws from the persisted store, not from the event payload, so the screen shows
            // whatever CPersisData holds when the event arrives.
            isLoginSetData();//是否登录了及里面的数据显示

            //根据实名状态显示完善信息模块
            showIsRealName(e.getUserInfoRentResponse().getContent().getIsRealName());
        }
    }

    /**
     * 接收登录token的事件
     *
     * @param e
     */
    public void onEventMainThread(LoginInOrderConfirmEvent e) {
        // After a successful login, the screen is redrawn right away from the store, and a user
        // query is sent whose UserInfoEvent reply redraws again and sets the complete-info row.
        if (e.isSuccess()) {
            isLoginSetData();//是否登录了及里面的数据显示
            if(StringUtils.isNotBlank(CPersisData.getAuthorization())){
                getUserLogic().queryWebUser();
            }
        }
    }

    /**
     * (用户状态： 0-未认证，1-已认证)
     */
    private void showIsRealName(String isRealName) {

        // Blank or "1" hides the complete-info row and "0" shows it; any other value, such as "2",
        // leaves the row's visibility unchanged.
        if (StringUtils.isBlank(isRealName)) {
            persion_info.setVisibility(View.GONE);
        } else {
            if (isRealName.equals("1")) {
                persion_info.setVisibility(View.GONE);
            } else if (isRealName.equals("0")) {
                persion_info.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 详细信息事件
     *
     * @param e
     */
    public void onEventMainThread(UserDetailRentEvent e) {
        // A failed reply shows its message only when that message is not blank, so a failure
        // without text is silent.
        if (e.isSuccess()) {
            UserDetailRentResponse.Content content = e.getUserDetailRentResponse().getContent();
            if (content != null) {
                String idcode = content.getIdCode();
                // Masks the ID number only when it is non-blank and longer than two characters; a
                // blank or two-character value is passed through unmasked.
                if (StringUtils.isNotBlank(idcode) && idcode.length() > 2) {
                    idcode = StringReplaceUtil.idCardReplaceWithStar(idcode);
                }
                // Hands the real name, ID type, possibly masked ID number and mobile to
                // SettingActivity in that order inside one InfoExtra.
                startActivityWithData(SettingActivity.class, new InfoExtra(content.getRealName(), content.getIdType(), idcode, content.getMobile()));
            } else {
                // A successful reply with no content is treated as a failure and does not open
                // settings.
                ToasterManager.showToast("个人详细信息获取失败");
            }
        } else {
            if (StringUtils.isNotBlank(e.getMsg())) {
                ToasterManager.showToast(e.getMsg());
            }
        }
    }

}
