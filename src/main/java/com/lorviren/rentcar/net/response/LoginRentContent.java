/*
 * Holds the result of a login: user id, level, mobile number, real name and token. It has no
 * setters, and each getter returns an empty string in place of a blank value, so a blank token
 * reads as an empty string.
 */
package com.lorviren.rentcar.net.response;

import com.lorviren.common.utils.StringUtils;

public class LoginRentContent {
    private String webUserId;
    private String userLevel;
    private String mobile;
    private String realName;
    private String token;

    public String getWebUserId() {
        return StringUtils.isBlank(webUserId) ? "" : webUserId;
    }

    public String getUserLevel() {
        return StringUtils.isBlank(userLevel) ? "" : userLevel;
    }

    public String getMobile() {
        return StringUtils.isBlank(mobile) ? "" : mobile;
    }

    public String getRealName() {
        return StringUtils.isBlank(realName) ? "" : realName;
    }

    public String getToken() {
        return StringUtils.isBlank(token) ? "" : token;
    }
}
