/*
 * Builds the whole dialog in code: a white column holding a hidden title, the message, a thin
 * rule, a two-button row and a hidden single button, all sized from the screen density. Setters
 * change the text, colour and size of these views, and the listener setters also choose which
 * button set is visible, with the last call winning. A button click goes to its listener when one
 * is set and otherwise just dismisses the dialog. The window gets a transparent background and 80%
 * of the screen width.
 */
package com.lorviren.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's message dialog: a title, a message and either two buttons (left/right, see
 * OnBothConfirmListener) or one (setSingleText / OnSingleConfirmListener). The buttons only call
 * the listeners; the listeners close the dialog with toggleShow. A caller may replace the whole
 * body with setContentView.
 */
public class AutoDialog extends Dialog {

    public interface OnBothConfirmListener {
        void onLeftClick();

        void onRightClick();
    }

    public interface OnSingleConfirmListener {
        void onClick();
    }

    /**
     * The views are made once in the constructor; the setters only change their text, colour, size
     * or visibility.
     */
    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView btnLeft;
    private final TextView btnRight;
    private final TextView btnSingle;
    private final LinearLayout bothLayout;
    /**
     * Null until set; while null, the matching buttons dismiss the dialog themselves.
     */
    private OnBothConfirmListener onBothConfirmListener;
    private OnSingleConfirmListener onSingleConfirmListener;

    public AutoDialog(Context context) {
        super(context);
        // The window feature has to be requested before setContentView below adds content, or the
        // platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // 16dp of padding in pixels, e.g. 32 at density 2; the buttons use three quarters of it
        // vertically.
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(pad, pad, pad, 0);
        tvTitle.setVisibility(View.GONE);
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvContent = new TextView(context);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvContent.setTextColor(Color.parseColor("#666666"));
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setPadding(pad, pad, pad, pad);
        root.addView(tvContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The rule is as thick as the density truncated, but never thinner than one pixel, so a
        // density of 0.75 still draws a 1-pixel line.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));

        bothLayout = new LinearLayout(context);
        bothLayout.setOrientation(LinearLayout.HORIZONTAL);
        btnLeft = makeButton(context, pad, "取消");
        btnRight = makeButton(context, pad, "确定");
        // Both buttons take weight 1 with zero width, so they split the row equally around the
        // divider.
        bothLayout.addView(btnLeft, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        bothLayout.addView(divider, new LinearLayout.LayoutParams(Math.max(1, (int) density), ViewGroup.LayoutParams.MATCH_PARENT));
        bothLayout.addView(btnRight, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bothLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        btnSingle = makeButton(context, pad, "确定");
        btnSingle.setVisibility(View.GONE);
        root.addView(btnSingle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog stays open until the listener closes it.
                if (onBothConfirmListener != null) {
                    onBothConfirmListener.onLeftClick();
                } else {
                    dismiss();
                }
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBothConfirmListener != null) {
                    onBothConfirmListener.onRightClick();
                } else {
                    dismiss();
                }
            }
        });
        btnSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSingleConfirmListener != null) {
                    onSingleConfirmListener.onClick();
                } else {
                    dismiss();
                }
            }
        });

        setContentView(root);
        if (getWindow() != null) {
            // The transparent window background replaces the default frame, so only the white root
            // shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // 80% of the screen width, e.g. 864 pixels on a 1080-pixel screen.
        initDialogWidthWai((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f));
    }

    private static TextView makeButton(Context context, int pad, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor("#333333"));
        button.setGravity(Gravity.CENTER);
        // For example, a pad of 32 gives 24 pixels above and below the text.
        button.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
        return button;
    }

    /**
     * Shows the dialog when hidden and hides it when shown.
     */
    public void toggleShow() {
        if (isShowing()) {
            dismiss();
        } else {
            show();
        }
    }

    /**
     * Sets the width of the dialog window in pixels.
     */
    public void initDialogWidthWai(int width) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            // The height always follows the content; only the width is chosen by the caller.
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    /**
     * The back key and a touch outside no longer close the dialog.
     */
    public void setCancelNo() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
        // A null or empty title hides the title row, so the message sits at the top.
        tvTitle.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setContent(CharSequence content) {
        tvContent.setText(content);
    }

    /**
     * Text size of the message, in pixels.
     */
    public void setContentSize(float px) {
        // Pixels rather than sp, so the caller's value is not scaled by the font-size setting.
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setLeftText(CharSequence text) {
        btnLeft.setText(text);
    }

    public void setRightText(CharSequence text) {
        btnRight.setText(text);
    }

    public void setbtnLeftColor(int color) {
        btnLeft.setTextColor(color);
    }

    public void setRightTextColor(int color) {
        btnRight.setTextColor(color);
    }

    public void setSingleText(CharSequence text) {
        btnSingle.setText(text);
        // Setting the single text also switches the dialog to single-button mode.
        showSingle();
    }

    public void setSingleTextColor(int color) {
        btnSingle.setTextColor(color);
    }

    public void setOnBothConfirmListener(OnBothConfirmListener listener) {
        this.onBothConfirmListener = listener;
        // Switches back to the two-button row, undoing an earlier single-button setup.
        bothLayout.setVisibility(View.VISIBLE);
        btnSingle.setVisibility(View.GONE);
    }

    public void setOnSingleConfirmListener(OnSingleConfirmListener listener) {
        this.onSingleConfirmListener = listener;
        // Only the single button stays visible; a two-button listener set earlier is kept but can
        // no longer be reached.
        showSingle();
    }

    private void showSingle() {
        bothLayout.setVisibility(View.GONE);
        btnSingle.setVisibility(View.VISIBLE);
    }
}
