/*
 * Lets a user verify a phone number with an SMS code before choosing a new password. initViews
 * finds the views, fills in a stored number and builds the countdown. It then calls setOnPress,
 * which wires two debounced clicks. The send link checks the number, starts the countdown and asks
 * the presenter to send a code. The next button checks number and code, asks the presenter to
 * verify them and, on success, opens the confirm-password screen with both values.
 */
package com.lorviren.rentcar.mine.activity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.common.utils.TimeCountUtil;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.common.view.CornerRedButton;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.rentcar.mine.model.SendMsgCodeContent;

public class RetrievePasswordActivity extends BaseActivity{
    private BaseTitleLayout title;
    private EditText tv_phone_number;
    private TextView tv_code_send;
    private EditText tv_code;
    private CornerRedButton btn_next;
    /**
     * Created in initData; both the send and the check requests go through it and report back via
     * ViewCallBack.
     */
    private HttpRequstPerecenter httpRequstPerecenter;
    /**
     * Created in initViews and shared by the send click, its failure callback and onDestroy, each
     * of which may cancel it.
     */
    private TimeCountUtil countUtil;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    protected void initData() {
        super.initData();
        httpRequstPerecenter = new HttpRequstPerecenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        title = (BaseTitleLayout) findViewById(R.id.title);
        tv_phone_number = (EditText) findViewById(R.id.tv_phone_number);
        tv_code_send = (TextView) findViewById(R.id.tv_code_send);
        tv_code = (EditText) findViewById(R.id.tv_code);
        btn_next = (CornerRedButton) findViewById(R.id.btn_next);

        title.setTitle("找回密码");
        // When a mobile number is already stored, the field shows it and is made non-focusable
        // with no cursor so it cannot be typed over; otherwise the user types one.
        String phone = CPersisData.getMobileToken();
        if (!TextUtils.isEmpty(phone)){
            tv_phone_number.setFocusable(false);
            tv_phone_number.setCursorVisible(false);
            tv_phone_number.setText(phone);
        }

        btn_next.setCanCommitBgColor();
        btn_next.setContent("下一步，设置新密码");
        // Bound to the send-code view with the arguments 60000 and 1000; started on each send tap
        // that passes the checks.
        countUtil = new TimeCountUtil(tv_code_send,60000,1000);
        setOnPress();
    }

    private void setOnPress() {
        tv_code_send.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                String phone = tv_phone_number.getText().toString();
                if (TextUtils.isEmpty(phone)){
                    ToastUtil.show(RetrievePasswordActivity.this,"请输入手机号码");
                    return;
                }
                if (!StringUtils.isMobileNO(phone)){
                    ToastUtil.show(RetrievePasswordActivity.this,"请输入正确手机号码");
                    return;
                }
                // Cancel before start so a countdown left running from an earlier send is stopped
                // before a new one begins; it starts before any reply arrives, so the failure
                // branch below has to undo it.
                countUtil.cancel();
                countUtil.start();
                // The literal "3" is passed through as the request type, and checkMsgCode below
                // sends the same value.
                httpRequstPerecenter.sendMsgCode(RetrievePasswordActivity.this, phone, "3", new ViewCallBack<SendMsgCodeContent>() {
                    @Override
                    public void onSuccess(SendMsgCodeContent sendMsgCodeContent) throws Exception {
                        super.onSuccess(sendMsgCodeContent);
                        ToastUtil.show(RetrievePasswordActivity.this,"验证码已发送，请注意查收");

                    }

                    @Override
                    public void onFailed(SimpleMsg simleMsg) {
                        super.onFailed(simleMsg);
                        ToastUtil.show(RetrievePasswordActivity.this,simleMsg.getErrMsg());
                        // Undo the early countdown and restore the underlined link and its
                        // clickability so the user can ask for a code again at once.
                        countUtil.cancel();
                        tv_code_send.setText(Html.fromHtml("<u>获取验证码</u>"));
                        tv_code_send.setClickable(true);
                    }
                });
                // Any exception from logging is only printed, so it never aborts the click handler
                // after the request has gone out.
                try {
                    AliLog.getAliLog().
                            setLogMessage(new LogMessage.LogMessageBuilder()
                                    .setUserLogStore()
                                    .setLogMessage(RetrievePasswordActivity.class.getName()+":忘记密码页点击发送验证码")
                                    .setMethod(RetrievePasswordActivity.class.getName()+":setOnPress()")
                                    .build());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        btn_next.setOnPress(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Final so the success callback can hand these exact values to the next screen.
                final String phone = tv_phone_number.getText().toString();
                final String code = tv_code.getText().toString();
                // Checks run in order and stop at the first failure: empty number, bad number
                // format, empty code, then code length; for example a valid number with code 12345
                // gets the six-digit message.
                if (TextUtils.isEmpty(phone)){
                    ToastUtil.show(RetrievePasswordActivity.this,"请输入手机号码");
                    return;
                }
                if (!StringUtils.isMobileNO(phone)){
                    ToastUtil.show(RetrievePasswordActivity.this,"请输入正确手机号码");
                    return;
                }
                if (TextUtils.isEmpty(code)){
                    ToastUtil.show(RetrievePasswordActivity.this,"请输入验证码");
                    return;
                }
                if (code.length()!=6){
                    ToastUtil.show(RetrievePasswordActivity.this,"请输入6位验证码");
                    return;
                }

                httpRequstPerecenter.checkMsgCode(RetrievePasswordActivity.this, phone, code, "3", new ViewCallBack<SendMsgCodeContent>() {
                    @Override
                    public void onSuccess(SendMsgCodeContent sendMsgCodeContent) throws Exception {
                        super.onSuccess(sendMsgCodeContent);
                        // Reached only once the server accepts the code; phone and code travel on
                        // so the next screen can use them.
                        ActivityStartUtils.startRetrieveConfirmPasswordActivity(RetrievePasswordActivity.this,phone,code);
                    }

                    @Override
                    public void onFailed(SimpleMsg simleMsg) {
                        super.onFailed(simleMsg);
                        ToastUtil.show(RetrievePasswordActivity.this,simleMsg.getErrMsg());
                    }
                });
                try {
                    AliLog.getAliLog().
                            setLogMessage(new LogMessage.LogMessageBuilder()
                                    .setUserLogStore()
                                    .setLogMessage(RetrievePasswordActivity.class.getName()+":忘记密码页点击下一步")
                                    .setMethod(RetrievePasswordActivity.class.getName()+":setOnPress()")
                                    .build());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any request code returning 20002 closes this screen
        // as well.
        if (20002==resultCode){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null check covers the case where initViews never built the countdown; cancelling stops
        // it from running on after the activity is gone.
        if (countUtil!=null){
            countUtil.cancel();
        }
    }
}
