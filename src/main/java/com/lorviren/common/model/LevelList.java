/*
 * Serializable title and value pair nested inside InterestsList. Getters return "" when
 * StringUtils.isBlank reports the field blank. toString prints the raw fields, so an unset field
 * shows as null.
 */
package com.lorviren.common.model;

import com.lorviren.common.utils.StringUtils;

import java.io.Serializable;

public class LevelList implements Serializable {
    private String title;
    private String value;

    public String getTitle() {
        return StringUtils.isBlank(title) ? "" : title;
    }

    public String getValue() {
        return StringUtils.isBlank(value) ? "" : value;
    }

    @Override
    public String toString() {
        return "LevelList{" +
                "title='" + title + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
