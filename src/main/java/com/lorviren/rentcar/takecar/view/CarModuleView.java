/*
 * A LinearLayout that reads four optional padding dimensions from the carModuleView attributes,
 * then inflates car_module_view into itself and caches its child views. Callers fill it through
 * setters. The car picture is loaded by URL through UILController into a BaseImageView, so its
 * height follows that view's ratio rules. Titles and parameters are set as text, and the new-car,
 * shared-car, credit and fully-booked blocks are shown or hidden with View visibility constants.
 * Each setter does nothing when its view was not found in the layout.
 */
package com.lorviren.rentcar.takecar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.controller.UILController;

/**
 * 车辆模块信息自定义View
 */
public class CarModuleView extends LinearLayout {

    private BaseImageView img_car;//车辆图片
    private ImageView tv_car_host, img_car_new;//车辆是否为共享车以及是否为新车
    private RelativeLayout layout_includt;
    private LinearLayout layout_content;
    private LinearLayout layout_no_car;
    private LinearLayout ll_host;
    private LinearLayout ll_sesame_credit;
    private TextView tv_car_title, tv_type, tv_is_full;//车辆标题与性能参数
    /**
     * These stay -1 unless the matching attribute is present; getDimension returns pixels, which
     * the int cast truncates.
     */
    private int left_padding = -1, right_padding = -1, top_padding = -1, bottom_padding = -1;
    private TextView tv_car_cue;
    private TextView tv_economization;
    private TextView tv_host_most;

    public CarModuleView(Context context) {
        this(context, null);
    }

    public CarModuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarModuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read and the TypedArray recycled before the layout is inflated.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.carModuleView);
        if (typedArray != null) {
            left_padding = (int) (typedArray.getDimension(R.styleable.carModuleView_left_padding, -1));
            right_padding = (int) (typedArray.getDimension(R.styleable.carModuleView_right_padding, -1));
            top_padding = (int) (typedArray.getDimension(R.styleable.carModuleView_top_padding, -1));
            bottom_padding = (int) (typedArray.getDimension(R.styleable.carModuleView_bottom_padding, -1));
            typedArray.recycle();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.car_module_view, this, true);
        img_car = (BaseImageView) view.findViewById(R.id.img_car);
        tv_car_host = (ImageView) view.findViewById(R.id.tv_car_host);
        // The new-car badge field is looked up under the id tv_car_new.
        img_car_new = (ImageView) view.findViewById(R.id.tv_car_new);
        layout_includt = (RelativeLayout) view.findViewById(R.id.layout_includt);
        layout_content = (LinearLayout) view.findViewById(R.id.layout_content);
        layout_no_car = (LinearLayout) view.findViewById(R.id.layout_no_car);
        ll_host = (LinearLayout) view.findViewById(R.id.ll_host);
        ll_sesame_credit = (LinearLayout) view.findViewById(R.id.ll_sesame_credit);
        tv_car_title = (TextView) view.findViewById(R.id.tv_car_title);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_is_full = (TextView) view.findViewById(R.id.tv_is_full);
    }

    public void setImgCar(String url) {
        if (img_car != null) {
            // Uses UILController's default car options for this load.
            UILController.displayImage(url, img_car, UILController.getdefaultCarUILOption());
        }
    }

    /**
     * 设置车辆标题
     *
     * @param data
     */
    public void setTvCarName(String data) {
        if (tv_car_title != null) {
            tv_car_title.setText(data);
        }
    }

    /**
     * 是否是新车
     *
     * @param isVisible 目前参数(View.VISIBLE,View.GONE)
     */
    public void setCarNew(int isVisible) {
        if (img_car_new != null) {
            // The int goes to setVisibility unchecked, so INVISIBLE also works.
            img_car_new.setVisibility(isVisible);
        }
    }

    /**
     * 是否为共享车
     *
     * @param IsVisible 目前参数(View.VISIBLE,View.GONE)
     */
    public void setCarHostVisible(int IsVisible) {
        if (ll_host != null) {
            // Targets the ll_host container, not the tv_car_host ImageView field.
            ll_host.setVisibility(IsVisible);
        }
    }

    /**
     * 芝麻分是否显示
     *
     * @param IsVisible 目前参数(View.VISIBLE,View.GONE)
     */
    public void setSesameCreditVisible(int IsVisible) {
        if (ll_sesame_credit != null) {
            ll_sesame_credit.setVisibility(IsVisible);
        }
    }

    /**
     * 车辆性能参数
     *
     * @param data 车辆性能参数
     */
    public void setType(String data) {
        if (tv_type != null) {
            tv_type.setText(data);
        }
    }

    /**
     * 该车已订满Layout是否显示
     *
     * @param IsVisible 目前参数(View.VISIBLE,View.GONE)
     */
    public void setNoCarVisilbe(int IsVisible) {
        if (layout_no_car != null) {
            // Only layout_no_car is toggled; layout_content keeps its own visibility.
            layout_no_car.setVisibility(IsVisible);
        }
    }

}
