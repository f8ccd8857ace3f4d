/*
 * Builds one row from its own layout, holding an icon, a content label, a time label and the
 * clickable row container, and offers setters and getters that write to or read from those views.
 * The content setter and the hint setter both force a 15sp size but use different colors. The time
 * setter also makes the time label visible. Each getter returns an empty string when its view
 * lookup came back null.
 */
package com.lorviren.avisapp.avishome.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.imageloader.ImageLoaderManager;

public class HomeAirportItemView2 extends LinearLayout {

    ImageView ivImg;
    TextView tvContent;
    TextView tv_time;
    RelativeLayout layoutItem;

    private Context context;

    public HomeAirportItemView2(Context context) {
        this(context, null);
    }

    public HomeAirportItemView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeAirportItemView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // Because attachToRoot is true, the layout's children are added under this LinearLayout.
        // The returned view is this row itself, so the lookups below search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_home_airport_item_view2, this, true);
        ivImg = view.findViewById(R.id.iv_img);
        tvContent = view.findViewById(R.id.tv_content);
        tv_time = view.findViewById(R.id.tv_time);
        layoutItem = view.findViewById(R.id.layout_item);

    }

    /*********
     * 点击事件
     ********/

    public void setOnPressChooseAirport(OnClickListener onPressChooseAirport) {
        // The listener goes on the inner row container, not on this outer view, so taps on that
        // container are what trigger it.
        layoutItem.setOnClickListener(onPressChooseAirport);
    }

    public void setIvImg(int img_url) {
        if (ivImg != null) {
            // The int is passed to the shared loader as a drawable resource id, and the loader
            // draws it cropped to a circle.
            ImageLoaderManager.loadCircleImage(context, img_url,ivImg);
        }
    }

    public void setTvContent(String content) {
        if (tvContent != null) {
            tvContent.setText(content);
            // The size is reapplied on every call, so text always shows at 15sp whatever size the
            // layout set.
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvContent.setTextColor(getResources().getColor(R.color.main_text_color));
        }
    }

    public String getTvContent() {
        if (tvContent != null) {
            String s = tvContent.getText().toString();
            return s;
        }
        return "";
    }

    public String getTvTime() {
        if (tv_time != null) {
            String s = tv_time.getText().toString();
            return s;
        }
        return "";
    }

    public void setTvHintContent(String content) {
        if (tvContent != null) {
            tvContent.setHint(content);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvContent.setHintTextColor(getResources().getColor(R.color.hint));
        }
    }

    public void setTvTime(String time) {

        if (tv_time != null) {
            // The label is made visible on every call, so even an empty time string leaves it
            // shown.
            tv_time.setVisibility(VISIBLE);
            tv_time.setText(time);
        }

    }

}
