// Stand-in for the Alibaba OSS client-side error (com.alibaba.sdk.android.oss.ClientException), not served.
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {

    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
