package com.lorviren.common.model;

/**
 * A failure handed to a view callback: the code (server code, or 1/2/3 for local failures) and
 * the message to show.
 */
public class SimpleMsg {
    private int errCode;
    private String errMsg;

    public SimpleMsg(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    @Override
    public String toString() {
        return "SimpleMsg{errCode=" + errCode + ", errMsg='" + errMsg + "'}";
    }
}
