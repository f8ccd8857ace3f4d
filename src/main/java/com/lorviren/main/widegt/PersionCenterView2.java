/*
 * A list row for the personal-center page that inflates a layout into itself and lets callers set
 * its label, icon and click handler.
 */
package com.lorviren.main.widegt;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;

/**
 * 个人中心下的 订单 消息 ...
 */

public class PersionCenterView2 extends LinearLayout {

    private LinearLayout ll_persion;
    private Context context;
    private TextView tv_text;
    private ImageView iv;

    public PersionCenterView2(Context context) {
        this(context, null);
    }

    public PersionCenterView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersionCenterView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Passing this with attachToRoot true adds the inflated children directly to this layout,
        // so the returned view is this and the lookups search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.persion_center_view2, this, true);
        ll_persion = (LinearLayout) view.findViewById(R.id.ll_persion);
        tv_text = (TextView) view.findViewById(R.id.tv_text);
        iv = (ImageView) view.findViewById(R.id.iv);

    }

    /**
     * 设置文字
     */
    public void setTv_text(String tv_text) {
        // The parameter shadows the field, so this. is needed to reach the TextView.
        this.tv_text.setText(tv_text);
    }


    /**
     * 设置图片
     */
    public void setIv_src(int id) {
        this.iv.setImageResource(id);
    }

    /**
     * 设置点击事件
     */
    public void setOnPress(OnClickListener onPress) {
        // The listener goes on the inner row rather than on this view, and is attached only if the
        // layout contains ll_persion.
        if (ll_persion != null) {
            ll_persion.setOnClickListener(onPress);
        }
    }
}
