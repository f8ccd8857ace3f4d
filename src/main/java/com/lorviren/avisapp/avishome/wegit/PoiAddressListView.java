/*
 * A plain ListView subclass with no behavior of its own; the three constructors forward to
 * ListView so it works both from code and from XML layouts.
 */
package com.lorviren.avisapp.avishome.wegit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 选择地址页：地图中心点附近的poi列表
 */
public class PoiAddressListView extends ListView {
    public PoiAddressListView(Context context) {
        super(context);
    }

    public PoiAddressListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PoiAddressListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
