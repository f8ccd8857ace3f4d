/*
 * Data holder for one city entry: area code, id, name and pinyin, all strings. Each getter returns
 * "" when StringUtils.isBlank reports the field blank, and setters store values unchanged.
 * ListCityInfo carries a list of these entries.
 */
package com.lorviren.common.model;

import com.lorviren.common.utils.StringUtils;

public class ListCityHostInfo {
    private String areaCode;
    private String areaId;
    private String areaName;
    private String areaPinYin;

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
