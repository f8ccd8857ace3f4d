/*
 * Draws the stars itself. onMeasure asks for five 16dp cells with 4dp gaps, plus padding, when the
 * layout does not fix the size. onDraw splits the content width into five equal cells, has
 * buildStar rebuild one shared Path per cell, and paints each star filled or grey by comparing its
 * index with rate. setRate is the only writer of rate and asks for a redraw.
 */
package com.lorviren.rentcar.takecar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of five stars of which the first "rate" are filled; setRate(4) shows four filled stars and
 * one empty one. Rates outside 0..5 are clamped.
 */
public class StarRatingView extends View {
    private static final int STAR_COUNT = 5;

    private int rate;
    /**
     * Both paints get their colours in the three-argument constructor, which the other two
     * constructors call.
     */
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One Path is reused for all five stars; buildStar resets it each time, so drawing allocates
     * nothing.
     */
    private final Path star = new Path();

    public StarRatingView(Context context) {
        this(context, null);
    }

    public StarRatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarRatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        fillPaint.setColor(Color.parseColor("#FFB400"));
        fillPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
        emptyPaint.setStyle(Paint.Style.FILL);
    }

    public void setRate(int rate) {
        // Clamp example: setRate(7) stores 5 and setRate(-2) stores 0; invalidate then schedules
        // onDraw to repaint.
        this.rate = Math.max(0, Math.min(STAR_COUNT, rate));
        invalidate();
    }

    public int getRate() {
        return rate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a fixed size the stars are 16dp each with a 4dp gap.
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (16 * density);
        int gap = (int) (4 * density);
        // At density 2: size 32 and gap 8, so width = 5*32 + 4*8 = 192 plus padding. resolveSize
        // keeps that unless the spec is EXACTLY or a smaller AT_MOST.
        int width = resolveSize(getPaddingLeft() + getPaddingRight() + STAR_COUNT * size + (STAR_COUNT - 1) * gap, widthMeasureSpec);
        int height = resolveSize(getPaddingTop() + getPaddingBottom() + size, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The cells ignore the measured gaps: the content width is simply split into five, so 192
        // wide gives cells of 38.4.
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
        // With cell 38.4 and height 32 the radius is min(32, 38.4) / 2 * 0.9 = 14.4, leaving each
        // star a margin inside its cell.
        float radius = Math.min(height, cell) / 2f * 0.9f;
        float cy = getPaddingTop() + height / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            buildStar(cx, cy, radius);
            // Indexes below rate get the fill paint, so rate 3 fills stars 0, 1 and 2 and leaves 3
            // and 4 grey.
            canvas.drawPath(star, i < rate ? fillPaint : emptyPaint);
        }
    }

    /**
     * Five-pointed star around (cx, cy): outer points on radius, inner points on 0.4 of it.
     */
    private void buildStar(float cx, float cy, float radius) {
        star.reset();
        for (int i = 0; i < 10; i++) {
            // Ten vertices 36 degrees apart, starting at -90 degrees so that the first tip points
            // straight up (screen y grows downward).
            double angle = Math.PI / 5 * i - Math.PI / 2;
            // Even indexes are the outer tips and odd ones the inner corners; 0.4 sets how deep
            // the notches are.
            float r = (i % 2 == 0) ? radius : radius * 0.4f;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        // close joins the last inner corner back to the first tip.
        star.close();
    }
}
