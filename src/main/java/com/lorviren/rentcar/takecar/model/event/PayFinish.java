package com.lorviren.rentcar.takecar.model.event;

/**
 * 支付完成事件
 */
public class PayFinish {
}
