/*
 * Records finger strokes into one Path and draws it over a settable background colour. save
 * renders the view into a bitmap, can crop it to the stroke bounds plus a margin, and writes it as
 * PNG. The touched flag is set only by moves and reset by clear; it marks whether anything is
 * drawn and gates the crop. One paint serves the whole path, so changing the width or colour
 * restyles every line already drawn.
 */
package com.lorviren.common.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A signature pad: the finger draws lines; save writes the drawing to a PNG file.
 */
public class LinePathView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();
    private int backColor = Color.TRANSPARENT;
    private boolean touched = false;
    private float lastX;
    private float lastY;

    public LinePathView(Context context) {
        this(context, null);
    }

    public LinePathView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(10);
        paint.setColor(Color.BLACK);
    }

    /**
     * True once something has been drawn since the last clear.
     */
    public boolean getTouched() {
        return touched;
    }

    public void setBackColor(int color) {
        backColor = color;
        invalidate();
    }

    public void setPaintWidth(int width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    public void setPenColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void clear() {
        // A new Path drops all strokes; the background colour and paint stay as they are.
        path = new Path();
        touched = false;
        invalidate();
    }

    /**
     * Writes the drawing to a PNG file.
     *
     * @param clearBlank cut away the empty border around the drawing, keeping blank pixels
     */
    public void save(String filePath, boolean clearBlank, int blank) throws IOException {
        // A bitmap of zero width or height can't be created, so a pad that has not been laid out
        // fails here instead.
        if (getWidth() <= 0 || getHeight() <= 0) throw new IOException("the pad has no size");
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // draw runs onDraw, so the bitmap holds the background colour and the path as shown on
        // screen.
        draw(new Canvas(bitmap));
        if (clearBlank) {
            android.graphics.RectF bounds = new android.graphics.RectF();
            // These are the bounds of the path's points, not of its painted width, so half the
            // stroke width is added back below.
            path.computeBounds(bounds, true);
            // With bounds from 100 to 300 across, a stroke width of 10 and blank 20, half is 25,
            // so columns 75 to 325 are kept, clamped to the view's edges. A negative blank counts
            // as 0.
            float half = paint.getStrokeWidth() / 2 + Math.max(0, blank);
            int left = Math.max(0, (int) (bounds.left - half));
            int top = Math.max(0, (int) (bounds.top - half));
            int right = Math.min(getWidth(), (int) Math.ceil(bounds.right + half));
            int bottom = Math.min(getHeight(), (int) Math.ceil(bounds.bottom + half));
            // With no drawn stroke, or an empty box, the full bitmap is written.
            if (touched && right > left && bottom > top) {
                bitmap = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
            }
        }
        File file = new File(filePath);
        // Creates missing parent folders; if the file still can't be opened, the stream below
        // throws.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // The previous point becomes the control point and the midpoint becomes the end,
                // so strokes run as smooth curves through midpoints. A finger at (0,0) then
                // (10,20) adds a curve ending at (5,10).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                // Only a move counts as drawing; a tap alone leaves touched false.
                touched = true;
                break;
            default:
                break;
        }
        invalidate();
        // Returning true for the down event keeps the later move events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(backColor);
        canvas.drawPath(path, paint);
    }
}
