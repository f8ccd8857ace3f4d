// Stand-in for the Alibaba OSS server-side error (com.alibaba.sdk.android.oss.ServiceException), not served.
package com.alibaba.sdk.android.oss;

/**
 * Lacks the real class's status code, request ID and host ID.
 */
public class ServiceException extends Exception {

    private final String errorCode;
    private final String rawMessage;

    public ServiceException(String message, String errorCode, String rawMessage) {
        super(message);
        this.errorCode = errorCode;
        this.rawMessage = rawMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRawMessage() {
        return rawMessage;
    }
}
