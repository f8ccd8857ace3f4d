/*
 * Checked exception that carries a service error code and request id beside the message. canceled
 * and responseCode are public and set directly by callers, and they start as false and -1111.
 */
package com.lorviren.common.aliyun.oss.sample.aliyunlog;

public class LogException extends Exception {

    private static final long serialVersionUID = -3451945810203597732L;
    public Boolean canceled = false;
    public int responseCode = -1111;
    private String errorCode;
    private String requestId;

    public LogException(String errorCode, String errorMessage, String requestId) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.requestId = requestId;
    }

    public LogException(String errorCode, String errorMessage, Throwable cause, String requestId) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
        this.requestId = requestId;
    }


    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the errorMessage given to the constructor, stored as the exception message.
     */
    public String getErrorMessage() {
        return super.getMessage();
    }

    public String getRequestId() {
        return requestId;
    }

}
