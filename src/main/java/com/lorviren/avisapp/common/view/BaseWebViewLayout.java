/*
 * Wraps a WebView with a 2dp horizontal progress strip drawn over its top edge; the strip follows
 * page load progress and hides when loading finishes. loadUrl stores the host of the URL it opens.
 * The JS object added by setJSInterface hands the login token to page script only while the
 * WebView's current URL still has that host. That host field is volatile because the UI thread
 * writes it and the JavaScript bridge thread reads it. closePage lets the page finish the hosting
 * Activity.
 */
package com.lorviren.avisapp.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lorviren.common.config.CPersisData;
import com.lorviren.common.utils.ScreenUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 带加载进度条的WebView
 */
public class BaseWebViewLayout extends FrameLayout {
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Null until loadUrl is called; while it is null getToken returns null, because
     * equalsIgnoreCase(null) is false.
     */
    private volatile String trustedHost;

    public BaseWebViewLayout(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BaseWebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Added after the WebView, so it is drawn on top of the page.
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 2)));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Without a WebViewClient, link clicks would open in an external browser; this plain
        // client keeps navigation inside the view.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // Hidden at 100 and shown again when a new load reports less.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    public void loadUrl(String url) {
        // Only this call sets the host; pages the user navigates to later do not change it.
        trustedHost = Uri.parse(url).getHost();
        webView.loadUrl(url);
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        // Replaces the default client set in the constructor.
        webView.setWebViewClient(webViewClient);
    }

    /**
     * 给页面的js注入名为name的对象：getToken()取登录token，closePage()关闭当前页面
     */
    @SuppressLint("AddJavascriptInterface")
    public void setJSInterface(String name) {
        // name becomes a global object in the page's JavaScript.
        webView.addJavascriptInterface(new JsInterface(), name);
    }

    private class JsInterface {
        @JavascriptInterface
        public String getToken() {
            // Bridge methods run off the UI thread, and WebView methods must be called on the UI
            // thread, so getUrl is posted there and its result is waited for.
            FutureTask<String> task = new FutureTask<>(new Callable<String>() {
                @Override
                public String call() {
                    return webView.getUrl();
                }
            });
            webView.post(task);
            String host;
            try {
                // Blocks until the UI thread runs the task; any failure, including interruption,
                // returns null.
                String current = task.get();
                host = current == null ? null : Uri.parse(current).getHost();
            } catch (Exception e) {
                return null;
            }
            // Compares the current page's host, ignoring case, with the host from loadUrl; a
            // missing or different host gets null instead of the token.
            if (host == null || !host.equalsIgnoreCase(trustedHost)) {
                return null;
            }
            return CPersisData.getAuthorization();
        }

        @JavascriptInterface
        public void closePage() {
            if (getContext() instanceof Activity) {
                final Activity activity = (Activity) getContext();
                // finish is posted to the UI thread because the bridge call arrives on another
                // thread; if the context is not an Activity nothing happens.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                });
            }
        }
    }
}
