/*
 * Plain holder for one shop query answer; getLastUpdateTime maps only null to "" and keeps an
 * empty string as it is.
 */
package com.lorviren.rentcar.takecar.model;

import java.util.ArrayList;

/**
 * 网点列表内容：自 lastUpdateTime 起有变动的网点
 */
public class QueryShopBean {
    // 本次更新时间，下次请求时作为 lastUpdateTime 传回
    private String lastUpdateTime;
    // 网点列表
    private ArrayList<QueryShopContent> locationList;

    public String getLastUpdateTime() {
        return lastUpdateTime == null ? "" : lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Returns the stored list itself, which is null when the answer set none.
     */
    public ArrayList<QueryShopContent> getLocationList() {
        return locationList;
    }

    public void setLocationList(ArrayList<QueryShopContent> locationList) {
        this.locationList = locationList;
    }
}
