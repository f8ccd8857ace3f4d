/*
 * Holds one immutable airport name; getContent returns "" when the event was built with null.
 */
package com.lorviren.avisapp.avishome.homemodel;

/**
 * Description:
 * 接机选择的机场名，专车首页收到后把地图移到该机场
 */

public class MeetAirPortEvent {
    private String content;

    public MeetAirPortEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content == null ? "" : content;
    }
}
