package com.lorviren.rentcar.takecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontally scrolling strip that holds the shop detail's tab row (h_scroll_view in
 * activity_shop_detail).
 */
public class TabHSView extends HorizontalScrollView {

    public TabHSView(Context context) {
        this(context, null);
    }

    public TabHSView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabHSView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
    }
}
