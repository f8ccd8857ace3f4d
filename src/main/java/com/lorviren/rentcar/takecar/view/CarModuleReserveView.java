/*
 * A LinearLayout that inflates car_module_reserve_view and looks up three text views and a reserve
 * button. Callers set only the money text and the button's click listener.
 */
package com.lorviren.rentcar.takecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;

/**
 * 预约用车二级页面车辆模块信息自定义VIew
 */
public class CarModuleReserveView extends LinearLayout {

    /**
     * Package-private, so code in the same package can reach the views that have no setter here.
     */
    TextView tv_car_cue, tv_economization, tv_money;
    Button btn_reserve;

    public CarModuleReserveView(Context context) {
        this(context, null);
    }

    public CarModuleReserveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarModuleReserveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.car_module_reserve_view, this, true);
        tv_car_cue = (TextView) view.findViewById(R.id.tv_car_cue);
        tv_economization = (TextView) view.findViewById(R.id.tv_economization);
        tv_money = (TextView) view.findViewById(R.id.tv_money);
        btn_reserve = (Button) view.findViewById(R.id.btn_reserve);
    }

    public void setBtnReserveOnClick(OnClickListener btnReserveOnClick) {
        if (btn_reserve != null) {
            // Replaces any earlier listener on the button; the call is skipped when the id was not
            // found.
            btn_reserve.setOnClickListener(btnReserveOnClick);
        }
    }

    /**
     * 设置金额
     *
     * @param money 金额
     */
    public void setMoney(String money) {
        if (tv_money != null) {
            // The money string is shown exactly as given, with no formatting.
            tv_money.setText(money);
        }
    }

}
