/*
 * A View that fills a triangle with one colour. onMeasure stores the measured width and height,
 * and onDraw builds a path from those values with its apex at the top centre and its base along
 * the bottom edge.
 */
package com.lorviren.rentcar.takecar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.lorviren.avisapp.R;

/**
 * 优惠政策详情header 尖角形状 自定义View
 */
public class ConcessionDescriptionView extends View {

    private Context mContext;
    private Paint paint_bagroud;
    /**
     * triangle_start keeps its default of 0 here, so the base starts at the left edge.
     */
    private float triangle_height, triangle_with, triangle_start;
    private int bagroud_color;

    public ConcessionDescriptionView(Context context) {
        this(context, null);
    }

    public ConcessionDescriptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConcessionDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.concessionDescriptionView);
            if (typedArray != null) {
                // The colour attribute falls back to the concession_description_bagroud_color
                // resource when it is not set.
                bagroud_color = typedArray.getColor(R.styleable.concessionDescriptionView_coupon_bagroud_color, getResources().getColor(R.color.concession_description_bagroud_color));
                typedArray.recycle();
            }

        }
        paint_bagroud = new Paint();
        paint_bagroud.setAntiAlias(true);
        paint_bagroud.setColor(bagroud_color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Saved after super.onMeasure so onDraw works with the final size.
        triangle_height = this.getMeasuredHeight();
        triangle_with = this.getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path triangle_path = new Path();
        // Width 200 and height 20 give corners (0,20), (100,0) and (200,20): an upward-pointing
        // triangle as wide as the view.
        triangle_path.moveTo(triangle_start, triangle_height);
        triangle_path.lineTo(triangle_with / 2, 0);
        triangle_path.lineTo(triangle_with, triangle_height);
        triangle_path.close();
        canvas.drawPath(triangle_path, paint_bagroud);

    }

}
