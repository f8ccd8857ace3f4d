/*
 * Response wrapper whose content is the login result; the setter lets callers assign or replace
 * it.
 */
package com.lorviren.rentcar.net.response;

import com.lorviren.common.net.response.base.BaseResponse;

public class LoginRentResponse extends BaseResponse{
    private LoginRentContent content;

    public LoginRentContent getContent() {
        return content;
    }

    public void setContent(LoginRentContent content) {
        this.content = content;
    }
}
