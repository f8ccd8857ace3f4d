/*
 * Custom LinearLayout that inflates activity_home_airport_item_view, the same layout
 * HomeAirportItemView uses, and works with its image and content text.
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

/**
 *   主页地址选择项
 */
public class HomeAdriveAddressView extends LinearLayout {

    ImageView ivImg;
    TextView tvContent ;
    RelativeLayout       layoutItem ;

    private Context context;

    public HomeAdriveAddressView(Context context) {
        this(context, null);
    }

    public HomeAdriveAddressView(Context context, @Nullable AttributeSet attrs) {
       this(context,attrs,0);
    }

    public HomeAdriveAddressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.activity_home_airport_item_view, this, true);
        ivImg  = view.findViewById(R.id.iv_img);
        tvContent  = view.findViewById(R.id.tv_content);
        layoutItem = view.findViewById(R.id.layout_item);
    }

    /**
     * drableimg is passed as an int resource to ImageLoaderManager.loadCircleImage, which draws it
     * into ivImg using the context saved in the constructor.
     */
    public void setIvImg(int drableimg) {
        if(ivImg!=null) {
            ImageLoaderManager.loadCircleImage(context, drableimg, ivImg);
        }
    }

    /**
     * Text size applies to the whole TextView, so after setTvContent (17sp) and setTvHintContent
     * (15sp), whichever ran last sets the size for both text and hint.
     */
    public void setTvContent(String content) {
        if (tvContent != null) {
            tvContent.setText(content);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        }

    }

    public void setTvHintContent(String content) {
        if (tvContent != null) {
            tvContent.setHint(content);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        }

    }

    /**
     * Returns only the entered text, never the hint, and "" when tv_content is missing from the
     * layout.
     */
    public String getTvContent() {
        if(tvContent!=null) {
            return tvContent.getText().toString();
        }else{
            return "";
        }
    }

}
