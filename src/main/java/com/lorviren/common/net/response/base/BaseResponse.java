package com.lorviren.common.net.response.base;

import java.io.Serializable;

/**
 * The envelope every server reply carries: {"code":100,"type":"1","message":"成功","content":...}.
 * Code 100 is success; subclasses add the typed content.
 */
public class BaseResponse implements Serializable {
    public static final int CODE_SUCCESS = 100;

    private int code;
    private String type;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * True when the server reports success (code 100).
     */
    public boolean isPerfectRight() {
        return code == CODE_SUCCESS;
    }
}
