package com.lorviren.common.model.event.base;

/**
 * Base of the EventBus events: whether the request succeeded, the message to show, the server's
 * code (msgId) and a tag naming the screen that asked.
 */
public class BaseEvent {
    protected boolean success;
    protected String msg;
    protected String msgId;
    protected String tag;

    public BaseEvent() {
    }

    public BaseEvent(boolean success) {
        this.success = success;
    }

    public BaseEvent(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public BaseEvent(boolean success, String msgId, String msg) {
        this.success = success;
        this.msgId = msgId;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
