/*
 * Draws three dots side by side. While the animator runs they pulse one after another between 40%
 * and 100% of their largest radius; otherwise they sit still at 70%. startAnim creates a repeating
 * animator whose update listener writes phase and redraws, and onDraw reads phase to size each
 * dot. stopAnim, or leaving the window, ends the animation.
 */
package com.lorviren.common.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A loading indicator: three dots that grow and shrink one after the other while loading.
 */
public class CircularZoomLoadingAnim extends View {
    private static final int DOTS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public CircularZoomLoadingAnim(Context context) {
        this(context, null);
    }

    public CircularZoomLoadingAnim(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularZoomLoadingAnim(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#E60012"));
    }

    public boolean isLoading() {
        return animator != null && animator.isRunning();
    }

    public void startAnim() {
        // Returning when the animator is already running keeps a second animator from being
        // created over the first.
        if (isLoading()) return;
        // One cycle runs phase linearly from 0 to 1 over 900 ms and repeats until it is cancelled.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(900);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Resetting phase and redrawing shows the still dots at once.
        phase = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here ends the endless animator, so it no longer redraws a view that has left
        // the window.
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = getWidth() / (float) DOTS;
        // For example, a 300 by 60 view gives slots of 100; the smaller of 100 and 60 is 60, so
        // maxR is 30 * 0.8 = 24.
        float maxR = Math.min(slot, getHeight()) / 2f * 0.8f;
        for (int i = 0; i < DOTS; i++) {
            // Each dot runs a third of a cycle ahead of the one before. At phase 0 the dots get p
            // = 0, 0.33 and 0.67, which gives scales of 0.4, about 0.92 and about 0.92.
            float p = (phase + i / (float) DOTS) % 1f;
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.sin(Math.PI * p));
            canvas.drawCircle(slot * i + slot / 2f, getHeight() / 2f, maxR * (isLoading() ? scale : 0.7f), paint);
        }
    }
}
