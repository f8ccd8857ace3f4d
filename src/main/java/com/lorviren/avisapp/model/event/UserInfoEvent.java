/*
 * Wraps a full user info response object together with success and message, set directly on the
 * inherited fields.
 */
package com.lorviren.avisapp.model.event;

import com.lorviren.common.model.event.base.BaseEvent;
import com.lorviren.rentcar.net.response.UserInfoRentResponse;

/**
 * avis获取用户信息
 * */
public class UserInfoEvent   extends BaseEvent{
    private UserInfoRentResponse userInfoRentResponse;

    public UserInfoEvent(boolean success, String msg, UserInfoRentResponse userInfoRentResponse ){
        this.success = success;
        this.msg = msg;
        this.userInfoRentResponse = userInfoRentResponse;
    }

    /**
     * Returns the response object passed to the constructor.
     */
    public UserInfoRentResponse getUserInfoRentResponse() {
        return userInfoRentResponse;
    }
}
