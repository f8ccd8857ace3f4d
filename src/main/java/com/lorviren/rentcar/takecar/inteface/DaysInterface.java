/*
 * Callback that reports a whole number of days to its caller.
 */
package com.lorviren.rentcar.takecar.inteface;

public interface DaysInterface {
    void returnDays(int days);
}
