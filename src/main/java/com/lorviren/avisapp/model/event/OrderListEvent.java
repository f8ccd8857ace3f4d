/*
 * Carries one page of customer order list entries, with the success and refresh flags handed to
 * PageRequestEvent.
 */
package com.lorviren.avisapp.model.event;

import com.lorviren.avisapp.net.response.MyOrderListResponse;
import com.lorviren.common.model.event.base.PageRequestEvent;

import java.util.ArrayList;

public class OrderListEvent extends PageRequestEvent{
    private ArrayList<MyOrderListResponse.CustomerOrderInfoList> customerOrderInfoList;
    /**
     * The data parameter is stored as given under the customerOrderInfoList name.
     */
    public OrderListEvent(boolean success, boolean isRefresh,ArrayList<MyOrderListResponse.CustomerOrderInfoList> data) {
        super(success, isRefresh);
        this.customerOrderInfoList = data;
    }

    public ArrayList<MyOrderListResponse.CustomerOrderInfoList> getCustomerOrderInfoList() {
        return customerOrderInfoList;
    }
}
