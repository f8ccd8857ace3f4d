/*
 * Holds a name and time pair for a home-page item. The getters turn null into "", so callers can
 * display the values without null checks; the setters store what they get, null included.
 */
package com.lorviren.avisapp.avishome.homemodel;

/**
 * Description:
 * 首页各条目的基本信息：名称（航班号/城市）与时间（或id）
 */

public class BaseAirportInfo {
    private String name;
    private String time;

    public BaseAirportInfo(String name, String time) {
        this.name = name;
        this.time = time;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
