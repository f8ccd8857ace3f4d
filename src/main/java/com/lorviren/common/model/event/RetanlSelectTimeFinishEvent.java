/*
 * Event carrying the chosen take-car and return-car times plus an activity type, fixed at
 * construction and read through getters.
 */
package com.lorviren.common.model.event;

/**
 *  选择完时间的回调
 */

public class RetanlSelectTimeFinishEvent {

    /**
     * Passed through unchanged; this class gives the value no meaning.
     */
    private int mActivityType;
    private long mTakeCarTime;
    private long mReturnCarTime;

    /**
     * Times are stored as given, with no unit conversion and no check that return comes after
     * take.
     */
    public RetanlSelectTimeFinishEvent(int activityType, long takeCarTime, long returnCarTime) {
        mActivityType = activityType;
        mTakeCarTime = takeCarTime;
        mReturnCarTime = returnCarTime;
    }

    public int getmActivityType() {
        return mActivityType;
    }


    public long getmTakeCarTime() {
        return mTakeCarTime;
    }


    public long getmReturnCarTime() {
        return mReturnCarTime;
    }

}
