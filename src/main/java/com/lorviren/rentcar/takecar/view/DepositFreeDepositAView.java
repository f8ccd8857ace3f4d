/*
 * A LinearLayout that inflates deposit_free_deposit_a_view and exposes setters for a money amount
 * and for an order button's text, background and click listener. The button setters interact,
 * because setBtnText also swaps the background.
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
import com.lorviren.common.utils.StringUtils;

/**
 * 免押界面金额自定义View
 */
public class DepositFreeDepositAView extends LinearLayout {

    private LinearLayout ll_item;//主布局
    private TextView tv_money;//金额
    private Button btn_order;//按钮

    public DepositFreeDepositAView(Context context) {
        this(context, null);
    }

    public DepositFreeDepositAView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DepositFreeDepositAView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.deposit_free_deposit_a_view, this, true);
        // findViewById is called on this view, which now holds the inflated children.
        ll_item = (LinearLayout) findViewById(R.id.ll_item);
        tv_money = (TextView) findViewById(R.id.tv_money);
        btn_order = (Button) findViewById(R.id.btn_order);
    }

    /**
     * 设置金额
     *
     * @param money 金额
     */
    public void setMoney(String money) {
        if (tv_money != null) {
            // The money string goes through StringUtils.subZeroAndDot before it is displayed.
            tv_money.setText(StringUtils.subZeroAndDot(money));
        }
    }

    public void setBtnBagroud(int resourceId) {
        if (btn_order != null) {
            btn_order.setBackgroundResource(resourceId);
        }
    }

    public void setBtnText(String text) {
        if (btn_order != null) {
            btn_order.setText(text);
            // Every text change also resets the background to button_credit_second_bagroud_color,
            // so call setBtnBagroud afterwards to keep a different one.
            setBtnBagroud(R.drawable.button_credit_second_bagroud_color);
        }
    }

    public void setBtnOnClick(OnClickListener onClickListener) {
        if (btn_order != null) {
            // Replaces any earlier listener on the button.
            btn_order.setOnClickListener(onClickListener);
        }
    }
}
