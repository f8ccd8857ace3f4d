/*
 * Hides or shows the soft keyboard, either for a given field or for whatever has focus in an
 * activity. Every method returns without effect when an argument is null or the input method
 * service is not available.
 */
package com.lorviren.avisapp.avishome.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的打开与关闭
 */
public class InputMethodManagerUtils {

    /**
     * 关闭输入框的软键盘
     */
    public static void closeKeybord(EditText editText, Context context) {
        if (editText == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 关闭页面当前焦点上的软键盘
     */
    public static void closeInputMethod(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token is used, so the keyboard of that
        // window is still hidden.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 输入框取得焦点并打开软键盘
     */
    public static void showInputMethod(Context context, EditText editText) {
        if (editText == null || context == null) {
            return;
        }
        // The keyboard opens only for a focused view, and a view must be focusable in touch mode
        // to take focus while the user is touching the screen. These settings therefore come
        // before requestFocus and showSoftInput.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT marks this as a request the user did not make directly, so the system
            // may decline to open the keyboard.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
