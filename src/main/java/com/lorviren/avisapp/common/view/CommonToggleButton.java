/*
 * A ToggleButton with no label text, so its look comes only from the toggle_switch background
 * drawable.
 */
package com.lorviren.avisapp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.lorviren.avisapp.R;

/**
 * 开关按钮：选中为红色，未选中为灰色；所选的含义（单程/往返、企业/个人、现结/月结）由旁边的文字说明
 */
public class CommonToggleButton extends ToggleButton {
    public CommonToggleButton(Context context) {
        this(context, null);
    }

    public CommonToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextOn("");
        setTextOff("");
        setBackgroundResource(R.drawable.toggle_switch);
        // Setting the same state again makes ToggleButton reapply its label from the now-empty on
        // and off texts, replacing the default label shown after construction.
        setChecked(isChecked());
    }
}
