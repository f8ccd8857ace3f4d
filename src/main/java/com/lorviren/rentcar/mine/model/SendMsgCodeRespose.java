/*
 * Response model holding one SendMsgCodeContent; getContent returns the field as stored, which is
 * null until setContent runs.
 */
package com.lorviren.rentcar.mine.model;

import com.lorviren.common.net.response.base.BaseResponse;

/**
 * 获取短信验证码   修改手机调用
 * Model
 */

public class SendMsgCodeRespose extends BaseResponse {

    private SendMsgCodeContent content;

    public SendMsgCodeContent getContent() {
        return content;
    }

    public void setContent(SendMsgCodeContent content) {
        this.content = content;
    }
}
