/*
 * Carries a page of passenger records, handing the success and refresh flags to PageRequestEvent
 * and keeping the list itself.
 */
package com.lorviren.avisapp.model.event;

import com.lorviren.avisapp.avishome.homemodel.PassengerInfo;
import com.lorviren.common.model.event.base.PageRequestEvent;

import java.util.ArrayList;

public class PassengerListEvent extends PageRequestEvent {
    private ArrayList<PassengerInfo> list;
    public PassengerListEvent(boolean success, boolean isRefresh, ArrayList<PassengerInfo> dataList) {
        super(success, isRefresh);
        this.list = dataList;

    }

    /**
     * Returns the list passed in, not a copy.
     */
    public ArrayList<PassengerInfo> getList() {
        return list;
    }
}
