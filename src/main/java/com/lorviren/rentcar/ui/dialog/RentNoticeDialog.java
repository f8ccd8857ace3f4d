/*
 * A title-less dialog that loads the rent_notice_dialog layout and makes its close area dismiss
 * it. After layout, its root is sized to 85% of the screen width and 70% of the screen height.
 * Callers add content to the layout through getView.
 */
package com.lorviren.rentcar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lorviren.avisapp.R;
import com.lorviren.common.utils.ScreenUtils;

/** Description: 租车类用的没有标题的自定义dialog展示类  */
public class RentNoticeDialog extends Dialog {
    private View view;

    protected LinearLayout ll_root;
    private LinearLayout lv_close;

    public View getView() {
        return view;
    }

    /**
     * 构造函数
     * 
     * @param context
     */
    public RentNoticeDialog(Context context) {
        super(context, R.style.AutoDialog_theme);
        initSelf(context);
    }

    /**
     * Runs from the constructor, and unlike RentDialog it binds no content views.
     */
    private void initSelf(Context context) {
        view = View.inflate(context, R.layout.rent_notice_dialog, null);
        setContentView(view);

        ll_root = (LinearLayout) view.findViewById(R.id.ll_root);

        // 关闭的布局
        lv_close = (LinearLayout) view.findViewById(R.id.lv_close);
        lv_close.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                close();
            }
        });

        // 设置dialog的宽高
        initDialogWidthHeight(context);
    }

    private void initDialogWidthHeight(final Context context) {
        // Posted so ll_root has layout params, and the cast needs its parent to be a LinearLayout.
        ll_root.post(new Runnable() {
            @Override public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_root.getLayoutParams();
                params.width = ScreenUtils.getScreenWidth(context) * 85 / 100;
                // The height is fixed as well as the width: a 1920 px tall screen gives 1920 * 7 /
                // 10 = 1344 px.
                params.height = ScreenUtils.getScreenHeight(context) * 7 / 10;
                ll_root.setLayoutParams(params);
            }
        });
    }

    /**
     * Blocks both outside taps and back, while setCancelNo2 leaves back able to cancel.
     */
    public void setCancelNo() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setCancelNo2() { setCanceledOnTouchOutside(false); }

    public void toggleShow() {
        if (isShowing()) {
            dismiss();
        } else {
            show();
        }
    }

    /**
     * Dismisses only when showing, so repeated taps on close are harmless.
     */
    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }

}
