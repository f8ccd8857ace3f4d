/*
 * A plain divider view for a tab bar that has no drawing or state of its own. Its look comes
 * entirely from layout attributes such as its background and size.
 */
package com.lorviren.avisapp.avishome.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * TabVIew 分割线
 *
 */

public class TabViewLine extends View {
    public TabViewLine(Context context) {
        this(context, null);
    }

    public TabViewLine(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabViewLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
