/*
 * A display-only address row: it inflates a layout holding one text view into this LinearLayout
 * and lets callers set that text.
 */
package com.lorviren.rentcar.takecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;

public class AddressShowItem extends LinearLayout {

    private TextView tv_content;

    public AddressShowItem(Context context) {
        this(context, null);
    }

    public AddressShowItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressShowItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        View view = LayoutInflater.from(context).inflate(R.layout.view_address_show_item, this, true);
        tv_content = view.findViewById(R.id.tv_content);

    }


    /**
     * When the layout has no tv_content id, the field is null and the call does nothing.
     */
    public void setContent(String content) {
        if (tv_content != null) {
            tv_content.setText(content);
        }
    }

}
