package com.lorviren.avisapp.avishome.utils.citypicker.model;

/**
 * Description: 定位的状态
 */

public class LocateState {
    /**
     * These codes are kept distinct so states can be told apart by equality.
     */
    public static final int LOCATING = 111;//定位中
    public static final int SUCCESS = 888;//定位成功
    public static final int FAILED = 666;//定位失败
}
