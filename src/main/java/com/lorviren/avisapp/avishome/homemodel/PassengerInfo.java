/*
 * Holds one read-only frequent passenger with no setters. Every getter returns "" for a value
 * StringUtils.isBlank reports as blank, so the fields can be shown or sent without null checks.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.lorviren.common.utils.StringUtils;

/**
 * Description:
 * 常用乘车人
 */

public class PassengerInfo {
    private String id;
    private String name;
    private String mobile;
    private String email;
    private String areaCode;

    public String getId() {
        return StringUtils.isBlank(id) ? "" : id;
    }

    public String getName() {
        return StringUtils.isBlank(name) ? "" : name;
    }

    public String getMobile() {
        return StringUtils.isBlank(mobile) ? "" : mobile;
    }

    public String getEmail() {
        return StringUtils.isBlank(email) ? "" : email;
    }

    public String getAreaCode() {
        return StringUtils.isBlank(areaCode) ? "" : areaCode;
    }
}
