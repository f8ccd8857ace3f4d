/*
 * Launches a WeChat Pay payment from a JSON string of order parameters. A lazily created singleton
 * caches the app id from PayController.getWxAppID and an IWXAPI built on the App instance and
 * registered under that id. sendWXPayRequest parses the JSON, creates the API if needed, checks
 * that WeChat is installed, fills a PayReq and passes it to sendReq, and it reports problems only
 * through the log or a toast.
 */
package com.lorviren.common.controller;

import com.lorviren.common.App;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.ToasterManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付
 */
public class WXPayController {
    public static final String TAG = "WXPayController";
    public static WXPayController instance = null;
    protected String appId;
    protected IWXAPI wxAPI;

    /**
     * Synchronized so that two threads can't both see null and each build an instance.
     */
    synchronized public static WXPayController getInstance() {
        if (instance == null) {
            instance = new WXPayController();
        }
        return instance;
    }

    /**
     * 判断是否安装了微信
     *
     * @return true表示已安装<br/>
     * false表示未安装
     */
    protected boolean isInstalled() {
        // Reads the field directly, so initWXAPI must have run first or this call fails on null.
        IWXAPI api = getWXAPI();
        return api.isWXAppInstalled();
    }

    /**
     * 发送到微信请求
     */
    public boolean sendWXPayRequest(String jsons) {
        JSONObject params = null;
        try {
            params = new JSONObject(jsons);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // JSON that can't be parsed leaves params null, and the method returns without contacting
        // WeChat.
        if (params == null) {
            Logger.i(TAG, "params==null");
            return true;
        }

        // Runs before isInstalled because that check uses the field this call sets.
        initWXAPI();
        IWXAPI api = getWXAPI();
        if (!isInstalled()) {
            ToasterManager.showToast("未安装微信");
        } else {
            PayReq req = new PayReq();
            try {
                req.appId = getAppId();
                // The merchant id comes from mch_id, else from partnerid. If both are missing,
                // getString throws, the catch logs it, and no request is sent.
                req.partnerId = params.has("mch_id") ? params.getString("mch_id") : params.getString("partnerid");
                // Every other field falls back to an empty string when absent.
                req.prepayId = params.has("prepayid") ? params.getString("prepayid") : "";
                req.nonceStr = params.has("noncestr") ? params.getString("noncestr") : "";
                req.timeStamp = params.has("timestamp") ? params.getString("timestamp") : "";
                req.sign = params.has("sign") ? params.getString("sign") : "";
                req.packageValue = params.has("package") ? params.getString("package") : "";
            } catch (Exception e) {
                Logger.i(TAG, "Exception:" + e.getMessage());
                return true;
            }
            if (api.sendReq(req)) {
                Logger.i(TAG, "sendWXPayRequest successfully.");
            } else {
                Logger.i(TAG, "sendWXPayRequest unsuccessfully.");
            }
        }
        // Every path returns true, so callers learn the outcome only from the log or the toast.
        return true;
    }

    /**
     * 初始化微信api，创建一个IWXAPI对象并registerApp到微信
     */
    public void initWXAPI() {
        // The API is created and registered once, and later calls reuse it.
        if (wxAPI == null) {
            String appId = getAppId();
            wxAPI = WXAPIFactory.createWXAPI(App.getInstance(), appId, true);
            wxAPI.registerApp(appId);
        }
    }

    /**
     * 获取微信的appId
     *
     * @return 微信的appId
     */
    protected String getAppId() {
        // The id is cached after the first non-null lookup.
        if (appId == null) {
            appId = PayController.getWxAppID();
        }
        return appId;
    }

    /**
     * 获取微信api
     *
     * @return 微信api
     */
    protected IWXAPI getWXAPI() {
        return wxAPI;
    }

}
