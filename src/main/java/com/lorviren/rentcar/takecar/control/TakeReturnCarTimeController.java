/*
 * Wraps a CarRentalNewPop time picker for choosing pick-up and return times and holds the fixed
 * opening-hour and advance-booking strings it needs. The constructor builds the popup from a
 * layout. A caller then passes the rental state through setData, registers a confirm callback and
 * shows the popup. stopController dismisses the popup and drops it. The init methods compute
 * default times through TakeReturnCarTimeUtil without touching the popup.
 */
package com.lorviren.rentcar.takecar.control;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.lorviren.avisapp.R;
import com.lorviren.rentcar.takecar.inteface.MakeSureInterface;
import com.lorviren.rentcar.takecar.utils.TakeReturnCarTimeUtil;
import com.lorviren.rentcar.takecar.wegit.CarRentalNewPop;

/**
 * Class description
 * <p>
 * 取 还 车 时间 pop  控制类
 */

public class TakeReturnCarTimeController {


    /**
     * Set to null by stopController; every method that uses it checks for null first, so calls
     * made after stopping do nothing.
     */
    private CarRentalNewPop carRentalPop;
    private Context mContext;
    /**
     * 取车,提前预约时间
     */
    private String advBookingHour = "0";


    /**
     * 最早取车时间
     */
    private String initOpenStartTime = "10:00";


    /**
     * 取车时间判定参数
     */
    private String openStartTime = "00:00";
    /**
     * 取车时间判定参数
     */
    private String openEndTime = "23:30";




    /**
     * 还车,提前预约时间
     */
    private String advBookingHourReturnCar = "0";


    /**
     * 还车时间判定参数
     */
    private String openStartTimeReturnCar = "00:00";
    /**
     * 还车时间判定参数
     */
    private String openEndTimeReturnCar = "23:30";


    public TakeReturnCarTimeController(Context context) {
        this.mContext = context;
        carRentalPop = new CarRentalNewPop(context, LayoutInflater.from(context).inflate(R.layout.car_rental_pop, null));
    }

    public void setData(int type, int daysTime, long takeCarTime, long returnCarTime, int activityType, String activityName) {
        if (carRentalPop != null) {
            carRentalPop.setType(type, activityType, activityName);
            carRentalPop.setDaysTime(daysTime);
            // Both pickers receive the fixed value 90 together with their own open window. The
            // times come from the caller and are passed on unchanged.
            carRentalPop.setDaysAndHour(90, openStartTime,openEndTime, takeCarTime);
            carRentalPop.setDaysAndHourReturn(90, openStartTimeReturnCar, openEndTimeReturnCar, returnCarTime);
        }
    }

    public void setMakeSureInterface(MakeSureInterface makeSureInterface) {
        if (carRentalPop != null) {
            carRentalPop.setMakeSureInterface(makeSureInterface);
        }
    }

    /**
     * 弹出时间选择pop
     * @param view
     */
    public void showTime(View view) {
        if (carRentalPop != null) {
            carRentalPop.showWindow(view, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 初始化提车时间
     */
    public long initTakeCarTime(int days) {
        // The default pick-up time uses initOpenStartTime ("10:00") as its start bound, not
        // openStartTime ("00:00").
        return TakeReturnCarTimeUtil.initTakeCarTime(days, advBookingHour, initOpenStartTime, openEndTime);

    }

    /**
     * 初始化还车时间
     */
    public long initReturnCarTime(long takeCarTime, int days) {
        return TakeReturnCarTimeUtil.initReturnCarTime(takeCarTime, days, openEndTimeReturnCar);
    }

    /**
     * Once stopped, the popup cannot be shown again; a new controller must be created.
     */
    public void stopController() {
        if (carRentalPop != null) {
            if (carRentalPop.isShowing()) {
                carRentalPop.dismiss();
            }
            carRentalPop = null;
        }
    }
}
