/*
 * Base for screen logic bound to a Context, normally an Activity. It owns a ClipDialog used as the
 * loading indicator, which the IProgressDisplay methods show and hide. It wraps the
 * InputMethodManager to show, hide or toggle the soft keyboard either at once or after
 * SOFT_INPUT_SHOWING_DELAY ms. It also posts events to the default EventBus.
 */
package com.lorviren.common.logic.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lorviren.common.ui.dialog.ClipDialog;
import com.growingio.android.sdk.agent.VdsAgent;

import de.greenrobot.event.EventBus;

/**
 * 逻辑基类
 */
public class BaseLogic implements IProgressDisplay {
    protected Context mContext;
    protected Dialog mLoadingTip;
    /**
     * Kept so that a dialog recreated in showOriginalProgress gets the same cancel behaviour as
     * the one built in the constructor.
     */
    protected boolean finishWhileCancel;
    protected InputMethodManager mInputMethodManager;
    /**
     * Delay in milliseconds used by the variants that don't act immediately.
     */
    public static final int SOFT_INPUT_SHOWING_DELAY = 350;

    public BaseLogic(Context context) {
        this(context, true);
    }

    /***
     * 逻辑基类构造函数
     *
     * @param context
     * @param finishWhileCancel 当进度条被点击取消的时候结束界面
     */
    public BaseLogic(Context context, boolean finishWhileCancel) {
        this.mContext = context;
        this.finishWhileCancel = finishWhileCancel;
        mLoadingTip = new ClipDialog(mContext, finishWhileCancel);
        mInputMethodManager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    public void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 键盘管理
     */

    public void showSoftInput(View v) {
        // Flag 2 is InputMethodManager.SHOW_FORCED.
        mInputMethodManager.showSoftInput(v, 2);
    }

    public void hideSoftInputFromWindow(Activity activity) {
        // The window token comes from the focused view, so with nothing focused the keyboard is
        // left as it is.
        View v = activity.getCurrentFocus();
        if (v != null) {
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏键盘
        }
    }

    public void toggleSoftInput() {
        // Show flags 0 and hide flags 2, which is HIDE_NOT_ALWAYS.
        mInputMethodManager.toggleSoftInput(0, 2);
    }

    public void showSoftInput(final View v, boolean showImmediately) {
        if (showImmediately) {
            showSoftInput(v);
        } else {
            // A Handler made with no arguments binds to the calling thread's Looper, so the
            // delayed variants must be called from a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftInput(v);
                }
            }, SOFT_INPUT_SHOWING_DELAY);
        }
    }

    public void hideSoftInputFromWindow(final Activity activity, boolean showImmediately) {
        if (showImmediately) {
            hideSoftInputFromWindow(activity);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideSoftInputFromWindow(activity);
                }
            }, SOFT_INPUT_SHOWING_DELAY);
        }
    }

    public void toggleSoftInput(boolean showImmediately) {
        if (showImmediately) {
            toggleSoftInput();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toggleSoftInput();
                }
            }, SOFT_INPUT_SHOWING_DELAY);
        }
    }

    /**
     * Reports whether the input method manager considers any view active, not whether the keyboard
     * is visible.
     */
    protected boolean isSoftInputActive() {
        return mInputMethodManager.isActive();
    }

    /**
     * 显示进度，子类可重写
     *
     * @param objs
     */
    @Override
    public void showProgress(Object... objs) {
        showOriginalProgress();
    }

    @Override
    public void dismissProgress(Object... objs) {
        dismissOriginalProgress();
    }

    /**
     * 弹出原生进度条
     */
    public void showOriginalProgress() {
        try {
            // Rebuilds the dialog if the field has been set to null since construction.
            if (null == mLoadingTip && null != mContext) {
                mLoadingTip = new ClipDialog(mContext, finishWhileCancel);
            }
            // The cast means mContext must be an Activity. Otherwise the ClassCastException is
            // swallowed below and nothing is shown. Skipping a finishing Activity avoids attaching
            // a window to a closing screen.
            if (null != mContext && null != mLoadingTip && !((Activity) mContext).isFinishing()) {

                if (mLoadingTip instanceof Dialog) {
                    // The dialog is shown through growingio's VdsAgent rather than by calling show
                    // directly.
                    VdsAgent.showDialog(mLoadingTip);
                } else {
                    mLoadingTip.show();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 取消原生进度条
     */
    public void dismissOriginalProgress() {
        try {
            // Uses the same guards as showing. Any exception is printed instead of being thrown.
            if (null != mLoadingTip && null != mContext && !((Activity) mContext).isFinishing()) {
                mLoadingTip.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
