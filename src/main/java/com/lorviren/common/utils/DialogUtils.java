/*
 * Builds and shows a two-button AutoDialog with a title, content and button texts. Each builder
 * wraps the caller's listener so that a button click first toggles the dialog and only then calls
 * the matching callback.
 */
package com.lorviren.common.utils;

import android.app.Dialog;
import android.content.Context;

import com.lorviren.common.R;
import com.lorviren.common.ui.dialog.AutoDialog;
import com.growingio.android.sdk.agent.VdsAgent;

public class DialogUtils {
    /**
     * The parameter named context carries the dialog's body text; mContext is the Android context.
     */
    public static void showDialog(Context mContext,String title,String context,String left,String right,final AutoDialog.OnBothConfirmListener onBothConfirmListener){
        final AutoDialog autoDialog = new AutoDialog(mContext);
        autoDialog.setTitle(title);
        autoDialog.setContent(context);
        autoDialog.setCancelNo();
        autoDialog.setLeftText(left);
        autoDialog.setRightText(right);
        // The wrapper dereferences onBothConfirmListener only when a button is clicked, so a null
        // listener fails at that click, not when the dialog is built.
        autoDialog.setOnBothConfirmListener(new AutoDialog.OnBothConfirmListener() {
            @Override
            public void onLeftClick() {
                autoDialog.toggleShow();
                onBothConfirmListener.onLeftClick();
            }

            @Override
            public void onRightClick() {
                autoDialog.toggleShow();
                onBothConfirmListener.onRightClick();
            }
        });
        if (!(autoDialog instanceof Dialog))
            autoDialog.show();
        else
            VdsAgent.showDialog((Dialog) autoDialog);
    }

    /**
     * The dialog cannot be closed by touching outside or by back, so one of the two buttons must
     * close it. The left button is gray and the right one red, and the dialog is shown through
     * toggleShow rather than show().
     */
    public static void showCantCancelDialog(Context context,String title,String contextText,String leftText,String rightText,final AutoDialog.OnBothConfirmListener onBothConfirmListener){
        final AutoDialog autoDialog=new AutoDialog(context);
        autoDialog.setTitle(title);
        autoDialog.setContent(contextText);
        autoDialog.setLeftText(leftText);
        autoDialog.setRightText(rightText);
        autoDialog.setbtnLeftColor(ResourceUtils.getColor(R.color.common_gray));
        autoDialog.setRightTextColor(ResourceUtils.getColor(R.color.common_red));
        autoDialog.setCanceledOnTouchOutside(false);
        autoDialog.setCancelable(false);
        autoDialog.setOnBothConfirmListener(new AutoDialog.OnBothConfirmListener() {
            @Override
            public void onLeftClick() {
                autoDialog.toggleShow();
                onBothConfirmListener.onLeftClick();
            }

            @Override
            public void onRightClick() {
                autoDialog.toggleShow();
                onBothConfirmListener.onRightClick();
            }
        });
        autoDialog.toggleShow();
    }
}
