/*
 * A ListView whose height is capped at half the screen height, so a wrap-content list grows with
 * its rows up to that cap and scrolls inside itself beyond it.
 */
package com.lorviren.avisapp.avishome.wegit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 常用地址弹窗里的列表，高度最多为屏幕的一半，超出时在列表内滚动
 */
public class CommonAdressListView extends ListView {
    public CommonAdressListView(Context context) {
        super(context);
    }

    public CommonAdressListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonAdressListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a 1920 px high screen gives 960. The incoming heightMeasureSpec is ignored,
        // so the parent's own limit does not apply.
        int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
