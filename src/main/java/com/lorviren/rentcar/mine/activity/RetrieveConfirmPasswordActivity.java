/*
 * Last step of password recovery, where the user sets a new password using the mobile number and
 * SMS code passed in from the previous screen. initData reads the two intent extras and creates
 * the request presenter. The commit handler checks the two password fields and then calls
 * resetPwd. On success it shows a toast, sets result code 20002 and finishes, so the starting
 * activity can react through its result callback. On failure the screen stays open.
 */
package com.lorviren.rentcar.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lorviren.avisapp.R;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.common.view.CornerRedButton;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.rentcar.mine.model.ResetPwdWithTokenContent;

/**
 * 找回密码(确认密码)
 */
public class RetrieveConfirmPasswordActivity extends BaseActivity {

    private BaseTitleLayout title;
    private EditText tv_password;
    private EditText tv_againpassword;
    private CornerRedButton btn_commit;

    private String mobile;
    private String msgCode;

    private HttpRequstPerecenter httpRequstPerecenter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_retrieve_confirm_password;
    }

    @Override
    protected void initData() {
        super.initData();
        // getStringExtra is read twice; null or empty becomes "". Nothing later rejects an empty
        // value, so resetPwd would receive it unchanged.
        mobile = TextUtils.isEmpty(getIntent().getStringExtra("mobile")) ? "" : getIntent().getStringExtra("mobile");
        msgCode = TextUtils.isEmpty(getIntent().getStringExtra("msgCode")) ? "" : getIntent().getStringExtra("msgCode");
        httpRequstPerecenter = new HttpRequstPerecenter(RetrieveConfirmPasswordActivity.this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        title = (BaseTitleLayout) findViewById(R.id.title);
        tv_password = (EditText) findViewById(R.id.tv_password);
        tv_againpassword = (EditText) findViewById(R.id.tv_againpassword);
        btn_commit = (CornerRedButton) findViewById(R.id.btn_commit);
        title.setTitle("找回密码");
        btn_commit.setContent("完成");
        // The button always starts in the enabled colour because this screen has no checkbox
        // gating it.
        btn_commit.setCanCommitBgColor();
        setOnPress();
    }

    private void setOnPress() {
        btn_commit.setOnPress(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Checks run in order: password empty, password rule, confirmation empty, exact
                // match. The first failure shows a toast and returns without a request.
                String password = tv_password.getText().toString();
                String tv_againpassword_string = tv_againpassword.getText().toString();

                if (TextUtils.isEmpty(password)) {
                    ToastUtil.show(RetrieveConfirmPasswordActivity.this, "请输入密码");
                    return;
                }

                // Uses the same isOkPassword rule and password_tip message as registration, so
                // both screens accept the same passwords.
                if (!StringUtils.isOkPassword(password)) {
                    ToastUtil.show(RetrieveConfirmPasswordActivity.this, getResources().getString(R.string.password_tip));
                    return;
                }

                if (TextUtils.isEmpty(tv_againpassword_string)) {
                    ToastUtil.show(RetrieveConfirmPasswordActivity.this, "请再次输入密码");
                    return;
                }

                // String.equals needs an exact, case-sensitive match between the two entries.
                if (!password.equals(tv_againpassword_string)) {
                    ToastUtil.show(RetrieveConfirmPasswordActivity.this, "两次输入密码不一致");
                    return;
                }



                //修改密码
                httpRequstPerecenter.resetPwd(RetrieveConfirmPasswordActivity.this, mobile, msgCode, password, new ViewCallBack<ResetPwdWithTokenContent>() {
                    // Runs once the server accepts the reset request built from mobile, msgCode
                    // and the new password.
                    @Override
                    public void onSuccess(ResetPwdWithTokenContent resetPwdWithTokenContent) throws Exception {
                        super.onSuccess(resetPwdWithTokenContent);
                        ToastUtil.show(RetrieveConfirmPasswordActivity.this,"修改密码成功");
                        // The intent names RetrievePasswordActivity, but it only serves as result
                        // data for setResult; it is never started here.
                        Intent intent = new Intent(RetrieveConfirmPasswordActivity.this,RetrievePasswordActivity.class);
                        // Code 20002 goes to whichever activity started this one for a result,
                        // which then decides what to do next.
                        setResult(20002,intent);
                        finish();
                    }

                    @Override
                    public void onFailed(SimpleMsg simleMsg) {
                        super.onFailed(simleMsg);
                        // Shows the server's message and keeps the screen open so the user can try
                        // again.
                        ToastUtil.show(RetrieveConfirmPasswordActivity.this, simleMsg.getErrMsg());
                    }
                });
                // Logged right after the request is sent, so it records the tap whatever the reset
                // result.
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(RetrieveConfirmPasswordActivity.class.getName()+":忘记密码(确认密码)页点击完成")
                            .setMethod(RetrieveConfirmPasswordActivity.class.getName()+":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }
}
