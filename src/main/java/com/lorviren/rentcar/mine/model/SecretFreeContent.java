/*
 * Result model with one field: getUrl returns "" for a null or empty url, so callers need no null
 * check.
 */
package com.lorviren.rentcar.mine.model;

import android.text.TextUtils;

/**
 * Model  内容
 * 芝麻免押签约/解约结果
 */
public class SecretFreeContent {
    /**
     * 签约页面地址，签约时打开它完成授权
     */
    private String url;

    public String getUrl() {
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
