/*
 * Caps the list's measured height. Once a limit is set, the list is as tall as its rows up to that
 * many pixels and scrolls inside beyond it.
 */
package com.lorviren.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that grows with its rows up to a greatest height (setListViewHeight) and scrolls beyond.
 */
public class MaxListView extends ListView {
    /**
     * -1 means no limit; any value from 0 up is a limit in pixels.
     */
    private int listViewHeight = -1;

    public MaxListView(Context context) {
        super(context);
    }

    public MaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The greatest height in pixels.
     */
    public void setListViewHeight(int listViewHeight) {
        this.listViewHeight = listViewHeight;
        requestLayout();
    }

    public int getListViewHeight() {
        return listViewHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (listViewHeight > -1) {
            // This replaces the parent's height spec. With a limit of 600 px, rows totalling 400
            // px measure 400, and rows totalling 900 px measure 600.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(listViewHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
