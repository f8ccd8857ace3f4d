/*
 * A LinearLayout that inflates car_module_view2 into itself and exposes four setters. They cover
 * the car image loaded by URL through UILController, the title text, the info text and the
 * visibility of the shared-car row. Each setter is skipped when its view is missing from the
 * layout.
 */
package com.lorviren.rentcar.takecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.controller.UILController;

/**
 * 订单取车界面二级页面车辆信息自定义View
 */
public class CarModuleView2 extends LinearLayout {


    private BaseImageView img_car;//车辆图片
    private LinearLayout ll_host;//是否为共享车
    private TextView tv_car_title;//车辆标题
    private TextView tv_car_info;//车辆信息

    public CarModuleView2(Context context) {
        this(context, null);
    }

    public CarModuleView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarModuleView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.car_module_view2, this, true);
        // img_car is a BaseImageView, so the loaded picture's height follows that view's ratio
        // measuring.
        img_car = (BaseImageView) view.findViewById(R.id.img_car);
        ll_host = (LinearLayout) view.findViewById(R.id.ll_host);
        tv_car_title = (TextView) view.findViewById(R.id.tv_car_title);
        tv_car_info = (TextView) view.findViewById(R.id.tv_car_info);
    }


    public void setImgCar(String url) {
        if (img_car != null) {
            // Uses the same UILController default car options as CarModuleView.
            UILController.displayImage(url, img_car, UILController.getdefaultCarUILOption());
        }
    }

    /**
     * 设置车辆标题
     *
     * @param con
     */
    public void setTvCarName(String con) {
        if (tv_car_title != null) {
            tv_car_title.setText(con);
        }
    }

    /**
     * 是否为共享车
     *
     * @param IsVisible 目前参数(View.VISIBLE,View.GONE)
     */
    public void setCarHostVisible(int IsVisible) {
        if (ll_host != null) {
            // Takes a View visibility constant and toggles the ll_host container.
            ll_host.setVisibility(IsVisible);
        }
    }

    /**
     * 设置车辆信息
     *
     * @param con
     */
    public void setCarInfo(String con) {
        if (tv_car_info != null) {
            // tv_car_info receives a single caller-built string; this view does not format it.
            tv_car_info.setText(con);
        }
    }

}
