/*
 * Builds a full-screen dialog whose WebView loads the configuration page from the configured
 * scheme and host. Before loading, it clears the WebView cookies and sets a single ticket cookie
 * for that host's domain. Navigation is kept to pages with the same scheme and authority. The page
 * can call JsToNative to read the app version, the activity name and the two images that
 * showWebView put in PickerState, and to save or close. Size changes in show run after the window
 * is shown.
 */
package com.alnonia.tracker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;

// The dialog that prompts the user for their code-less configuration
// and sets it appropriately.
final class CodelessConfigurationDialog extends android.app.AlertDialog {
    /**
     * Methods the loaded page can call as window.alnoniaNative. Page script calls them on a
     * WebView background thread, not the UI thread.
     */
    class JsToNative {
        /**
         * Points at the enclosing dialog so the bridge methods can dismiss it.
         */
        private CodelessConfigurationDialog dialog = CodelessConfigurationDialog.this;

        @JavascriptInterface
        public void save() {
            // Persists the web config before dismissing, so the page's save takes effect even
            // though the dialog closes right after.
            AlnoniaConfig.instance.webConfig.saveConfig();
            dialog.dismiss();
        }

        @JavascriptInterface
        public void cancel() {
            dialog.dismiss();
        }

        @JavascriptInterface
        public String getAppVersion() {
            return AlnoniaWebDissector.getInstance().appVersion;
        }

        @JavascriptInterface
        public String getPageClassName() {
            return AlnoniaWebDissector.getInstance().currentActivity.getClass()
                    .getSimpleName();
        }

        @JavascriptInterface
        public String getCurrentViewImage() {
            return PickerState.instance.state.viewImage;
        }

        @JavascriptInterface
        public String getCurrentElementImage() {
            return PickerState.instance.state.elementImage;
        }
    }

    @SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
    CodelessConfigurationDialog(Context context, String queryParams) {
        super(context, android.R.style.Theme_DeviceDefault_DialogWhenLarge);

        AlnoniaConfig config = AlnoniaConfig.instance.webConfig;
        final String host = config.scheme + config.host;
        String lightJsPickerWithNoWindowsUrl = host
                + "/WebPicker/appCodelessConfig.html";

        // add cookie for webview
        String postfixUrl = lightJsPickerWithNoWindowsUrl.split("://")[1];
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        // Every stored cookie is wiped first, so the ticket set below is the only cookie the page
        // starts with.
        cookieManager.removeAllCookie();

        // The text before the first "/" is the host, "h" in the example, used as the cookie's
        // domain.
        String domain = postfixUrl.split("/")[0];
        final String fullTicket = "X-Alnonia-FullTicketId="
                + AlnoniaConfig.instance.webConfig.fullTicketId;
        CookieSyncManager.createInstance(context);
        CookieManager mCookieManager = CookieManager.getInstance();
        mCookieManager.setAcceptCookie(true);
        mCookieManager.removeSessionCookie();
        mCookieManager.setCookie(domain, fullTicket);
        // Flushes the cookie store so the ticket is in place for the page load.
        CookieSyncManager.getInstance().sync();

        // queryParams is the data built in showWebView (encoded JSON plus config parameters), sent
        // as the page's query string.
        final String lightJsPickerWithNoWindowsUrl2 = lightJsPickerWithNoWindowsUrl
                + "?" + queryParams;

        android.widget.RelativeLayout layout = new android.widget.RelativeLayout(
                context);
        layout.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
                android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                android.widget.RelativeLayout.LayoutParams.MATCH_PARENT));
        layout.setBackgroundColor(Color.WHITE);

        WebView wv = new WebView(context);

        // Links to the configuration host are loaded in this same WebView, never in an outside
        // browser. Links to any other host are not loaded.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public final boolean shouldOverrideUrlLoading(final WebView view,
                    final String url) {
                Uri target = Uri.parse(url);
                Uri home = Uri.parse(host);
                // Relative or opaque URLs have no scheme or authority and are dropped; the match
                // ignores case, so an upper-case host still passes.
                if (target.getScheme() != null && target.getAuthority() != null
                        && target.getScheme().equalsIgnoreCase(home.getScheme())
                        && target.getAuthority().equalsIgnoreCase(home.getAuthority())) {
                    VdsAgent.loadUrl(view, url);
                }
                // Returning true means WebView never navigates on its own; only URLs loaded
                // explicitly above are followed.
                return true;
            }

            @Override
            public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){
                // Any TLS certificate error aborts the load rather than continuing.
                handler.cancel();
            }
        });

        VdsAgent.loadUrl(wv, lightJsPickerWithNoWindowsUrl2);
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        wv.addJavascriptInterface(new JsToNative(), "alnoniaNative");

        wv.requestFocus();
        wv.requestFocusFromTouch();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        wv.setLayoutParams(layoutParams);
        layout.addView(wv);

        // Setting the view here, before the dialog is created, makes AlertDialog use this layout
        // as its content.
        this.setView(layout);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Let the page inside the dialog take focus and keyboard input.
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The keyboard starts hidden and, once opened, the window resizes so the page stays
        // visible above it.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public final void show() {
        super.show();
        android.view.Window mWindow = this.getWindow();
        if (mWindow != null) {
            // Clearing the decor padding and making the window fill the screen after super.show
            // overrides the theme's dialog size, so the WebView reaches every edge.
            mWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            mWindow.setAttributes(lp);
        }
    }

}
