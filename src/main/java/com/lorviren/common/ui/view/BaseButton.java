/*
 * Button subclass that applies a background drawable, text colour and text size from the
 * baseButton styleable attributes. When an attribute is absent it falls back to the red-cornered
 * background, the common red colour and the 14sp dimension. The three-argument constructor is
 * reached by the other two; it reads the attributes into fields and applies them through
 * setBagroundColor, setTextColor and setTextSize, which is overridden so that every size is read
 * as pixels.
 */
package com.lorviren.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import com.lorviren.common.R;

/**
 * 系统按钮 封装
 */
public class BaseButton extends Button {
    /**
     * These defaults hold only until the constructor overwrites them from the TypedArray, which
     * uses the same values as its fallbacks.
     */
    private int baground_color = R.drawable.button_baground_red_corner;
    private int text_color = getResources().getColor(R.color.common_red);
    private float text_size = getResources().getDimension(R.dimen.text_size14sp);

    public BaseButton(Context context) {
        this(context, null);
    }

    public BaseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray buttontypedArray = context.obtainStyledAttributes(attrs, R.styleable.baseButton);
        if (buttontypedArray != null) {
            baground_color = buttontypedArray.getResourceId(R.styleable.baseButton_baground_color, R.drawable.button_baground_red_corner);
            text_color = buttontypedArray.getColor(R.styleable.baseButton_base_text_color, getResources().getColor(R.color.common_red));
            // getDimension returns pixels already scaled from the sp resource, which is why
            // setTextSize below treats its argument as pixels.
            text_size = buttontypedArray.getDimension(R.styleable.baseButton_text_size, getResources().getDimension(R.dimen.text_size14sp));
            buttontypedArray.recycle();
        }

        setBagroundColor(baground_color);
        setTextColor(text_color);
        setTextSize(text_size);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBagroundColor(int baground_color) {
        setBackgroundResource(baground_color);
    }

    @Override
    public void setTextColor(int text_Color) {
        super.setTextColor(text_Color);
    }

    /**
     * 重写 sp 更改为px
     *
     * @param size
     */
    @Override
    public void setTextSize(float size) {
        // Sizes passed here are pixels, not sp: a caller passing 14 gets 14 px, which is smaller
        // than 14sp on dense screens.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setOnClick(OnClickListener l) {
        setOnClickListener(l);
    }

    public void setTextContent(String content) {
        setText(content);
    }
}
