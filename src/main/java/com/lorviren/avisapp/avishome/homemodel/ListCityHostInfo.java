/*
 * Holds one area's ID, code, name and pinyin spelling as strings, with no base class. Each getter
 * returns "" where StringUtils.isBlank reports the field blank, so entries can be shown or
 * compared without null checks. Setters keep values exactly as given.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.lorviren.common.utils.StringUtils;

public class ListCityHostInfo {
    private String areaId;// 区域ID
    private String areaCode;// 区域代码
    private String areaName;// 区域名称
    private String areaPinYin;// 区域拼音

    public String getAreaCode() {
        return StringUtils.isBlank(areaCode) ? "" : areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaId() {
        return StringUtils.isBlank(areaId) ? "" : areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return StringUtils.isBlank(areaName) ? "" : areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaPinYin() {
        return StringUtils.isBlank(areaPinYin) ? "" : areaPinYin;
    }

    public void setAreaPinYin(String areaPinYin) {
        this.areaPinYin = areaPinYin;
    }
}
