/*
 * Runs a two-stage flow on one screen for changing the account's phone number or its password,
 * with the int field type choosing which of four form layouts and submit actions is live. Stage 1
 * (phone) or 2 (password) sends an SMS code to the stored mobile, and checkCode verifies it
 * remotely. Only on success does checkCode move type to 3 or 4 and rebuild the form through
 * setTypeData. Stage 3 submits the old number, the new number and a fresh code through
 * modifyMobile; stage 4 submits the code kept from stage 2 with the new password through
 * resetPwdWithToken. Both final successes return result 20003 and finish, and Back steps 3→1 and
 * 4→2 or closes the screen.
 */
package com.lorviren.rentcar.mine.activity;

import android.content.Intent;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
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
import com.lorviren.rentcar.mine.model.ModifyMobileContent;
import com.lorviren.rentcar.mine.model.ResetPwdWithTokenContent;
import com.lorviren.rentcar.mine.model.SendMsgCodeContent;
import com.growingio.android.sdk.agent.VdsAgent;

public class ChangePhonePassWordActivity extends BaseActivity {

    private BaseTitleLayout title;
    private TextView tv_content;
    private TextView tv_phone;
    private TextView tv_code_send, tv_code_content;
    private EditText tv_code;
    private EditText tv_phone_number;
    private EditText tv_newpassword;
    private RelativeLayout relativeLayout_change_phone, layout_chang_password;
    private CornerRedButton btn_next;
    private HttpRequstPerecenter httpRequstPerecenter;
    private TimeCountUtil countUtil;
    /**
     * Starts from the intent extra and then changes at runtime, through checkCode (1→3, 2→4) and
     * setBack (3→1, 4→2); every click handler and setTypeData branch on it, and a value outside
     * 1..4 matches no branch.
     */
    private int type;//1修改手机号码  2修改密码     3输入新手机号码  4输入密码
    /**
     * Holds the code that passed verification in stage 2 so stage 4 can send it with the new
     * password; it is needed because in stage 4 tv_code is reused as the confirm-password box and
     * no longer holds the code; stage 1 never writes it.
     */
    private String code = "";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_change_phone_password;
    }

    @Override
    protected void initData() {
        super.initData();
        // Falls back to 1 (change phone) when the caller passes no "type" extra.
        type = getIntent().getIntExtra("type", 1);
        httpRequstPerecenter = new HttpRequstPerecenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        title = findViewById(R.id.title);
        tv_content = findViewById(R.id.tv_content);
        tv_phone = findViewById(R.id.tv_phone);
        tv_code_send = findViewById(R.id.tv_code_send);
        tv_code_content = findViewById(R.id.tv_code_content);
        tv_code = findViewById(R.id.tv_code);
        tv_phone_number = findViewById(R.id.tv_phone_number);
        tv_newpassword = findViewById(R.id.tv_newpassword);
        relativeLayout_change_phone = findViewById(R.id.relativeLayout_change_phone);
        layout_chang_password = findViewById(R.id.layout_chang_password);
        btn_next = findViewById(R.id.btn_next);
        btn_next.setCanCommitBgColor();
        // Stages 1 and 2 read the phone to send and verify from this TextView, so the stored
        // mobile shown here is the number the codes go to.
        String phone = CPersisData.getMobileToken();
        tv_phone.setText(phone);
        // Countdown bound to the send link, 60000 ms in total with 1000 ms ticks; it must exist
        // before setTypeData runs, because setTypeData cancels it.
        countUtil = new TimeCountUtil(tv_code_send, 60000, 1000);
        setTypeData();
        setOnPress();
    }

    /**
     * Rebuilds the form for the current type and is called on every stage change. It first clears
     * all three inputs, stops the countdown and restores the underlined send link, so neither a
     * typed code nor a running timer carries over from one stage to the next.
     */
    private void setTypeData() {
        tv_code.setText("");
        // The code box stays non-focusable by touch until the touch listener set in setOnPress
        // re-enables it on the first tap.
        tv_code.setFocusableInTouchMode(false);
        tv_phone_number.setText("");
        tv_newpassword.setText("");
        countUtil.cancel();
        tv_code_send.setText(Html.fromHtml("<u>获取验证码</u>"));
        tv_code_send.setClickable(true);
        if (type == 1) {//修改手机号码，原手机号码
            tv_phone_number.setVisibility(View.GONE);
            layout_chang_password.setVisibility(View.GONE);
            tv_phone.setVisibility(View.VISIBLE);
            relativeLayout_change_phone.setVisibility(View.VISIBLE);
            title.setTitle("修改手机号");
            tv_content.setText("原手机号");
            btn_next.setContent("下一步,填写新手机号");
            tv_code.setHint("请输入验证码");
            tv_code_content.setText("验  证  码");
            tv_code.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The 6-character limit matches the code.length() != 6 checks in the next-button
            // handler, so a full-length entry is always exactly 6.
            tv_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        } else if (type == 2) {//修改密码，手机号
            tv_phone_number.setVisibility(View.GONE);
            layout_chang_password.setVisibility(View.GONE);
            tv_phone.setVisibility(View.VISIBLE);
            relativeLayout_change_phone.setVisibility(View.VISIBLE);
            title.setTitle("手机号修改密码");
            tv_content.setText("原手机号");
            btn_next.setContent("下一步,填写新密码");
            tv_code.setHint("请输入验证码");
            tv_code_content.setText("验  证  码");
            tv_code.setInputType(InputType.TYPE_CLASS_NUMBER);
            tv_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        } else if (type == 3) {//输入新手机号码
            // No setTitle here, so the title set in stage 1 stays on screen.
            tv_phone_number.setVisibility(View.VISIBLE);
            relativeLayout_change_phone.setVisibility(View.VISIBLE);
            tv_phone.setVisibility(View.GONE);
            layout_chang_password.setVisibility(View.GONE);
            tv_content.setText("新手机号");
            btn_next.setContent("确认修改");
            tv_code.setHint("请输入6位验证码");
            tv_code_content.setText("验  证  码");
            tv_code.setInputType(InputType.TYPE_CLASS_NUMBER);
            tv_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            tv_phone_number.setFocusable(true);
            tv_phone_number.requestFocus();
            tv_phone_number.setFocusableInTouchMode(true);
        } else if (type == 4) {//输入密码
            // tv_code becomes the confirm-password field: text input with password masking and an
            // 18-character cap. The title set in stage 2 stays.
            layout_chang_password.setVisibility(View.VISIBLE);
            relativeLayout_change_phone.setVisibility(View.GONE);
            btn_next.setContent("确认修改");
            tv_code.setHint("请再次输入密码");
            tv_code_content.setText("确认密码 ");
            tv_code.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            tv_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            // Focus moves to the new-password box, while the confirm box waits for a tap before it
            // takes keyboard input.
            tv_code.setFocusableInTouchMode(false);
            tv_newpassword.setFocusable(true);
            tv_newpassword.requestFocus();
            tv_newpassword.setFocusableInTouchMode(true);
        }
    }

    //发送验证码
    public void sendMessege(String phone, String type) {
        // Checks the number before anything starts, so an empty or malformed number only shows a
        // toast. A valid number restarts the countdown and then requests the code; type is the
        // code-type string passed to the server unchanged.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(ChangePhonePassWordActivity.this, "请输入手机号码");
        } else if (!StringUtils.isMobileNO(phone)) {
            ToastUtil.show(ChangePhonePassWordActivity.this, "请输入正确手机号码");
        } else {
            // Cancel before start so that a second request always restarts the countdown from the
            // full 60 seconds.
            countUtil.cancel();
            countUtil.start();
            httpRequstPerecenter.sendMsgCode(ChangePhonePassWordActivity.this, phone, type, new ViewCallBack<SendMsgCodeContent>() {

                @Override
                public void onSuccess(SendMsgCodeContent sendMsgCodeContent) throws Exception {
                    super.onSuccess(sendMsgCodeContent);
                    ToastUtil.show(ChangePhonePassWordActivity.this, "验证码已发送，请注意查收");
                }

                @Override
                public void onFailed(SimpleMsg simleMsg) {
                    super.onFailed(simleMsg);
                    ToastUtil.show(ChangePhonePassWordActivity.this, simleMsg.getErrMsg());
                    // On failure the countdown is stopped and the link restored at once, so the
                    // user can retry without waiting the 60 seconds.
                    countUtil.cancel();
                    tv_code_send.setText(Html.fromHtml("<u>获取验证码</u>"));
                    tv_code_send.setClickable(true);
                }
            });
        }
    }

    //设置点击事件
    private void setOnPress() {
        //返回
        title.setOnClickReturn(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                setBack();
            }
        });
        // Returns false so the EditText still handles the touch itself (focus, cursor) after it is
        // made focusable.
        tv_code.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //设置此项支持键盘输入
                tv_code.setFocusableInTouchMode(true);
                return false;
            }
        });
        //发送验证码
        tv_code_send.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Stages 1 and 2 send to the stored number shown in tv_phone, and stage 3 sends to
                // the new number the user typed; type 4 has no branch, so a click there does
                // nothing.
                String phone = tv_phone.getText().toString();
                String phone_number = VdsAgent.trackEditTextSilent(tv_phone_number).toString();
                if (type == 1) {
                    // The code-type string sent here, "4", is the same one checkCode uses in stage
                    // 1, so the check pairs with the code that was sent.
                    sendMessege(phone, "4");
                    try {
                        // Logging sits in its own try so a logging failure cannot stop the
                        // already-started send.
                        AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                                .setUserLogStore()
                                .setLogMessage(ChangePhonePassWordActivity.class.getName() + ":" + "修改手机号和密码页面修改手机号")
                                .setMethod(ChangePhonePassWordActivity.class.getName() + ":setOnPress()")
                                .build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type == 2) {
                    // Stage 2 sends and later checks with the same code-type string, "3".
                    sendMessege(phone, "3");
                    try {
                        AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                                .setUserLogStore()
                                .setLogMessage(ChangePhonePassWordActivity.class.getName() + ":" + "修改手机号和密码页面修改密码")
                                .setMethod(ChangePhonePassWordActivity.class.getName() + ":setOnPress()")
                                .build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type == 3) {
                    sendMessege(phone_number, "12");
                    try {
                        AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                                .setUserLogStore()
                                .setLogMessage(ChangePhonePassWordActivity.class.getName() + ":" + "修改手机号和密码页面确认修改手机号码")
                                .setMethod(ChangePhonePassWordActivity.class.getName() + ":setOnPress()")
                                .build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //下一步
        btn_next.setOnPress(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // code and passwordand both read tv_code, because that box holds the SMS code in
                // stages 1–3 and the password confirmation in stage 4.
                String code = VdsAgent.trackEditTextSilent(tv_code).toString();
                String phone = tv_phone.getText().toString();
                String phone_number = VdsAgent.trackEditTextSilent(tv_phone_number).toString();
                String password = VdsAgent.trackEditTextSilent(tv_newpassword).toString();
                String passwordand = VdsAgent.trackEditTextSilent(tv_code).toString();
                if (type == 1) {//下一步1，原手机号
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.show(ChangePhonePassWordActivity.this, "请输入验证码");
                    } else if (code.length() != 6) {
                        ToastUtil.show(ChangePhonePassWordActivity.this, "请输入6位验证码");
                    } else {
                        // The code is checked against the stored phone, and on success the form
                        // moves to stage 3. The code is not kept, because stage 3 asks for a fresh
                        // code sent to the new number.
                        checkCode(phone, code, "4", 3);
                        try {
                            AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                                    .setUserLogStore()
                                    .setLogMessage(ChangePhonePassWordActivity.class.getName() + ":" + "修改手机号和密码页面修改手机号下一步")
                                    .setMethod(ChangePhonePassWordActivity.class.getName() + ":setOnPress()")
                                    .build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (type == 2) {//下一步2,原手机号修改密码
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.show(ChangePhonePassWordActivity.this, "请输入验证码");
                    } else if (!StringUtils.isMobileNO(phone)) {
                        ToastUtil.show(ChangePhonePassWordActivity.this, "请输入正确手机号码");
                    } else if (code.length() != 6) {
                        ToastUtil.show(ChangePhonePassWordActivity.this, "请输入6位验证码");
                    } else {
                        // Saved before the asynchronous check, so the value stage 4 sends is the
                        // code that was submitted for verification.
                        ChangePhonePassWordActivity.this.code = code;
                        checkCode(phone, code, "3", 4);
                        try {
                            AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                                    .setUserLogStore()
                                    .setLogMessage(ChangePhonePassWordActivity.class.getName() + ":" + "修改手机号和密码页面修改密码下一步")
                                    .setMethod(ChangePhonePassWordActivity.class.getName() + ":setOnPress()")
                                    .build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (type == 3) {//下一步，新手机号
                    if (TextUtils.isEmpty(phone_number)) {
                        ToastUtil.show(ChangePhonePassWordActivity.this, "请输入手机号");
                    } else if (!StringUtils.isMobileNO(phone_number)) {
                        ToastUtil.show(ChangePhonePassWordActivity.this, "请输入正确手机号码");
                    } else if (TextUtils.isEmpty(code)) {
                        ToastUtil.show(ChangePhonePassWordActivity.this, "请输入验证码");
                    } else if (code.length() != 6) {
                        ToastUtil.show(ChangePhonePassWordActivity.this, "请输入6位验证码");
                    } else {
                        // Sends the old number, the new number and the code for the new number in
                        // one request. The screen stays open on failure with the server's message.
                        httpRequstPerecenter.modifyMobile(ChangePhonePassWordActivity.this, phone, phone_number, code, new ViewCallBack<ModifyMobileContent>() {
                            @Override
                            public void onSuccess(ModifyMobileContent o) throws Exception {
                                super.onSuccess(o);
                                Intent intent = new Intent(ChangePhonePassWordActivity.this, SettingActivity.class);
                                // Result code 20003 goes back to the caller's onActivityResult;
                                // the intent carries no extras.
                                setResult(20003, intent);
                                finish();
                            }

                            @Override
                            public void onFailed(SimpleMsg simleMsg) {
                                super.onFailed(simleMsg);
                                ToastUtil.show(ChangePhonePassWordActivity.this, simleMsg.getErrMsg());
                            }
                        });
                        try {
                            AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                                    .setUserLogStore()
                                    .setLogMessage(ChangePhonePassWordActivity.class.getName() + ":" + "修改手机号和密码页面修改手机号码")
                                    .setMethod(ChangePhonePassWordActivity.class.getName() + ":setOnPress()")
                                    .build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (type == 4) {
                    if (TextUtils.isEmpty(password)) {
                        ToastUtil.show(ChangePhonePassWordActivity.this, "请输入密码");
                    } else if (!StringUtils.isOkPassword(password)) {
                        ToastUtil.show(ChangePhonePassWordActivity.this, ChangePhonePassWordActivity.this.getResources().getString(R.string.password_tip));
                    } else if (TextUtils.isEmpty(passwordand)) {
                        ToastUtil.show(ChangePhonePassWordActivity.this, "请再次输入密码");
                    } else if (!password.equals(passwordand)) {
                        ToastUtil.show(ChangePhonePassWordActivity.this, "两次输入密码不一致");
                    } else {
                        // Uses the code saved in the field during stage 2, not tv_code, which at
                        // this point holds the repeated password.
                        httpRequstPerecenter.resetPwdWithToken(ChangePhonePassWordActivity.this, ChangePhonePassWordActivity.this.code, password, new ViewCallBack<ResetPwdWithTokenContent>() {
                            @Override
                            public void onSuccess(ResetPwdWithTokenContent o) throws Exception {
                                super.onSuccess(o);
                                Intent intent = new Intent(ChangePhonePassWordActivity.this, SettingActivity.class);
                                setResult(20003, intent);
                                finish();
                            }

                            @Override
                            public void onFailed(SimpleMsg simleMsg) {
                                super.onFailed(simleMsg);
                                ToastUtil.show(ChangePhonePassWordActivity.this, simleMsg.getErrMsg());
                            }
                        });
                        try {
                            AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                                    .setUserLogStore()
                                    .setLogMessage(ChangePhonePassWordActivity.class.getName() + ":" + "修改手机号和密码页面修改密码")
                                    .setMethod(ChangePhonePassWordActivity.class.getName() + ":setOnPress()")
                                    .build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    //验证验证码
    public void checkCode(String phone, String code, String codeType, int typeNext) {
        // Verifies the code remotely, and only a success callback advances type to typeNext and
        // rebuilds the form. A failure only shows the server's message, so the user stays on the
        // current stage and can re-enter the code or request a new one.
        httpRequstPerecenter.checkMsgCode(ChangePhonePassWordActivity.this, phone, code, codeType, new ViewCallBack<SendMsgCodeContent>() {

            @Override
            public void onSuccess(SendMsgCodeContent sendMsgCodeContent) throws Exception {
                super.onSuccess(sendMsgCodeContent);
                type = typeNext;
                setTypeData();
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                ToastUtil.show(ChangePhonePassWordActivity.this, simleMsg.getErrMsg());
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is not called for Back, so the default back handling does not close the
        // screen; setBack decides between stepping back a stage and finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setBack();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Stages 3 and 4 step back to the stage that led to them instead of closing. setTypeData then
     * clears the inputs and timer, so the user must request and verify a new code to move forward
     * again.
     */
    private void setBack() {
        if (type == 1) {
            finish();
        } else if (type == 2) {
            finish();
        } else if (type == 3) {
            type = 1;
            setTypeData();
        } else if (type == 4) {
            type = 2;
            setTypeData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep ticking on the text view after the activity is
        // gone. The null check covers destruction before initViews has created it.
        if (countUtil != null) {
            countUtil.cancel();
        }
    }
}
