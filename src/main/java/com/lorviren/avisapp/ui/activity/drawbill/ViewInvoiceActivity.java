/*
 * Shows an invoice screen that takes an email address, an invoice link and an order id from the
 * launching intent. The user can mail the invoice to a validated address, download the PDF behind
 * the link into external storage and open it, or call a hotline after a phone-permission request.
 * initData must run before initViews, because setData reads the email string that initData fills.
 * The download code and the save button share pdfLocationPath: once a download has stored a file,
 * later taps open that file instead of downloading again. Progress is driven through ViewCallBack
 * onStart/onFinish hooks that wrap the shared BaseLogic progress dialog.
 */
package com.lorviren.avisapp.ui.activity.drawbill;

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
 * @Description 查看发票
 */
public class ViewInvoiceActivity extends BaseActivity
{
    private BaseTitleLayout title;
    private BaseWebViewLayout webview_layout;
    private ImageView img_view;
    private EditText edit_text;
    private CornerRedButton btn_send_email;
    private CornerRedButton btn_save;
    private TextView btn_phone;
    /**
     * Folder used by saveBitmap, directly under the external storage root; saveBitmap names each
     * JPEG with a timestamp.
     */
    private String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "invoiceapp";
    /**
     * Invoice link from the intent; when it is empty the save button does nothing. downLoadPdf and
     * downPDFurl also take the stored file name from its last "/" segment.
     */
    private String url = "";
    /**
     * Written by downBitmap on a worker thread and read by saveBitmap; it stays null until a
     * decode succeeds, and saveBitmap does nothing while it is null.
     */
    private Bitmap bitmap;
    private String email_string = "";
    private HttpRequstPerecenter perecenter;
    /**
     * Sent with the email request so the presenter can name the order whose invoice is mailed.
     */
    private String orderId = "";
    /**
     * Nulled in onDestroy, so the download finish callback reads it into a local and checks it for
     * null before dismissing the dialog.
     */
    private BaseLogic baseLogic;
    /**
     * Absolute path of the last downloaded PDF. It is empty until a download ends with the file
     * present; after that the save button opens the file directly.
     */
    private String pdfLocationPath = "";

    @Override
    public int getLayoutResId()
    {
        return R.layout.activity_view_invoice;
    }

    @Override
    protected void initData()
    {
        super.initData();
        // Each extra falls back to "" when it is missing or empty, so later isEmpty checks and the
        // split on url never see null.
        email_string = TextUtils.isEmpty(getIntent().getStringExtra("email")) ? "" : getIntent().getStringExtra("email");
        url = TextUtils.isEmpty(getIntent().getStringExtra("url")) ? "" : getIntent().getStringExtra("url");
        orderId = TextUtils.isEmpty(getIntent().getStringExtra("orderId")) ? "" : getIntent().getStringExtra("orderId");
        perecenter = new HttpRequstPerecenter(this);
        baseLogic = new BaseLogic(this);
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        title = (BaseTitleLayout) findViewById(R.id.title);
        webview_layout = findViewById(R.id.webview_layout);
        img_view = findViewById(R.id.img_view);
        edit_text = findViewById(R.id.edit_text);
        btn_send_email = findViewById(R.id.btn_send_email);
        btn_save = findViewById(R.id.btn_save);
        btn_phone = findViewById(R.id.btn_phone);
        setData();
        setOnPress();
    }

    @Override
    protected void initRequests()
    {
        super.initRequests();
    }

