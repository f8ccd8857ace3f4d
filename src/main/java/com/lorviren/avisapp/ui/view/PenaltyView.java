/*
 * Compound view that inflates penalty_view into itself and shows a penalty text in its tv_penalty
 * label, replacing blank input with an empty string.
 */
package com.lorviren.avisapp.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.utils.StringUtils;

public class PenaltyView extends LinearLayout {

    private Context context;
    private TextView tv_penalty;


    public PenaltyView(Context context) {
        this(context, null);
    }

    public PenaltyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PenaltyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with attachToRoot true adds the layout's children to this view, so the
        // returned view is this one and tv_penalty is found among its children.
        View view = LayoutInflater.from(context).inflate(R.layout.penalty_view, this, true);
        tv_penalty =  view.findViewById(R.id.tv_penalty);
    }

    public void setTv_penalty(String penalty) {
        tv_penalty.setText(StringUtils.isBlank(penalty) ? "" : penalty);
    }
}
