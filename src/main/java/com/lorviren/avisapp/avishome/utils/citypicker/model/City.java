/*
 * Holds the name and pinyin of one search match. The picker's search builds it and the result list
 * reads it.
 */
package com.lorviren.avisapp.avishome.utils.citypicker.model;

/**
 * Description: 搜索结果里的一个城市
 */

public class City {
    private String name;
    private String pinyin;

    public City(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
