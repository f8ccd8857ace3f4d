package com.lorviren.rentcar.takecar.model;

import android.text.TextUtils;

/**
 * 优惠码说明内容
 */
public class CouponExchangeInstructionsContent {
    // 优惠码说明文本
    private String content;

    /**
     * The getter turns a null or empty text into an empty string.
     */
    public String getContent() {
        return TextUtils.isEmpty(content) ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
