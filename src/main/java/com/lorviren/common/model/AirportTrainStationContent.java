/*
 * Data holder for one area record: id, name, polygon code, name and range, state, sequence number,
 * type and city code, all kept as strings. Each getter maps null or empty to "" through
 * TextUtils.isEmpty, so reads never return null. Setters store whatever they receive unchanged,
 * including null. QueryAirportInfoContent keeps separate lists of these records for train stations
 * and for airports.
 */
package com.lorviren.common.model;

import android.text.TextUtils;

public class AirportTrainStationContent {
    private String areaId;
    private String areaName;
    private String polygonCode;
    private String polygonName;
    private String polygonRange;
    private String state;
    private String seqNo;
    private String type;
    private String cityCode;

    public String getAreaId() {
        // For example, an areaId of null or "" reads back as "", while " " is returned as is
        // because isEmpty does not trim.
        return TextUtils.isEmpty(areaId) ? "" : areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return TextUtils.isEmpty(areaName) ? "" : areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPolygonCode() {
        return TextUtils.isEmpty(polygonCode) ? "" : polygonCode;
    }

    public void setPolygonCode(String polygonCode) {
        this.polygonCode = polygonCode;
    }

    public String getPolygonName() {
        return TextUtils.isEmpty(polygonName) ? "" : polygonName;
    }

    public void setPolygonName(String polygonName) {
        this.polygonName = polygonName;
    }

    /**
     * Returned exactly as stored; nothing here parses or checks the range text, so callers must
     * handle its format themselves.
     */
    public String getPolygonRange() {
        return TextUtils.isEmpty(polygonRange) ? "" : polygonRange;
    }

    public void setPolygonRange(String polygonRange) {
        this.polygonRange = polygonRange;
    }

    public String getState() {
        return TextUtils.isEmpty(state) ? "" : state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSeqNo() {
        return TextUtils.isEmpty(seqNo) ? "" : seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public String getType() {
        return TextUtils.isEmpty(type) ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCityCode() {
        return TextUtils.isEmpty(cityCode) ? "" : cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
