/*
 * Opens the pick-up time, rental-days and airport time pickers, choosing between two variants from
 * the "fit" setting read through SPUtils, which defaults to "2" when unset. A stored "1" selects
 * the Fit variants and any other value selects the standard ones. Every method casts the context
 * to Activity, so it must be one.
 */
package com.lorviren.avisapp.avishome.perecenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lorviren.avisapp.avishome.utils.SPUtils;
import com.lorviren.avisapp.ui.dialog.FitPopHelper;
import com.lorviren.avisapp.ui.dialog.PopHelper;
import com.lorviren.common.ui.widget.AiportTimeWheelPop;
import com.lorviren.common.ui.widget.FitTimeWheelPop;
import com.lorviren.common.ui.widget.TimeWheelPop;

public class SeleTimePerecenter {

    /**
     * 弹出时间Pop
     *
     * @param mContext
     * @param view
     * @param onCompleteListener
     * @param currents           默认时间
     */

    public static void showTimePop(Context mContext, View view, TimeWheelPop.OnCompleteListener onCompleteListener, long currents) {
        // The setting is read on every call, so a changed value applies to the next picker shown.
        String fit = (String) SPUtils.getParam("fit", "2");
        if (fit.equals("1")) {
            FitTimeWheelPop mTimeWheelPop = new FitTimeWheelPop((Activity) mContext, view, onCompleteListener, currents);
            mTimeWheelPop.showPop();
        } else {
            TimeWheelPop mTimeWheelPop = new TimeWheelPop((Activity) mContext, view, onCompleteListener, currents);
            mTimeWheelPop.showPop();
        }

    }


    /**
     * 弹出用车天数Pop
     */
    public static void showDatePop(Context mContext, View view, PopHelper.OnCompleteListener onCompleteListener) {
        String fit = (String) SPUtils.getParam("fit", "2");
        if (fit.equals("1")) {
            FitPopHelper mPopHelper = new FitPopHelper((Activity) mContext);
            mPopHelper.showUseCarDays(view, onCompleteListener);
        } else {
            PopHelper mPopHelper = new PopHelper((Activity) mContext);
            mPopHelper.showUseCarDays(view, onCompleteListener);
        }

    }

    public static void showAiportTimePop(Context mContext, View view, long selectTime, TimeWheelPop.OnCompleteListener onCompleteListener) {
        // The airport picker offers 31 selectable days by default and only 4 when fit is "1"; its
        // title is set before the pop-up is shown.
        int showDateCount = 31;
        String fit = (String) SPUtils.getParam("fit", "2");
        if (fit.equals("1")) {
            showDateCount = 4;
        }
        AiportTimeWheelPop mPortTimeWheelPop = new AiportTimeWheelPop((Activity) mContext, view, showDateCount, selectTime, onCompleteListener);
        mPortTimeWheelPop.setTitlt("当地起飞时间");
        mPortTimeWheelPop.showPop();
    }
}
