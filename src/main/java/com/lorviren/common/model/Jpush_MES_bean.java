package com.lorviren.common.model;

import java.io.Serializable;

/**
 * The head of a push message: its type (which picks the strategy that shows it) and when it was
 * published.
 */
public class Jpush_MES_bean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String type;
    private String publishTime;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
