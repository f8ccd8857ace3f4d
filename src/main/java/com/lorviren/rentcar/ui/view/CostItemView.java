/*
 * A compound row for one charge line. It inflates its layout into itself and holds four text views
 * and an image. The text setters put in empty text for blank values. OnClikImg ties the image to a
 * list position and a shared click listener, and shows the image only when a label is given.
 * SetImgInvisible hides the image again.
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

public class CostItemView extends LinearLayout {
    private Context context;
    private TextView tv_counterProdName, tv_chargeFee, tv_counterProductNumber, tv_counterProductAmt;
    private ImageView img;

    public CostItemView(Context context) {
        this(context, null);
    }

    public CostItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so the fields are bound before any setter can be called.
     */
    public CostItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.cost_view, this, true);
        tv_counterProdName = (TextView) root.findViewById(R.id.tv_counterProdName);
        tv_chargeFee = (TextView) root.findViewById(R.id.tv_chargeFee);
        tv_counterProductNumber = (TextView) root.findViewById(R.id.tv_counterProductNumber);
        tv_counterProductAmt = (TextView) root.findViewById(R.id.tv_counterProductAmt);
        img = (ImageView) root.findViewById(R.id.img);
    }

    public void setTv_counterProdName(String str) {
        tv_counterProdName.setText(StringUtils.isBlank(str) ? "" : str);
    }

    public void setTv_chargeFee(String str) {
        tv_chargeFee.setText(StringUtils.isBlank(str) ? "" : str);
    }

    public void setTv_counterProductNumber(String str) {
        tv_counterProductNumber.setText(StringUtils.isBlank(str) ? "" : str);
    }

    public void setTv_counterProductAmt(String str) {
        tv_counterProductAmt.setText(StringUtils.isBlank(str) ? "" : str);
    }

    /**
     * Visibility follows spaceLabel. A blank label makes the image INVISIBLE, which still keeps
     * its layout space so the row's columns stay aligned. The listener is attached either way.
     */
    public void OnClikImg(OnClickListener listener, int position, String spaceLabel) {
        if (StringUtils.isBlank(spaceLabel)) {
            img.setVisibility(View.INVISIBLE);
        } else {
            img.setVisibility(View.VISIBLE);
        }
        // The position is autoboxed into an Integer tag. One listener shared by many rows can read
        // getTag() from the clicked view to find which item was tapped.
        img.setTag(position);
        img.setOnClickListener(listener);
    }

    public void SetImgInvisible() {
        // img is null if the inflated layout has no view with R.id.img, so the guard avoids a
        // NullPointerException in that case.
        if (img != null) {
            img.setVisibility(View.INVISIBLE);
        }
    }
}
