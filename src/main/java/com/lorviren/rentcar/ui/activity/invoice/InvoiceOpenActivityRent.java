/*
 * Collects invoice details for a rental order and sends the invoice request. initData reads the
 * order id and amount from the launching intent, initViews wires the widgets and prefills them
 * from the last head stored in CPersisData, and initRequests loads the saved heads list for the
 * picker. The radio group switches invoiceType between 840001, which shows the taxpayer code row,
 * and 840002, which hides it. The confirm button validates the fields, copies them into the
 * submitted fields and calls InvoiveLogic.InVoiceReqRent with tag; the reply arrives as an
 * InvoiceReqRentEvent matched on that tag. A head picked in SelectInvoiceHeadActivity comes back
 * as a SelectInvoiceHeadEvent and refills the form through refreshUI.
 */
package com.lorviren.rentcar.ui.activity.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.avisapp.common.model.InvoiceHeadUpContenItemInfo;
import com.lorviren.avisapp.logic.InvoiveLogic;
import com.lorviren.avisapp.model.event.SelectInvoiceHeadEvent;
import com.lorviren.avisapp.ui.activity.SelectInvoiceHeadActivity;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.PhoneValidator;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.rentcar.model.event.InvoiceReqRentEvent;
import com.lorviren.rentcar.model.event.RefreshOrderListDetailRentEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>用车开票
 */

public class InvoiceOpenActivityRent extends BaseActivity {

    private HttpRequstPerecenter perecenter;

    /**
     * Runtime class name, sent with each invoice request and compared with the reply event's tag,
     * so replies carrying another tag are ignored.
     */
    private String tag = this.getClass().getName();

    private InvoiveLogic invoiveLogic;

    /**
     * 公司
     */
    private String invoiceType = "840001";

    /**
     * 订单id
     */
    private String orderId = "";

    /**
     * 开票金额
     */
    private String payAmt = "";
    // Values sent with the last request, saved as the default head when it succeeds.
    private String submittedType = "", submittedName = "", submittedCode = "", submittedEmail = "";

    private ImageView iv_back;
    private TextView tv_title_right;

    private RadioGroup rg_button;

    private RadioButton radio_company;
    private RadioButton radio_personal;

    /**
     * Row holding the taxpayer code input, visible only while invoiceType is 840001.
     */
    private LinearLayout ll_code;

    private EditText et_enpname;
    private EditText et_code;
    private EditText et_email;
    private EditText et_pay;

    /**
     * Clear buttons, each shown only while its field holds at least one character.
     */
    private ImageView iv_enpname_clear;
    private ImageView iv_code_clear;
    private ImageView iv_email_clear;

    private Button btn_confirm;