    private void setData()
    {
        title.setTitle("邮箱信息");
        btn_save.setContent("查看电子发票");
        btn_save.setCanCommitBgColor();
        btn_send_email.setContent("发送发票");
        // The send button turns active and the field is pre-filled only when the passed address
        // passes StringUtils.isEmail; otherwise the field stays empty. The cursor is placed after
        // the last character.
        if (!TextUtils.isEmpty(email_string) && StringUtils.isEmail(email_string))
        {
            btn_send_email.setCanCommitBgColor();
            edit_text.setText(email_string);
            edit_text.setSelection(email_string.length());
        }

        // 下划线标出电话号码部分
        String originalText = btn_phone.getText().toString();
        SpannableString spString = new SpannableString(originalText);
        String normalString = "咨询电话:";
        // The underline runs from the length of the fixed prefix to the end of the label. With the
        // five-character prefix, characters 0–4 stay plain and index 5 onward is underlined.
        // setSpan throws if the label is shorter than the prefix, so the layout text must start
        // with it.
        spString.setSpan(new UnderlineSpan(), normalString.length(), originalText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btn_phone.setText(spString);
    }

    private void setOnPress()
    {
        edit_text.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Recolours the send button after every edit, so its look tracks whether the
                // current text is a valid address; the click handler validates again in any case.
                if (StringUtils.isEmail(s.toString()))
                {
                    btn_send_email.setCanCommitBgColor();
                } else
                {
                    btn_send_email.setCanNotCommitBgColor();
                }
            }
        });
        // Taps on the image are consumed by a debounced listener with an empty body.
        img_view.setOnClickListener(new DebounceClickListener()
        {
            @Override
            public void performClick(View v)
            {
            }
        });
        btn_send_email.setOnPress(new DebounceClickListener()
        {
            @Override
            public void performClick(View v)
            {
                // Reads the field's text through the analytics agent. An empty value and a
                // malformed value each show their own toast, and only a valid address reaches
                // sendEmail.
                String emailNumber = VdsAgent.trackEditTextSilent(edit_text).toString();
                if (TextUtils.isEmpty(emailNumber))
                    ToastUtil.show(ViewInvoiceActivity.this, getResources().getString(R.string.emialEmtipToast));
                else if (!StringUtils.isEmail(emailNumber))
                {
                    ToastUtil.show(ViewInvoiceActivity.this,getResources().getString(R.string.emialNumberToast));
                }
                else
                    sendEmail(emailNumber);
            }
        });
        btn_save.setOnPress(new DebounceClickListener()
        {
            @Override
            public void performClick(View v)
            {
                // Nothing happens without a link. A cached path opens at once; otherwise a
                // download starts, showing progress in onStart and hiding it in onFinish.
                if (!TextUtils.isEmpty(url))
                {
                    if (!TextUtils.isEmpty(pdfLocationPath))
                    {
                        CommonUtils.getPdfFileIntent(ViewInvoiceActivity.this,pdfLocationPath);
                    }
                    else downLoadPdf(url, new ViewCallBack()
                    {
                        @Override
                        public void onStart()
                        {
                            super.onStart();
                            baseLogic.showOriginalProgress();
                        }

                        @Override
                        public void onFinish()
                        {
                            super.onFinish();
                            // Copies the field into a local before the null check, because
                            // onDestroy can null baseLogic while the download is still running.
                            BaseLogic logic = baseLogic;
                            if (logic != null)
                                logic.dismissOriginalProgress();
                        }
                    });
                }
            }
        });
        btn_phone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                // The call confirmation dialog appears only after CALL_PHONE is granted; a denial
                // shows a toast asking the user to enable the permission. Request code 1 is also
                // used by getPemision.
                String[]Permisions=new String[]{Manifest.permission.CALL_PHONE};
                PermissionUtil.requestPermisions(ViewInvoiceActivity.this, 1, Permisions, new PermissionUtil.RequestPermissionListener()
                {
                    @Override
                    public void onRequestPermissionSuccess()
                    {
                        CommonUtils.showCallPhoneConfirmDialogService(ViewInvoiceActivity.this,"400-555-0100");
                    }

                    @Override
                    public void onRequestPermissionFail(int[] grantResults)
                    {
                        ToasterManager.showToast("请开启电话权限");
                    }
                });
            }
        });
    }

    /**
     * 请求网络PDF文件并且保存在sd卡。
     * @param pdf  链接
     * @param viewCallBack  回调接口
     */
    public void downLoadPdf(String pdf, ViewCallBack viewCallBack) {
        // onStart runs on the caller's thread before the request is queued. onFinish runs on
        // OkHttp's callback thread: on a network failure, on a non-success status, after the copy,
        // and in the exception handler.
        viewCallBack.onStart();
        Request request = new Request.Builder().url(pdf)
                .get()
                .build();
        // A new client is built for each download.
        OkHttpClient http=new OkHttpClient();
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
                    // isSuccessful accepts only 2xx codes. Any other status closes the response
                    // and ends progress without a toast.
                    if (!response.isSuccessful()) {
                        response.close();
                        viewCallBack.onFinish();
                        return;
                    }
                    is = response.body().byteStream();
                    // PDFs go to a "pdfimage" folder under the external storage root. The file
                    // name is the last "/" segment of the url field, so a link ending in
                    // "/inv/123.pdf" gives "123.pdf". mkdir creates only that last folder level.
                    String filePath = Environment.getExternalStorageDirectory() + File.separator + "pdfimage";

                    // 提取文件名
                    String[] name = url.split("/");
                    // 建立目录，如果没有目录的话
                    File file = new File(filePath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    file = new File(file, name[name.length - 1]);
                    // Opening the stream creates or truncates the file, so the exists check after
                    // it holds whenever the open succeeded. The body is then copied in 1024-byte
                    // chunks.
                    fos = new FileOutputStream(file);
                    if (file.exists()) {
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                    }
                    viewCallBack.onFinish();

                    // 判断是否下载成功
                    if (file.exists()) {
                        // Storing the path makes later taps skip the download; the viewer intent
                        // is started from this callback thread.
                        pdfLocationPath = file.getAbsolutePath();
                        if (!TextUtils.isEmpty(pdfLocationPath))
                            CommonUtils.getPdfFileIntent(ViewInvoiceActivity.this,pdfLocationPath);
                    }
                } catch (Exception ex) {
                    // Any exception ends progress and prints the trace, and the failure toast is
                    // posted to the UI thread because this code runs on OkHttp's thread.
                    viewCallBack.onFinish();
                    ex.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToasterManager.showToast("发票下载失败");
                        }
                    });
                } finally {
                    // Both streams are closed here even on the early-return path, and errors from
                    // close are ignored.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ex) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ex) {
                        }
                    }
                }
            }
        });
    }

    /**
     * 下载Pdf文件。
     * @param viewCallBack
     */
    public void downPDFurl(ViewCallBack viewCallBack)
    {
        // Downloads with HttpURLConnection on a new thread, using 5-second connect and read
        // timeouts. The whole body is buffered in memory, then written to the same "pdfimage"
        // folder and file name rule as downLoadPdf. onStart runs on the caller's thread and
        // onFinish on the worker thread.
        viewCallBack.onStart();
        new Thread()
        {
            @Override
            public void run()
            {
                super.run();
                URL u = null;
                try
                {
                    u = new URL(url);
                } catch (MalformedURLException e)
                {
                    viewCallBack.onFinish();
                    e.printStackTrace();
                    return;
                }

                HttpURLConnection c = null;
                try
                {
                    c = (HttpURLConnection) u.openConnection();
                } catch (IOException e)
                {
                    viewCallBack.onFinish();
                    e.printStackTrace();
                }
                try
                {
                    c.setRequestMethod("GET");
                    c.setDoInput(true);
                    c.setDoOutput(false);
                    c.setUseCaches(false);
                    c.setConnectTimeout(5000);
                    c.setReadTimeout(5000);
                    c.connect();

                    int code = c.getResponseCode();
                    // Only an exact 200 is treated as success; any other code only ends progress.
                    if (code == 200)
                    {
                        InputStream input = c.getInputStream();
                        // Reads one byte per call. With a one-byte buffer, read returns 1 or -1,
                        // so the loop ends at end of stream.
                        byte[] b = new byte[1];
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        BufferedOutputStream bos = new BufferedOutputStream(baos);
                        try
                        {
                            int n = input.read(b);
                            while (n > 0)
                            {
                                bos.write(b);
                                n = input.read(b);
                            }
                        } finally
                        {
                            input.close();
                        }
                        // Closing the buffered stream flushes its remaining bytes into baos, so
                        // toByteArray below sees the whole body.
                        bos.close();
                        String filePath = Environment.getExternalStorageDirectory() + File.separator + "pdfimage";

                        // 提取文件名
                        String[] name = url.split("/");
                        // 建立目录，如果没有目录的话
                        File file = new File(filePath);
                        if (!file.exists())
                        {
                            file.mkdir();
                        }
                        file = new File(file, name[name.length - 1]);
                        // An existing file of the same name is left unchanged, and its path is
                        // used as the download result.
                        if (!file.exists())
                        {
                            FileOutputStream fos = new FileOutputStream(file);
                            try
                            {
                                fos.write(baos.toByteArray());
                            } finally
                            {
                                fos.close();
                            }
                        }
                        c.disconnect();
                        viewCallBack.onFinish();
                        // 判断是否下载成功
                        if (file.exists())
                        {
                            pdfLocationPath = file.getAbsolutePath();
                            if (!TextUtils.isEmpty(pdfLocationPath))
                                CommonUtils.getPdfFileIntent(ViewInvoiceActivity.this,pdfLocationPath);
                        }
                    } else
                    {
                        viewCallBack.onFinish();
                    }
                } catch (IOException e)
                {
                    viewCallBack.onFinish();
                } finally
                {
                    // Disconnects again on every exit, including the IOException path that skips
                    // the earlier disconnect.
                    if (c != null)
                        c.disconnect();
                }
            }
        }.start();
    }

    /**
     * Decodes the image at the link into the bitmap field on a new thread, then has
     * ImageLoaderManager load the same link into img_view on the UI thread, so the image is
     * fetched once for saving and once for display. Exceptions are only printed.
     */
    private void downBitmap(String url)
    {
        if (!TextUtils.isEmpty(url))
            new Thread()
            {
                @Override
                public void run()
                {
                    super.run();
                    try
                    {
                        URL iconUrl = new URL(url);
                        URLConnection conn = iconUrl.openConnection();
                        HttpURLConnection http = (HttpURLConnection) conn;

                        int length = http.getContentLength();

                        conn.connect();
                        // 获取图片流数据
                        InputStream is = conn.getInputStream();
                        // The buffer size is the Content-Length. When the server sends none,
                        // length is -1, BufferedInputStream rejects it with
                        // IllegalArgumentException, and the catch below handles it.
                        BufferedInputStream bis = new BufferedInputStream(is, length);
                        Bitmap bm = BitmapFactory.decodeStream(bis);
                        // decodeStream returns null for data it cannot decode, which leaves bitmap
                        // null so saveBitmap does nothing.
                        bitmap = bm;
                        ViewInvoiceActivity.this.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                ImageLoaderManager.loadImage(ViewInvoiceActivity.this, url, img_view);
                            }
                        });
                        bis.close();
                        is.close();

                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }.start();
    }

    private void sendEmail(String emailNumber)
    {
        // Sends the address together with orderId. Success shows a fixed confirmation toast, and
        // failure shows the error message from SimpleMsg.
        perecenter.sendInvoiceToMailbox(this, emailNumber, orderId, new ViewCallBack()
        {
            @Override
            public void onSuccess(Object o) throws Exception
            {
                super.onSuccess(o);
                ToastUtil.show(ViewInvoiceActivity.this, "邮件发送成功，请注意查收");
            }

            @Override
            public void onFailed(SimpleMsg simleMsg)
            {
                super.onFailed(simleMsg);
                ToastUtil.show(ViewInvoiceActivity.this, simleMsg.getErrMsg());
            }
        });
    }

    private void getPemision()
    {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // saveBitmap runs only after WRITE_EXTERNAL_STORAGE is granted; a denial shows the
        // permission hint string.
        PermissionUtil.requestPermisions(this, 1, permissions, new PermissionUtil.RequestPermissionListener()
        {
            @Override
            public void onRequestPermissionSuccess()
            {
                saveBitmap();
            }

            @Override
            public void onRequestPermissionFail(int[] grantResults)
            {
                ToasterManager.showToast(ResourceUtils.getString(R.string.permissi_info));
            }
        });
    }

    private void saveBitmap()
    {
        if (bitmap != null)
            new Thread()
            {
                @Override
                public void run()
                {
                    super.run();
                    Calendar now = new GregorianCalendar();
                    // The "yyyyMMddHHmmss" pattern gives a 14-digit local-time name, so two saves
                    // within the same second write the same file.
                    SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                    String str = simpleDate.format(now.getTime());
                    String fileName = str;
                    try
                    {
                        if (path != null && !TextUtils.isEmpty(path))
                        {
                            File hkappDir = new File(path);
                            if (!hkappDir.exists())
                            {
                                hkappDir.mkdir();
                            }

                            File file = new File(hkappDir, fileName + ".jpg");
                            FileOutputStream out = new FileOutputStream(file);

                            // Writes the image as a JPEG at quality 100. The media-scanner
                            // broadcast and the toast follow, and the toast is posted to the UI
                            // thread because this runs on a worker thread.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.flush();
                            out.close();
                            // send broadcast to mediastore,and mediastore will update status.
                            Uri uri = Uri.fromFile(file);
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                            ViewInvoiceActivity.this.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    ToastUtil.show(ViewInvoiceActivity.this, "图片已成功保存至" + path);
                                }
                            });
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }.start();
    }

    @Override
    protected void onDestroy()
    {
        // Dismisses the dialog before the activity is torn down. Nulling the field makes a
        // still-running download skip its dismiss in onFinish.
        if (baseLogic != null)
        {
            baseLogic.dismissOriginalProgress();
            baseLogic = null;
        }
        super.onDestroy();
    }
}
