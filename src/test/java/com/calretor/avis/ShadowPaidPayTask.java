package com.calretor.avis;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Tests only: Alipay's app answering paid ("9000"), in place of the stand-in PayTask's unpaid
 * answer. A test that needs a paid Alipay answer names it in its own
 * {@code @Config(shadows = ShadowPaidPayTask.class)}; its class instruments the stand-in's package,
 * {@code @Config(instrumentedPackages = "com.alipay.sdk.app")}, so that its tests share one sandbox.
 */
@Implements(PayTask.class)
public class ShadowPaidPayTask {

    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "9000");
        result.put("memo", "");
        result.put("result", orderInfo);
        return result;
    }
}
