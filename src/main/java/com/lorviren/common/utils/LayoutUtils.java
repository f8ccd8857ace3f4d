package com.lorviren.common.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

public class LayoutUtils {

    public static void setViewGroupParams(View view, int width, int height) {
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    public static void setLinearParams(View view, int width, int height) {
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    /**
     * True when the list's last row is on screen with its bottom inside the list.
     */
    public static boolean isLastItemVisible(AbsListView listView) {
        if (listView == null || listView.getAdapter() == null) return false;
        int count = listView.getAdapter().getCount();
        if (count == 0) return true;
        int lastVisible = listView.getLastVisiblePosition();
        if (lastVisible >= count - 1) {
            View last = listView.getChildAt(lastVisible - listView.getFirstVisiblePosition());
            return last != null && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
        }
        return false;
    }
}
