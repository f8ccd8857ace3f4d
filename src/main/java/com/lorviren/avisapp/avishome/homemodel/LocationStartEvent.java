package com.lorviren.avisapp.avishome.homemodel;

/**
 * Description:
 * 定位
 */

public class LocationStartEvent {
}
