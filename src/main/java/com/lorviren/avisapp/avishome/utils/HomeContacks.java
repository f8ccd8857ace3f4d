/*
 * Defines four public int constants with distinct values 1 through 4; the class holds no other
 * state.
 */
package com.lorviren.avisapp.avishome.utils;

public class HomeContacks {

    public static final int   PICKAIRPORT  = 0x0001;//送或者取车点
    public static final int   PICKSENDAIRPORT  = 0x0002;//送还车点
    public static final int   POINTTOPOINT  = 0x0003;//点对点去程是否在该城市起送还车
    public static final int   HARTERED  = 0x0004;


}
