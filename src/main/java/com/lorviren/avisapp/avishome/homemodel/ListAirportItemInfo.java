/*
 * Describes one airport entry: area and airport IDs, three-letter code, airport and city names,
 * coordinates and a sequence number, all kept as strings. Every getter returns "" instead of the
 * stored value when StringUtils.isBlank reports it blank, so callers can display or compare fields
 * without null checks. Setters store values unchanged, so the blank-to-empty rule applies only on
 * read. Because it extends BaseResponse, each item also carries whatever fields that parent
 * declares.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.StringUtils;

public class ListAirportItemInfo extends BaseResponse {
   private String areaId;// 区域ID
    private String airPortId;// 机场ID
    private String airPortCode;// 机场三字码
    private String airPortName;// 机场名
    private String areaName;// 机场所在城市名称
    private String airPortLongitude;// 机场经度
   private String airPortLatitude;// 机场纬度
    private String seqNo;


    public String getAreaId() {
      return   StringUtils.isBlank(areaId) ? "" : areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAirPortId() {
         return   StringUtils.isBlank(airPortId) ? "" : airPortId;
    }

    public void setAirPortId(String airPortId) {
        this.airPortId = airPortId;
    }

    public String getAirPortName() {
        return   StringUtils.isBlank(airPortName) ? "" : airPortName;
    }

    public void setAirPortName(String airPortName) {
        this.airPortName = airPortName;
    }

    public String getAreaName() {
        return   StringUtils.isBlank(areaName) ? "" : areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * Coordinates come back as text and parsing is left to the caller. A blank one arrives as "",
     * which Double.parseDouble rejects with NumberFormatException.
     */
    public String getAirPortLongitude() {
        return   StringUtils.isBlank(airPortLongitude) ? "" : airPortLongitude;
    }

    public void setAirPortLongitude(String airPortLongitude) {
        this.airPortLongitude = airPortLongitude;
    }

    public String getAirPortLatitude() {
        return   StringUtils.isBlank(airPortLatitude) ? "" : airPortLatitude;
    }

    public void setAirPortLatitude(String airPortLatitude) {
        this.airPortLatitude = airPortLatitude;
    }

    /**
     * seqNo is kept as text, so any ordering by it compares strings: "10" sorts before "9".
     */
    public String getSeqNo() {
        return   StringUtils.isBlank(seqNo) ? "" : seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    /**
     * The airPortCode accessors sit apart from the field order but follow the same blank-to-empty
     * rule as the rest.
     */
    public String getAirPortCode() {
        return   StringUtils.isBlank(airPortCode) ? "" : airPortCode;
    }

    public void setAirPortCode(String airPortCode) {
        this.airPortCode = airPortCode;
    }
}
