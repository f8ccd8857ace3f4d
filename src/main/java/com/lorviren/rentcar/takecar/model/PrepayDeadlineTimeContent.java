/*
 * Holds a single long deadline value, read through getDeadlineTime; it stays 0 until the setter
 * runs.
 */
package com.lorviren.rentcar.takecar.model;

public class PrepayDeadlineTimeContent {

    /**
     * 预付订单支付截止时间
     */
    private long DeadlineTime;

    public long getDeadlineTime() {
        return DeadlineTime;
    }

    public void setDeadlineTime(long deadlineTime) {
        DeadlineTime = deadlineTime;
    }
}
