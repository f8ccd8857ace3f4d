/*
 * Shows an invoice row with a left label, a content text and a trailing image, and lets callers
 * attach click and long-click handlers. Construction inflates invoice_head_up_view into this view
 * and applies one text color to both texts. Later setters change texts, the left color, the image
 * and its visibility.
 */
package com.lorviren.avisapp.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.imageloader.ImageLoaderManager;

public class InvoiceHeadUpView extends LinearLayout {
    private View view;
    private Context context;
    private TextView tv_left_content;
    private TextView tv_content;
    private ImageView img_go;

    private int textColor;

    public InvoiceHeadUpView(Context context) {
        this(context,null);
    }

    public InvoiceHeadUpView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public InvoiceHeadUpView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // With attachToRoot true, inflate returns this view itself, so the click listeners set on
        // view later cover the whole widget.
        view = LayoutInflater.from(this.context).inflate(R.layout.invoice_head_up_view, this,true);
        tv_left_content = (TextView) view.findViewById(R.id.tv_left_content);
        tv_content = (TextView) view.findViewById(R.id.tv_content);

        img_go = (ImageView) view.findViewById(R.id.img_go);

        // This also runs when attrs is null, from the one-argument constructor; the lookup then
        // falls back to main_text_color for both texts.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.setting_text);
        if (ta != null) {
            textColor=ta.getColor(R.styleable.setting_text_text_color, getResources().getColor(R.color.main_text_color));
            ta.recycle();

            tv_left_content.setTextColor(textColor);
            tv_content.setTextColor(textColor);
        }
    }

    public void setTv_left_content(String left_content) {
        if (tv_left_content != null) {
            tv_left_content.setText(left_content);
        }
    }
    /**
     * Takes a color resource id and resolves it, unlike the constructor, which works with an
     * already resolved color value.
     */
    public void setTvLeftContentColor(int color_id) {
        if (tv_left_content != null) {
            tv_left_content.setTextColor(getResources().getColor(color_id));
        }
    }


    public void setTv_content(String content) {
        if (tv_content != null) {
            tv_content.setText(content);
        }
    }

    public void setImg_go(int rid) {
        if (img_go != null) {
            ImageLoaderManager.loadImage(context, rid, img_go);
        }
    }
    /**
     * Expects a View visibility constant such as View.GONE; other ints are passed straight to
     * setVisibility.
     */
    public void setImgGoVisible(int visible) {
        if (img_go != null) {
            img_go.setVisibility(visible);
        }
    }

    public void setOnItemClick(OnClickListener onClickListener) {
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    public void setOnlongClick(OnLongClickListener onLongClickListener) {
        if (view != null) {
            view.setOnLongClickListener(onLongClickListener);
        }
    }
}
