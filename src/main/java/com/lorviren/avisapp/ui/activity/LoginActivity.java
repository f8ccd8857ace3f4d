/*
 * Runs a phone login screen with two modes, password or SMS code, switched by one link;
 * isCodeLogin decides which input row shows and which request login() sends. initViews binds views
 * and prefills the number, and setOnPress wires the listeners. Requests go through UserLogic, and
 * their outcomes come back as EventBus events handled by the onEventMainThread methods. The
 * code-send countdown starts before the request is made, and both a failed send and onDestroy
 * cancel it.
 */
package com.lorviren.avisapp.ui.activity;

import android.app.Activity;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.common.utils.TimeCountUtil;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.avisapp.logic.MainLogic;
import com.lorviren.avisapp.model.event.FinishLoginEvent;
import com.lorviren.avisapp.model.event.LoginEvent;
import com.lorviren.avisapp.model.event.LoginInOrderConfirmEvent;
import com.lorviren.avisapp.model.event.VerifyCodeEvent;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.rentcar.logic.UserLogic;

import de.greenrobot.event.EventBus;

/**
 * 登录：手机号+密码，或手机号+短信验证码（未注册的号码用验证码登录时自动注册）。
 * 登录成功后token和用户信息由UserLogic保存并设置推送别名，本页发出LoginInOrderConfirmEvent让等待登录的页面刷新，
 * 以RESULT_OK返回并关闭。从这里可去找回密码和注册；注册完成时收到FinishLoginEvent一并关闭。
 * "isInOrderConfirm"为true表示从下单确认页打开。
 */
public class LoginActivity extends BaseActivity {
    /** 验证码类型：登录 */
    private static final String MSG_CODE_TYPE_LOGIN = "1";
    /** 登录方式：密码登录 */
    private static final String LOGIN_TYPE_PASSWORD = "1";
    /** 登录方式：验证码登录 */
    private static final String LOGIN_TYPE_CODE = "2";

    private ImageView iv_back;
    private EditText et_mobile;
    private ImageView iv_mobile_clear;
    private LinearLayout ll_password;
    private EditText et_password;
    private LinearLayout ll_code;
    private EditText et_code;
    private TextView tv_code_send;
    private TextView tv_login_type;
    private Button btn_login;
    private TextView tv_forget_password;
    private TextView btn_register;

    /**
     * Read from the intent extra; used only to tag the LoginInOrderConfirmEvent.
     */
    private boolean isInOrderConfirm;
    /**
     * Starts in password mode.
     */
    private boolean isCodeLogin = false;
    private TimeCountUtil countUtil;
    private UserLogic userLogic;
    private MainLogic mainLogic;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        super.initData();
        // False when the extra is absent.
        isInOrderConfirm = getIntent().getBooleanExtra("isInOrderConfirm", false);
        userLogic = new UserLogic(this);
        mainLogic = new MainLogic(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        iv_mobile_clear = (ImageView) findViewById(R.id.iv_mobile_clear);
        ll_password = (LinearLayout) findViewById(R.id.ll_password);
        et_password = (EditText) findViewById(R.id.et_password);
        ll_code = (LinearLayout) findViewById(R.id.ll_code);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_code_send = (TextView) findViewById(R.id.tv_code_send);
        tv_login_type = (TextView) findViewById(R.id.tv_login_type);
        btn_login = (Button) findViewById(R.id.btn_login);
        tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
        btn_register = (TextView) findViewById(R.id.btn_register);

        // 上次登录的手机号
        String mobile = CPersisData.getMobileToken();
        if (!TextUtils.isEmpty(mobile)) {
            et_mobile.setText(mobile);
            // Puts the cursor after the prefilled number.
            et_mobile.setSelection(mobile.length());
        }
        // Set here once because the TextWatcher is attached later in setOnPress, so the prefill
        // setText above does not reach it.
        iv_mobile_clear.setVisibility(TextUtils.isEmpty(et_mobile.getText()) ? View.GONE : View.VISIBLE);
        // Countdown bound to tv_code_send, given 60000 as the total and 1000 as the step.
        countUtil = new TimeCountUtil(tv_code_send, 60000, 1000);
        showLoginType();
        setOnPress();
    }

