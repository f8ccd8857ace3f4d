/*
 * Runs the sign-up screen, where the user enters a phone number, an SMS code, a password typed
 * twice and accepts the rental terms. Tapping the send-code label checks the phone number, starts
 * a countdown on that label and asks for a code through the shared request presenter. Tapping the
 * commit button checks every field in a fixed order and then sends the registration. On success it
 * posts two EventBus events and closes the screen. initData must create the presenter, and
 * initViews must bind the views and build the countdown, before setOnPress attaches listeners that
 * use them.
 */
package com.lorviren.rentcar.mine.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.avisapp.common.utils.TimeCountUtil;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.avisapp.common.view.CornerRedButton;
import com.lorviren.avisapp.model.event.FinishLoginEvent;
import com.lorviren.avisapp.model.event.LoginInOrderConfirmEvent;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.rentcar.mine.model.RegisterContent;
import com.lorviren.rentcar.mine.model.SendMsgCodeContent;
import com.lorviren.rentcar.takecar.model.AvisClause;
import com.lorviren.rentcar.ui.dialog.RentDialog;

import de.greenrobot.event.EventBus;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Close icon; its only action is finishing the screen without registering.
     */
    private ImageView img_delet;

    private EditText tv_phone_number;
    private EditText tv_code;
    private EditText tv_password;
    private EditText tv_againpassword;
    private TextView tv_code_send;
    private CornerRedButton btn_commit;
    private CheckBox btn_read ;
    private TextView tv_clause_yes ;
    private TextView tv_clause ;

    private HttpRequstPerecenter httpRequstPerecenter ;
    /**
     * Mirrors the terms checkbox. It starts true, which matches the enabled button colour set in
     * initViews, and only the commit handler reads it to block registration.
     */
    private boolean isRead = true ;//是否阅读安飞士租车服务条款，默认阅读

    /**
     * Countdown shown on the send-code label. It is built in initViews and cancelled in onDestroy
     * so it stops once the screen is gone.
     */
    private TimeCountUtil countUtil ;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {
        super.initData();
        // Shared by the send-code and register requests; both click handlers use it, so it must
        // exist before any tap.
        httpRequstPerecenter = new HttpRequstPerecenter(RegisterActivity.this) ;
    }

    @Override
    protected void initViews() {
        super.initViews();
        img_delet = (ImageView) findViewById(R.id.img_delet);
        tv_phone_number = (EditText) findViewById(R.id.tv_phone_number);
        tv_code = (EditText) findViewById(R.id.tv_code);
        tv_password = (EditText) findViewById(R.id.tv_password);
        tv_againpassword = (EditText) findViewById(R.id.tv_againpassword);
        tv_code_send = (TextView) findViewById(R.id.tv_code_send);
        btn_commit = (CornerRedButton) findViewById(R.id.btn_commit);
        // Starts in the enabled colour because isRead defaults to true; the checkbox listener
        // changes it afterwards.
        btn_commit.setCanCommitBgColor();
        btn_read = (CheckBox) findViewById(R.id.btn_read);
        tv_clause_yes = (TextView) findViewById(R.id.tv_clause_yes);
        btn_commit.setContent("注册并登录");
        tv_clause = (TextView) findViewById(R.id.tv_clause) ;
        // Html.fromHtml underlines the terms label so it reads as a link.
        tv_clause.setText(Html.fromHtml("<u>安飞士租车服务条款</u>"));
        tv_clause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap and filled with the rental service clause
                // text.
                RentDialog rentDialog = new RentDialog(RegisterActivity.this) ;
                rentDialog.setHtml(AvisClause.rentalCarService);
                rentDialog.toggleShow();
                // Logging failures are caught and printed so they never break the click.
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(RegisterActivity.class.getName()+":注册页面点击安飞士租车服务条款")
                            .setMethod(RegisterActivity.class.getName()+":initViews()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 60000 ms total with 1000 ms ticks, so one send blocks the label for 60 one-second steps.
        countUtil = new TimeCountUtil(tv_code_send, 60000L, 1000L);
        // Called last, because the listeners reference views and countUtil assigned above.
        setOnPress();
    }

    /**
     * Attaches the close, send-code, terms-checkbox and commit listeners; DebounceClickListener is
     * used for the taps.
     */
    public void setOnPress() {
        img_delet.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                finish();
            }
        });

        tv_code_send.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Uses the same two phone checks as the commit handler, so a code is never
                // requested for an empty or badly formatted number.
                String phone_number = tv_phone_number.getText().toString();
                if (TextUtils.isEmpty(phone_number)) {
                    ToastUtil.show(RegisterActivity.this, "请输入手机号码");
                    return;
                }

                if(!StringUtils.isMobileNO(phone_number)){
                    ToastUtil.show(RegisterActivity.this, "请输入正确手机号码");
                    return;
                }
                // Cancelling first restarts a countdown that is already running from the full 60
                // seconds instead of overlapping it.
                countUtil.cancel();
                // The countdown starts before the server answers; onFailed undoes it.
                countUtil.start();
                // The literal "2" is passed to sendMsgCode unchanged.
                httpRequstPerecenter.sendMsgCode(RegisterActivity.this, phone_number, "2", new ViewCallBack<SendMsgCodeContent>() {
                    @Override
                    public void onSuccess(SendMsgCodeContent sendMsgCodeContent) throws Exception {
                        super.onSuccess(sendMsgCodeContent);
                        ToastUtil.show(RegisterActivity.this, "验证码已发送，请注意查收");
                    }

                    @Override
                    public void onFailed(SimpleMsg simleMsg) {
                        super.onFailed(simleMsg);
                        ToastUtil.show(RegisterActivity.this, simleMsg.getErrMsg());
                        countUtil.cancel();
                        // Restores the underlined label and makes it clickable again, so the user
                        // can retry at once instead of waiting out the countdown.
                        tv_code_send.setText(Html.fromHtml("<u>获取验证码</u>"));
                        tv_code_send.setClickable(true);
                    }
                });
                // The log is written as soon as the request is sent, so it records the tap and not
                // the result.
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(RegisterActivity.class.getName()+":注册页面点击发送验证码")
                            .setMethod(RegisterActivity.class.getName()+":initViews()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btn_read.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the flag and the button colour change; the button stays clickable, and the
                // commit handler reports an unchecked box.
                isRead = isChecked ;
                if(isChecked){
                    btn_commit.setCanCommitBgColor();
                }else{
                    btn_commit.setCanNotCommitBgColor();
                }
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(RegisterActivity.class.getName()+":注册页面点击是否同意安飞士服务条款"+isChecked)
                            .setMethod(RegisterActivity.class.getName()+":initViews()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btn_commit.setOnPress(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Checks run in this order: phone empty, phone format, code empty, code length,
                // password empty, password rule, confirmation empty, match, terms. The first
                // failure shows a toast and stops, so only one message appears per tap.
                String phone_number = tv_phone_number.getText().toString();
                String password = tv_password.getText().toString();
                String tv_code_string = tv_code.getText().toString() ;
                String tv_againpassword_string = tv_againpassword.getText().toString() ;
                if (TextUtils.isEmpty(phone_number)) {
                    ToastUtil.show(RegisterActivity.this, "请输入手机号码");
                    return;
                }

                if(!StringUtils.isMobileNO(phone_number)){
                    ToastUtil.show(RegisterActivity.this, "请输入正确手机号码");
                    return;
                }

                if (TextUtils.isEmpty(tv_code_string)) {
                    ToastUtil.show(RegisterActivity.this, "请输入验证码");
                    return;
                }

                // Checks length only. For example "12345" gives the 6-digit prompt, while any six
                // characters pass here.
                if(tv_code_string.length()!=6){
                    ToastUtil.show(RegisterActivity.this, "请输入6位验证码");
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    ToastUtil.show(RegisterActivity.this, "请输入密码");
                    return;
                }

                // The rule comes from StringUtils.isOkPassword, and the message comes from the
                // password_tip string resource.
                if(!StringUtils.isOkPassword(password)){
                    ToastUtil.show(RegisterActivity.this, getResources().getString(R.string.password_tip));
                    return;
                }

                if (TextUtils.isEmpty(tv_againpassword_string)) {
                    ToastUtil.show(RegisterActivity.this, "请再次输入密码");
                    return;
                }

                // Uses String.equals, so the two entries must match exactly, including case.
                if (!password.equals(tv_againpassword_string)) {
                    ToastUtil.show(RegisterActivity.this, "两次输入密码不一致");
                    return;
                }

                // Terms acceptance is checked last, so an unchecked box is only reported once
                // every field is valid.
                if(!isRead){
                    ToastUtil.show(RegisterActivity.this, "请阅读并同意安飞士租车条款");
                    return;
                }
                //注册
                httpRequstPerecenter.register(RegisterActivity.this, phone_number, tv_code_string, password, new ViewCallBack<RegisterContent>() {
                    @Override
                    public void onSuccess(RegisterContent registerContent) throws Exception {
                        super.onSuccess(registerContent);
                        // Both events are posted before finish so that other screens can react to
                        // the completed sign-up.
                        EventBus.getDefault().post(new LoginInOrderConfirmEvent(true, "", ""));
                        EventBus.getDefault().post(new FinishLoginEvent(true, "")) ;
                        finish();
                    }

                    @Override
                    public void onFailed(SimpleMsg simleMsg) {
                        super.onFailed(simleMsg);
                        // On failure the screen stays open with the input kept, and the server's
                        // error message is shown.
                        ToastUtil.show(RegisterActivity.this, simleMsg.getErrMsg());
                    }
                });

                // Logged right after the register request is sent, whatever its outcome.
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(RegisterActivity.class.getName()+":注册页面点击注册")
                            .setMethod(RegisterActivity.class.getName()+":initViews()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initRequests() {
        super.initRequests();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initViews created the countdown; cancelling stops
        // ticks from touching the label after the screen is gone.
        if(countUtil!=null){
            countUtil.cancel();
        }
    }
}
