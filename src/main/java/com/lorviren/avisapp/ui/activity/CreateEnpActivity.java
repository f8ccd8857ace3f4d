/*
 * Collects five contact fields for an enterprise application, validates them when the confirm
 * button is tapped, and sends them through MainLogic.createEnpRequest. initViews binds every view
 * and then calls OnListener, which pairs each input with a clear icon: a watcher shows the icon
 * only while the field holds text, and tapping the icon empties the field. The result comes back
 * as a createEnpEvent in onEventMainThread. On success the screen shows a confirmation and closes;
 * on failure it shows the returned message and stays open.
 */
package com.lorviren.avisapp.ui.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.logic.MainLogic;
import com.lorviren.avisapp.model.event.createEnpEvent;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.PhoneValidator;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CreateEnpActivity extends BaseActivity {
    private MainLogic mLogic;

    private ImageView iv_back;

    private EditText et_enpname;
    private EditText et_name;
    private EditText et_phone;
    private EditText et_email;
    private EditText et_offercity;
    private ImageView iv_enpname_clear;
    private ImageView iv_name_clear;
    private ImageView iv_phone_clear;
    private ImageView iv_email_clear;
    private ImageView iv_offercity_clear;
    private Button btn_confirm;

    /**
     * Creates MainLogic on first use and reuses it afterwards. Since initData is empty, the first
     * submit is what normally creates it.
     */
    private MainLogic getMainLogic() {
        if (mLogic == null) {
            mLogic = new MainLogic(this);
        }
        return mLogic;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_create_enp;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        // These lookups must run before OnListener, because OnListener dereferences every field,
        // icon and the button.
        et_enpname = (EditText) findViewById(R.id.et_enpname);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_email = (EditText) findViewById(R.id.et_email);
        et_offercity = (EditText) findViewById(R.id.et_offercity);
        iv_enpname_clear = (ImageView) findViewById(R.id.iv_enpname_clear);
        iv_name_clear = (ImageView) findViewById(R.id.iv_name_clear);
        iv_phone_clear = (ImageView) findViewById(R.id.iv_phone_clear);
        iv_email_clear = (ImageView) findViewById(R.id.iv_email_clear);
        iv_offercity_clear = (ImageView) findViewById(R.id.iv_offercity_clear);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);

        OnListener();
    }

    @Override
    protected void initRequests() {

    }

    /**
     * Wires all listeners. The five fields follow one pattern: a watcher that toggles the field's
     * clear icon, plus a click handler on that icon that empties the field. A new field needs both
     * parts.
     */
    private void OnListener() {
        et_enpname.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {



            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility is recomputed from the field's whole current text after every change.
                // Typing, pasting, deleting or a programmatic setText all end in the right state.
                // For example, deleting the last character leaves length 0 and hides the icon.
                if(VdsAgent.trackEditTextSilent(et_enpname).length() >= 1){
                    iv_enpname_clear.setVisibility(View.VISIBLE);
                }else{
                    iv_enpname_clear.setVisibility(View.GONE);
                }
            }
        });

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(VdsAgent.trackEditTextSilent(et_name).length() >= 1){
                    iv_name_clear.setVisibility(View.VISIBLE);
                }else{
                    iv_name_clear.setVisibility(View.GONE);
                }
            }
        });

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(VdsAgent.trackEditTextSilent(et_phone).length() >= 1){
                    iv_phone_clear.setVisibility(View.VISIBLE);
                }else{
                    iv_phone_clear.setVisibility(View.GONE);
                }
            }
        });

        et_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(VdsAgent.trackEditTextSilent(et_email).length() >= 1){
                    iv_email_clear.setVisibility(View.VISIBLE);
                }else{
                    iv_email_clear.setVisibility(View.GONE);
                }
            }
        });

        et_offercity.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(VdsAgent.trackEditTextSilent(et_offercity).length() >= 1){
                    iv_offercity_clear.setVisibility(View.VISIBLE);
                }else{
                    iv_offercity_clear.setVisibility(View.GONE);
                }
            }
        });

        iv_enpname_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Setting empty text fires the watcher above, which then sees length 0 and hides
                // this icon, so no explicit hide is needed here.
                et_enpname.setText("");
            }
        });

        iv_name_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                et_name.setText("");
            }
        });

        iv_phone_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                et_phone.setText("");
            }
        });

        iv_email_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                et_email.setText("");
            }
        });

        iv_offercity_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                et_offercity.setText("");
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Every value is trimmed. A field holding only spaces counts as blank, and leading
                // or trailing spaces never reach the request.
                String enpName = VdsAgent.trackEditTextSilent(et_enpname).toString().trim();
                String name = VdsAgent.trackEditTextSilent(et_name).toString().trim();
                String phone = VdsAgent.trackEditTextSilent(et_phone).toString().trim();
                String email = VdsAgent.trackEditTextSilent(et_email).toString().trim();
                String offercity = VdsAgent.trackEditTextSilent(et_offercity).toString().trim();
                // Checks run in field order and stop at the first failure, so only one toast
                // appears per tap. For example, a blank contact name together with a bad phone
                // reports only the name.
                if(StringUtils.isBlank(enpName)){
                    ToasterManager.showToast("请填写正确的企业名称");
                }else if(StringUtils.isBlank(name)){
                    ToasterManager.showToast("请填写正确的联系人姓名");
                }else if(!PhoneValidator.validateMobile(phone)){
                    ToasterManager.showToast("请填写正确的联系人手机号");
                }else if(!PhoneValidator.validateEmail(email)){
                    ToasterManager.showToast("请填写正确的联系人邮箱");
                }else if(StringUtils.isBlank(offercity)){
                    ToasterManager.showToast("请输入正确的提车城市");
                }else{
                    //隐藏软键盘请求
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The confirm button's window token identifies the current window. Hiding the
                    // soft keyboard with flags 0 happens before the request is sent.
                    imm.hideSoftInputFromWindow(btn_confirm.getWindowToken(), 0);
                    //请求
                    getMainLogic().createEnpRequest(enpName,name,phone,email,offercity);
                }
            }
        });

    }

    /**
     * On success, shows the confirmation toast and finishes the activity. On failure, shows the
     * event's message only if it is non-blank, so a failure without a message leaves the form open
     * silently for another attempt.
     */
    public void onEventMainThread(createEnpEvent event) {
        if (event.isSuccess()) {
            ToasterManager.showToast("您的申请已成功提交！");
            finish();
        } else {
            if (StringUtils.isNotBlank(event.getMsg())) {
                ToasterManager.showToast(event.getMsg());
            }
        }
    }

}
