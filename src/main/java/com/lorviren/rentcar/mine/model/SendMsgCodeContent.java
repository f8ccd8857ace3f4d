/*
 * Holds msgCode; the getter returns an empty string whenever StringUtils.isEmpty reports the field
 * empty, and the stored value otherwise.
 */
package com.lorviren.rentcar.mine.model;

import com.lorviren.common.utils.StringUtils;

/**
 * Model  内容
 * 获取短信验证码   修改手机调用
 */
public class SendMsgCodeContent {

    private String msgCode;

    public String getMsgCode() {
        return StringUtils.isEmpty(msgCode) ? "" : msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }
}
