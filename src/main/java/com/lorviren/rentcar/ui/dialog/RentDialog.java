/*
 * A basic dialog that loads the rent_dialog layout and makes its close area dismiss it. It shows
 * plain text in a TextView or HTML in a WebView, and only one of the two is visible at a time.
 * After layout, its root is resized to 85% of the screen width. Callers build it, call setContent
 * or setHtml (either can first set the height to wrap content), and then call show or toggleShow.
 * The setCancelNo methods control how the dialog can be cancelled.
 */
package com.lorviren.rentcar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.utils.ScreenUtils;
import com.lorviren.common.utils.StringUtils;

/** Description: 租车类用的dialog展示类  */
public class RentDialog extends Dialog {
    /**
     * The inflated layout root, returned by getView so callers can find other children in it.
     */
    private View view;

    /**
     * The container whose width initDialogWidthHeight sets after layout.
     */
    protected LinearLayout ll_root;
    private LinearLayout lv_close;

    private TextView tv_content;
    private WebView webView;

    public View getView() {
        return view;
    }

    /**
     * 构造函数
     * 
     * @param context
     */
    public RentDialog(Context context) {
        super(context, R.style.AutoDialog_theme);
        initSelf(context);
    }

    /**
     * Runs from the constructor, so the content setters can use tv_content and webView without
     * null checks.
     */
    private void initSelf(Context context) {
        view = View.inflate(context, R.layout.rent_dialog,null);
        setContentView(view);

        ll_root = (LinearLayout) view.findViewById(R.id.ll_root);

        // 关闭的布局
        lv_close = (LinearLayout) view.findViewById(R.id.lv_close);
        lv_close.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Goes through close, so a tap while the dialog is hidden does nothing.
                close();
            }
        });

        tv_content = (TextView) view.findViewById(R.id.tv_content);
        webView = (WebView) view.findViewById(R.id.webView);
        //设置webView可以使用javascript
        webView.getSettings().setJavaScriptEnabled(true);
        //设置默认文本编码
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        // 设置dialog的宽高
        initDialogWidthHeight(context);
    }

    private void initDialogWidthHeight(final Context context) {
        // Posted so it runs once ll_root is attached and has layout params, and the cast needs
        // ll_root's parent to be a LinearLayout.
        ll_root.post(new Runnable() {
            @Override public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_root.getLayoutParams();
                // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives
                // 1080 * 85 / 100 = 918 px.
                params.width = ScreenUtils.getScreenWidth(context) * 85 / 100;
                ll_root.setLayoutParams(params);
            }
        });
    }

    /**
     * A blank value becomes an empty string, so the text view is cleared.
     */
    public void setContent(String content) {
        if (StringUtils.isBlank(content)) {
            content = "";
        }

        // Showing the text and hiding the web view keeps the two content modes exclusive, and GONE
        // also frees the web view's space.
        tv_content.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);

        tv_content.setText(content);
    }

    /**
     * Works like setContent, but when wrap is true it first sets the text view's height to
     * wrap_content, and that height stays for later calls.
     */
    public void setContentHeightWrap(String content, boolean wrap) {
        if (wrap) {
            setTextViewHeightWrap();
        }

        if (StringUtils.isBlank(content)) {
            content = "";
        }

        tv_content.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);

        tv_content.setText(content);
    }

    public void setTextViewHeightWrap() {
        if (tv_content != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_content.getLayoutParams();
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            tv_content.setLayoutParams(params);
        }
    }

    /**
     * The HTML is loaded with null base and history URLs, and with a UTF-8 MIME type and encoding
     * that match the default encoding set in initSelf.
     */
    public void setHtml(String content) {
        if (StringUtils.isBlank(content)) {
            content = "";
        }

        tv_content.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);

        webView.loadDataWithBaseURL(null, content, "text/html; charset=utf-8", "utf-8", null);
    }

    /**
     * Works like setHtml, but when wrap is true it first sets the web view's height to
     * wrap_content, and that height stays.
     */
    public void setHtml(String content, boolean wrap) {
        if (wrap) {
            setWebViewHeightWrap();
        }

        if (StringUtils.isBlank(content)) {
            content = "";
        }

        tv_content.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);

        webView.loadDataWithBaseURL(null, content, "text/html; charset=utf-8", "utf-8", null);
    }

    public void setWebViewHeightWrap() {
        if (webView != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            webView.setLayoutParams(params);
        }
    }

    /**
     * Blocks both outside taps and the back key, while setCancelNo2 blocks only outside taps, so
     * back still cancels.
     */
    public void setCancelNo() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setCancelNo2() { setCanceledOnTouchOutside(false); }

    /**
     * Uses the current showing state, so calling it twice returns the dialog to where it started.
     */
    public void toggleShow() {
        if (isShowing()) {
            dismiss();
        } else {
            show();
        }
    }

    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }

}
