/*
 * Holds one string, infoStr, and its getter turns null or empty into "" so callers never see null.
 */
package com.lorviren.common.model;

import android.text.TextUtils;

public class AchieveParamContent {
    private String infoStr;

    public String getInfoStr() {
        return TextUtils.isEmpty(infoStr) ? "" : infoStr;
    }

    public void setInfoStr(String infoStr) {
        this.infoStr = infoStr;
    }
}
