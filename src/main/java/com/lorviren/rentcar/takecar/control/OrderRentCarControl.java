/*
 * Builds and shows a two-button AutoDialog with the given title, content and button labels. The
 * left button uses the order_time color and the right text uses common_red. The caller's listener
 * must not be null, since both buttons forward to it without a check.
 */
package com.lorviren.rentcar.takecar.control;

import android.content.Context;

import com.lorviren.avisapp.R;
import com.lorviren.common.ui.dialog.AutoDialog;
import com.lorviren.common.utils.ResourceUtils;

public class OrderRentCarControl {
    public static void showCancelDialog(Context context,String title, String center,String leftText,String rightText, final AutoDialog.OnBothConfirmListener onBothConfirmListener) {
        final AutoDialog autoDialog = new AutoDialog(context);
        autoDialog.setTitle(title);
        autoDialog.setContent(center);
        autoDialog.setLeftText(leftText);
        autoDialog.setRightText(rightText);
        autoDialog.setbtnLeftColor(ResourceUtils.getColor(R.color.order_time));
        autoDialog.setRightTextColor(ResourceUtils.getColor(R.color.common_red));
        // The wrapper toggles the dialog before the caller's handler runs, so the caller never has
        // to close it.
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
