package com.lorviren.common.model.event;

import com.lorviren.common.model.event.base.BaseEvent;

/**
 * 关闭特定广告页面
 */
public class FinishAdvertisementEvent extends BaseEvent {
}
