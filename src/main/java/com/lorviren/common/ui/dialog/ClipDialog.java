/*
 * Non-dismissable-by-outside-touch loading dialog that shows an animated GIF. When it is
 * cancelled, it cancels OkHttp requests tagged with its context and, if finishWhileCancel is set,
 * finishes that context as a BaseActivity.
 */
package com.lorviren.common.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lorviren.common.R;
import com.lorviren.common.imageloader.ImageLoaderManager;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

@SuppressLint("InflateParams")
public class ClipDialog extends Dialog {

    /**
     * Read only inside onCancel, so a call to setFinishWhileCancel after construction still
     * changes what a later cancel does.
     */
    private boolean finishWhileCancel;

    public ClipDialog(Context context, boolean finishWhileCancel) {
        super(context, R.style.Dialog_Dim2);
        this.finishWhileCancel = finishWhileCancel;
        initSelf(context);
    }

    public void setFinishWhileCancel(boolean finishWhileCancel) {
        this.finishWhileCancel = finishWhileCancel;
    }

    private void initSelf(Context context) {

        LayoutInflater lif = LayoutInflater.from(context);

        View dialog_view = lif.inflate(R.layout.dialog_clip, null);

        setContentView(dialog_view);

        ImageView ivClip = (ImageView) dialog_view.findViewById(R.id.iv_clip);

        ImageLoaderManager.loadGifImage(context, R.drawable.loading, ivClip);

        // Outside touches are ignored, but a cancel such as the back key still reaches the
        // listener below.
        setCanceledOnTouchOutside(false);

        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                //取消以该context为tag的网络请求
                OkHttpUtils.getInstance().cancelTag(context);

                // When the flag is true, the context must be a BaseActivity, otherwise the cast
                // throws a ClassCastException.
                if (finishWhileCancel) {
                    ((BaseActivity) context).finish();
                }
            }
        });

    }

}
