/*
 * Holds shop records grouped under string keys, as a BaseResponse; the LinkedHashMap keeps keys in
 * insertion order, so iterating getGroup yields groups in the order they were added.
 */
package com.lorviren.rentcar.takecar.model;

import com.lorviren.common.net.response.base.BaseResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ShopJsonInfo extends BaseResponse {

    /**
     * Stores the given map reference itself, so later changes to that map show through getGroup.
     */
    public ShopJsonInfo(LinkedHashMap<String, ArrayList<QueryShopContent>> group) {
        this.group = group;
    }

    private LinkedHashMap<String, ArrayList<QueryShopContent>> group;

    public LinkedHashMap<String, ArrayList<QueryShopContent>> getGroup() {
        return group;
    }

    public void setGroup(LinkedHashMap<String, ArrayList<QueryShopContent>> group) {
        this.group = group;
    }
}
