/*
 * Runs Alipay authorization login as a chain of asynchronous steps. setAchieveParam fetches an
 * auth-info string from the server. On success, setAuthorization queues an AuthTaskRunnable on
 * TaskQueue.commonQueue, which runs the SDK's AuthTask.authV2 with that string. If the SDK reports
 * success, a MainRunnable is queued on TaskQueue.mainQueue and calls getAliAuth to send the auth
 * code to the server. mViewCallBack carries the final outcome across these steps. stopAuth cancels
 * any queued runnables and drops the HTTP helper.
 */
package com.lorviren.common.controller;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.AuthResult;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.TaskQueue;

import java.util.Map;

/**
 * 支付宝授权登录
 */
public class AliAuthorizationController {
    private Activity mContext;
    private ViewCallBack<String> mViewCallBack;
    private AuthTaskRunnable runnable;
    private MainRunnable mainRunnable;
    private BaseHttpRequestController baseHttpRequestController;

    public AliAuthorizationController(Activity context) {
        mContext = context;
        if (baseHttpRequestController == null) {
            baseHttpRequestController = new BaseHttpRequestController(mContext);
        }
    }

    /**
     * 设置支付宝授权参数
     *
     * @return void
     */
    public void setAchieveParam(final ViewCallBack<String> viewCallBack) {
        // Kept in a field because the later steps run in runnables and network callbacks outside
        // this call, and they report through it.
        mViewCallBack = viewCallBack;
        baseHttpRequestController.getAchieveParam(new ViewCallBack<String>() {
            @Override
            public void onSuccess(String authResult) throws Exception {
                super.onSuccess(authResult);
                setAuthorization(authResult);
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                // A failure to fetch the auth-info string ends the chain here, and no SDK call is
                // made.
                if (viewCallBack != null) {
                    viewCallBack.onFailed(simleMsg);
                }
            }
        });
    }

    /**
     * 支付宝授权登录
     *
     * @return void
     */
    private void setAuthorization(String mAuthInfo) {
        // The runnable is kept in a field so that stopAuth can cancel it if it is still queued.
        runnable = new AuthTaskRunnable(mAuthInfo);
        TaskQueue.commonQueue().execute(runnable);
    }

    private void getAliAuth(String authCode) {
        // After stopAuth has nulled the helper, a MainRunnable that still runs does nothing and
        // reports nothing.
        if (baseHttpRequestController == null) {
            return;
        }
        baseHttpRequestController.getAliAuth(authCode, new ViewCallBack<String>() {
            @Override
            public void onSuccess(String authuser) throws Exception {
                super.onSuccess(authuser);
                if (mViewCallBack != null) {
                    mViewCallBack.onSuccess(authuser);
                }
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                if (mViewCallBack != null) {
                    mViewCallBack.onFailed(simleMsg);
                }
            }
        });
    }

    protected class AuthTaskRunnable implements Runnable {
        private String mParam;

        public AuthTaskRunnable(String param) {
            mParam = param;
        }

        @Override
        public void run() {
            // If mContext is null, nothing is reported to mViewCallBack, so the caller gets
            // neither success nor failure.
            if (mContext != null) {
                AuthTask authTask = new AuthTask(mContext);
                Map<String, String> result = authTask.authV2(mParam, true);
                AuthResult authResult = new AuthResult(result, true);
                String resultStatus = authResult.getResultStatus();
                String resultMessage = authResult.getMemo();
                // 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    // The success path switches to the main queue before starting the server
                    // request in getAliAuth.
                    mainRunnable = new MainRunnable(authResult.getAuthCode());
                    TaskQueue.mainQueue().execute(mainRunnable);
                } else if (mViewCallBack != null) {
                    // This failure report runs on whatever thread executes the common queue, not
                    // on the main queue. The error code is the auth code converted by
                    // FormatUtils.strToInt, and the message is the SDK memo.
                    mViewCallBack.onFailed(new SimpleMsg(FormatUtils.strToInt(authResult.getAuthCode()),
                            resultMessage));
                }
            }
        }
    }

    protected class MainRunnable implements Runnable {
        private String mAuthCode;

        public MainRunnable(String authCode) {
            mAuthCode = authCode;
        }

        @Override
        public void run() {
            getAliAuth(mAuthCode);
        }
    }

    /**
     * 取消所有请求
     *
     * @return void
     */
    public void stopAuth() {
        // Cancellation only affects runnables still waiting in their queues. A network request
        // already started by getAliAuth still completes and calls mViewCallBack.
        if (runnable != null) {
            TaskQueue.commonQueue().cancel(runnable);
        }
        if (mainRunnable != null) {
            TaskQueue.mainQueue().cancel(mainRunnable);
        }
        if (baseHttpRequestController != null) {
            baseHttpRequestController = null;
        }
    }
}
