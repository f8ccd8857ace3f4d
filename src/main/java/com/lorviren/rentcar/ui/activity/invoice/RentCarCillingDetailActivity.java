/*
 * Shows one rental-car invoice fetched by id and lets the user email it, open it as a PDF or call
 * a service line. initData reads the id and builds the presenter and progress helper. initViews
 * binds the views, underlines the phone text and wires the clicks. initRequests sends the detail
 * query, so it relies on initData having set perecenter and invoiceId. The query's success
 * callback stores invoiceUrl, invoiceEmail and orderId, which the email and view buttons read at
 * click time. Viewing downloads the PDF once with OkHttp into external storage, caches its path in
 * pdfLocationPath and opens it, and later taps reuse that file.
 */
package com.lorviren.rentcar.ui.activity.invoice;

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
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.logic.base.BaseLogic;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.CommonUtils;
import com.lorviren.common.utils.PermissionUtil;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.rentcar.model.InvoiceDetailInfoRent;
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

/**
 * 租车发票详情
 */

public class RentCarCillingDetailActivity extends BaseActivity {
    private BaseTitleLayout title;
    private TextView tv_status;
    private TextView tv_rise;
    private LinearLayout layout_axpayert;
    private TextView tv_axpayert_number;
    private TextView tv_content;
    private TextView tv_money;
    private TextView tv_time;
    private Button btn_email;
    private Button btn_check;
    private TextView btn_phone;
    //获取发票的id
    private String invoiceId;
    //发票链接
    private String invoiceUrl="";
    //发票邮件
    private String invoiceEmail="";
    //订单Id
    private String orderId="";
    /**
     * Created in initData and used only by initQueryInvoiceInfo to send the detail request.
     */
    private HttpRequstPerecenter perecenter;
    //文档本地地址
    private String pdfLocationPath = "";
    /**
     * Shows and hides the progress dialog around the PDF download; onDestroy sets it to null so a
     * download that finishes after the screen is gone skips the dismiss.
     */
    private BaseLogic baseLogic;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_rent_car_cilling_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing or empty extra becomes "", so invoiceId is never null when the query is sent.
        invoiceId=TextUtils.isEmpty(getIntent().getStringExtra("invoiceId"))?"":getIntent().getStringExtra("invoiceId");
        perecenter=new HttpRequstPerecenter(this);
        baseLogic=new BaseLogic(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        title = ((BaseTitleLayout) findViewById(R.id.title));
        tv_status = ((TextView) findViewById(R.id.tv_status));
        tv_rise = ((TextView) findViewById(R.id.tv_rise));
        layout_axpayert = ((LinearLayout) findViewById(R.id.layout_axpayert));
        tv_axpayert_number = ((TextView) findViewById(R.id.tv_axpayert_number));
        tv_content = ((TextView) findViewById(R.id.tv_content));
        tv_money = ((TextView) findViewById(R.id.tv_money));
        tv_time = ((TextView) findViewById(R.id.tv_time));
        btn_email = ((Button) findViewById(R.id.btn_email));
        btn_check = ((Button) findViewById(R.id.btn_check));
        btn_phone = ((TextView) findViewById(R.id.btn_phone));
        // setData reads the phone text that btn_phone already holds, so it must run after the
        // views are bound.
        setData();
        setOnPress();
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        initQueryInvoiceInfo();
    }

