/*
 * Shows one invoice's details, loaded by invoiceId from the intent when initRequests calls
 * queryInvoiceInfo. The success callback fills the text fields and sets the status label. It also
 * stores the invoice URL, mail address and order id in fields that the button handlers read later.
 * 发送邮箱 opens the view-invoice screen with those three values. 查看 downloads the PDF with OkHttp
 * into a "pdfimage" folder on external storage, opens it, and caches the local path so later taps
 * skip the download. The phone link asks for CALL_PHONE permission before showing a call
 * confirmation dialog.
 */
package com.lorviren.avisapp.ui.activity.drawbill;

import android.Manifest;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.FlightInfoPerecenter;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.common.model.InvoiceDetailInfo;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.logic.base.BaseLogic;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.CommonUtils;
import com.lorviren.common.utils.PermissionUtil;
import com.lorviren.common.utils.ToasterManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SpecialCarCillingDetailActivity extends BaseActivity {
    private BaseTitleLayout title;
    private TextView tv_status, tv_rise;
    /**
     * Made visible only when the detail carries a taxpayer code; otherwise it keeps the visibility
     * set in the layout.
     */
    private LinearLayout layout_axpayert;//是否显示的纳税人识别号
    private TextView tv_axpayert_number;//纳税人识别号
    private TextView tv_content, tv_money, tv_time;
    private TextView btn_phone;//联系电话
    private Button btn_email, btn_check;
    private BaseLogic baseLogic;//加载框
    private HttpRequstPerecenter perecenter;
    private String invoiceId;//发票ID
    /**
     * This field, invoiceEmail and orderId start empty and are filled by the detail query. The
     * button handlers read whatever they hold at the time of the click.
     */
    private String invoiceUrl = "";//发票链接
    private String invoiceEmail = "";
    private String orderId = "";
    /**
     * Set once a download has written its file. While it is non-empty, 查看 opens this file instead
     * of downloading again.
     */
    private String pdfLocationPath="";//下载到本地的路径

    @Override
    public int getLayoutResId() {
        return R.layout.activity_special_car_cilling_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing or empty extra is normalised to "" rather than left null.
        invoiceId = TextUtils.isEmpty(getIntent().getStringExtra("invoiceId")) ? "" : getIntent().getStringExtra("invoiceId");
        perecenter = new HttpRequstPerecenter(this);
        baseLogic=new BaseLogic(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        title = (BaseTitleLayout) findViewById(R.id.title);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_rise = (TextView) findViewById(R.id.tv_rise);
        layout_axpayert = (LinearLayout) findViewById(R.id.layout_axpayert);
        tv_axpayert_number = (TextView) findViewById(R.id.tv_axpayert_number);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_time = (TextView) findViewById(R.id.tv_time);
        btn_email = (Button) findViewById(R.id.btn_email);
        btn_check = (Button) findViewById(R.id.btn_check);
        btn_phone = (TextView) findViewById(R.id.btn_phone);
        setData();
        setOnPress();
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        initQueryInvoiceInfo();
    }

    /**
     * 订单发票信息
     */
    private void initQueryInvoiceInfo() {
        perecenter.queryInvoiceInfo(this, invoiceId, new ViewCallBack<InvoiceDetailInfo>() {
            @Override
            public void onSuccess(InvoiceDetailInfo invoiceDetailInfo) throws Exception {
                super.onSuccess(invoiceDetailInfo);
                invoiceUrl = invoiceDetailInfo.getInvoiceURL();
                invoiceEmail = invoiceDetailInfo.getInvoiceMail();
                orderId = invoiceDetailInfo.getOrderId();
                String taxpayerCode = invoiceDetailInfo.getTaxpayerCode();
                String createTime = invoiceDetailInfo.getCreateTime();
                String invoiceContent = invoiceDetailInfo.getInvoiceContent();
                String invoicePrice = invoiceDetailInfo.getInvoicePrice();
                String invoiceTitle = invoiceDetailInfo.getInvoiceTitle();
                // 发票状态：1 未开票，2 开票中，其他为已开票
                String invoiceState = invoiceDetailInfo.getInvoiceState();
                // This branch only ever shows the taxpayer row and never hides it.
                if (!TextUtils.isEmpty(taxpayerCode)) {
                    layout_axpayert.setVisibility(View.VISIBLE);
                    tv_axpayert_number.setText(taxpayerCode);
                }
                tv_rise.setText(invoiceTitle);
                tv_content.setText(invoiceContent);
                if(!TextUtils.isEmpty(invoicePrice)){
                    // The amount keeps its own colour while the 元 suffix does not. For example,
                    // "128.50" becomes "128.50元", and the colour span covers indices 0 to 6, the
                    // length of "128.50".
                    SpannableString spannableString=new SpannableString(invoicePrice+"元");
                    ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(getResources().getColor(R.color.default_font_categary_color));
                    spannableString.setSpan(foregroundColorSpan,0,invoicePrice.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_money.setText(spannableString);
                }else{
                    tv_money.setText("");
                }
                String time="";
                if(!TextUtils.isEmpty(createTime)){
                    // createTime is in seconds and is multiplied by 1000 for milliseconds. For
                    // example, "1500000000" is passed as 1500000000000.
                    time=FlightInfoPerecenter.getDataAiport(Long.parseLong(createTime)*1000,"yyyy.MM.dd EE HH:mm");
                }
                tv_time.setText(time);
                // Both buttons are hidden first, so only the issued branch below can show them.
                btn_email.setVisibility(View.GONE);
                btn_check.setVisibility(View.GONE);
                if(invoiceState.equals("1")){
                    tv_status.setText("未开票");
                }else if(invoiceState.equals("2")){
                    tv_status.setText("开票中");
                }else{
                    // An issued invoice gets the email and download buttons only when it has a URL
                    // to send or fetch.
                    if(!TextUtils.isEmpty(invoiceUrl)){
                        btn_email.setVisibility(View.VISIBLE);
                        btn_check.setVisibility(View.VISIBLE);
                    }
                    tv_status.setText("已开票");
                }


            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                ToastUtil.show(SpecialCarCillingDetailActivity.this, simleMsg.getErrMsg());
            }
        });
    }

    private void setData() {
        title.setTitle("开票详情");
        String txt = btn_phone.getText().toString();
        String remindTime = "咨询电话:";
        SpannableString spannableString = new SpannableString(txt);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // Underlines only the part after the "咨询电话:" prefix. The prefix is 5 characters long, so
        // the underline runs from index 5 to the end of the text the layout put in btn_phone.
        spannableString.setSpan(underlineSpan, remindTime.length(), txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btn_phone.setText(spannableString);

    }

    private void setOnPress() {
        btn_email.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ActivityStartUtils.startViewInvoiceActivity(SpecialCarCillingDetailActivity.this, invoiceUrl, invoiceEmail, orderId);
            }
        });
        btn_check.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View view) {
                // Reuses the file from an earlier download in this activity instead of fetching it
                // again.
                if(!TextUtils.isEmpty(pdfLocationPath)){
                    //如果地址存在不重新下载
                    CommonUtils.getPdfFileIntent(SpecialCarCillingDetailActivity.this,pdfLocationPath);
                }else{
                    // The anonymous callback only drives the progress dialog; opening the file is
                    // done inside downLoadPdf.
                    downLoadPdf(invoiceUrl, new ViewCallBack() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            baseLogic.showOriginalProgress();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (baseLogic != null) {
                                baseLogic.dismissOriginalProgress();
                            }
                        }
                    });
                }

            }
        });
        btn_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Request code 1 identifies this permission request. Only a granted result leads
                // to the call dialog.
                String[] permission = {Manifest.permission.CALL_PHONE};
                PermissionUtil.requestPermisions(SpecialCarCillingDetailActivity.this,
                        1, permission, new PermissionUtil.RequestPermissionListener() {
                            @Override
                            public void onRequestPermissionSuccess() {
                                CommonUtils.showCallPhoneConfirmDialogService(SpecialCarCillingDetailActivity.this, "400-555-0100");
                            }

                            @Override
                            public void onRequestPermissionFail(int[] permission) {
                                ToasterManager.showToast("请开启电话权限");
                            }
                        });

            }
        });
    }
    /**
     * 下载pdf文件
     * */
    public void downLoadPdf(final String urlPath,final ViewCallBack viewCallBack) {
        // onStart runs on the calling thread before the request is queued, so the progress dialog
        // appears right away.
        viewCallBack.onStart();
        Request request = new Request.Builder().url(urlPath).get().build();
        OkHttpClient client = new OkHttpClient();
        // enqueue returns immediately and OkHttp calls back on a background thread. That is why
        // the failure toast below is posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only closes the progress dialog; no message is shown.
                viewCallBack.onFinish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] bs = new byte[1024];
                int len;
                FileOutputStream fos = null;
                try {
                    // A non-2xx response closes the body and stops without writing a file or
                    // showing a message.
                    if (!response.isSuccessful()) {
                        response.close();
                        viewCallBack.onFinish();
                        return;
                    }
                    is = response.body().byteStream();
                    // Downloads go into a "pdfimage" directory at the external storage root,
                    // created on first use.
                    String sdCard = Environment.getExternalStorageDirectory() + File.separator + "pdfimage";
                    String[]arr=urlPath.split("/");
                    File file1 = new File(sdCard);
                    if (!file1.exists()) {
                        file1.mkdir();
                    }
                    // The file name is the last URL path segment with any query removed. For
                    // example, "a/b/inv.pdf?k=v" splits to "inv.pdf?k=v", which becomes "inv.pdf".
                    // A second download with the same name overwrites the first.
                    String name =arr[arr.length-1];
                    if(name.contains("?")){
                        name=name.substring(0,name.indexOf("?"));
                    }
                    File file = new File(file1, name);
                    fos = new FileOutputStream(file);
                    if (file.exists()) {
                        // Copies the body in 1024-byte chunks until read returns -1, then flushes.
                        while ((len = is.read(bs)) != -1) {
                            fos.write(bs, 0, len);
                        }
                        fos.flush();
                    }
                    viewCallBack.onFinish();
                    if(file.exists()){
                        // Caches the path so later taps on 查看 skip the download, then opens the
                        // PDF.
                        pdfLocationPath=file.getAbsolutePath();
                        if(!TextUtils.isEmpty(pdfLocationPath)){
                            CommonUtils.getPdfFileIntent(SpecialCarCillingDetailActivity.this,pdfLocationPath);
                        }
                    }
                } catch (Exception e) {
                    viewCallBack.onFinish();
                    e.printStackTrace();
                    // Exceptions from the copy or the file open land here. The toast is posted to
                    // the main thread because this code runs on OkHttp's thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToasterManager.showToast("发票下载失败");
                        }
                    });
                } finally {
                    // Both streams are closed whether the copy succeeded or failed; errors from
                    // close are ignored.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes any progress dialog still showing and clears baseLogic, so a download finishing
        // later skips dismissal through the null check in onFinish.
        if (baseLogic != null) {
            baseLogic.dismissOriginalProgress();
            baseLogic = null;
        }
        super.onDestroy();
    }
}