    /**
     * Saved heads from getInvoiceList; null until that request succeeds, in which case the
     * title-right click hands the picker an empty list instead.
     */
    private ArrayList<InvoiceHeadUpContenItemInfo> itemInfos;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_invoice_open_rent;
    }

    /**
     * Blank or missing extras leave orderId and payAmt as empty strings, so neither is ever null;
     * an intent without payAmt makes the amount field read just 元.
     */
    @Override
    protected void initData() {
        super.initData();
        perecenter = new HttpRequstPerecenter(this);
        invoiveLogic = new InvoiveLogic(this);

        Intent intent=getIntent();
        String orderid1=intent.getStringExtra("orderId");
        String payAmt1=intent.getStringExtra("payAmt");
        if (StringUtils.isNotBlank(orderid1)){
            orderId = orderid1;
        }
        if (StringUtils.isNotBlank(payAmt1)){
            payAmt = payAmt1;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        rg_button = (RadioGroup) findViewById(R.id.rg_button);
        radio_company = (RadioButton) findViewById(R.id.radio_company);
        radio_personal = (RadioButton) findViewById(R.id.radio_personal);
        ll_code = (LinearLayout) findViewById(R.id.ll_code);
        et_code = (EditText) findViewById(R.id.et_code);
        et_enpname = (EditText) findViewById(R.id.et_enpname);
        et_email = (EditText) findViewById(R.id.et_email);
        et_pay = (EditText) findViewById(R.id.et_pay);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);

        // Relies on initData having already set payAmt; a payAmt of 120.5 shows as 120.5元.
        et_pay.setText(payAmt+"元");
        iv_enpname_clear = (ImageView) findViewById(R.id.iv_enpname_clear);
        iv_code_clear = (ImageView) findViewById(R.id.iv_code_clear);
        iv_email_clear = (ImageView) findViewById(R.id.iv_email_clear);

        // Listeners are attached before the prefill below, so the setText calls inside refreshUI
        // fire the text watchers and show the clear icons for fields that get text.
        OnClik();
        OnTextChangedListener();

        // Reads the JSON written by the success handler; a stored head whose type is neither
        // 840001 nor 840002 leaves the form as it is, because refreshUI matches only those two.
        if (StringUtils.isNotBlank(CPersisData.getInvoiceHead())){
            InvoiceHeadUpContenItemInfo info = new Gson().fromJson(CPersisData.getInvoiceHead(),InvoiceHeadUpContenItemInfo.class);
            if (info!=null) {
                refreshUI(info.getInvoiceCustomerType(), info.getInvoiceInvoiceTitle(), info.getInvoiceTaxpayerCode(), info.getInvoiceEmail());
            }
        }
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        // Only fills itemInfos; the result does not change the form.
        getInvoiceList();
    }

    /**
     * Attaches the click handlers for back, head selection, type switching and submission.
     */
    private void OnClik(){
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current heads with isRent set to true; the SelectInvoiceHeadEvent
                // handler below accepts only events whose isRent is true.
                Intent intent = new Intent(InvoiceOpenActivityRent.this,SelectInvoiceHeadActivity.class);
                Bundle bundle = new Bundle();
                if (itemInfos==null){
                    itemInfos = new ArrayList<>();
                }
                intent.putParcelableArrayListExtra("itemInfos",itemInfos);
                intent.putExtra("isRent", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        rg_button.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Switching type changes only invoiceType, the code row and the hint; text already
                // typed in the code field stays, and it is discarded at submit time in personal
                // mode.
                if (checkedId==R.id.radio_company) {
                    invoiceType = "840001";
                    ll_code.setVisibility(View.VISIBLE);
                    et_enpname.setHint(getResources().getString(R.string.invoiceCompanyHint));
                } else if (checkedId==R.id.radio_personal){
                    invoiceType = "840002";
                    ll_code.setVisibility(View.GONE);
                    et_enpname.setHint(getResources().getString(R.string.invoicePersonalHint));
                }
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enprname = et_enpname.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                String email = et_email.getText().toString().trim();

                // Checks run in order and stop at the first failure with a toast: title, then in
                // company mode the presence of a taxpayer code and its format, then the email.
                if (invoiceType.equals("840001")){
                    if (StringUtils.isBlank(enprname)){
                        ToasterManager.showToast(ResourceUtils.getString(R.string.invoiceCompany_));
                        return;
                    }
                    if (StringUtils.isBlank(code)){
                        ToasterManager.showToast(ResourceUtils.getString(R.string.taxpayerNumberHint));
                        return;
                    }
                    boolean isTaxpayerNumber = StringUtils.verificationTaxpayerNumber(code);
                    if (!isTaxpayerNumber){
                        ToasterManager.showToast(ResourceUtils.getString(R.string.verificationTaxpayerNumber));
                        return;
                    }
                } else if (invoiceType.equals("840002")) {
                    if (StringUtils.isBlank(enprname)){
                        ToasterManager.showToast(ResourceUtils.getString(R.string.invoiceCompany_));
                        return;
                    }
                    // Personal invoices always send an empty taxpayer code, even when the hidden
                    // field still holds text.
                    code = "";
                }

                // Email is required for both types, and the blank check runs before the format
                // check.
                if (StringUtils.isBlank(email) || !PhoneValidator.validateEmail(email)){
                    ToasterManager.showToast("请填写正确的电子邮箱");
                    return;
                }

                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(btn_confirm.getWindowToken(), 0); //强制隐藏键盘

                // Copies the sent values so the success handler saves exactly what was submitted,
                // not whatever the fields hold when the reply arrives.
                submittedType = invoiceType;
                submittedName = enprname;
                submittedCode = code;
                submittedEmail = email;
                // The outcome comes back as an InvoiceReqRentEvent carrying this tag, handled in
                // onEventMainThread.
                invoiveLogic.InVoiceReqRent(orderId,invoiceType,enprname,code,email,tag);

            }
        });
    }

    /**
     * Wires the three clear buttons and their watchers; clearing a field fires its watcher, which
     * then hides that clear button.
     */
    private void OnTextChangedListener(){
        iv_enpname_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_enpname.setText("");
            }
        });

        iv_code_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_code.setText("");
            }
        });

        iv_email_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_email.setText("");
            }
        });

        et_enpname.addTextChangedListener(new TextWatcher() {
            //方法  在输入之前调用
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            //在输入的过程中来回去调用
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            //在输入后。但是又不确定是不是最终输入结果时间点
            @Override
            public void afterTextChanged(Editable s) {
                // Typing the first character shows the clear icon and deleting the last one hides
                // it.
                if (et_enpname.length() >= 1) {
                    iv_enpname_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_enpname_clear.setVisibility(View.GONE);
                }
            }
        });

        et_code.addTextChangedListener(new TextWatcher() {
            //方法  在输入之前调用
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            //在输入的过程中来回去调用
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            //在输入后。但是又不确定是不是最终输入结果时间点
            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the title field: the icon tracks whether the code field is empty.
                if (et_code.length() >= 1) {
                    iv_code_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_code_clear.setVisibility(View.GONE);
                }
            }
        });

        et_email.addTextChangedListener(new TextWatcher() {
            //方法  在输入之前调用
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            //在输入的过程中来回去调用
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            //在输入后。但是又不确定是不是最终输入结果时间点
            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the email field.
                if (et_email.length() >= 1) {
                    iv_email_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_email_clear.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * On success the values sent with the request are saved as the default head for the next
     * visit, the order detail is told to refresh, and the screen closes with RESULT_OK. On failure
     * the screen stays open, and a toast appears only when the event has a non-blank message.
     */
    public void onEventMainThread(InvoiceReqRentEvent event){
        // Events whose tag differs from this screen's tag are ignored, success or not.
        if (tag.equals(event.getTag())) {
            if (event.isSuccess()) {
                // Uses the same four properties that initViews reads back, so the next visit opens
                // with this type, title, code and email; a personal head is stored with an empty
                // code.
                InvoiceHeadUpContenItemInfo info =new InvoiceHeadUpContenItemInfo();
                String enprname=submittedName;
                String code=submittedCode;
                String email=submittedEmail;
                info.setInvoiceCustomerType(submittedType);
                info.setInvoiceInvoiceTitle(enprname);
                info.setInvoiceTaxpayerCode(code);
                info.setInvoiceEmail(email);
                CPersisData.setInvoiceHead(new Gson().toJson(info));

                EventBus.getDefault().post(new RefreshOrderListDetailRentEvent(true,""));//刷新订单详情
                ToasterManager.showToast("开票信息已成功提交");
                // RESULT_OK reaches the caller only if it started this screen for a result;
                // otherwise finish simply closes it.
                setResult(RESULT_OK);
                finish();
            } else {
                if (StringUtils.isNotBlank(event.getMsg())) {
                    ToasterManager.showToast(event.getMsg());
                }
            }
        }
    }

    /**
     * On failure itemInfos keeps its previous value, which is null if no load has succeeded yet.
     */
    private void getInvoiceList(){
        perecenter.getInvoiceList(this, new ViewCallBack<List<InvoiceHeadUpContenItemInfo>>() {
            @Override
            public void onSuccess(List<InvoiceHeadUpContenItemInfo> invoiceHeadUpContenItemInfos) throws Exception {
                super.onSuccess(invoiceHeadUpContenItemInfos);
                itemInfos = (ArrayList)invoiceHeadUpContenItemInfos;
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
            }
        });
    }

    /**
     * Only successful events marked as rent are applied, so picks that do not have isRent set
     * leave this form untouched.
     */
    public void onEventMainThread(SelectInvoiceHeadEvent event) {
        if (event.isSuccess() && event.isRent()){
            InvoiceHeadUpContenItemInfo info = event.getInfo();
            refreshUI(info.getInvoiceCustomerType(),info.getInvoiceInvoiceTitle(),info.getInvoiceTaxpayerCode(),info.getInvoiceEmail());
        }
    }

    /**
     * Sets invoiceType, the radio buttons, code row visibility and hint the same way the radio
     * listener does, then fills all three fields. The code field is filled in personal mode too,
     * though hidden, and submit blanks it anyway. A customerType other than 840001 or 840002
     * changes nothing.
     */
    private void refreshUI(String customerType,String invoiceTitle ,String invoiceTaxpayerCode,String invoiceEmail){
        if (customerType.equals("840001")){
            invoiceType = "840001";
            radio_company.setChecked(true);
            radio_personal.setChecked(false);
            ll_code.setVisibility(View.VISIBLE);
            et_enpname.setHint(getResources().getString(R.string.invoiceCompanyHint));
            et_enpname.setText(invoiceTitle);
            et_code.setText(invoiceTaxpayerCode);
            et_email.setText(invoiceEmail);
        } else if (customerType.equals("840002")) {
            // Both radio buttons are set explicitly, so the group's listener runs and applies the
            // same type, visibility and hint a second time.
            invoiceType = "840002";
            radio_company.setChecked(false);
            radio_personal.setChecked(true);
            ll_code.setVisibility(View.GONE);
            et_enpname.setHint(getResources().getString(R.string.invoicePersonalHint));
            et_enpname.setText(invoiceTitle);
            et_code.setText(invoiceTaxpayerCode);
            et_email.setText(invoiceEmail);
        }
    }
}
