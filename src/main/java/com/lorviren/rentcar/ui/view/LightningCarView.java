/*
 * Shows one event entry made of an icon plus a type, a detail and a date, each taken from a
 * lightning_car_view layout inflated into this view. Callers fill it through the four setters,
 * which can be called in any order. A blank text, as judged by StringUtils.isBlank, is shown as an
 * empty string, so the label is cleared rather than keeping its old text.
 */
package com.lorviren.rentcar.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.utils.StringUtils;

public class LightningCarView extends LinearLayout {
    private Context context;
    private ImageView iv_step;
    private TextView tv_operateType,tv_operateInfo,tv_operateDate;

    public LightningCarView(Context context) {
        this(context,null);
    }

    public LightningCarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The layout is inflated into this view, and the four child views are looked up once here so
     * the setters can use them directly.
     */
    public LightningCarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view= LayoutInflater.from(context).inflate(R.layout.lightning_car_view,this,true);
        iv_step = (ImageView) view.findViewById(R.id.iv_step);
        tv_operateType = (TextView) view.findViewById(R.id.tv_operateType);
        tv_operateInfo = (TextView) view.findViewById(R.id.tv_operateInfo);
        tv_operateDate = (TextView) view.findViewById(R.id.tv_operateDate);
    }

    //事件类型图标
    public void setIv_operateType(int operateType) {
        // Takes a drawable resource id, not a type code, and puts it on iv_step.
        iv_step.setImageResource(operateType);
    }
    //事件名称
    public void setTv_operateType(String operateText) {
        // A null or blank type is turned into "" before setText, so the label is emptied.
        tv_operateType.setText(StringUtils.isBlank(operateText)?"":operateText);
    }
    //事件信息
    public void setTv_operateInfo(String operateInfo) {
        // Handled like the type: blank input clears the detail text.
        tv_operateInfo.setText(StringUtils.isBlank(operateInfo)?"":operateInfo);
    }
    //事件日期
    public void setTv_operateDate(String operateDate) {
        // The date is set exactly as given, so any formatting has to be done by the caller before
        // it is passed in. A blank date clears the field.
        tv_operateDate.setText(StringUtils.isBlank(operateDate)?"":operateDate);
    }

}
