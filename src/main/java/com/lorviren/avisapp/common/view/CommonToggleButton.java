package com.lorviren.avisapp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.lorviren.avisapp.R;

/**
 * 单程/往返切换按钮：选中为单程，未选中为往返
 */
public class CommonToggleButton extends ToggleButton {
    public CommonToggleButton(Context context) {
        this(context, null);
    }

    public CommonToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextOn(getResources().getString(R.string.one_way_text));
        setTextOff(getResources().getString(R.string.round_trip_text));
        setChecked(isChecked());
    }
}
