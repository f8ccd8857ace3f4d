/*
 * Shows a rental invoice screen where the user can email the invoice, open it as a PDF, or call a
 * hotline. The intent extras email, url and orderId are read in initData before initViews finds
 * the views, so setData can prefill a valid address and the button listeners can use url and
 * orderId. Opening the invoice downloads the PDF once into a pdfimage folder on external storage
 * and records its path in pdfLocationPath. Later taps open that local file directly. A shared
 * BaseLogic shows a progress indicator during the download and is released in onDestroy.
 */
package com.lorviren.rentcar.ui.activity.invoice;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.common.view.BaseWebViewLayout;
import com.lorviren.avisapp.common.view.CornerRedButton;
import com.lorviren.common.imageloader.ImageLoaderManager;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.logic.base.BaseLogic;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.CommonUtils;
import com.lorviren.common.utils.PermissionUtil;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The fields serve two separate branches: url and pdfLocationPath drive the PDF download and
 * viewing, while bitmap and path serve the image branch, where downBitmap fills bitmap and
 * saveBitmap writes it under path.
 */
public class ViewInvoiceActivityRent extends BaseActivity {

    private BaseTitleLayout title; //标题栏

    private BaseWebViewLayout webview_layout;//webview

    private ImageView img_view;//显示长图的imgView

    private EditText edit_text;//用户输入

    private CornerRedButton btn_send_email;//发送邮件按钮

    private CornerRedButton btn_save;//查看电子发票按钮
    private TextView btn_phone;//咨询电话

    /**
     * Folder named avis at the root of external storage; saveBitmap creates it on demand with
     * mkdir, which makes only this last level, and writes timestamped JPEGs into it.
     */
    private String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "avis";//路径
    /**
     * Assigned from a worker thread by downBitmap and read by saveBitmap; it stays null until a
     * download decodes successfully, and while it is null saveBitmap does nothing.
     */
    private Bitmap bitmap; //图片对象


    /**
     * Invoice PDF address from the intent; when it is empty the view button does nothing, and its
     * last path segment also names the local copy.
     */
    private String url = "";//发票路径
    private String email_string = "";//邮箱地址
    /**
     * Sent together with the typed address to sendInvoiceToMailboxRent so the request names the
     * order whose invoice is mailed.
     */
    private String orderId = "";

