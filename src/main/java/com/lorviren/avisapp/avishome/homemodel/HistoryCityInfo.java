/*
 * Wraps a list of city names. getList returns null until setList is called; there is no empty
 * default.
 */
package com.lorviren.avisapp.avishome.homemodel;

import java.util.List;

/**
 * Description:
 * 城市选择历史记录，以json保存在SharedPreferences里
 */

public class HistoryCityInfo {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
