package com.lorviren.avisapp.avishome.homemodel;

/**
 * Description:
 * 首页内容条目（机场、当前位置、到达地址）的数据
 */

public class VehicleModeInfo {
}
