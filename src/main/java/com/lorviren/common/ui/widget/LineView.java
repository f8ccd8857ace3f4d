/*
 * Draws one dashed line in a fixed colour through the middle of the view. The line is horizontal
 * when the view is at least as wide as it is tall, square views included, and vertical otherwise.
 * Stroke and dash sizes scale with screen density.
 */
package com.lorviren.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dashed divider line across the view's middle, horizontal when the view is wider than tall.
 */
public class LineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.parseColor("#DDDDDD"));
        paint.setStyle(Paint.Style.STROKE);
        // The line is one density-independent pixel wide but never under one pixel; dashes are 4
        // dp on and 3 dp off.
        paint.setStrokeWidth(Math.max(1, density));
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
        // Draws through a software layer, so the dash effect is rendered by the software canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() >= getHeight()) {
            float y = getHeight() / 2f;
            canvas.drawLine(0, y, getWidth(), y, paint);
        } else {
            float x = getWidth() / 2f;
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
    }
}
