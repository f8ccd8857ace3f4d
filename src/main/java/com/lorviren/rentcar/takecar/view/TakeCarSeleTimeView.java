/*
 * A time-selection block for pickup or return, with a caption, a time text and a clickable
 * container. The constructor keeps the Context so initView can inflate after super() has run.
 * Callers set the texts, read the time back and attach a click listener that opens their picker.
 */
package com.lorviren.rentcar.takecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;

/**
 * <p>Title: TakeCarSeleTimeView<／p>
 * <p>Description: 自定义底部提供取车和还车时间选择布局 <p>
 *
 */

public class TakeCarSeleTimeView extends LinearLayout {

    /**
     * Kept for initView, which runs inside the constructor.
     */
    private Context mContext;

    private LinearLayout layout_2;

    private TextView tv_content;

    private TextView tv_time;

    private boolean align_left = false;

    private boolean align_right = false;

    public TakeCarSeleTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public TakeCarSeleTimeView(Context context) {
        this(context, null);
    }

    public TakeCarSeleTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.take_car_seletime_view, this,
                true);
        tv_content = view.findViewById(R.id.tv_content);
        tv_time = view.findViewById(R.id.tv_time);

        // The container is looked up by the id layout; the listener below attaches to it.
        layout_2 = view.findViewById(R.id.layout);
    }

    public void setTvTime(String content) {
        if (tv_time != null) {
            tv_time.setText(content);
        }
    }

    /**
     * Reads back whatever setTvTime last wrote, or "" when the view is missing, so callers never
     * get null.
     */
    public String getTvTime() {
        return tv_time != null ? tv_time.getText().toString() : "";
    }

    public void setTvContent(String content) {
        if (tv_content != null) {
            tv_content.setText(content);
        }
    }

    /**
     * The listener goes on the container, so a tap anywhere in it fires, not only a tap on the
     * time text.
     */
    public void setLayoutTimeOnClick(OnClickListener onClick) {
        if (layout_2 != null) {
            layout_2.setOnClickListener(onClick);
        }
    }
}
