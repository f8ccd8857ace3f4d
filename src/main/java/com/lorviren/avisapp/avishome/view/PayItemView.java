/*
 * One payment-method row with an icon, a name, a second-line text and a selection indicator.
 * Tapping the row marks it selected and swaps the indicator to the selected drawable, then calls
 * the listener set through setOnselect. A tap never clears the selection, so callers deselect the
 * other rows with setSelect(false). isSelect reports the last state that was set.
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
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.imageloader.ImageLoaderManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 支付方式 单项
 */
public class PayItemView extends LinearLayout {
    private Context context;

    private ImageView img_icon;

    private ImageView img_selet;

    private TextView tv_name;

    private TextView tv_is_secret_text;

    private View.OnClickListener onClickListener;


    /**
     * This starts as false, but the indicator keeps the layout's own image until setSelect or
     * setImgSelet is first called.
     */
    private boolean isSelect = false;

    public PayItemView(Context context) {
        this(context, null);
    }

    public PayItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public PayItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.pay_item_view, this, true);

        img_icon = view.findViewById(R.id.img_icon);
        img_selet = view.findViewById(R.id.img_selet);
        tv_name = view.findViewById(R.id.tv_name);
        tv_is_secret_text = view.findViewById(R.id.tv_is_secret_text);

        // The root returned by inflate is this row, so taps anywhere on it land here. The
        // selection is updated before the external listener runs, so that listener already sees
        // isSelect() as true.
        view.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the click to the GrowingIO analytics agent before the row handles it.
                VdsAgent.onClick(this, view);
                isSelect = true;
                setSelect(isSelect);
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });

    }


    public void setImg_icon(int drawableId) {
        if (img_icon != null) {

            ImageLoaderManager.loadImage(context, drawableId, img_icon);
        }
    }

    /**
     * This replaces the indicator image directly without changing isSelect, and the next setSelect
     * call overwrites it.
     */
    public void setImgSelet(int drawableId) {
        if (img_selet != null) {
            ImageLoaderManager.loadImage(context, drawableId, img_selet);
        }
    }

    public void setTv_name(String tvName) {
        if (tv_name != null) {
            tv_name.setText(tvName);
        }
    }

    public void setOnselect(OnClickListener onselect) {
        this.onClickListener = onselect;
    }

    public void setSelect(boolean isSelect) {
        // The flag is stored even when the indicator view is missing, so isSelect() still reflects
        // the call.
        this.isSelect = isSelect;

        if (img_selet != null) {
            if (isSelect) {
                ImageLoaderManager.loadImage(context, R.drawable.icon_sel_sel, img_selet);
            } else {
                ImageLoaderManager.loadImage(context, R.drawable.icon_sel_nor, img_selet);
            }

        }


    }

    public boolean isSelect() {
        return isSelect;
    }

    /********
     * 设置第二行文字·
     *********/

    public void setTvHasSecretText(String content) {
        if (tv_is_secret_text != null) {
            tv_is_secret_text.setText(content);
            // getDimension returns a size already converted to pixels, so the pixel unit is used
            // to avoid scaling it a second time.
            tv_is_secret_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size10sp));
            tv_is_secret_text.setTextColor(getResources().getColor(R.color.non_secret_second_color));
        }
    }


    /******
     * 设置第2行文字
     *****/
    public void setTvNoSecretText() {
        if (tv_is_secret_text != null) {
            // Uses a fixed prompt in the same 10sp size and color as setTvHasSecretText; only the
            // text differs.
            tv_is_secret_text.setText("未开通去开通");
            tv_is_secret_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size10sp));
            tv_is_secret_text.setTextColor(getResources().getColor(R.color.non_secret_second_color));
        }
    }


}
