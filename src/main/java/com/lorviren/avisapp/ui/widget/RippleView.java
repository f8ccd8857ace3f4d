/*
 * Draws a fixed image centred in the view with two expanding circles behind it that fade out as
 * they grow. On the first onDraw the view size is read, the maximum ripple growth is derived from
 * it, and startRipple launches two endlessly repeating animators, the second half a period behind
 * the first. The animators only update the ripple widths; onDraw turns each width into a radius
 * and an alpha, and the animators are cancelled when the view leaves the window.
 */
package com.lorviren.avisapp.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorviren.avisapp.R;

public class RippleView extends View {

    private Paint mRipplePaint = new Paint();
    private int mRippleWidth;
    private int mRippleWidth2;
    private Bitmap mRippleBitmap;
    private int mBitmapWidth;
    private int mBitmapHeight;

    private int viewWidth;
    private int viewHeight;
    private int centerX;
    private int centerY;
    private int maxScale;

    private int sRippleWidth;

    private boolean startAnimator = false;
    /**
     * 一个波纹扩散完成所需要的时间
     */
    private int RIPPLE_ANIM_DURATION = 2000;

    private float maxAlpha = 0.4f;

    /**
     * Pixels trimmed from each side of the bitmap when sizing the ripples, so the circles start 15
     * px inside the image edge.
     */
    private int wucha=15;

    private ValueAnimator va = null;
    private ValueAnimator vb = null;

    public RippleView(Context context) {
        super(context);
        init();
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRipplePaint.setColor(0x33fdbd39);
        mRipplePaint.setAntiAlias(true);
        mRipplePaint.setStyle(Paint.Style.FILL);
        mRippleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_termini);

        mBitmapWidth = mRippleBitmap.getWidth()-wucha*2;
        mBitmapHeight = mRippleBitmap.getHeight()-wucha*2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int alpha;
        // Setup waits for the first draw because getWidth and getHeight are zero before layout;
        // the flag keeps it from running again.
        if (!startAnimator){
            viewWidth = getWidth();
            viewHeight = getHeight();
            centerX = viewWidth / 2;
            centerY = viewHeight / 2;
            // 知道最大半径 和绘制半径 就可以求出透明度
            sRippleWidth = centerX - mBitmapWidth / 2;

            maxScale = (int) (sRippleWidth / maxAlpha);
            System.out.println(viewWidth+"  "+mBitmapWidth+"   "+sRippleWidth+"   "+maxScale);
            if(viewWidth<mBitmapWidth){
                System.out.println("viewWidth < mBitmapWidth   "+viewWidth+"  "+mBitmapWidth);
            }else{
                System.out.println("viewWidth > mBitmapWidth   "+viewWidth+"  "+mBitmapWidth);
            }

            startRipple();

            startAnimator = true;
        }
        // Alpha falls linearly from maxAlpha: with sRippleWidth 100, maxScale is 250, so width 0
        // gives (0.4 - 0) * 255 = 102 and width 100 gives 0, making each ring vanish at the view
        // edge.
        alpha = (int) ((maxAlpha - 1.0 * mRippleWidth / maxScale) * 255.0);
        if (alpha < 0)
            alpha = 0;
        mRipplePaint.setARGB(alpha, 0xfd, 0xbd, 0x39);
        canvas.drawCircle(centerX, centerY, mBitmapWidth / 2 + mRippleWidth, mRipplePaint);

        alpha = (int) ((maxAlpha - 1.0 * mRippleWidth2 / maxScale) * 255.0);
        if (alpha < 0)
            alpha = 0;
        mRipplePaint.setARGB(alpha, 0xfd, 0xbd, 0x39);
        canvas.drawCircle(centerX, centerY, mBitmapWidth / 2 + mRippleWidth2, mRipplePaint);

        mRipplePaint.setColor(0xfffdbd39);
        // Offsetting by wucha again undoes the trim, so the full bitmap is drawn centred.
        canvas.drawBitmap(mRippleBitmap, centerX - mBitmapWidth / 2 - wucha, centerY - mBitmapHeight / 2 - wucha, mRipplePaint);
    }

    private void startRipple() {
        va = ValueAnimator.ofInt(0, sRippleWidth);
        va.setDuration(RIPPLE_ANIM_DURATION);
        va.setRepeatCount(ValueAnimator.INFINITE);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                mRippleWidth = value;
                mRipplePaint.setStrokeWidth(value);
                invalidate();
            }
        });

        vb = ValueAnimator.ofInt(0, sRippleWidth);
        vb.setDuration(RIPPLE_ANIM_DURATION);
        vb.setRepeatCount(ValueAnimator.INFINITE);
        vb.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // This listener does not invalidate; the second ring's new width shows on the
                // redraw that the first animator's update requests.
                mRippleWidth2 = value;
            }
        });
        // 第二个波纹延迟半个周期启动
        vb.setStartDelay(RIPPLE_ANIM_DURATION / 2);
        va.start();
        vb.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(va!=null){
            va.cancel();
        }
        if(vb!=null){
            vb.cancel();
        }
    }
}
