package com.calretor.avis;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds shown texts in a view tree, and taps the view that shows a text, as a user would. */
public final class TextUtilsFind {

    private TextUtilsFind() {
    }

    /** The shown view whose text is the given text, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean containsText(View root, String text) {
        return find(root, text) != null;
    }

    public static boolean clickText(View root, String text) {
        TextView view = find(root, text);
        if (view == null) {
            return false;
        }
        view.performClick();
        AppDriver.idle();
        return true;
    }
}