    /**
     * 密码登录与验证码登录切换
     */
    private void showLoginType() {
        ll_password.setVisibility(isCodeLogin ? View.GONE : View.VISIBLE);
        ll_code.setVisibility(isCodeLogin ? View.VISIBLE : View.GONE);
        // The label names the mode a tap switches to, not the current one.
        tv_login_type.setText(isCodeLogin ? "密码登录" : "验证码登录");
    }

    private void setOnPress() {
        iv_back.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                finish();
            }
        });
        et_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                iv_mobile_clear.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
        iv_mobile_clear.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Clearing fires the TextWatcher, which hides this clear icon.
                et_mobile.setText("");
            }
        });
        tv_login_type.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                isCodeLogin = !isCodeLogin;
                showLoginType();
            }
        });
        tv_code_send.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                String mobile = et_mobile.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.show(LoginActivity.this, "请输入手机号码");
                    return;
                }
                if (!StringUtils.isMobileNO(mobile)) {
                    ToastUtil.show(LoginActivity.this, "请输入正确手机号码");
                    return;
                }
                // Cancel then start restarts the countdown from the beginning, even if one is
                // already running.
                countUtil.cancel();
                countUtil.start();
                // The result arrives as a VerifyCodeEvent.
                userLogic.sendMsgCode(mobile, MSG_CODE_TYPE_LOGIN);
            }
        });
        btn_login.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                login();
            }
        });
        tv_forget_password.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                ActivityStartUtils.startRetrievePasswordActivity(LoginActivity.this);
            }
        });
        btn_register.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                ActivityStartUtils.startRegisterActivity(LoginActivity.this);
            }
        });
    }

    private void login() {
        String mobile = et_mobile.getText().toString().trim();
        if (isCodeLogin) {
            String code = et_code.getText().toString().trim();
            // Code mode checks its input here; the empty test comes first, and both phone failures
            // show the same message.
            if (TextUtils.isEmpty(mobile) || !StringUtils.isMobileNO(mobile)) {
                ToastUtil.show(this, "请输入正确手机号码");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show(this, "请输入验证码");
                return;
            }
            // An empty password fills the unused slot; type "2" selects code login.
            userLogic.sendLogin(mobile, "", code, LOGIN_TYPE_CODE);
        } else {
            // The password is not trimmed, unlike the phone number and code, so spaces count as
            // part of it.
            String pwd = et_password.getText().toString();
            // Password-mode checks are left to MainLogic; the request is sent only when it returns
            // true.
            if (mainLogic.checkLoginInfoCorrect(mobile, pwd)) {
                userLogic.sendLogin(mobile, pwd, "", LOGIN_TYPE_PASSWORD);
            }
        }
    }

    /**
     * 验证码发送结果，失败时停止倒计时以便重发
     */
    public void onEventMainThread(VerifyCodeEvent e) {
        // Only results for login codes are handled; codes of other types are ignored.
        if (!MSG_CODE_TYPE_LOGIN.equals(e.getType())) {
            return;
        }
        if (e.isSuccess()) {
            ToastUtil.show(this, "验证码已发送，请注意查收");
        } else {
            countUtil.cancel();
            // Restores the underlined label and clickability, so the user can ask for a new code
            // right away.
            tv_code_send.setText(Html.fromHtml("<u>获取验证码</u>"));
            tv_code_send.setClickable(true);
            if (!TextUtils.isEmpty(e.getMsg())) {
                ToastUtil.show(this, e.getMsg());
            }
        }
    }

    /**
     * 登录结果：成功时通知等待登录的页面刷新并关闭
     */
    public void onEventMainThread(LoginEvent e) {
        if (e.isSuccess()) {
            ToastUtil.show(this, e.getMsg());
            // The third argument is "isInOrderConfirm" only when opened from order confirmation,
            // otherwise "", so listeners can tell where the login started.
            EventBus.getDefault().post(new LoginInOrderConfirmEvent(true, "", isInOrderConfirm ? "isInOrderConfirm" : ""));
            // Lets a caller that used startActivityForResult see the success.
            setResult(Activity.RESULT_OK);
            finish();
        } else if (!TextUtils.isEmpty(e.getMsg())) {
            ToastUtil.show(this, e.getMsg());
        }
    }

    /**
     * 注册并登录完成
     */
    public void onEventMainThread(FinishLoginEvent e) {
        // A failed event is ignored and the page stays open.
        if (e.isSuccess()) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so the timer no longer updates the view of a finished page; countUtil is
        // null if initViews never ran.
        if (countUtil != null) {
            countUtil.cancel();
        }
        super.onDestroy();
    }
}
