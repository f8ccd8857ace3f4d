/*
 * Callback that returns a confirmed start and end time as longs, plus a tab index.
 */
package com.lorviren.rentcar.takecar.inteface;

/**
 *  确定当前date中的日期
 */
public interface MakeSureInterface {

     void returnTime(long start, long end, int tab);

}
