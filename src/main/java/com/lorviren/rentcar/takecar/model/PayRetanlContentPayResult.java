/*
 * Holds the payment parameters returned for a payment request as strings, read from JSON with
 * Gson: package, code URL, app id, sign, result code, return message, partner id, prepay id, nonce
 * and timestamp. Only packageX is mapped to a different JSON key. Under Gson's default naming, the
 * other fields bind to keys spelled exactly like the fields. Every getter returns "" for a null or
 * empty value, so a missing key cannot be told apart from an empty one.
 */
package com.lorviren.rentcar.takecar.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class PayRetanlContentPayResult {

    // "package" is a Java keyword, so the JSON key is mapped explicitly
    @SerializedName("package")
    private String packageX;
    private String code_url;
    private String appid;
    private String sign;
    private String result_code;
    private String return_msg;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Kept as the string received, with no conversion to a number or a time value.
     */
    private String timestamp;

    /**
     * Returns "" when the JSON had no package key or an empty one.
     */
    public String getPackageX() {
        return TextUtils.isEmpty(packageX) ? "" : packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getCode_url() {
        return TextUtils.isEmpty(code_url) ? "" : code_url;
    }

    public void setCode_url(String code_url) {
        this.code_url = code_url;
    }

    public String getAppid() {
        return TextUtils.isEmpty(appid) ? "" : appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getSign() {
        return TextUtils.isEmpty(sign) ? "" : sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getResult_code() {
        return TextUtils.isEmpty(result_code) ? "" : result_code;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public String getReturn_msg() {
        return TextUtils.isEmpty(return_msg) ? "" : return_msg;
    }

    public void setReturn_msg(String return_msg) {
        this.return_msg = return_msg;
    }

    public String getPartnerid() {
        return TextUtils.isEmpty(partnerid) ? "" : partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return TextUtils.isEmpty(prepayid) ? "" : prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return TextUtils.isEmpty(noncestr) ? "" : noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return TextUtils.isEmpty(timestamp) ? "" : timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
