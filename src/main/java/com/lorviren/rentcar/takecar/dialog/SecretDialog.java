/*
 * Shows HTML-formatted text in a dialog that can be closed from its close icon or the back key.
 * onCreate inflates the layout and looks up the views. setContent therefore only takes effect
 * after the dialog has been created; before that tv_content is null and the text is dropped.
 */
package com.lorviren.rentcar.takecar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SecretDialog extends Dialog {
    private Context mContext;
    private TextView tv_content;
    private ImageView img_dismiss;

    public SecretDialog(Context context) {
        this(context, 0);
    }

    public SecretDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_exempted_instructions);
        tv_content = (TextView) findViewById(R.id.tv_content);
        img_dismiss = (ImageView) findViewById(R.id.img_dismiss);
        // Touches outside the dialog are ignored, leaving the icon and the back key as the ways to
        // close it.
        setCanceledOnTouchOutside(false);
        img_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dissmissDialog();
            }
        });
    }

    /**
     * Html.fromHtml turns the markup in content into styled text before it is shown.
     */
    public void setContent(String content) {
        if (this.tv_content != null) {
            this.tv_content.setText(Html.fromHtml(content));
        }
    }

    /**
     * Dismisses first and then shows the dialog through VdsAgent.showDialog.
     */
    public void showDialog() {
        this.dissmissDialog();
        if (this.mContext != null && this != null) {
            VdsAgent.showDialog(this);
        }

    }

    public void dissmissDialog() {
        if (this.mContext != null && this != null) {
            this.dismiss();
        }

    }

    /**
     * Back while the dialog is showing is consumed and dismisses it. Back while hidden, and every
     * other key, goes to Dialog.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandleKey = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (this.isShowing()) {
                    isHandleKey = true;
                    this.dissmissDialog();
                }
                break;
        }

        return isHandleKey ? isHandleKey : super.onKeyDown(keyCode, event);
    }
}
