/*
 * A pickup location block, showing a city, an address and a caption text. It has two separate
 * click targets: the address text and the city container. The getters read back the text currently
 * shown, so callers can reuse what the user last saw or picked. initView inflates take_car_view
 * into this view from the Context stored by the constructor.
 */
package com.lorviren.rentcar.takecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;

/**
 * <p>Title: TakeCarViewLayout<／p>
 * <p>Description: 取车地点自定义layout <p>
 *
 */

public class TakeCarViewLayout extends LinearLayout {

    private TextView tv_city;

    private TextView tv_address;

    private TextView tv_content;

    /**
     * Kept for initView, which runs inside the constructor.
     */
    private Context mContext;

    private RelativeLayout layout_city;

    public TakeCarViewLayout(Context context) {
        this(context, null);
    }

    public TakeCarViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakeCarViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.take_car_view, this, true);
        tv_city = view.findViewById(R.id.tv_city);
        tv_content = view.findViewById(R.id.tv_content);
        tv_address = view.findViewById(R.id.tv_address);
        // Bound to the container with id layout, not to tv_city, so the city click area covers
        // that whole container.
        layout_city = view.findViewById(R.id.layout);
    }

    public void setTv_address(String content) {
        if (tv_address != null) {
            tv_address.setText(content);
        }
    }

    /**
     * Returns "" rather than null when the view is missing; otherwise it returns the text last
     * set.
     */
    public String getTv_address() {
        return tv_address != null ? tv_address.getText().toString() : "";
    }

    public void setTv_city(String content) {
        if (tv_city != null) {
            tv_city.setText(content);
        }
    }

    /**
     * Same pattern as getTv_address: the shown city text, or "" when the view is missing.
     */
    public String getTv_city() {
        return tv_city != null ? tv_city.getText().toString() : "";
    }

    public void setTv_content(String content) {
        if (tv_content != null) {
            tv_content.setText(content);
        }
    }

    //给该文本添加事件监听
    public void setOnAddressOnclick(OnClickListener onclick) {
        // Only the address text gets the listener; taps elsewhere in the block do not reach it.
        if (tv_address != null) {
            tv_address.setOnClickListener(onclick);
        }
    }

    /**
     * This is a separate click target from the address, so the two listeners can open different
     * pickers.
     */
    public void setOnLayoutCityOnclick(OnClickListener onclick) {
        if (layout_city != null) {
            layout_city.setOnClickListener(onclick);
        }
    }

}
