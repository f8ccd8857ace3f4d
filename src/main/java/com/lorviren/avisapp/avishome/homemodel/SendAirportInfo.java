/*
 * Holds one string supplied to the constructor, which is the only way to create it. The getter
 * returns "" in place of a blank value.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.lorviren.common.utils.StringUtils;

public class SendAirportInfo {

    private String content;

    public SendAirportInfo(String content) {
        this.content = content;
    }

    public String getContent() {
        return StringUtils.isBlank(content)?"":content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
