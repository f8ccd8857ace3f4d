/*
 * Builds a dialog that offers two ways to pay, a line row and a store row. Each row shows its
 * amount with a ¥ sign and is hidden when no amount was given. The nested Buider inflates the
 * layout and finds the rows as soon as it is constructed, collects amounts and click listeners
 * through chained setters, and create applies them to the views. show and dimiss then open and
 * close that same dialog. create should therefore run before show; otherwise the rows keep the
 * layout's own text and visibility and have no click handling.
 */
package com.lorviren.rentcar.takecar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.utils.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * 租车时选择支付单位弹出框
 */

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        // Theme 0 lets Dialog pick the context's default dialog theme.
        this(context, 0);
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void dostroy() {

    }

    public static class Buider {
        private TextView tv_line_money, tv_store_money;
        private RelativeLayout rl_line, rl_store;
        private String title, content, line_money, store_money;
        private View.OnClickListener onLineClickListener,onStoreClickListener;
        private CustomDialog dialog;

        /**
         * Creates the dialog with R.style.dialog and adds the inflated layout at full width and
         * content height; the row and text views found here are the ones create configures later.
         */
        public Buider(Context context) {
            dialog = new CustomDialog(context, R.style.dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.pay_dialog_view, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.rl_line = (RelativeLayout) layout.findViewById(R.id.rl_line);
            this.rl_store = (RelativeLayout) layout.findViewById(R.id.rl_store);
            this.tv_line_money=(TextView) layout.findViewById(R.id.tv_line_money);
            this.tv_store_money=(TextView)layout.findViewById(R.id.tv_store_money);
        }

        public Buider setTitle(String title) {
            this.title = title;
            return this;
        }

        public Buider setContent(String content) {
            this.content = content;
            return this;
        }

        public Buider setLine_money(String line_money) {
            // Stored after passing through StringUtils.subZeroAndDot; create shows the line row
            // only when this stored value is non-empty, and the store amount below is handled the
            // same way.
            this.line_money = StringUtils.subZeroAndDot(line_money);
            return this;
        }

        public Buider setStore_money(String store_money) {
            this.store_money = StringUtils.subZeroAndDot(store_money);
            return this;
        }

        public Buider setOnLineClickListener(View.OnClickListener onLineClickListener){
            this.onLineClickListener=onLineClickListener;
            return this;
        }

        public Buider setOnStoreClickListener(View.OnClickListener onStoreClickListener){
            this.onStoreClickListener=onStoreClickListener;
            return this;
        }

        public CustomDialog create() {
            // A click on either row runs the caller's listener if one was set and then always
            // dismisses, so the dialog closes even when no listener was given.
            rl_line.setOnClickListener(new DebounceClickListener() {
                @Override
                public void performClick(final View view) {
                    if (onLineClickListener != null) {
                        onLineClickListener.onClick(view);
                    }
                    dimiss();
                }
            });
            rl_store.setOnClickListener(new DebounceClickListener() {
                @Override
                public void performClick(final View view) {
                    if (onStoreClickListener != null) {
                        onStoreClickListener.onClick(view);
                    }
                    dimiss();
                }
            });
            // A null or empty amount hides the row with GONE; for example line_money "88" sets the
            // text "¥88" and makes the row visible.
            if(!TextUtils.isEmpty(line_money)){
                tv_line_money.setText("¥" + line_money);
                rl_line.setVisibility(View.VISIBLE);
            }else{
                rl_line.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(store_money)){
                tv_store_money.setText("¥" + store_money);
                rl_store.setVisibility(View.VISIBLE);
            }else{
                rl_store.setVisibility(View.GONE);
            }
            return dialog;
        }

        /**
         * Opens the dialog through VdsAgent.showDialog, and does nothing if no dialog exists.
         */
        public void show() {
            if (dialog != null) {
                VdsAgent.showDialog(dialog);
            }
        }


        public void dimiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

    }

}
