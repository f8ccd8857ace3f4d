/*
 * Upload result event. The success flag and message go straight into the inherited BaseEvent
 * fields, alongside a testObject string and an isFace flag that can't change after construction.
 */
package com.lorviren.common.model.event;

import com.lorviren.common.model.event.base.BaseEvent;
import com.lorviren.common.utils.StringUtils;

/**
 * 上传完成后的回调事件
 */
public class UploadEvent extends BaseEvent {
    private String testObject;
    private boolean isFace;

    public UploadEvent(boolean success, String msg, String testObject, boolean isFace) {
        this.success = success;
        this.msg = msg;
        this.testObject = testObject;
        this.isFace = isFace;
    }

    public String getTestObject() {
        // A null or blank testObject is returned as an empty string, so callers never receive
        // null.
        return StringUtils.isBlank(this.testObject) ? "" : this.testObject;
    }

    public boolean isFace() {
        return this.isFace;
    }
}
