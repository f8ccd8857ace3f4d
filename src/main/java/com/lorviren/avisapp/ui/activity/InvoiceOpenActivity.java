/*
 * Collects invoice details for one order, either a company header with a taxpayer code or a
 * personal header, and submits them with the order id. On open it fills the form from the header
 * last saved in CPersisData. It also fetches the user's saved headers in the background so the
 * title-bar link can offer them in SelectInvoiceHeadActivity, and a header picked there comes back
 * as a SelectInvoiceHeadEvent that refills the form through refreshUI. invoiceType follows the
 * radio group and decides which fields the confirm button checks. When an InvoiceReqEvent with
 * this screen's tag reports success, the values that were sent become the next prefill, order
 * details are told to refresh, and the screen closes with RESULT_OK.
 */
package com.lorviren.avisapp.ui.activity;

import android.content.Context;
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
import com.lorviren.avisapp.model.event.InvoiceReqEvent;
import com.lorviren.avisapp.model.event.RefreshOrderDetailEvent;
import com.lorviren.avisapp.model.event.SelectInvoiceHeadEvent;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.PhoneValidator;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class InvoiceOpenActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_title_right;
    private RadioGroup rg_button;
    private RadioButton radio_company, radio_personal;
    private LinearLayout ll_code;
    private EditText et_enpname, et_code, et_email, et_pay;
    private ImageView iv_enpname_clear, iv_code_clear, iv_email_clear;
    private Button btn_confirm;
    /**
     * The class name serves as the request tag; the result handler drops any InvoiceReqEvent whose
     * tag differs, so invoice responses meant for other screens are ignored.
     */
    private String tag = getClass().getName();
    /**
     * Holds 840001 for company or 840002 for personal and is set by the radio group and by
     * refreshUI; it starts at the company code, so the company checks apply until personal is
     * chosen or a personal header is loaded.
     */
    private String invoiceType = "840001";   //发票开具模式区分个人，单位
    private InvoiveLogic invoiveLogic;
    private String orderId = "";
    private HttpRequstPerecenter perecenter;
    //以下为网络获取的发票抬头
    private ArrayList<InvoiceHeadUpContenItemInfo> itemInfos;
    private String payAmt = "";
    // Values sent with the last request, saved as the prefill header when it succeeds.
    private String submittedType = "", submittedName = "", submittedCode = "", submittedEmail = "";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_invoice_open;
    }

    @Override
    protected void initData() {
        super.initData();
        perecenter = new HttpRequstPerecenter(InvoiceOpenActivity.this);
        invoiveLogic = new InvoiveLogic(InvoiceOpenActivity.this);

        Intent intent = getIntent();
        String order = intent.getStringExtra("orderId");
        String pay = intent.getStringExtra("payAmt");
        // orderId and payAmt keep their empty-string defaults when the intent lacks the extra or
        // passes a blank one, so neither is ever null.
        if (StringUtils.isNotBlank(order)) {
            orderId = order;
        }
        if (StringUtils.isNotBlank(pay)) {
            payAmt = pay;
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
        // With no payAmt extra the field shows only the unit 元.
        et_pay.setText(payAmt + "元");
        iv_enpname_clear = (ImageView) findViewById(R.id.iv_enpname_clear);
        iv_code_clear = (ImageView) findViewById(R.id.iv_code_clear);
        iv_email_clear = (ImageView) findViewById(R.id.iv_email_clear);
        // Listeners are attached before the prefill below, so refreshUI's setText calls fire the
        // text watchers and show the clear icons of non-empty fields.
        OnClik();
        OnTextChangedListener();

        // The stored value is the JSON written by the success handler. A blank value skips the
        // prefill, and a header whose type is neither code leaves the form untouched in refreshUI.
        if (StringUtils.isNotBlank(CPersisData.getInvoiceHead())) {
            Gson gson = new Gson();
            InvoiceHeadUpContenItemInfo item = gson.fromJson(CPersisData.getInvoiceHead(), InvoiceHeadUpContenItemInfo.class);
            if (item != null) {
                refreshUI(item.getInvoiceCustomerType(), item.getInvoiceInvoiceTitle(), item.getInvoiceTaxpayerCode(), item.getInvoiceEmail());
            }
        }
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        // Loads the saved header list for the selection screen; the form does not wait for it.
        getInvoiceList();
    }

    private void OnClik() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentinvoiceHead = new Intent(InvoiceOpenActivity.this, SelectInvoiceHeadActivity.class);
                Bundle bundle = new Bundle();
                // If the list has not arrived yet or its request failed, itemInfos is still null
                // and an empty list is sent instead. The chosen header comes back through
                // SelectInvoiceHeadEvent, not through an activity result.
                if (itemInfos == null) {
                    itemInfos = new ArrayList<>();
                }
                intentinvoiceHead.putParcelableArrayListExtra("itemInfos", itemInfos);
                intentinvoiceHead.putExtras(bundle);
                startActivity(intentinvoiceHead);
            }
        });
        rg_button.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Company shows the taxpayer code row and personal hides it; hiding keeps whatever
                // text the field holds, which is why the confirm handler blanks the code for
                // personal invoices.
                if (checkedId == R.id.radio_company) {
                    //单位
                    invoiceType = "840001";
                    ll_code.setVisibility(View.VISIBLE);
                    et_enpname.setHint(getResources().getString(R.string.invoiceCompanyHint));
                } else if (checkedId == R.id.radio_personal) {
                    //个人
                    invoiceType = "840002";
                    ll_code.setVisibility(View.GONE);
                    et_enpname.setHint(getResources().getString(R.string.invoicePersonalHint));
                }
            }
        });
        //确定提交发票信息
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //输入判空
                String endpName = et_enpname.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                String email = et_email.getText().toString().trim();
                boolean isTaxpayerNumber;
                // Checks run in order and stop at the first failure with a toast. For company they
                // check the name, then a non-empty code, then the code format. For personal they
                // check only the name. Both types then need a non-blank, valid email.
                if (invoiceType.equals("840001")) {
                    if (StringUtils.isBlank(endpName)) {
                        ToasterManager.showToast(ResourceUtils.getString(R.string.invoiceCompany_));
                        return;
                    }
                    if (StringUtils.isBlank(code)) {
                        ToasterManager.showToast(ResourceUtils.getString(R.string.taxpayerNumberHint));
                        return;
                    }
                    isTaxpayerNumber = StringUtils.verificationTaxpayerNumber(code);
                    if (!isTaxpayerNumber) {
                        ToasterManager.showToast(ResourceUtils.getString(R.string.verificationTaxpayerNumber));
                        return;
                    }
                } else if (invoiceType.equals("840002")) {
                    if (StringUtils.isBlank(endpName)) {
                        ToasterManager.showToast(ResourceUtils.getString(R.string.invoiceCompany_));
                        return;
                    } else {
                        // A personal request always sends an empty taxpayer code, even if the
                        // hidden field still holds one from an earlier company header.
                        code = "";
                    }
                }
                if (StringUtils.isBlank(email) || (!PhoneValidator.validateEmail(email))) {
                    ToasterManager.showToast("请填写正确的电子邮箱");
                    return;
                }
                //网络请求发票信息
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(btn_confirm.getWindowToken(), 0);
                // The values are copied before the request is sent and the success handler saves
                // these copies, so edits made while the request is pending never reach the saved
                // header.
                submittedType = invoiceType;
                submittedName = endpName;
                submittedCode = code;
                submittedEmail = email;
                // The tag travels with the request so that onEventMainThread can recognize the
                // matching InvoiceReqEvent.
                invoiveLogic.InVoiceReq(orderId, invoiceType, endpName, code, email, tag);
            }
        });


    }

    private void OnTextChangedListener() {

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
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // The clear icon shows only while the field holds at least one character; the code
                // and email watchers below follow the same rule.
                int number = et_enpname.length();
                if (number >= 1) {
                    iv_enpname_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_enpname_clear.setVisibility(View.GONE);
                }
            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                int number = et_code.length();
                if (number >= 1) {
                    iv_code_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_code_clear.setVisibility(View.GONE);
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
            public void afterTextChanged(Editable arg0) {
                int number = et_email.length();
                if (number >= 1) {
                    iv_email_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_email_clear.setVisibility(View.GONE);
                }
            }
        });


    }

    //网络请求发票的结果
    public void onEventMainThread(InvoiceReqEvent invoiceReqEvent) {
        if (tag.equals(invoiceReqEvent.getTag())) {
            // On success the header is built from the submitted copies, not from the fields, and
            // stored as JSON. A RefreshOrderDetailEvent is then posted on the default EventBus
            // before the screen closes with RESULT_OK. On failure a non-blank message is shown and
            // the form stays open for another try.
            if (invoiceReqEvent.isSuccess()) {
                //保存该发票
                InvoiceHeadUpContenItemInfo invoiceHeadUpContenItemInfo = new InvoiceHeadUpContenItemInfo();
                // The saved values are the ones sent with the request, and they
                // become the prefill the next time this screen opens.
                String endpName = submittedName;
                String code = submittedCode;
                String email = submittedEmail;
                invoiceHeadUpContenItemInfo.setInvoiceCustomerType(submittedType);// 开票客户类型
                invoiceHeadUpContenItemInfo.setInvoiceInvoiceTitle(endpName);// 发票抬头
                invoiceHeadUpContenItemInfo.setInvoiceTaxpayerCode(code);// 纳税人识别号 开票客户类型为个人时 纳税人识别号可不填
                invoiceHeadUpContenItemInfo.setInvoiceEmail(email);// 邮箱
                Gson gson = new Gson();
                CPersisData.setInvoiceHead(gson.toJson(invoiceHeadUpContenItemInfo));
                EventBus.getDefault().post(new RefreshOrderDetailEvent(true, ""));
                ToasterManager.showToast("开票信息已成功提交");
                setResult(RESULT_OK);
                finish();
            } else {
                if (StringUtils.isNotBlank(invoiceReqEvent.getMsg())) {
                    ToasterManager.showToast(invoiceReqEvent.getMsg());
                }
            }
        }
    }

    /**
     * Stores the fetched headers in itemInfos on success. On failure only the base callback runs,
     * so itemInfos keeps its previous value, which is null if no fetch has succeeded.
     */
    private void getInvoiceList() {
        perecenter.getInvoiceList(InvoiceOpenActivity.this, new ViewCallBack<List<InvoiceHeadUpContenItemInfo>>() {
            @Override
            public void onSuccess(List<InvoiceHeadUpContenItemInfo> infos) throws Exception {
                super.onSuccess(infos);
                itemInfos = (ArrayList<InvoiceHeadUpContenItemInfo>) infos;
            }

            @Override
            public void onFailed(SimpleMsg msg) {
                super.onFailed(msg);
            }
        });
    }

    public void onEventMainThread(SelectInvoiceHeadEvent invoiceHeadEvent) {
        // Events that failed or are flagged isRent are ignored. An accepted header overwrites the
        // type, name, code and email in the form.
        if (invoiceHeadEvent.isSuccess() && !invoiceHeadEvent.isRent()) {
            //选择了抬头，刷新
            InvoiceHeadUpContenItemInfo info = invoiceHeadEvent.getInfo();
            refreshUI(info.getInvoiceCustomerType(), info.getInvoiceInvoiceTitle(), info.getInvoiceTaxpayerCode(), info.getInvoiceEmail());
        }
    }

    /**
     * Switches the mode, radio buttons, code row and hint to match the given type and fills all
     * three fields, including the code for personal headers, where it stays hidden. A type other
     * than 840001 or 840002 changes nothing. Checking a radio button also fires the group
     * listener, which sets the same mode and hint again.
     */
    private void refreshUI(String type, String title, String code, String eamil) {
        if (type.equals("840001")) {
            invoiceType = "840001";
            radio_company.setChecked(true);
            radio_personal.setChecked(false);
            ll_code.setVisibility(View.VISIBLE);
            et_enpname.setHint(getResources().getString(R.string.invoiceCompanyHint));
            //填充数值
            et_enpname.setText(title);
            et_code.setText(code);
            et_email.setText(eamil);
        } else if (type.equals("840002")) {
            invoiceType = "840002";
            radio_company.setChecked(false);
            radio_personal.setChecked(true);
            ll_code.setVisibility(View.GONE);
            et_enpname.setHint(getResources().getString(R.string.invoicePersonalHint));
            //填充数值
            et_enpname.setText(title);
            et_code.setText(code);
            et_email.setText(eamil);
        }
    }
}
