package com.lorviren.avisapp.avishome.homemodel;

/**
 * 地址选择完成事件
 */

public class CusAddressFinishEvent {
}
