/*
 * Lets the user create a new invoice header or edit an existing one passed in the intent as
 * "bean", choosing company or personal type and entering a title, a taxpayer number and an email.
 * initData reads the optional existing item before initViews fills the form, so its presence
 * switches the whole screen into edit mode. Text and radio listeners keep the save button's look
 * and each field's delete icon in step with the entered text. The save click re-validates
 * everything itself, closes without a request when an edit changed nothing, and otherwise calls
 * the presenter's create or change method, closing on success and showing the server message on
 * failure.
 */
package com.lorviren.avisapp.ui.activity.drawbill;

import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorviren.avisapp.R;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.avisapp.common.model.InvoiceHeadUpContenItemInfo;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.common.view.CornerRedButton;
import com.lorviren.avisapp.common.view.LeftTextViewRightEditView;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class AddInvoiceActivity extends BaseActivity {
    private BaseTitleLayout title;
    private RadioGroup rg_button;
    private LeftTextViewRightEditView invoice_company, taxpayer_number, email_number;
    private CornerRedButton btn_save;
    private HttpRequstPerecenter perecenter;
    private InvoiceHeadUpContenItemInfo itemInfo;
    /**
     * Defaults to "840001", the value the radio_company branch sets and the code marks as company;
     * the personal branch sets "840002". Every validation branches only on whether the type equals
     * "840001", so any other value is handled as personal.
     */
    private String invoiceType = "840001";
    /**
     * Stays empty when adding; it is sent only through changeInvoice, which is used only when
     * itemInfo is non-null.
     */
    private String invoiceTitleID = "";//编辑才用，所以编辑需要传当前信息


    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_invoice;
    }

    @Override
    protected void initData() {
        super.initData();
        perecenter = new HttpRequstPerecenter(this);
        // getParcelableExtra returns null when the intent has no "bean" extra; that null is what
        // every later itemInfo check reads as add mode.
        itemInfo = getIntent().getParcelableExtra("bean");
        if (itemInfo != null) {
            invoiceTitleID = itemInfo.getInvoiceTitleID();

        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        title = (BaseTitleLayout) findViewById(R.id.title);
        rg_button = (RadioGroup) findViewById(R.id.rg_button);
        invoice_company = (LeftTextViewRightEditView) findViewById(R.id.invoice_company);
        taxpayer_number = (LeftTextViewRightEditView) findViewById(R.id.taxpayer_number);
        email_number = (LeftTextViewRightEditView) findViewById(R.id.email_number);
        btn_save = (CornerRedButton) findViewById(R.id.btn_save);
        // setData must run after the views are found and before setOnPress: the radio button it
        // checks in edit mode is set while no checked-change listener is registered yet, so that
        // listener does not fire during prefill. canVisibleDelet runs after the prefill so
        // prefilled fields show their delete icons.
        setData();
        canVisibleDelet();
        setOnPress();
    }

    private void setData() {

        title.setTitle("新增发票");
        invoice_company.setTv_text(getResources().getString(R.string.invoiceCompany));
        taxpayer_number.setTv_text(getResources().getString(R.string.taxpayerNumber));
        email_number.setTv_text(getResources().getString(R.string.emialNumber));

        invoice_company.setEditHintText(getResources().getString(R.string.invoiceCompanyHint));
        taxpayer_number.setEditHintText(getResources().getString(R.string.taxpayerNumberHint));
        email_number.setEditHintText(getResources().getString(R.string.emialNumberHint));


        btn_save.setContent("保存信息");

        //编辑
        if (itemInfo != null) {

            title.setTitle("编辑发票");
            // The type comes from the stored item and overwrites the default; anything other than
            // "840001" takes the personal branch and hides the taxpayer field.
            invoiceType = itemInfo.getInvoiceCustomerType();
            if (invoiceType.equals("840001")) {//企业
                ((RadioButton) rg_button.getChildAt(0)).setChecked(true);
                taxpayer_number.setEditText(itemInfo.getInvoiceTaxpayerCode());
                taxpayer_number.setVisibility(View.VISIBLE);
            } else {
                ((RadioButton) rg_button.getChildAt(1)).setChecked(true);
                taxpayer_number.setVisibility(View.GONE);
                invoice_company.setEditHintText(getResources().getString(R.string.invoicePersonalHint));
            }
            invoice_company.setEditText(itemInfo.getInvoiceInvoiceTitle());
            email_number.setEditText(itemInfo.getInvoiceEmail());
            // In edit mode the button starts in its committable look without re-checking the
            // prefilled fields.
            btn_save.setCanCommitBgColor();

        }
    }

    /**
     * Checks only that fields are non-empty: company needs both title and taxpayer number,
     * personal only the title. Example: personal with title "A" and an empty taxpayer field is
     * committable; switching to company makes it uncommittable. It is called after every radio
     * change.
     */
    public void btnSaveCanCmit() {
        // Normalizes a null or empty field to "" before the emptiness checks.
        String invoiceCompany = TextUtils.isEmpty(invoice_company.getEdit_text()) ? "" : invoice_company.getEdit_text();
        String taxpayerNumber = TextUtils.isEmpty(taxpayer_number.getEdit_text()) ? "" : taxpayer_number.getEdit_text();
        if (invoiceType.equals("840001")) {
            if (TextUtils.isEmpty(invoiceCompany) || TextUtils.isEmpty(taxpayerNumber)) {
                btn_save.setCanNotCommitBgColor();
            } else {
                btn_save.setCanCommitBgColor();
            }

        } else {
            if (TextUtils.isEmpty(invoiceCompany)) {
                btn_save.setCanNotCommitBgColor();
            } else {
                btn_save.setCanCommitBgColor();
            }
        }

    }

    private void setOnPress() {

        rg_button.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Each branch updates the type, the taxpayer field's visibility and the title hint
                // together, then recomputes the button look for the new type.
                if (checkedId == R.id.radio_company) {
                    invoiceType = "840001";
                    taxpayer_number.setVisibility(View.VISIBLE);
                    invoice_company.setEditHintText(getResources().getString(R.string.invoiceCompanyHint));
                } else if (checkedId == R.id.radio_personal) {
                    invoiceType = "840002";
                    taxpayer_number.setVisibility(View.GONE);
                    invoice_company.setEditHintText(getResources().getString(R.string.invoicePersonalHint));
                }
                btnSaveCanCmit();


            }
        });

        invoice_company.setAddTextListenner(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses isCanSave, which in company mode also checks the taxpayer number's format,
                // so a non-empty but invalid number leaves the button uncommittable here, unlike
                // btnSaveCanCmit.
                if (isCanSave()) {
                    btn_save.setCanCommitBgColor();
                } else {
                    btn_save.setCanNotCommitBgColor();
                }
            }
        });

        taxpayer_number.setAddTextListenner(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isCanSave()) {
                    btn_save.setCanCommitBgColor();
                } else {
                    btn_save.setCanNotCommitBgColor();
                }
            }
        });
        email_number.setAddTextListenner(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Email does not affect the save button look; typing there only refreshes the
                // delete icons.
                canVisibleDelet();
            }
        });


        invoice_company.setImgDelet(new DebounceClickListener() {
            @Override
            public void performClick(View v) {

            }
        });
        taxpayer_number.setImgDelet(new DebounceClickListener() {
            @Override
            public void performClick(View v) {

            }
        });
        email_number.setImgDelet(new DebounceClickListener() {
            @Override
            public void performClick(View v) {

            }
        });

        // The click does not depend on the button's look; it re-validates in order (title, then
        // taxpayer number for company only, then email format if entered), and the first failure
        // shows a toast and returns without saving.
        btn_save.setOnPress(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                String invoiceCompany = TextUtils.isEmpty(invoice_company.getEdit_text()) ? "" : invoice_company.getEdit_text();
                String taxpayerNumber = TextUtils.isEmpty(taxpayer_number.getEdit_text()) ? "" : taxpayer_number.getEdit_text();
                String emailNumber = TextUtils.isEmpty(email_number.getEdit_text()) ? "" : email_number.getEdit_text();

                if (TextUtils.isEmpty(invoiceCompany)) {
                    ToastUtil.show(AddInvoiceActivity.this, "发票抬头不能为空");
                    return;
                }
                if (invoiceType.equals("840001")) {
                    if (TextUtils.isEmpty(taxpayerNumber)) {
                        ToastUtil.show(AddInvoiceActivity.this, "请输入纳税人识别号");
                        return;
                    }
                    boolean isTaxpayerNumber = StringUtils.verificationTaxpayerNumber(taxpayerNumber);
                    if (!isTaxpayerNumber) {

                        ToastUtil.show(AddInvoiceActivity.this, getResources().getString(R.string.verificationTaxpayerNumber));
                        return;
                    }

                } else {
                    // Any text left in the hidden taxpayer field is discarded, so a personal
                    // header is saved and compared with an empty taxpayer number.
                    taxpayerNumber = "";//选择个人是没有纳税人识别号的，只有企业需要
                }

                // Email is optional: only a non-empty value is format-checked.
                if (!TextUtils.isEmpty(emailNumber)) {
                    if (!StringUtils.isEmail(emailNumber)) {
                        ToastUtil.show(AddInvoiceActivity.this, getResources().getString(R.string.emialNumberToast));
                        return;
                    }
                }

                // In edit mode, if title, taxpayer code and email all match the stored item, the
                // screen closes without a request. Stored nulls are normalized to "", so a null
                // stored email and an empty field count as equal.
                if (itemInfo != null) {//编辑信息
                    String invoiceInvoiceTitle = TextUtils.isEmpty(itemInfo.getInvoiceInvoiceTitle()) ? "" : itemInfo.getInvoiceInvoiceTitle();
                    String invoiceTaxpayerCode = TextUtils.isEmpty(itemInfo.getInvoiceTaxpayerCode()) ? "" : itemInfo.getInvoiceTaxpayerCode();
                    String invoiceEmail = TextUtils.isEmpty(itemInfo.getInvoiceEmail()) ? "" : itemInfo.getInvoiceEmail();
                    if (invoiceInvoiceTitle.equals(invoiceCompany) && invoiceTaxpayerCode.equals(taxpayerNumber) && invoiceEmail.equals(emailNumber)) {
                        finish();
                        return;
                    }
                }
                saveInvice(invoiceCompany, taxpayerNumber, emailNumber);
            }
        });
    }

    /**
     * itemInfo picks the call: non-null sends changeInvoice with invoiceTitleID, null sends
     * newInvoice. Both close the screen on success; on failure the screen stays open and shows the
     * error message from SimpleMsg.
     */
    private void saveInvice(String invoiceCompany, String taxpayerNumber, String emailNumber) {

        if (itemInfo != null) {
            perecenter.changeInvoice(this, invoiceCompany, taxpayerNumber, emailNumber, invoiceType, invoiceTitleID, new ViewCallBack() {
                @Override
                public void onSuccess(Object result) throws Exception {
                    super.onSuccess(result);
                    ToastUtil.show(AddInvoiceActivity.this, "修改成功");
                    finish();
                }

                @Override
                public void onFailed(SimpleMsg simleMsg) {
                    super.onFailed(simleMsg);
                    ToastUtil.show(AddInvoiceActivity.this, simleMsg.getErrMsg());
                }
            });
        } else {

            perecenter.newInvoice(this, invoiceCompany, taxpayerNumber, emailNumber, invoiceType, new ViewCallBack() {
                @Override
                public void onSuccess(Object result) throws Exception {
                    super.onSuccess(result);
                    ToastUtil.show(AddInvoiceActivity.this, "添加成功");
                    finish();
                }

                @Override
                public void onFailed(SimpleMsg simleMsg) {
                    super.onFailed(simleMsg);
                    ToastUtil.show(AddInvoiceActivity.this, simleMsg.getErrMsg());
                }
            });

        }
    }


    /**
     * Also refreshes the delete icons as a side effect, which is how the title and taxpayer
     * watchers keep their icons current. In company mode it returns false when the title is empty
     * or the taxpayer number fails verificationTaxpayerNumber; in personal mode only an empty
     * title gives false.
     */
    private boolean isCanSave() {
        String invoiceCompany = invoice_company.getEdit_text();
        String taxpayerNumber = taxpayer_number.getEdit_text();
        canVisibleDelet();
        if (invoiceType.equals("840001")) {
            boolean isTaxpayerNumber = StringUtils.verificationTaxpayerNumber(taxpayerNumber);
            if (TextUtils.isEmpty(invoiceCompany) || !isTaxpayerNumber) {
                return false;
            }
        } else {

            if (TextUtils.isEmpty(invoiceCompany)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows each field's delete icon only while that field has text and hides it when empty. It is
     * called at init, from isCanSave and from the email watcher.
     */
    public void canVisibleDelet() {
        String invoiceCompany = invoice_company.getEdit_text();
        String taxpayerNumber = taxpayer_number.getEdit_text();
        String emailNumber = email_number.getEdit_text();

        if (TextUtils.isEmpty(invoiceCompany)) {
            invoice_company.setImgDeletVisible(View.GONE);
        } else {
            invoice_company.setImgDeletVisible(View.VISIBLE);
        }
        if (TextUtils.isEmpty(taxpayerNumber)) {
            taxpayer_number.setImgDeletVisible(View.GONE);
        } else {
            taxpayer_number.setImgDeletVisible(View.VISIBLE);
        }
        if (TextUtils.isEmpty(emailNumber)) {
            email_number.setImgDeletVisible(View.GONE);
        } else {
            email_number.setImgDeletVisible(View.VISIBLE);
        }
    }
}
