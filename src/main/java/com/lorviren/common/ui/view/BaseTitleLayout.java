/*
 * Builds a white title bar in code from four children of a RelativeLayout: a return text pinned
 * left, a single-line title centred in the bar, and a text button and an image button both pinned
 * right, the last two hidden until set. Sizes come from the screen density, and onMeasure holds
 * the bar to its 48dp minimum height unless the parent fixes the height. Click handling is per
 * child: the return text closes the hosting activity by default, and the setters swap in the
 * caller's listeners.
 */
package com.lorviren.common.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The title bar of the screens: a return button on the left (closes the screen unless a listener
 * is set), the title in the middle and an optional text or image button on the right.
 */
public class BaseTitleLayout extends RelativeLayout {
    private final TextView tvReturn;
    private final TextView tvTitle;
    private final TextView tvRight;
    private final ImageView ivRight;

    public BaseTitleLayout(Context context) {
        this(context, null);
    }

    public BaseTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // 15dp of side padding, e.g. 45 pixels at density 3, where the minimum bar height comes to
        // 144 pixels.
        int pad = (int) (15 * density);
        setMinimumHeight((int) (48 * density));
        setBackgroundColor(Color.WHITE);

        tvReturn = new TextView(context);
        tvReturn.setText("返回");
        tvReturn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvReturn.setTextColor(Color.parseColor("#333333"));
        tvReturn.setGravity(Gravity.CENTER);
        tvReturn.setPadding(pad, 0, pad, 0);
        LayoutParams lpReturn = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpReturn.addRule(ALIGN_PARENT_LEFT);
        lpReturn.addRule(CENTER_VERTICAL);
        addView(tvReturn, lpReturn);
        tvReturn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only when the view's context is itself an Activity; with any other
                // context the click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setSingleLine(true);
        LayoutParams lpTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar rather than between the buttons, so the title stays in the
        // middle whatever is shown at the sides.
        lpTitle.addRule(CENTER_IN_PARENT);
        addView(tvTitle, lpTitle);

        tvRight = new TextView(context);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvRight.setTextColor(Color.parseColor("#333333"));
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setPadding(pad, 0, pad, 0);
        tvRight.setVisibility(GONE);
        LayoutParams lpRight = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The text and image buttons share the right edge, so showing both lays one over the
        // other.
        lpRight.addRule(ALIGN_PARENT_RIGHT);
        lpRight.addRule(CENTER_VERTICAL);
        addView(tvRight, lpRight);

        ivRight = new ImageView(context);
        ivRight.setPadding(pad, 0, pad, 0);
        ivRight.setVisibility(GONE);
        LayoutParams lpImage = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpImage.addRule(ALIGN_PARENT_RIGHT);
        lpImage.addRule(CENTER_VERTICAL);
        addView(ivRight, lpImage);
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    public String getTitle() {
        // getText never returns null, so a bar with no title gives an empty string.
        return tvTitle.getText().toString();
    }

    public void setOnClickReturn(OnClickListener listener) {
        // Replaces the default finish handler; the caller's listener has to close the screen
        // itself if that is wanted.
        tvReturn.setOnClickListener(listener);
    }

    /**
     * Shows the right text button with this text (hidden again for empty text).
     */
    public void setRightText(CharSequence text) {
        tvRight.setText(text);
        tvRight.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }

    public void setRightTextVisible(int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE, whatever the text is.
        tvRight.setVisibility(visibility);
    }

    public void setOnClickRightText(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public void setRightImage(int resId) {
        ivRight.setImageResource(resId);
        // Shown as soon as a picture is set; this class has no call that hides it again.
        ivRight.setVisibility(VISIBLE);
    }

    public void setOnClickRightImage(OnClickListener listener) {
        ivRight.setOnClickListener(listener);
    }

    /** A bar of its minimum height unless sized exactly (centred children would make it fill the screen). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Any mode other than EXACTLY becomes an exact spec of the minimum height, e.g. 96
            // pixels at density 2.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getSuggestedMinimumHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
