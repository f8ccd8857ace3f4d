/*
 * Shows a wheel picker pop-up over the given parent view, filled with the given strings and titled
 * for choosing a pickup city; the completion listener is handed straight to the pop-up, which
 * reports the choice.
 */
package com.lorviren.common.controller;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lorviren.common.ui.widget.PickAirportWheelPop;
import com.lorviren.common.ui.widget.TimeWheelPop;
import com.lorviren.common.ui.widget.wheel.OnWheelScrollListener;
import com.lorviren.common.ui.widget.wheel.WheelView;

import java.util.ArrayList;

public class AiportTimeController {
    public static void showAiportTime(Context context, View mParent, ArrayList<String> strings, TimeWheelPop.OnCompleteListener onCompleteListener) {
        // The context is cast to Activity, so callers must pass an Activity; any other Context
        // throws ClassCastException here.
        final PickAirportWheelPop pickAirportWheelPop = new PickAirportWheelPop((Activity) context, mParent, strings, onCompleteListener);
        pickAirportWheelPop.setTitle("选择接机城市");
        pickAirportWheelPop.showPop();
        // Scroll start and finish are received but ignored.
        pickAirportWheelPop.setOnScrollListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
            }
        });
    }
}
