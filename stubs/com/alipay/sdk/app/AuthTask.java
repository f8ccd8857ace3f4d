// Stand-in for the Alipay sign-in SDK (com.alipay.sdk.app.AuthTask), a sign-in service that can't
// be had. Every authorisation is refused: resultStatus "6001" (the user cancelled), no auth code.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
