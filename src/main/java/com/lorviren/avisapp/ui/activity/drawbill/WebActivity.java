/*
 * Shows a titled page that loads the link passed in the launching intent inside the layout's
 * WebView. Navigation stays inside the app, and the shared progress dialog is shown while each
 * page loads. initData reads the extras before initViews applies the title and starts loading; an
 * empty link only shows a toast.
 */
package com.lorviren.avisapp.ui.activity.drawbill;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.common.view.BaseWebViewLayout;
import com.lorviren.common.logic.base.BaseLogic;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * @usage
 *    intent.putExtra("title","");
 *     intent.putExtra("url","");
 *     startActivity(intent);
*/
public class WebActivity extends BaseActivity
{
    private BaseTitleLayout title;
    private String titleString;
    private BaseWebViewLayout webViewLayout;
    private String url="";
    private BaseLogic baseLogic;

    @Override
    public int getLayoutResId()
    {
        return R.layout.activity_web_layout;
    }

    @Override
    protected void initData()
    {
        super.initData();
        // Missing or empty extras become "", so the title setter and the isEmpty check on url
        // never receive null.
        titleString= TextUtils.isEmpty(getIntent().getStringExtra("title"))?"":getIntent().getStringExtra("title");
        url= TextUtils.isEmpty(getIntent().getStringExtra("url"))?"":getIntent().getStringExtra("url");
        baseLogic = new BaseLogic(this);
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        title=findViewById(R.id.title);
        webViewLayout=findViewById(R.id.webViewLayout);
        setData();
        loadDataUrl();
    }

    private void setData(){
        title.setTitle(titleString);
    }

    /**
     * 加载Url
     */
    private void loadDataUrl(){
        if (!TextUtils.isEmpty(url)){
            webViewLayout.loadUrl(url);
            webViewLayout.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // 防止加载网页时调起系统浏览器
                    if (!(view instanceof WebView)){
                        view.loadUrl(url);
                    }
                    else {
                        // Each link is loaded into this same view through the analytics agent's
                        // loadUrl. Returning true tells the WebView the navigation is already
                        // handled.
                        VdsAgent.loadUrl(view, url);
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon)
                {
                    super.onPageStarted(view, url, favicon);
                    // The dialog is shown when each page starts and hidden when it finishes. Both
                    // calls check for null because onDestroy clears baseLogic.
                    if (baseLogic!=null) baseLogic.showOriginalProgress();
                }

                @Override
                public void onPageFinished(WebView view, String url)
                {
                    super.onPageFinished(view, url);
                    if (baseLogic!=null) baseLogic.dismissOriginalProgress();
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // A page with a certificate error is not shown, and no message is given.
                    handler.cancel();// Android默认的处理方式
                }
            });
        }
        else   ToastUtil.show(this,"链接不存在");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The dialog is dismissed after super.onDestroy. Nulling the field makes any later page
        // callbacks skip it.
        if (baseLogic!=null)
        {
            baseLogic.dismissOriginalProgress();
            baseLogic=null;
        }
    }
}
