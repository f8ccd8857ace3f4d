/*
 * Holds the server's answer to creating an order: the order code, the flag field, and the user's
 * id, mobile, real name, level and login token. Each getter turns a null or empty field into "",
 * so screens and stores that read it need no null checks; the setters store values as given.
 */
package com.lorviren.rentcar.takecar.model;

import android.text.TextUtils;

/**
 * Description:创建订单响应内容
 * 未登录下单时服务端同时返回用户信息与 token
 */
public class NewOrderContent {
    // 订单编号
    private String orderCode;
    // 是否闪租车 1 是
    private String lightningCarFlag;
    // 用户id
    private String webUserId;
    // 手机号
    private String mobile;
    // 真实姓名
    private String realName;
    // 会员等级
    private String userLevel;
    // 登录令牌
    private String token;

    /**
     * Returns "" rather than null, so an answer without an order code reaches callers as an empty
     * string instead of causing a NullPointerException.
     */
    public String getOrderCode() {
        return TextUtils.isEmpty(orderCode) ? "" : orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getLightningCarFlag() {
        return TextUtils.isEmpty(lightningCarFlag) ? "" : lightningCarFlag;
    }

    public void setLightningCarFlag(String lightningCarFlag) {
        this.lightningCarFlag = lightningCarFlag;
    }

    public String getWebUserId() {
        return TextUtils.isEmpty(webUserId) ? "" : webUserId;
    }

    public void setWebUserId(String webUserId) {
        this.webUserId = webUserId;
    }

    public String getMobile() {
        return TextUtils.isEmpty(mobile) ? "" : mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealName() {
        return TextUtils.isEmpty(realName) ? "" : realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserLevel() {
        return TextUtils.isEmpty(userLevel) ? "" : userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    /**
     * An empty token and a missing one both come back as "", so a caller cannot tell the two
     * apart.
     */
    public String getToken() {
        return TextUtils.isEmpty(token) ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
