/*
 * Bundles four parts of an order detail response (fee object, order info, driver info and
 * free-cancellation list) into one event with a success flag. Unlike most events here it passes no
 * message to the base class, so receivers read status only from success and data from the four
 * getters.
 */
package com.lorviren.avisapp.model.event;

import com.lorviren.avisapp.net.response.MyOrderInfoResponse;
import com.lorviren.common.model.event.base.BaseEvent;

import java.util.ArrayList;

public class OrderInfoEvent extends BaseEvent {
    private MyOrderInfoResponse.CustomerOrderFeeObj customerOrderFeeObj;
    private MyOrderInfoResponse.CustomerOrderInfo customerOrderInfo;
    private MyOrderInfoResponse.CustomerDriverInfo customerDriverInfo;
    private ArrayList<MyOrderInfoResponse.FreeCancleInfo> freeCancleInfo;
    public OrderInfoEvent(boolean success, MyOrderInfoResponse.CustomerOrderFeeObj customerOrderFeeObj,
                  MyOrderInfoResponse.CustomerOrderInfo customerOrderInfo,MyOrderInfoResponse.CustomerDriverInfo customerDriverInfo,
                          ArrayList<MyOrderInfoResponse.FreeCancleInfo> freeCancleInfo) {
        // Only the success flag goes to BaseEvent; msg and tag are not set here.
        super(success);
        this.customerOrderFeeObj = customerOrderFeeObj;
        this.customerOrderInfo = customerOrderInfo;
        this.customerDriverInfo = customerDriverInfo;
        // Nothing here checks any of the four arguments for null.
        this.freeCancleInfo = freeCancleInfo;
    }

    public MyOrderInfoResponse.CustomerOrderFeeObj getCustomerOrderFeeObj() {
        return customerOrderFeeObj;
    }

    public MyOrderInfoResponse.CustomerOrderInfo getCustomerOrderInfo() {
        return customerOrderInfo;
    }

    public MyOrderInfoResponse.CustomerDriverInfo getCustomerDriverInfo() {
        return customerDriverInfo;
    }

    public ArrayList<MyOrderInfoResponse.FreeCancleInfo> getFreeCancleInfo() {
        return freeCancleInfo;
    }
}
