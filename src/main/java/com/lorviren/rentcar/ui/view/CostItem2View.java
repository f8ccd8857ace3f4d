/*
 * A compound row that inflates its layout into itself and keeps two text views, a promotion name
 * and a coupon amount. Each setter shows empty text for any value StringUtils.isBlank flags.
 */
package com.lorviren.rentcar.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.utils.StringUtils;

public class CostItem2View extends LinearLayout {
    private Context context;
    private TextView tv_promotionName, tv_couponAmt;

    /**
     * Both shorter constructors chain into the three-argument one, so every creation path inflates
     * the layout and binds the fields.
     */
    public CostItem2View(Context context) {
        this(context, null);
    }

    public CostItem2View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CostItem2View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // With attachToRoot true the inflated views become children of this LinearLayout, and the
        // returned root is this view itself.
        View root = LayoutInflater.from(context).inflate(R.layout.cost_view2, this, true);
        tv_promotionName = (TextView) root.findViewById(R.id.tv_promotionName);
        tv_couponAmt = (TextView) root.findViewById(R.id.tv_couponAmt);
    }

    public void setTv_promotionName(String str) {
        // Blank input gives empty text instead of leaving the old value or showing whitespace.
        tv_promotionName.setText(StringUtils.isBlank(str) ? "" : str);
    }

    public void setTv_couponAmt(String str) {
        tv_couponAmt.setText(StringUtils.isBlank(str) ? "" : str);
    }
}
