package com.lorviren.rentcar.takecar.model;

import android.text.TextUtils;

/**
 * 租车须知内容
 */
public class AgreementContent {
    // 租车须知文本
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
