/*
 * Carries a success flag, a message and a list of RentingCashRecordSDZResponse.OrderCashRecordList
 * records, setting the inherited fields directly instead of calling a BaseEvent constructor.
 */
package com.lorviren.rentcar.model.event;

import com.lorviren.common.model.event.base.BaseEvent;
import com.lorviren.rentcar.net.response.RentingCashRecordSDZResponse;

import java.util.ArrayList;

public class RentingCashRecordSDZEvent extends BaseEvent {
    private ArrayList<RentingCashRecordSDZResponse.OrderCashRecordList> orderCashRecordList;

    /**
     * Nothing here checks the list, so getOrderCashRecordList returns null if null was passed in.
     */
    public RentingCashRecordSDZEvent(boolean success, String msg, ArrayList<RentingCashRecordSDZResponse.OrderCashRecordList> orderCashRecordList) {
        this.success = success;
        this.msg = msg;
        this.orderCashRecordList = orderCashRecordList;
    }

    public ArrayList<RentingCashRecordSDZResponse.OrderCashRecordList> getOrderCashRecordList() {
        return orderCashRecordList;
    }
}
