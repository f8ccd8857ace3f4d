/*
 * A LinearLayout that inflates basic_service_charge_view into itself and exposes setters for the
 * service-charge text and for a click listener on the warning icon.
 */
package com.lorviren.rentcar.takecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;

/**
 * 基础服务费自定义View
 */
public class BasicServiceChargeView extends LinearLayout {

    private TextView tv_basic_service;//基础服务费文字
    private ImageView img_warn;//提示按钮

    public BasicServiceChargeView(Context context) {
        this(context, null);
    }

    public BasicServiceChargeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasicServiceChargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true adds the layout's children to this view, which is then
        // searched for the two ids.
        View view = LayoutInflater.from(context).inflate(R.layout.basic_service_charge_view, this, true);
        tv_basic_service = (TextView) view.findViewById(R.id.tv_basic_service);
        img_warn = (ImageView) view.findViewById(R.id.img_warn);

    }

    public void setServiceText(String con) {
        // findViewById returns null when the layout lacks the id, so each setter checks before
        // use.
        if (tv_basic_service != null) {
            tv_basic_service.setText(con);
        }
    }

    public void setWarnOnClick(OnClickListener onClick) {
        if (img_warn != null) {
            img_warn.setOnClickListener(onClick);
        }
    }

}
