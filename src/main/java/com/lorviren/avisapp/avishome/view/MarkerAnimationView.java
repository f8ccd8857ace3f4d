/*
 * Draws a filled, anti-aliased circle in the line color. The circle is centered in the view, and
 * its radius is half the stored width.
 */
package com.lorviren.avisapp.avishome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.lorviren.avisapp.R;

public class MarkerAnimationView extends View {

    private Paint paint;
    private int with;
    private int height;
    private Context context;

    public MarkerAnimationView(Context context) {
        this(context, null);
    }

    public MarkerAnimationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkerAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every measure pass reports 50 by 50 pixels, which ignores the parent's measure specs and
        // overwrites any size stored through setWithAndHeght.
        with = 50;
        height = 50;
        setMeasuredDimension(with, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        draCircle(canvas);

    }

    public void draCircle(Canvas canvas) {
        paint.setColor(getResources().getColor(R.color.line_color));
        // Integer division is used here. A width of 50 gives a center at (25, 25) and a radius of
        // 25, and an odd width such as 51 rounds down to the same values.
        canvas.drawCircle(with / 2, height / 2, with / 2, paint);
    }

    /**
     * Stores the new size and asks for a redraw with postInvalidate, which can be called off the
     * UI thread. No new layout is requested, so the measured size stays the same, and the next
     * onMeasure resets both values to 50.
     */
    public void setWithAndHeght(int with, int height) {
        this.with = with;
        this.height = height;
        postInvalidate();
    }



}
