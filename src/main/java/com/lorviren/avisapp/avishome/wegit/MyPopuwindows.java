/*
 * Sets up a popup that fills the width, wraps its content's height, takes focus and closes on
 * outside touches. It keeps the context and content view for subclasses. Callers dim the page with
 * setBagroudAlpha when they show it, and the dismiss listener always sets the alpha back to 1.
 */
package com.lorviren.avisapp.avishome.wegit;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹出窗的基类：内容为传入的view，宽度铺满，点外部消失；显示时可把页面背景调暗，消失时恢复
 */
public class MyPopuwindows extends PopupWindow {
    protected Context context;
    protected View view;

    public MyPopuwindows(Context context, View view) {
        super(context);
        this.context = context;
        this.view = view;
        // With a null view no content is set, and a subclass must call setContentView itself.
        if (view != null) {
            setContentView(view);
        }
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The background is fully transparent; the popup still needs a non-null background for
        // outside touches and back presses to close it on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs however the popup closes, so any dimming is always undone.
                setBagroudAlpha(1f);
            }
        });
    }

    /**
     * 点击弹窗外部是否关闭弹窗
     */
    public void setOutSizeCanCannel(boolean canCannel) {
        setFocusable(canCannel);
        setOutsideTouchable(canCannel);
        // update() applies the new flags to a popup that is already showing.
        update();
    }

    /**
     * 设置页面背景透明度，1为不透明
     */
    public void setBagroudAlpha(float alpha) {
        // Only an Activity has a window to dim; any other context makes this a no-op.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The alpha applies to the whole activity window, from 0 transparent to 1 opaque.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
