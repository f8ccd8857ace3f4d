/*
 * Paged-result event that holds a list of OrderListInvocieResponse.OrderList entries and sends its
 * success and refresh flags to PageRequestEvent.
 */
package com.lorviren.rentcar.model.event;

import com.lorviren.common.model.event.base.PageRequestEvent;
import com.lorviren.rentcar.net.response.OrderListInvocieResponse;

import java.util.ArrayList;

public class OrderListInvoiceEvent extends PageRequestEvent {
    private ArrayList<OrderListInvocieResponse.OrderList> orderList;
    public OrderListInvoiceEvent(boolean success, boolean isRefresh, ArrayList<OrderListInvocieResponse.OrderList> orderList, String invoiceType) {
        super(success, isRefresh);
        this.orderList = orderList;
        // Here the tag holds the invoice type rather than an order id, so receivers must compare
        // it against invoice types.
        this.tag = invoiceType;
    }

    public ArrayList<OrderListInvocieResponse.OrderList> getOrderList(){
        return orderList;
    }
}
