/*
 * An ImageView whose measured height is derived from its measured width, either by a fixed ratio
 * read from the with_height_pesent attribute or, when that ratio is 0, by the drawable's own
 * aspect ratio. The three-argument constructor reads the ratio once. onMeasure lets the superclass
 * measure first, then replaces only the height through setMeasuredDimension and keeps the
 * superclass width.
 */
package com.lorviren.rentcar.takecar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorviren.avisapp.R;

/**
 * 自定义ImageView 实现固定宽高比 设置方式 widthpix*with_height_pesent
 */
public class BaseImageView extends ImageView {
    private static final int COLORDRAWABLE_DIMENSION = 1; // px

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private final Paint mBitmapPaint = new Paint();
    // 画笔
    private final Paint mBorderPaint = new Paint();

    private final Matrix mShaderMatrix = new Matrix();
    private Bitmap mBitmap;
    private BitmapShader mBitmapShader;
    private int mBitmapWidth;
    private int mBitmapHeight;
    /**
     * Height-to-width multiplier from XML; 0, the default, turns the fixed ratio off.
     */
    private float with_heigh_pesent = 0;
    private int height, with;

    private Context mContext;

    public BaseImageView(Context context) {
        this(context, null);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        if (context != null) {
            // The attributes are only read when the context is non-null, and the TypedArray is
            // recycled right after its single float is read.
            TypedArray mAttribute = context.obtainStyledAttributes(attrs,
                    R.styleable.image_with_height_pesent, defStyle, 0);
            if (mAttribute != null) {
                with_heigh_pesent = mAttribute.getFloat(
                        R.styleable.image_with_height_pesent_with_height_pesent,
                        0);
                mAttribute.recycle();
            }
        }
        initMethon();
    }

    /**
     * 初始化各个方法
     */
    private void initMethon() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable d = getDrawable();
        if (d != null) {
            // When there is no drawable, the sizes are reset so the measured height is used.
            mBitmapWidth = d.getMinimumWidth();
            mBitmapHeight = d.getMinimumHeight();
        } else {
            mBitmapWidth = 0;
            mBitmapHeight = 0;
        }
        // The width stays whatever super.onMeasure chose; only the height is replaced below.
        with = getMeasuredWidth();
        // 当设置宽度与高度宽度比值时
        if (with_heigh_pesent != 0) {
            // The fixed ratio wins: width 600 with ratio 0.5 gives height 300, truncated by the
            // int cast.
            height = (int) (with * with_heigh_pesent);
        } else {
            if (mBitmapHeight > 0) {
                // Drawable aspect ratio: a minimum size of 400x300 and a width of 600 give 600 *
                // 0.75 = 450.
                height = (int) (with * ((float) mBitmapHeight / mBitmapWidth));
            } else {
                // With no ratio and no drawable height, the superclass's measured height is kept.
                height = getMeasuredHeight();
            }
        }
        setMeasuredDimension(with, height);
    }
}
