/*
 * An ImageView in MATRIX mode whose single Matrix holds the fit-to-view placement plus the user's
 * zoom and pan. fitCenter resets it whenever the size or drawable changes. The
 * ScaleGestureDetector multiplies in pinch zoom around the fingers, and onTouchEvent adds drag
 * movement and detects taps. scale tracks zoom relative to the fitted size and stays within
 * MIN_SCALE and MAX_SCALE; dragging works only above the minimum.
 */
package com.lorviren.avisapp.common.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可以双指缩放、单指拖动的图片，点击仍触发OnClickListener
 */
public class TouchImageView extends ImageView {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;
    private Matrix matrix = new Matrix();
    /**
     * Zoom relative to the fitted size; 1 means the fitted view.
     */
    private float scale = 1f;
    /**
     * last is the previous pointer position used for drag steps; start is the DOWN position used
     * for the tap test.
     */
    private PointF last = new PointF();
    private PointF start = new PointF();
    /**
     * True from DOWN until a second finger lands or the finger lifts; a tap counts only while it
     * is true.
     */
    private boolean dragging;
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // For example, scale 3.5 with factor 1.5 gives 5.25, clamped to 4; the applied
                // factor becomes 4 / 3.5 ≈ 1.14, so the matrix and scale stay in step.
                float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                factor = newScale / scale;
                scale = newScale;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refitting on resize throws away the current zoom and pan.
        fitCenter();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenter();
    }

    /**
     * 图片按比例缩放到view里并居中
     */
    private void fitCenter() {
        Drawable drawable = getDrawable();
        // Size is 0 before layout and during construction, when the super constructor may call
        // setImageDrawable before the matrix field is assigned; returning early avoids touching
        // it. Drawables with no intrinsic size are also skipped.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // The smaller ratio keeps the whole image visible: a 2000x1000 image in 1080x1920 gives
        // min(0.54, 1.92) = 0.54, so it is 1080x540 with a translation of (0, 690).
        float fit = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
        matrix.reset();
        matrix.postScale(fit, fit);
        matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * fit) / 2f, (getHeight() - drawable.getIntrinsicHeight() * fit) / 2f);
        scale = 1f;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event first, so isInProgress below is up to date.
        scaleDetector.onTouchEvent(event);
        // Coordinates of the first pointer only.
        PointF curr = new PointF(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(curr);
                start.set(curr);
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only when zoomed in and not during a pinch.
                if (dragging && !scaleDetector.isInProgress() && scale > MIN_SCALE) {
                    matrix.postTranslate(curr.x - last.x, curr.y - last.y);
                    setImageMatrix(matrix);
                }
                // Updated even when the image did not move, so a drag that starts later does not
                // jump.
                last.set(curr);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger means a pinch, so lifting afterwards is not taken as a click.
                dragging = false;
                break;
            case MotionEvent.ACTION_UP:
                // 几乎没有移动时当作点击
                if (dragging && Math.abs(curr.x - start.x) < 5 && Math.abs(curr.y - start.y) < 5) {
                    performClick();
                }
                dragging = false;
                return true;
        }
        // Every event is consumed, so MOVE and UP keep arriving here.
        return true;
    }
}
