/*
 * One address row that reuses the airport item layout and binds an icon, a single content label
 * and a row container. The same label serves as primary or secondary text. setTvContent uses 17sp
 * and setTvSecondContent uses 12sp, both in the main text color, while setTvHContent sets a 15sp
 * hint. Each setter does nothing if the label was not found.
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

public class HomeCurrentAddressView extends LinearLayout {

    ImageView ivImg;
    TextView tvContent;
    RelativeLayout layoutItem;
    private Context context;

    public HomeCurrentAddressView(Context context) {
        this(context, null);
    }

    public HomeCurrentAddressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }



    public HomeCurrentAddressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // This inflates the same layout resource as the first airport item rather than the view2
        // layout, and it binds no time label.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_home_airport_item_view, this, true);
        ivImg = view.findViewById(R.id.iv_img);
        tvContent = view.findViewById(R.id.tv_content);
        layoutItem = view.findViewById(R.id.layout_item);

    }

      public void setIvImg(int drableimg) {
        if (ivImg != null) {
            // The int is a drawable resource id, and it is loaded cropped to a circle.
            ImageLoaderManager.loadCircleImage(context,drableimg,ivImg);
        }
      }

      public void setTvContent(String content) {
        if (tvContent != null) {
            tvContent.setText(content);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            tvContent.setTextColor(getResources().getColor(R.color.main_text_color));
        }
      }

    /**
     * This writes to the same label as setTvContent, so whichever call comes last decides the text
     * and its size.
     */
    public void setTvSecondContent(String content) {
        if (tvContent != null) {
            tvContent.setText(content);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvContent.setTextColor(getResources().getColor(R.color.main_text_color));
        }
    }

    public String getTvContent() {
        if (tvContent != null) {
            // getText returns the entered text only, so a hint set through setTvHContent is never
            // returned here.
            String s = tvContent.getText().toString();
            return s;
        }
        return "";
    }

    /**
     * Only the hint and the size change here, so the text and hint colors stay as the layout or an
     * earlier call left them.
     */
    public void setTvHContent(String content){
        if(tvContent!=null){
            tvContent.setHint(content);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        }
    }

}