    /**
     * Shows and hides the progress indicator around a download; onDestroy sets it to null, which
     * is why the download's onFinish checks it before use.
     */
    private BaseLogic baseLogic;
    /**
     * Absolute path of the downloaded PDF; it stays empty until a download has written the file,
     * after which the view button opens this copy instead of downloading again.
     */
    private String pdfLocationPath = "";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_view_invoice_rent;
    }


    @Override
    protected void initData() {
        super.initData();
        // Each extra is normalised so a missing or empty value becomes the empty string, which
        // keeps the later isEmpty checks and string operations away from null.
        email_string = TextUtils.isEmpty(getIntent().getStringExtra("email")) ? "" : getIntent().getStringExtra("email");
        url = TextUtils.isEmpty(getIntent().getStringExtra("url")) ? "" : getIntent().getStringExtra("url");
        orderId = TextUtils.isEmpty(getIntent().getStringExtra("orderId")) ? "" : getIntent().getStringExtra("orderId");
        // The presenter must exist before the send button can be tapped; its field is declared
        // further down the class.
        perecenter = new HttpRequstPerecenter(this);
        baseLogic = new BaseLogic(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        title = (BaseTitleLayout) findViewById(R.id.title);
        webview_layout = (BaseWebViewLayout) findViewById(R.id.webview_layout);
        img_view = (ImageView) findViewById(R.id.img_view);
        edit_text = (EditText) findViewById(R.id.edit_text);
        btn_send_email = (CornerRedButton) findViewById(R.id.btn_send_email);
        btn_save = (CornerRedButton) findViewById(R.id.btn_save);
        btn_phone = (TextView) findViewById(R.id.btn_phone);
        // setData and setOnPress run only after every findViewById above, because both read and
        // configure these views.
        setData();
        setOnPress();
    }


    private HttpRequstPerecenter perecenter; //发送邮箱
    

    @Override
    protected void initRequests() {
        super.initRequests();

    }

    /*
     设置数据
     */
    private void setData() {
        title.setTitle("邮箱信息");

        btn_save.setContent("查看电子发票");
        btn_save.setCanCommitBgColor();

        btn_send_email.setContent("发送发票");

        // The address from the intent is shown only if it passes StringUtils.isEmail; otherwise
        // the field stays blank and the send button keeps its initial colour.
        if (!TextUtils.isEmpty(email_string)) {
            //合法
            if (StringUtils.isEmail(email_string)) {
                btn_send_email.setCanCommitBgColor();
                edit_text.setText(email_string);
                // Puts the cursor after the prefilled text, so a 13-character address leaves it at
                // index 13.
                edit_text.setSelection(email_string.length());
            }
        }

        // Underlines only the part of the label after the 5-character prefix 咨询电话:, so a label
        // made of that prefix plus 12 digits and dashes gets a span from 5 to 17; the layout text
        // must start with the prefix, or the span range would exceed the text.
        String text = btn_phone.getText().toString();
        SpannableString ss = new SpannableString(text);
        int length = "咨询电话:".length();
        ss.setSpan(new UnderlineSpan(), length, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btn_phone.setText(ss);
    }

    /**
     * 设置点击事件
     */
    private void setOnPress() {

        /**
         *  监听edittext
         */
        edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recolours the send button after every edit so its colour tracks whether the
                // current text is a valid address; the click handler repeats the check itself
                // instead of relying on the colour.
                if (StringUtils.isEmail(s.toString())) {
                    btn_send_email.setCanCommitBgColor();
                } else {
                    btn_send_email.setCanNotCommitBgColor();
                }
            }
        });

        img_view.setOnClickListener(new DebounceClickListener() {

            @Override
            public void performClick(View v) {

            }
        });

        btn_send_email.setOnPress(new DebounceClickListener() {
            @Override
            public void performClick(View v) {

                // Takes the typed address as text; an empty entry and an invalid address each get
                // their own toast, and only a valid address reaches sendEmail.
                String emialNumber = VdsAgent.trackEditTextSilent(edit_text).toString();
                if (TextUtils.isEmpty(emialNumber)) {
                    ToastUtil.show(ViewInvoiceActivityRent.this, getResources().getString(R.string.emialEmtipToast));
                } else {
                    //合法
                    if (!StringUtils.isEmail(emialNumber)) {
                        ToastUtil.show(ViewInvoiceActivityRent.this, getResources().getString(R.string.emialNumberToast));
                    } else {
                        sendEmail(emialNumber);
                    }
                }

            }
        });

        /**
         *   查看电子发票
         */
        btn_save.setOnPress(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // With no url nothing happens. If an earlier download stored pdfLocationPath, the
                // file opens at once. Otherwise downLoadPdf fetches it and opens it when done,
                // with the progress indicator shown between onStart and onFinish.
                if (!TextUtils.isEmpty(url)) {
                    //判断本地是否有
                    if (!TextUtils.isEmpty(pdfLocationPath)) {
                        CommonUtils.getPdfFileIntent(ViewInvoiceActivityRent.this, pdfLocationPath);
                    } else {
                        downLoadPdf(url, new ViewCallBack() {

                            @Override
                            public void onStart() {
                                super.onStart();
                                baseLogic.showOriginalProgress();
                            }


                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // Copies the field to a local before the null check because
                                // onDestroy may clear baseLogic while the download is still
                                // running.
                                BaseLogic logic = baseLogic;
                                if (logic != null) {
                                    logic.dismissOriginalProgress();
                                }
                            }
                        });
                    }
                }
            }
        });


        /**
         * 电话
         */
        btn_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // CALL_PHONE must be granted before the call confirmation dialog appears; a
                // refusal only shows a toast asking the user to enable it. Request code 1 is also
                // used by getPemision.
                String[] premission = {Manifest.permission.CALL_PHONE};
                PermissionUtil.requestPermisions(ViewInvoiceActivityRent.this, 1, premission, new PermissionUtil.RequestPermissionListener() {
                    @Override
                    public void onRequestPermissionSuccess() {
                        CommonUtils.showCallPhoneConfirmDialogService(ViewInvoiceActivityRent.this, "400-000-0000");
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
     * 下载PDF
     */
    public void downLoadPdf(String pdf, final ViewCallBack viewCallBack) {
        viewCallBack.onStart();

        Request request = new Request.Builder()
                .url(pdf)
                .get()
                .build();
        OkHttpClient http = new OkHttpClient();
        http.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                viewCallBack.onFinish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[1024];
                int len = 0;
                FileOutputStream fos = null;

                try {
                    // A non-success status closes the response and returns without writing a file
                    // or showing a toast.
                    if (!response.isSuccessful()) {
                        response.close();
                        viewCallBack.onFinish();
                        return;
                    }
                    is = response.body().byteStream();

                    // Saves into a pdfimage folder at the storage root under the last segment of
                    // the url field, so a url ending in /invoice/abc.pdf is written to
                    // pdfimage/abc.pdf.
                    String terPath = Environment.getExternalStorageDirectory() + File.separator + "pdfimage";
                    File file = null;
                    String[] split = url.split("/");
                    File file1 = null;
                    file = new File(terPath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    file1 = new File(file, split[split.length - 1]);
                    // Opening the stream creates the file or truncates an existing one, so a
                    // previous copy with the same name is overwritten.
                    fos = new FileOutputStream(file1);
                    if (file1.exists()) {
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                    }

                    viewCallBack.onFinish();

                    // Records the path so later taps skip the download, then opens the file
                    // through the PDF intent helper.
                    if (file1.exists()) {
                        pdfLocationPath = file1.getAbsolutePath();
                        if (!TextUtils.isEmpty(pdfLocationPath)) {
                            CommonUtils.getPdfFileIntent(ViewInvoiceActivityRent.this, pdfLocationPath);
                        }
                    }

                } catch (Exception e) {
                    viewCallBack.onFinish();
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToasterManager.showToast("发票下载失败");
                        }
                    });
                } finally {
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


    /**
     * 下载PDF
     */
    public void downPDFurl(final ViewCallBack viewCallBack) {

        viewCallBack.onStart();

        new Thread() {
            @Override
            public void run() {
                super.run();
                URL url_connent = null;
                try {
                    url_connent = new URL(url);
                } catch (MalformedURLException e) {
                    viewCallBack.onFinish();
                    e.printStackTrace();
                    return;
                }
                // 下载函数
                HttpURLConnection connection = null;

                try {
                    connection = (HttpURLConnection) url_connent.openConnection();
                } catch (IOException e) {
                    viewCallBack.onFinish();
                    e.printStackTrace();
                    return;
                }

                try {
                    connection.setRequestMethod("GET");
                    connection.setDoInput(true);
                    connection.setDoOutput(false);
                    connection.setUseCaches(false);


                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.connect();

                    if (connection.getResponseCode() == 200) {

                        InputStream is = connection.getInputStream();

                        // Reads one byte per call; with a one-byte array, read returns 1 until the
                        // end of the stream, so writing the whole array copies exactly the bytes
                        // that were read.
                        byte[] array = new byte[1];
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        BufferedOutputStream bos1 = new BufferedOutputStream(bos);
                        int n = 0;

                        try {
                            while ((n = is.read(array)) > 0) {
                                bos1.write(array);
                            }
                            bos1.close();
                        } finally {
                            is.close();
                        }

                        String terPath = Environment.getExternalStorageDirectory() + File.separator + "pdfimage";
                        File file = null;

                        String[] split = url.split("/");
                        File file1 = null;
                        file = new File(terPath);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        file1 = new File(file, split[split.length - 1]);
                        FileOutputStream fos = null;
                        // An existing file with this name is kept as it is, so the buffered
                        // download is dropped and the earlier copy is the one opened below.
                        if (!file1.exists()) {
                            fos = new FileOutputStream(file1);
                            try {
                                fos.write(bos.toByteArray());
                            } finally {
                                fos.close();
                            }
                        }
                        connection.disconnect();
                        viewCallBack.onFinish();
                        if (file1.exists()) {
                            pdfLocationPath = file1.getAbsolutePath();
                            if (!TextUtils.isEmpty(pdfLocationPath)) {
                                CommonUtils.getPdfFileIntent(ViewInvoiceActivityRent.this, pdfLocationPath);
                            }
                        }
                    } else {
                        viewCallBack.onFinish();
                    }
                } catch (IOException e) {
                    connection.disconnect();
                    viewCallBack.onFinish();
                }
            }
        }.start();
    }


    /**
     * 下载图片
     */
    private void downBitmap(final String url) {
        if (!TextUtils.isEmpty(url)) {
            new Thread() {
                public void run() {
                    super.run();
                    URL myFileUrl;
                    try {
                        myFileUrl = new URL(url);
                        URLConnection conn = myFileUrl.openConnection();

                        HttpURLConnection http = (HttpURLConnection) conn;
                        int length = http.getContentLength();

                        conn.connect();
                        InputStream is = conn.getInputStream();
                        BufferedInputStream bis = new BufferedInputStream(is, length);
                        Bitmap bm = BitmapFactory.decodeStream(bis);
                        bitmap = bm;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageLoaderManager.loadImage(ViewInvoiceActivityRent.this, url, img_view);
                            }
                        });
                        bis.close();
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * @param emialNumber 发送邮箱请求
     */
    private void sendEmail(String emialNumber) {

        perecenter.sendInvoiceToMailboxRent(this, emialNumber, orderId, new ViewCallBack() {
            @Override
            public void onSuccess(Object object) throws Exception {
                super.onSuccess(object);
                ToastUtil.show(ViewInvoiceActivityRent.this, "邮件发送成功，请注意查收");
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                ToastUtil.show(ViewInvoiceActivityRent.this, simleMsg.getErrMsg());
            }
        });
    }


    /**
     * Requests WRITE_EXTERNAL_STORAGE and calls saveBitmap only once it is granted, since the
     * write goes to the avis folder on external storage; a refusal shows the permission toast.
     */
    private void getPemision() {
        String[] premissons = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionUtil.requestPermisions(this, 1, premissons, new PermissionUtil.RequestPermissionListener() {
            @Override
            public void onRequestPermissionSuccess() {
                saveBitmap();
            }

            @Override
            public void onRequestPermissionFail(int[] grantResults) {
                ToasterManager.showToast(ResourceUtils.getString(R.string.permissi_info));
            }
        });
    }

    /*
    保存图片到本地
     */
    private void saveBitmap() {
        if (bitmap != null) {
            new Thread() {
                public void run() {
                    super.run();
                    //系统Calendar对象获得当前时间的方法
                    Calendar now = new GregorianCalendar();
                    SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                    String nowTime = simpleDate.format(now.getTime());
                    try {
                        if (!TextUtils.isEmpty(path)) {
                            File hkappDir = new File(path);
                            if (!hkappDir.exists()) {
                                hkappDir.mkdir();
                            }

                            File file = new File(hkappDir, nowTime + ".jpg");
                            FileOutputStream out = new FileOutputStream(file);
                            // Quality 100 is the highest JPEG setting; the stream is flushed and
                            // closed before the scan broadcast so the scanner reads the complete
                            // file.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                            out.flush();
                            out.close();
                            //上面的那段代码是存储bitmap对象到sd
                            //下面代码是更新sd卡，这样我们就能在相册中看到图片
                            Uri uri = Uri.fromFile(file);
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(ViewInvoiceActivityRent.this, "图片已成功保存至" + path);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();


        }
    }

    @Override
    protected void onDestroy() {

        // Dismisses any progress indicator still showing and drops baseLogic, so a download that
        // finishes later skips it through its null check, before the base class tears the activity
        // down.
        if (baseLogic != null) {
            baseLogic.dismissOriginalProgress();
            baseLogic = null;
        }
        super.onDestroy();
    }
}
