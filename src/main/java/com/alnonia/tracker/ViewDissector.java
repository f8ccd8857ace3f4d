package com.alnonia.tracker;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describes one view for the code-less configuration page: its class, resource id, text,
 * content description, place on screen and the path of classes and child indexes from the
 * window's root down to it.
 */
final class ViewDissector {
    private final View view;

    ViewDissector(View view) {
        this.view = view;
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("className", view.getClass().getName());
            json.put("id", idName(view));
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                json.put("text", text == null ? "" : text.toString());
            }
            CharSequence description = view.getContentDescription();
            json.put("contentDescription", description == null ? "" : description.toString());
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            json.put("x", location[0]);
            json.put("y", location[1]);
            json.put("width", view.getWidth());
            json.put("height", view.getHeight());
            json.put("path", path());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Root first: each step names the view's class, id and its index among its parent's children.
     */
    private JSONArray path() throws JSONException {
        JSONArray path = new JSONArray();
        View current = view;
        while (current != null) {
            JSONObject step = new JSONObject();
            step.put("className", current.getClass().getSimpleName());
            step.put("id", idName(current));
            ViewParent parent = current.getParent();
            step.put("index", parent instanceof ViewGroup ? ((ViewGroup) parent).indexOfChild(current) : 0);
            path.put(step);
            current = parent instanceof View ? (View) parent : null;
        }
        // Built from the view upwards; turned round so the root comes first.
        JSONArray rootFirst = new JSONArray();
        for (int i = path.length() - 1; i >= 0; i--) {
            rootFirst.put(path.get(i));
        }
        return rootFirst;
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return "";
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return String.valueOf(v.getId());
        }
    }
}
