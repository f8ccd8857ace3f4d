/*
 * Shows a promotion page from a URL passed in the intent. The page is loaded in a web view under a
 * fixed title bar. The share icon sends the URL, title, subtitle and thumbnail to WeChat through
 * ShareUtil and logs the tap. The page's host decides two things: whether the app's authorization
 * token and platform are appended to the query, and whether later link navigation stays with the
 * web view or is reloaded by the app. An order-finished event closes the page. initViews relies on
 * url having already been read from the intent by initData.
 */
package com.lorviren.rentcar.ui.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorviren.avisapp.R;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.common.view.BaseWebViewLayout;
import com.lorviren.avisapp.utils.ShareUtil;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.config.Config;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.rentcar.takecar.model.event.CommitOrderFinish;
import com.growingio.android.sdk.agent.VdsAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class AdvertisementActivity extends BaseActivity {
    /**
     * Sent as the platform query value on URLs for the app's own hosts.
     */
    private final String PLATFORM = "ANDROID";

    private BaseTitleLayout title;
    private BaseWebViewLayout webViewLayout;

    private String titleString;
    private String subtitle;
    private String url = "";
    private String homeThumbImgUrl;
    /**
     * The URL actually loaded: url with the token and platform appended for the app's own hosts,
     * otherwise url unchanged.
     */
    private String urlBy = "";

    /**
     * Decides what shouldOverrideUrlLoading returns for every later navigation.
     */
    private boolean isselfUrl = true;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_advertise_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        // Each extra falls back to "" when missing or empty, so the share and load code never sees
        // null.
        titleString = TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "" : getIntent().getStringExtra("title");
        url = TextUtils.isEmpty(getIntent().getStringExtra("url")) ? "" : getIntent().getStringExtra("url");
        subtitle = TextUtils.isEmpty(getIntent().getStringExtra("subtitle")) ? "" : getIntent().getStringExtra("subtitle");
        homeThumbImgUrl = TextUtils.isEmpty(getIntent().getStringExtra("homeThumbImgUrl")) ? "" : getIntent().getStringExtra("homeThumbImgUrl");
    }

    @Override
    protected void initViews() {
        super.initViews();
        title = (BaseTitleLayout) findViewById(R.id.title);
        webViewLayout = (BaseWebViewLayout) findViewById(R.id.webViewLayout);
        setData();
        loadDataUrl();
    }

    private void setData() {
        title.setTitle("活动详情");
        title.setRightImage(R.drawable.share_icon);
        title.setOnClickRightImage(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Sharing is refused with a toast when no URL came in, the same check loadDataUrl
                // makes.
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.show(AdvertisementActivity.this, "链接不存在");
                    return;
                }
                ShareUtil.shareWX(AdvertisementActivity.this, url, titleString, subtitle, homeThumbImgUrl, new ViewCallBack<SHARE_MEDIA>() {
                    @Override
                    public void onSuccess(SHARE_MEDIA share_media) throws Exception {
                        super.onSuccess(share_media);
                        if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {

                        }
                        ToastUtil.show(AdvertisementActivity.this, "成功");
                    }

                    @Override
                    public void onFailed(SimpleMsg simleMsg) {
                        super.onFailed(simleMsg);
                        ToastUtil.show(AdvertisementActivity.this, simleMsg.getErrMsg());
                    }
                });
                // Logging is wrapped so that a failure there cannot escape the click handler after
                // sharing has started.
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage
                            .LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(AdvertisementActivity.class.getName() + ":广告活动详情点击分享")
                            .setMethod(AdvertisementActivity.class.getName() + ":setData()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void loadDataUrl() {
        // With no URL only a toast appears: nothing is loaded and no WebViewClient is installed.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show(this, "链接不存在");
        } else {
            webViewLayout.setJSInterface("AndroidObj");
            try {
                // Only a host of the app's own server gets the token.
                String avisUrl = Uri.parse(url).getHost();
                // Host equality is exact against the hosts of the three configured base URLs, so a
                // subdomain of any of them is treated as foreign.
                if (avisUrl != null && (avisUrl.equals(Uri.parse(Config.getBaseUrl()).getHost())
                        || avisUrl.equals(Uri.parse(Config.getBaseUrlRent()).getHost())
                        || avisUrl.equals(Uri.parse(Config.getBaseUrlCms()).getHost()))) {
                    isselfUrl = true;
                    // Keeps an existing query: "…/a?x=1" becomes
                    // "…/a?x=1&token=…&platform=ANDROID", and "…/a" becomes
                    // "…/a?token=…&platform=ANDROID".
                    if (url.contains("?")) {
                        urlBy = url + "&token=" + CPersisData.getAuthorization() + "&platform=" + PLATFORM;
                    } else {
                        urlBy = url + "?token=" + CPersisData.getAuthorization() + "&platform=" + PLATFORM;
                    }

                } else {
                    isselfUrl = false;
                    urlBy = url;
                }
            } catch (Exception e) {
                e.printStackTrace();
                isselfUrl = false;
                urlBy = url;
            }
            webViewLayout.loadUrl(urlBy);

            webViewLayout.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) { //当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，则返回true,不接管则返回false
                    // The url parameter shadows the field here. A foreign page's link is loaded by
                    // the app and true is returned; an own-host page returns false, so the web
                    // view follows the link itself.
                    if (!isselfUrl) {
                        if (view instanceof WebView) {
                            VdsAgent.loadUrl(view, url);
                        } else
                            view.loadUrl(url);
                    }
                    return !isselfUrl;
                }

                @Override
                public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                    super.onPageStarted(webView, s, bitmap);
                }

                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    handler.cancel(); //证书错误时取消加载
                }
            });
        }
    }

    /**
     * 下单流程结束
     *
     * @param commitOrderFinish
     */
    public void onEventMainThread(CommitOrderFinish commitOrderFinish) {
        // Called by EventBus on the main thread, following its method-name convention, when a
        // CommitOrderFinish is posted, provided this activity is registered; it closes the page.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