    /**
     * Loads the invoice detail and fills the screen; the URL, email and order id stored here are
     * what the email and view buttons use, and until this succeeds they still hold empty strings.
     */
    private void initQueryInvoiceInfo() {
        perecenter.queryInvoiceInfoRent(this, invoiceId, new ViewCallBack<InvoiceDetailInfoRent>() {
            @Override
            public void onSuccess(InvoiceDetailInfoRent invoiceDetailInfo) throws Exception {
                super.onSuccess(invoiceDetailInfo);
//                有可能是被删除的
                invoiceUrl=invoiceDetailInfo.getInvoiceURL();
                invoiceEmail=invoiceDetailInfo.getInvoiceMail();
                orderId=invoiceDetailInfo.getOrderId();
                //保存的纳税人识别号
                String taxpayerCode = invoiceDetailInfo.getTaxpayerCode();
                //发票开具时间
                String createTime = invoiceDetailInfo.getCreateTime();
                //发票内容
                String invoiceContent = invoiceDetailInfo.getInvoiceContent();
                //发票价格
                String invoicePrice = invoiceDetailInfo.getInvoicePrice();
                //发票抬头
                String invoiceTitle = invoiceDetailInfo.getInvoiceTitle();
                //开票状态
                String invoiceState = invoiceDetailInfo.getInvoiceState();
                // The taxpayer row is shown only when a code is present; nothing in this class
                // hides it again.
                if (!TextUtils.isEmpty(taxpayerCode)) {
                    layout_axpayert.setVisibility(View.VISIBLE);
                    tv_axpayert_number.setText(taxpayerCode);
                }
                tv_rise.setText(invoiceTitle);
                tv_content.setText(invoiceContent);
                if(!TextUtils.isEmpty(invoicePrice)) {
                    // The colour span covers just the price digits and not the appended 元: for
                    // "120.00" the text is "120.00元" and the span runs from 0 to 6.
                    SpannableString string = new SpannableString(invoicePrice + "元");
                    ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.default_font_categary_color));
                    string.setSpan(span, 0, invoicePrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_money.setText(string);
                }else{
                    tv_money.setText("");
                }
                String sendTime="";
                if(!TextUtils.isEmpty(createTime)) {
                    // createTime is taken as seconds and multiplied by 1000 to get milliseconds,
                    // e.g. "1700000000" becomes 1700000000000; Long.parseLong accepts only an
                    // optional sign followed by digits.
                    sendTime= FlightInfoPerecenter.getDataAiport(Long.parseLong(createTime) * 1000, "yyyy.MM.dd EE HH:mm");
                }
                tv_time.setText(sendTime);
                //发票状态(1:未开票;2:开票中;其他:已开票)
                btn_email.setVisibility(View.GONE);
                // Both buttons are hidden again on every response, so states "1" and "2" leave
                // them hidden and only the issued branch can show them.
                btn_check.setVisibility(View.GONE);
                if(invoiceState.equals("1")){
                    tv_status.setText("未开票");
                }else if(invoiceState.equals("2")){
                    tv_status.setText("开票中");
                }else{
                    //有可能会删除,判断
                    if(!TextUtils.isEmpty(invoiceUrl)) {
                        // The buttons appear only when a URL came back, since both the email
                        // screen and the download need it.
                        btn_email.setVisibility(View.VISIBLE);
                        btn_check.setVisibility(View.VISIBLE);
                    }
                    tv_status.setText("已开票");
                }
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                // A failed query only shows the server message; the fields keep whatever values
                // they held before.
                ToastUtil.show(RentCarCillingDetailActivity.this,simleMsg.getErrMsg());
            }
        });
    }

    private void setData() {
        title.setTitle("开票详情");
        //中间下划线
        String phone = btn_phone.getText().toString();
        // msduan is used only for its length: the underline starts after the five characters of
        // 咨询电话: and runs to the end of the text, so the phone text must be at least that long or
        // setSpan throws.
        String msduan = "咨询电话:";
        SpannableString string = new SpannableString(phone);
        UnderlineSpan span = new UnderlineSpan();
        string.setSpan(span, msduan.length(), phone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btn_phone.setText(string);
    }

    private void setOnPress() {
        //发送邮箱
        btn_email.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Passes the values stored by the last successful query.
                ActivityStartUtils.startViewInvoiceActivityRent(RentCarCillingDetailActivity.this,invoiceUrl,invoiceEmail,orderId );
            }
        });
        //查看发票
        btn_check.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // A path cached from an earlier download is opened directly, with no new request.
                if(!TextUtils.isEmpty(pdfLocationPath)){
                    CommonUtils.getPdfFileIntent(RentCarCillingDetailActivity.this,pdfLocationPath);
                }else{
                    // Shows progress in onStart before the request goes out and hides it in
                    // onFinish, which downLoadPdf calls on each way the download can end.
                    downLoadPdf(invoiceUrl, new ViewCallBack() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            baseLogic.showOriginalProgress();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // 页面可能已销毁
                            if (baseLogic != null) {
                                baseLogic.dismissOriginalProgress();
                            }
                        }
                    });
                }
            }
        });
        //电话
        btn_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The call dialog opens only after CALL_PHONE is granted; a refusal just asks the
                // user to enable it.
                String[] perms = {Manifest.permission.CALL_PHONE};
                PermissionUtil.requestPermisions(RentCarCillingDetailActivity.this, 1, perms, new PermissionUtil.RequestPermissionListener() {
                    @Override
                    public void onRequestPermissionSuccess() {
                        CommonUtils.showCallPhoneConfirmDialogService(RentCarCillingDetailActivity.this,"400-555-0100");
                    }

                    @Override
                    public void onRequestPermissionFail(int[] grantResults) {
                        ToasterManager.showToast("请开启电话权限");
                    }
                });
            }
        });
    }

    /**
     * Downloads the PDF at pdf and opens it. onStart runs on the calling thread before the request
     * is queued. The OkHttp failure and response callbacks run on OkHttp's background thread, and
     * onFinish is called from there on failure, on a non-2xx reply, after the file is written, or
     * from the catch block.
     */
    public void downLoadPdf(String pdf, final ViewCallBack viewCallBack) {
        viewCallBack.onStart();
        final Request pdfFillRequst = new Request.Builder().url(pdf).get().build();
        OkHttpClient httpClient = new OkHttpClient();
        httpClient.newCall(pdfFillRequst).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                viewCallBack.onFinish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                InputStream is = null;
                byte[] buf = new byte[1024];
                int len;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                try {
                    // A non-2xx reply closes the response and returns without writing a file.
                    if (!response.isSuccessful()) {
                        response.close();
                        viewCallBack.onFinish();
                        return;
                    }
                    is = response.body().byteStream();
                    // Files go into a pdfimage folder on external storage; mkdir creates only that
                    // one folder level.
                    String terPath = Environment.getExternalStorageDirectory() + File.separator + "pdfimage";
                    String str[] = pdf.split("/");
                    //判断pdf是否存在
                    File pdfFile = null;
                    File fileDir = new File(terPath);
                    if (!fileDir.exists()) {
                        fileDir.mkdir();
                    }
                    // The file name is the last path segment with any query string removed, e.g.
                    // .../files/inv123.pdf?sig=x gives inv123.pdf. Another invoice with the same
                    // name overwrites this one.
                    String pdfname = str[str.length - 1];
                    if (pdfname.contains("?")) {
                        pdfname = pdfname.substring(0, pdfname.indexOf("?"));
                    }
                    pdfFile = new File(fileDir, pdfname);
                    // 下载文件
                    fos = new FileOutputStream(pdfFile);
                    if (pdfFile.exists()) {
                        // Copies the body 1024 bytes at a time until read returns -1.
                        while ((len = is.read(buf)) != -1) {

                            fos.write(buf, 0, len);

                        }
                        fos.flush();
                    }
                    // Progress is dismissed before the viewer is opened.
                    viewCallBack.onFinish();
                    if (pdfFile.exists()) {
                        // Caching the path makes later taps on the view button open this file
                        // without downloading again.
                        pdfLocationPath = pdfFile.getAbsolutePath();
                        if(!TextUtils.isEmpty(pdfLocationPath)) {
                            CommonUtils.getPdfFileIntent(RentCarCillingDetailActivity.this,pdfLocationPath);
                        }
                    }
                    // 下载完成
                } catch (Exception e) {
                    // Any failure while reading or writing ends the progress and posts the toast
                    // to the UI thread, because this callback runs off the main thread.
                    viewCallBack.onFinish();
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToasterManager.showToast("发票下载失败");
                        }
                    });
                } finally {
                    // The two streams are closed in separate try blocks so a failure closing one
                    // still closes the other; close errors are ignored.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses any progress still showing and clears baseLogic, which the download's onFinish
        // checks before dismissing.
        if (baseLogic != null) {
            baseLogic.dismissOriginalProgress();
            baseLogic = null;
        }
        super.onDestroy();
    }
}
