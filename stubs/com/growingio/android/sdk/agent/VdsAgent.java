// Stand-in for the GrowingIO analytics agent (com.growingio.android.sdk.agent.VdsAgent), which is
// not served. Tracking hooks record nothing; the calls that the code makes in place of the real
// one (show a dialog/popup, start an activity, load a URL, read an edit text) do that real call.
package com.growingio.android.sdk.agent;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

public class VdsAgent {

    public static void setDefaultApplication(Application application) {
    }

    public static void onClick(Object listener, View view) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onItemSelected(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onCheckedChanged(Object listener, RadioGroup group, int checkedId) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean isChecked) {
    }

    public static void onLocationChanged(Object listener, Object location) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void showAtLocation(PopupWindow pop, View parent, int gravity, int x, int y) {
        pop.showAtLocation(parent, gravity, x, y);
    }

    public static void showAsDropDown(PopupWindow pop, View anchor) {
        pop.showAsDropDown(anchor);
    }

    public static void showAsDropDown(PopupWindow pop, View anchor, int x, int y) {
        pop.showAsDropDown(anchor, x, y);
    }

    public static void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }

    /** Returns the text of the field, as reading it directly would. */
    public static Editable trackEditTextSilent(TextView textView) {
        if (textView instanceof EditText) {
            return ((EditText) textView).getText();
        }
        return Editable.Factory.getInstance().newEditable(textView.getText());
    }
}
