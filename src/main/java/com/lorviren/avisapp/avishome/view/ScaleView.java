/*
 * Draws an anti-aliased filled circle, as large as fits, centred in the view, using a translucent
 * paint whose color can be changed while its translucency is kept.
 */
package com.lorviren.avisapp.avishome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorviren.avisapp.R;

/**
 * Description:
 * 实心圆点，画成bitmap后作为地图上缩放/闪烁动画的marker；颜色默认为主题红，可用setColor换成颜色资源
 */

public class ScaleView extends View {
    private Paint paint;

    public ScaleView(Context context) {
        this(context, null);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.common_red));
        // 0x66 out of 255; it is applied after setColor because setting a color also overwrites
        // the alpha.
        paint.setAlpha(0x66);
    }

    /**
     * @param colorRes 颜色资源id
     */
    public void setColor(int colorRes) {
        // Paint.setColor replaces the alpha with the color's own, so the current alpha is saved
        // and put back; invalidate then redraws.
        int alpha = paint.getAlpha();
        paint.setColor(getResources().getColor(colorRes));
        paint.setAlpha(alpha);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the smaller side, so the circle stays inside a non-square view.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
