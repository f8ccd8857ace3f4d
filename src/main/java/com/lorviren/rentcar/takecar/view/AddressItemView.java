/*
 * A reusable address row that inflates its own layout into this LinearLayout, showing a main text
 * plus an optional right-hand text and an optional image. Two XML boolean attributes decide at
 * construction whether those extras are forced visible; after that, callers change text, color and
 * visibility through setters and attach a click handler to the image.
 */
package com.lorviren.rentcar.takecar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;

public class AddressItemView extends LinearLayout {

    private TextView tv_content;
    private TextView tv_right_content;
    private ImageView img_delet;

    private boolean right_textview_visible = false;
    private boolean right_image_visible = false;


    public AddressItemView(Context context) {
        this(context, null);
    }

    public AddressItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Both attributes default to false when absent, including when the view is built from code
        // with null attrs; recycle returns the array once the two values are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.addressItemView);
        if (typedArray != null) {
            right_textview_visible = typedArray.getBoolean(R.styleable.addressItemView_right_textview_visible, false);
            right_image_visible = typedArray.getBoolean(R.styleable.addressItemView_right_image_visible, false);
            typedArray.recycle();
        }

        // Attaching to this (true) places the layout's children inside this view, so the lookups
        // below search this view's own tree.
        View view = LayoutInflater.from(context).inflate(R.layout.view_address_item, this, true);

        tv_content = view.findViewById(R.id.tv_content);
        tv_right_content = view.findViewById(R.id.tv_right_content);
        img_delet = view.findViewById(R.id.img_delet);

        // Only forces VISIBLE; when an attribute is false, the visibility declared in the layout
        // is left as it is.
        if (right_textview_visible) {
            tv_right_content.setVisibility(VISIBLE);
        }
        if (right_image_visible) {
            img_delet.setVisibility(VISIBLE);
        }

    }


    public void setContent(String content) {
        if (tv_content != null) {
            tv_content.setText(content);
        }
    }

    /**
     * Takes a color resource id, not a packed color value, and resolves it through this view's
     * resources.
     */
    public void setContentColor(int color) {
        if (tv_content != null) {
            tv_content.setTextColor(getResources().getColor(color));
        }
    }

    public void setRightTextviewVisible(int visible) {
        if (tv_right_content != null) {
            tv_right_content.setVisibility(visible);
        }
    }

    public void setRightImageVisible(int visible) {
        if (img_delet != null) {
            img_delet.setVisibility(visible);
        }
    }

    public View getImgDeletView() {
        return img_delet;
    }

    /**
     * Replaces any listener set earlier on the image.
     */
    public void deletItem(View.OnClickListener onClickListener) {
        if (img_delet != null) {
            img_delet.setOnClickListener(onClickListener);
        }

    }

}
