/*
 * A ListView whose height is capped at two thirds of the screen height, so it grows with its rows
 * up to that cap and scrolls inside itself beyond it.
 */
package com.lorviren.avisapp.avishome.wegit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 预估价明细弹窗里的列表（带头部和尾部），高度最多为屏幕的三分之二，超出时在列表内滚动
 */
public class EstimateListView extends ListView {
    public EstimateListView(Context context) {
        super(context);
    }

    public EstimateListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EstimateListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Multiplying before dividing keeps the integer math close: 1920 gives 1280. The parent's
        // heightMeasureSpec is ignored.
        int maxHeight = getResources().getDisplayMetrics().heightPixels * 2 / 3;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
