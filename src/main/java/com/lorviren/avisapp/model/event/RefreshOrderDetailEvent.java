/*
 * Signal carrying only success and message, passed to the BaseEvent constructor.
 */
package com.lorviren.avisapp.model.event;

import com.lorviren.common.model.event.base.BaseEvent;

/**
 * 刷新订单详情页
 */
public class RefreshOrderDetailEvent extends BaseEvent {
    public RefreshOrderDetailEvent(boolean success,String msg){
        super(success, msg);
    }
}
