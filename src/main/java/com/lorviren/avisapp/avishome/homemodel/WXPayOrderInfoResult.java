/*
 * Wraps one WXPayOrderContentResult in a BaseResponse subclass. Its getter returns null until
 * setContent is called.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.lorviren.common.net.response.base.BaseResponse;

public class WXPayOrderInfoResult extends BaseResponse {

    private WXPayOrderContentResult content;

    public WXPayOrderContentResult getContent() {
        return content;
    }

    public void setContent(WXPayOrderContentResult content) {
        this.content = content;
    }
}
