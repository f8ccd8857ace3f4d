package com.lorviren.common.model;

/**
 * A failed location fix: the locating service's error code and its text.
 */
public class LocationErrorMessage {
    private int mErrorCode;
    private String mErrorInfo;

    public int getmErrorCode() {
        return mErrorCode;
    }

    public void setmErrorCode(int mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

    public String getmErrorInfo() {
        return mErrorInfo;
    }

    public void setmErrorInfo(String mErrorInfo) {
        this.mErrorInfo = mErrorInfo;
    }
}
