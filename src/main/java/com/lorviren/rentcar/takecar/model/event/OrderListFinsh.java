package com.lorviren.rentcar.takecar.model.event;

/**
 * 订单列表页关闭
 */
public class OrderListFinsh {
}
