package com.lorviren.avisapp.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorviren.avisapp.R;

/**
 * Wraps a single inflated Button and styles it from the cornerRedButton XML attributes. The one-
 * and two-argument constructors chain into the three-argument one, so attribute reading and
 * inflation happen in one place. After construction, callers change the text, click handler and
 * red or gray background through the setters.
 */
public class CornerRedButton  extends LinearLayout{
    private Button btn;
    private Context context;
    /**
     * Holds a drawable resource id despite its name; it is read with getResourceId and passed to
     * setBackgroundResource.
     */
    private int bagroud_select_color;
    private int btn_text_color;
    private String btn_text = "";
    private float btn_text_size;
    private int btn_pading_top;
    private int btn_pading_bottom;

    /**
     * When true, the button height is set to a fixed dimension and the two padding attributes are
     * applied; when false, those paddings are read but never used.
     */
    private boolean btn_height_wrapcontent;
    public CornerRedButton(Context context) {
        this(context, null);
    }

    public CornerRedButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CornerRedButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // Attributes are only read when inflated from XML; created in code, every field keeps its
        // default and the layout's own button styling stands.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.cornerRedButton);
            if (ta != null) {
                bagroud_select_color = ta.getResourceId(R.styleable.cornerRedButton_bagroud_select_color,0);
                btn_text_color = ta.getColor(R.styleable.cornerRedButton_btn_text_color,0);
                btn_text_size = ta.getDimension(R.styleable.cornerRedButton_btn_text_size,0);
                btn_pading_top = (int)ta.getDimension(R.styleable.cornerRedButton_btn_pading_top,0);
                btn_pading_bottom = (int)ta.getDimension(R.styleable.cornerRedButton_btn_pading_bottom,0);
                btn_height_wrapcontent = ta.getBoolean(R.styleable.cornerRedButton_btn_height_wrapcontent,false);
                btn_text = TextUtils.isEmpty(ta.getString(R.styleable.cornerRedButton_btn_text))?"":ta.getString(R.styleable.cornerRedButton_btn_text);
                ta.recycle();
            }
        }
        // Inflating with attachToRoot true adds the layout under this view, so btn is found inside
        // the returned root.
        View view = LayoutInflater.from(context).inflate(R.layout.corner_red_layout, this, true);
        btn = (Button)view.findViewById(R.id.btn);

        // Each attribute is applied only when it differs from its default. A color attribute of 0,
        // which is fully transparent, is therefore ignored and the layout's text color kept.
        if (bagroud_select_color > 0) {
            btn.setBackgroundResource(bagroud_select_color);
        }

        if (btn_text_color != 0) {
            btn.setTextColor(btn_text_color);
        }

        if (!TextUtils.isEmpty(btn_text)) {
            btn.setText(btn_text);
        }

        if (btn_text_size > 0) {
            // getDimension already returns pixels, so the size is set in PX units to avoid scaling
            // it a second time.
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,btn_text_size);
        }

        if (btn_height_wrapcontent) {
            // The cast requires btn's parent in the layout to be a LinearLayout; other layout
            // params would throw ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LayoutParams) btn.getLayoutParams();
            layoutParams.height = (int)getResources().getDimension(R.dimen.common_button_30);
            btn.setLayoutParams(layoutParams);
            btn.setPadding(0, btn_pading_top, 0, btn_pading_bottom);
        }
    }


    public void setContent (String btn_text) {
        if (btn != null) {
            btn.setText(btn_text);
        }
    }

    public void setOnPress (OnClickListener onPress) {
        if (btn != null) {
            btn.setOnClickListener(onPress);
        }
    }

    /**
     * Only swaps the background drawable; the button stays enabled and clickable in both states.
     */
    public void setCanCommitBgColor () {
        if (btn != null) {
            btn.setBackgroundResource(R.drawable.button_color_red_corner);
        }
    }


    public void setCanNotCommitBgColor () {
        if (btn != null) {
            btn.setBackgroundResource(R.drawable.button_color_gray_corner);
        }
    }



}
