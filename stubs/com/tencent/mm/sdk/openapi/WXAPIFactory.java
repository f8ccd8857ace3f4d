// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory), a billing service that
// can't be had. Whether WeChat is installed comes from the setting "standin.wx.installed" (System
// property, default false: this machine has no WeChat). When it is, sendReq answers a payment as
// WeChat does, by starting <package>.wxapi.WXPayEntryActivity with the response, and the answer
// is "user cancelled" (errCode -2): nothing is ever paid.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    static final String EXTRA_COMMAND = "standin.wx.command";
    public static final String EXTRA_ERR_CODE = "standin.wx.errCode";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                return Boolean.parseBoolean(System.getProperty("standin.wx.installed", "false"));
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!isWXAppInstalled() || !(req instanceof PayReq)) {
                    return false;
                }
                Intent answer = new Intent();
                answer.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity"));
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                answer.putExtra(EXTRA_COMMAND, req.getType());
                answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra(EXTRA_COMMAND, 0) != PayReq.COMMAND_PAY_BY_WX) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
