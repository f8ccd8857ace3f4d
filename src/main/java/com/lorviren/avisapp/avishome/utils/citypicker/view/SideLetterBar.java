/*
 * Draws the given letters in equal-height slots down the view and turns touches into letter
 * choices. While a finger is down or moving, the slot under it is worked out from its y position.
 * Each change of slot calls the listener once, redraws that letter in the highlight colour and
 * shows it in the overlay. Lifting or cancelling clears the choice and hides the overlay. With no
 * letters set, nothing is drawn and touches choose nothing.
 */
package com.lorviren.avisapp.avishome.utils.citypicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorviren.avisapp.R;

/**
 * Description: 城市列表右侧的字母索引条，按下或滑过某个字母时回调并在overlay上显示该字母
 */

public class SideLetterBar extends View {
    private String[] initials = new String[0];
    /**
     * The index of the touched letter, or -1 when none is touched.
     */
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showBg = false;
    private OnLetterChangedListener onLetterChangedListener;
    private TextView overlay;

    public SideLetterBar(Context context) {
        this(context, null);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideLetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        // Sets 11sp text, since scaled density times 11 gives pixels that follow the user's font
        // scale.
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 11);
    }

    /**
     * 设置悬浮的textview
     */
    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    /**
     * 设置索引字母，null时不显示
     */
    public void setInitials(String[] initials) {
        this.initials = initials == null ? new String[0] : initials;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBg) {
            canvas.drawColor(Color.TRANSPARENT);
        }
        if (initials.length == 0) {
            return;
        }
        int height = getHeight();
        int width = getWidth();
        // The slot height is an integer. For example, a 500px view with 24 letters gives 20px
        // slots and leaves 20px unused at the bottom.
        int singleHeight = height / initials.length;
        for (int i = 0; i < initials.length; i++) {
            paint.setColor(getResources().getColor(i == choose ? R.color.common_red : R.color.main_text_color));
            // Centres each letter in its slot. Ascent is negative, so subtracting half of descent
            // plus ascent puts the baseline half the text height below the slot's middle.
            float yPos = singleHeight * i + singleHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(initials[i], width / 2f, yPos, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        // Finds the slot under the finger. For example, y = 250 on a 500px view with 24 letters
        // gives (int)(0.5 * 24) = 12. A y past the bottom gives length or more and is ignored
        // below. A y slightly above the top still truncates to 0.
        final int c = initials.length == 0 ? -1 : (int) (y / getHeight() * initials.length);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                showBg = true;
                // Only a change of slot notifies the listener, so moving within one letter calls
                // it just once.
                if (oldChoose != c && c >= 0 && c < initials.length) {
                    if (onLetterChangedListener != null) {
                        onLetterChangedListener.onLetterChanged(initials[c]);
                    }
                    choose = c;
                    invalidate();
                    if (overlay != null) {
                        overlay.setVisibility(VISIBLE);
                        overlay.setText(initials[c]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showBg = false;
                choose = -1;
                invalidate();
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
                break;
        }
        // Always consumes the event, so the bar keeps receiving the move and up events of a
        // gesture whose down it received.
        return true;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        this.onLetterChangedListener = onLetterChangedListener;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
