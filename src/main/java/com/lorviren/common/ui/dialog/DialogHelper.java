/*
 * Builds and tracks a full-screen choice dialog that offers two map options plus a cancel entry.
 * showMapDialog creates and shows the dialog, hooks the two option views to caller-supplied
 * listeners, and keeps the dialog in alertDialog so that ClosePop can dismiss it later.
 */
package com.lorviren.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorviren.common.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class DialogHelper {


    private AlertDialog alertDialog;

    private Context mContext;

    public DialogHelper(Context context) {
        this.mContext = context;
    }


    /**
     * clik1 handles tv_baidu and clik2 handles tv_gaode; tv_cancel is the only view here that is
     * wired to ClosePop.
     */
    public void showMapDialog(View.OnClickListener clik1, View.OnClickListener clik2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,
                R.style.DialogActivity_Common);
        AlertDialog mAlertDialog = builder.create();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View vw = inflater.inflate(R.layout.dialog_map, null);
        // 实例化控件对象
        TextView tv_cancel = (TextView) vw.findViewById(R.id.tv_cancel);
        TextView tv_baidu = (TextView) vw.findViewById(R.id.tv_baidu);
        TextView tv_gaode = (TextView) vw.findViewById(R.id.tv_gaode);

        tv_baidu.setOnClickListener(clik1);
        tv_gaode.setOnClickListener(clik2);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ClosePop();
            }
        });
        // mAlertDialog is a non-null AlertDialog, so the instanceof test is true and the dialog is
        // always shown through VdsAgent.showDialog.
        if (!(mAlertDialog instanceof AlertDialog)) {
            mAlertDialog.show();
        } else {
            VdsAgent.showDialog(mAlertDialog);
        }
        // The size and content are applied to the window after show, making the layout fill the
        // screen in both directions.
        android.view.WindowManager.LayoutParams params = mAlertDialog.getWindow()
                .getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        mAlertDialog.getWindow().setAttributes(params);
        mAlertDialog.getWindow().setContentView(vw);
        mAlertDialog.getWindow();
        // Each call overwrites the stored dialog, so ClosePop dismisses only the most recently
        // shown one.
        alertDialog = mAlertDialog;
    }

    /**
     * Does nothing before the first showMapDialog call, when alertDialog is still null.
     */
    public void ClosePop() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
