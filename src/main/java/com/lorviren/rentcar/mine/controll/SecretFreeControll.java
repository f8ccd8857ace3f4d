/*
 * Drives the deposit-free signing flow and then polls whether it took effect. setSecretFree asks
 * the server for a signing URL and opens it in an app that can handle it. Polling starts with
 * initSecretFreeState, which re-queries every 3 seconds through the handler until the server
 * answers something other than "0" or 30 seconds pass since the first query. mTime, the handler
 * and the runnable are shared by the polling methods. Results go to the OrderLightningState
 * listener, and they are dropped if no listener has been set.
 */
package com.lorviren.rentcar.mine.controll;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.rentcar.mine.model.SecretFreeContent;

import java.util.Date;

public class SecretFreeControll {
    private Context mContext;
    /**
     * Start of the current 30-second polling window in epoch milliseconds; 0 means no window is
     * open, and every stop path resets it.
     */
    private long mTime = 0;
    /**
     * Bound to the looper of the thread that constructs this object, so each poll runs on that
     * thread.
     */
    private Handler handler = new Handler();
    private OrderLightningState lightningState;
    private HttpRequstPerecenter httpRequstPerecenter;

    public SecretFreeControll(Context context) {
        this.mContext = context;
        httpRequstPerecenter = new HttpRequstPerecenter(mContext);
    }

    // Polls the deposit-free state
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            initSecretFreeState();
        }
    };

    public void setSecretFree(final ViewCallBack<String> viewCallBack) {
        httpRequstPerecenter.setSecretFreeSign(mContext, new ViewCallBack<SecretFreeContent>() {
            @Override
            public void onSuccess(SecretFreeContent secretFreeContent) throws Exception {
                super.onSuccess(secretFreeContent);
                String requestUrl = secretFreeContent.getUrl();
                startApliIntent(requestUrl, viewCallBack);
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                if (viewCallBack != null) {
                    viewCallBack.onFailed(simleMsg);
                }
            }
        });
    }

    public void initSecretFreeState() {
        httpRequstPerecenter.queryWebUser(mContext, new ViewCallBack<String>() {
            @Override
            public void onSuccess(String responseContent) throws Exception {
                super.onSuccess(responseContent);
                String isSecretFree = responseContent;
                if (isSecretFree.equals("0")) {// not enabled yet, keep polling
                    searchState(1);
                } else {
                    if (lightningState != null) {
                        lightningState.orderLightningSucess();
                    }
                    // Stops polling and closes the window once any value other than "0" arrives.
                    removeRunnable();
                }
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                // A failed query ends polling without rescheduling, and clearing the window lets a
                // later poll start a fresh 30 seconds.
                mTime = 0;
                if (lightningState != null) {
                    lightningState.orderLightningFail(simleMsg.getErrMsg());
                }
            }
        });
    }

    /**
     * Schedules the next poll while within 30 seconds of the first one, and otherwise reports
     * failure. For example, if the window opened at T, a "0" reply handled at T+29s schedules one
     * more query 3s later; if that reply comes back after T+30s, the failure is sent instead. A
     * type of 1 selects the deposit-free failure text, and any other value selects the payment
     * failure text.
     */
    public void searchState(int type) {
        if (mTime == 0) {
            mTime = new Date().getTime();
        }
        long currentTime = new Date().getTime();
        if (currentTime - mTime < 30 * 1000L) {// keep polling for up to 30s
            startRunnable();
        } else {
            mTime = 0L;
            removeRunnable();
            if (lightningState != null) {
                String errerMesaage;
                if (type == 1) {
                    errerMesaage = "开通免押失败";
                } else {
                    errerMesaage = "支付失败";
                }
                lightningState.orderLightningFail(errerMesaage);
            }
        }
    }

    /**
     * Reports success to the callback before launching the URL. If no installed app resolves the
     * URL's ACTION_VIEW intent, it fails with code -1 instead.
     */
    public void startApliIntent(String requestUrl, ViewCallBack<String> viewCallBack) throws Exception {
        Uri uri = Uri.parse(requestUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(mContext.getPackageManager());
        if (componentName != null) {// an app can handle the URL
            if (viewCallBack != null) {
                viewCallBack.onSuccess(requestUrl);
            }
            ActivityStartUtils.startIntentAliPay(mContext, requestUrl);
        } else {
            if (viewCallBack != null) {
                viewCallBack.onFailed(new SimpleMsg(-1, "您手机未安装支付宝，无法使用闪电租服务"));
            }
        }
    }

    public void setTime(long time) {
        this.mTime = time;
    }

    public void setOrderLightningState(OrderLightningState orderLightningState) {
        this.lightningState = orderLightningState;
    }

    public void removeRunnable() {
        mTime = 0;
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    private void startRunnable() {
        if (handler != null && runnable != null) {
            handler.postDelayed(runnable, 3 * 1000L);
        }
    }

    /**
     * removeRunnable must run before handler is nulled, because it needs the handler to cancel the
     * pending poll.
     */
    public void destroy() {
        if (httpRequstPerecenter != null) {
            httpRequstPerecenter = null;
        }
        removeRunnable();
        if (handler != null) {
            handler = null;
        }
    }

    public interface OrderLightningState {
        void orderLightningSucess();

        void orderLightningFail(String errorMsg);
    }
}
