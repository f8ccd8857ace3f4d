/*
 * A coupon list row: it inflates view_discount_item into itself and exposes a label text and a
 * selection checkbox. Both are driven only from outside through the two setters.
 */
package com.lorviren.rentcar.takecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;

/**
 * <p>Title: DiscountItemView<／p>
 * <p>Description: 优惠券item显示 <p>
 *
 */

public class DiscountItemView extends LinearLayout {

    private TextView tv_left;

    private CheckBox cb_select;

    public DiscountItemView(Context context) {
        this(context, null);
    }

    public DiscountItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscountItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_discount_item, this, true);
        tv_left = view.findViewById(R.id.tv_left);
        cb_select = view.findViewById(R.id.cb_select);
    }

    /**
     * Replaces the label text; a null view reference makes the call a no-op.
     */
    public void setTv_left(String content) {
        if (tv_left != null) {
            tv_left.setText(content);
        }
    }

    /**
     * Sets the checked state from code; this class attaches no listener to the checkbox.
     */
    public void setSelect(boolean isSelect) {
        if (cb_select != null) {
            cb_select.setChecked(isSelect);
        }
    }

}
