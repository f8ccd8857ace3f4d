package com.lorviren.avisapp.model.event;

/**
 * 刷新待支付列表
 * */
public class PayInfoFinishEvent {
}
