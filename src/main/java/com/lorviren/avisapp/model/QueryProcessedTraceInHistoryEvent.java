/*
 * An immutable result holder: every field is set once in the constructor and there are no setters.
 * It carries a success flag, a message, a line id, the point list, distance, waiting time and a
 * tag.
 */
package com.lorviren.avisapp.model;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * 轨迹生成结果：轨迹点、总距离（米）、等待时间，tag为订单id
 */
public class QueryProcessedTraceInHistoryEvent {
    private boolean success;
    private String msg;
    private int lineID;
    private List<LatLng> linepoints;
    private int distance;
    private int waitingtime;
    private String tag;

    public QueryProcessedTraceInHistoryEvent(boolean success, String msg, int lineID, List<LatLng> linepoints, int distance, int waitingtime, String tag) {
        this.success = success;
        this.msg = msg;
        this.lineID = lineID;
        // The caller's list object is stored as is, so later changes to it show through
        // getLinepoints.
        this.linepoints = linepoints;
        this.distance = distance;
        this.waitingtime = waitingtime;
        this.tag = tag;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getLineID() {
        return lineID;
    }

    public List<LatLng> getLinepoints() {
        return linepoints;
    }

    public int getDistance() {
        return distance;
    }

    public int getWaitingtime() {
        return waitingtime;
    }

    public String getTag() {
        // A null tag reads as "", so callers can compare it with equals without a null check.
        return tag == null ? "" : tag;
    }
}
