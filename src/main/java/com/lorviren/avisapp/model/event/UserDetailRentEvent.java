/*
 * Wraps the whole user detail response object with success and message, assigned directly onto the
 * inherited fields in the constructor.
 */
package com.lorviren.avisapp.model.event;

import com.lorviren.common.model.event.base.BaseEvent;
import com.lorviren.rentcar.net.response.UserDetailRentResponse;

/**
 * Rent个人中心---- 获取个人信息
 * */
public class UserDetailRentEvent  extends BaseEvent{
    private UserDetailRentResponse userDetailRentResponse;

    public UserDetailRentEvent(boolean success, String msg, UserDetailRentResponse userDetailRentResponse ){
        this.success = success;
        this.msg = msg;
        this.userDetailRentResponse = userDetailRentResponse;
    }

    /**
     * Returns the response exactly as given, which may be null.
     */
    public UserDetailRentResponse getUserDetailRentResponse() {
        return userDetailRentResponse;
    }
}
