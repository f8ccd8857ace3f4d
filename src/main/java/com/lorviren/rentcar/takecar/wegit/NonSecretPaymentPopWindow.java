/*
 * Shows a popup built around a content view that the caller passes in. The constructor looks up a
 * first row, a second text and a cancel text in that view, and wires cancel to dismiss the popup.
 * Callers set the second text and click handlers for the other two through setters. showWindow
 * displays the popup and, after 200 ms, passes 0.7f to the inherited setBagroudAlpha.
 */
package com.lorviren.rentcar.takecar.wegit;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.wegit.MyPopuwindows;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.growingio.android.sdk.agent.VdsAgent;

public class NonSecretPaymentPopWindow extends MyPopuwindows {

    private LinearLayout ll_first;
    private TextView tv_content_second, tv_content_cancel;

    public NonSecretPaymentPopWindow(Context context, View startView) {
        super(context, startView);
        // With a null startView all three fields stay null, so every setter below does nothing
        // instead of throwing.
        if (startView != null) {
            ll_first = (LinearLayout) startView.findViewById(R.id.ll_first);
            tv_content_second = (TextView) startView.findViewById(R.id.tv_content_second);
            tv_content_cancel = (TextView) startView.findViewById(R.id.tv_content_cancel);
            tv_content_cancel.setOnClickListener(new DebounceClickListener() {
                @Override
                public void performClick(View v) {
                    dismiss();
                }
            });
        }
    }

    //设置内容
    public void setTv_content_second(String content) {
        if (tv_content_second != null)
            tv_content_second.setText(content);
    }

    public void setSecondOnPress(View.OnClickListener any) {
        if (tv_content_second != null)
            tv_content_second.setOnClickListener(any);
    }

    public void setFirstOnPress(View.OnClickListener any) {
        if (ll_first != null)
            ll_first.setOnClickListener(any);
    }

    public void showWindow(View parent, int gravity, int x, int y) {
        if (this instanceof PopupWindow) {
            VdsAgent.showAtLocation((PopupWindow) this, parent, gravity, x, y);
        } else
            this.showAtLocation(parent, gravity, x, y);
        // The alpha call waits 200 ms and runs only if the popup is still showing, so a popup
        // dismissed within that delay is left alone; a null parent skips it entirely.
        if (parent != null)
            parent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isShowing()) return;
                    setBagroudAlpha(0.7f);
                }
            }, 200);
    }
}
