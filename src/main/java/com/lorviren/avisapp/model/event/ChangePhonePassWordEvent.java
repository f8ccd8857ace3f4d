/*
 * An event carrying only a success flag and a message, both passed straight to BaseEvent.
 */
package com.lorviren.avisapp.model.event;

import com.lorviren.common.model.event.base.BaseEvent;

/**
 * 修改手机号或密码完成
 */
public class ChangePhonePassWordEvent extends BaseEvent {
    public ChangePhonePassWordEvent(boolean success, String msg) {
        super(success, msg);
    }
}
