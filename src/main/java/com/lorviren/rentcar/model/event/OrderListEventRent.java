/*
 * Extends PageRequestEvent, passing the success and refresh flags up, and keeps one list of
 * MyOrderListResponseRent.Content items.
 */
package com.lorviren.rentcar.model.event;

import com.lorviren.common.model.event.base.PageRequestEvent;
import com.lorviren.rentcar.net.response.MyOrderListResponseRent;

import java.util.ArrayList;

public class OrderListEventRent extends PageRequestEvent {
    private ArrayList<MyOrderListResponseRent.Content> content;

    public OrderListEventRent(boolean isSuccess, boolean isRefresh, ArrayList<MyOrderListResponseRent.Content> content){
        super(isSuccess,isRefresh);
        this.content = content;
    }

    /**
     * Returns the same list that was passed to the constructor, uncopied, under the name
     * getOrderInfoList.
     */
    public ArrayList<MyOrderListResponseRent.Content> getOrderInfoList() {
        return content;
    }
}
