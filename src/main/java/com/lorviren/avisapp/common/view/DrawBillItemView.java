/*
 * Shows a clickable row with a left-hand label and a trailing image. The layout is inflated into
 * this view once in the three-argument constructor, which the other constructors call. Setters
 * then fill the label, load the image and attach the click handler to the inner row.
 */
package com.lorviren.avisapp.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.imageloader.ImageLoaderManager;

public class DrawBillItemView extends LinearLayout {
    private View view;
    private Context context;
    private TextView tv_left_content;
    private ImageView img_go;
    private RelativeLayout relayout_item;

    public DrawBillItemView(Context context) {
        this(context,null);
    }

    public DrawBillItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DrawBillItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        View itemView = LayoutInflater.from(this.context).inflate(R.layout.draw_bill_item_view, this,true);
        tv_left_content = (TextView) itemView.findViewById(R.id.tv_left_content);
        img_go = (ImageView) itemView.findViewById(R.id.img_go);
        relayout_item = (RelativeLayout) itemView.findViewById(R.id.relayout_item);

    }

    public void setTv_left_content(String left_content) {
        if (tv_left_content != null) {
            tv_left_content.setText(left_content);
        }
    }


    /**
     * rid is a drawable resource id handed to ImageLoaderManager together with the context saved
     * in the constructor.
     */
    public void setImg_go(int rid) {
        if (img_go != null) {
            ImageLoaderManager.loadImage(context, rid, img_go);
        }
    }

    /**
     * The listener goes on the inner relayout_item, not on this view, so only taps inside that
     * child trigger it.
     */
    public void setOnItemClick(OnClickListener onClickListener) {
        if (relayout_item != null) {
            relayout_item.setOnClickListener(onClickListener);
        }
    }
}
