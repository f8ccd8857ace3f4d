/*
 * Serializable extra that holds a list of strings, so an activity can pass them through an Intent
 * under BaseExtra's shared key.
 */
package com.lorviren.common.model.extra;

import com.lorviren.common.model.extra.base.BaseExtra;

public class InfoExtra extends BaseExtra {

    private String[] strInfo;

    /**
     * Varargs keeps the array as passed: no arguments gives an empty array, and passing an
     * existing array stores that same array.
     */
    public InfoExtra(String... strInfo) {
        this.strInfo = strInfo;
    }

    public String[] getInfo() {
        return strInfo;
    }

    public void setInfo(String... strInfo){
        this.strInfo = strInfo;
    }
}
