/*
 * Static hooks for click callbacks, plus a step that hands a tapped view to the configuration
 * page. Item clicks and plain view clicks are passed to the web dissector; the menu, selection,
 * dialog and expandable-list hooks have empty bodies. showWebView turns the view into JSON and
 * screenshots the current activity's window. It tints the view's area on that screenshot and
 * stores the full and cropped images in the shared picker state. It then opens the configuration
 * dialog with the JSON and config query parameters as its data. currentActivity must be non-null
 * before showWebView runs.
 */
package com.alnonia.tracker;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.growingio.android.sdk.agent.VdsAgent;

import org.json.JSONObject;

public class AlnoniaCodeless {
    public static boolean isCircle = false;

    /**
     * Source of the screenshot and the context of the configuration dialog; showWebView
     * dereferences it without a null check.
     */
    static Activity currentActivity = null;

    public static void trackonItemClick(AdapterView parent, View view, int position,
            long id) {
        AlnoniaWebDissector.getInstance().onViewClick(view);
    }

    public static void trackonClick(View v) {
        AlnoniaWebDissector.getInstance().onViewClick(v);
    }

    public static void trackonMenuItemClick(MenuItem mi) {
    }

    public static void trackonOptionsItemSelected(MenuItem mi) {
    }

    public static void trackonItemSelected(AdapterView parent, View view,
            int position, long id) {
    }

    public static void trackonClick(DialogInterface dialog, int which) {
    }

    public static void trackonGroupClick(ExpandableListView parent, View v,
            int groupPosition, long id) {
    }

    public static void trackOnChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
    }

    public static void showWebView(View v, int hashCode) {
        JSONObject jSONObject = new ViewDissector(v).toJson();
        final PickerState state = PickerState.instance.state;

        // selected View and highlight element
        int[] location = new int[2];
        v.getLocationOnScreen(location); // view's position in screen

        View decorView = currentActivity.getWindow().getDecorView();
        // rebuild the drawing cache from scratch
        decorView.destroyDrawingCache();
        decorView.setDrawingCacheEnabled(false);
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        // The copy is made mutable (true) because a Canvas can only draw on a mutable bitmap.
        Bitmap bitmapscreen = Bitmap.createBitmap(decorView.getDrawingCache())
                .copy(Bitmap.Config.ARGB_8888, true);

        // set selected element background-color
        Canvas canvas = new Canvas(bitmapscreen);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(40);
        paint.setStrokeWidth(2);
        // Fills the view's box in screen coordinates with translucent blue (alpha 40 of 255); a
        // view at (100, 300) sized 200x50 gets the rectangle 100,300 to 300,350.
        canvas.drawRect(location[0], location[1], location[0] + v.getWidth(),
                location[1] + v.getHeight(), paint);

        state.viewImage = PickerState.encodeBitmap(bitmapscreen);
        // Cropped from the drawing cache, not from the tinted copy, so the element image carries
        // no highlight; a view reaching past the cache bounds makes createBitmap throw.
        state.elementImage = PickerState.encodeBitmap(Bitmap.createBitmap(
                decorView.getDrawingCache(), location[0], location[1],
                v.getWidth(), v.getHeight()));

        // Uri.encode escapes the JSON so its own '&' and '=' characters cannot split the query
        // string it is joined into.
        final String encodedData = "data="
                + Uri.encode(jSONObject.toString());

        final String postData = encodedData + "&"
                + AlnoniaConfig.instance.webConfig.getQueryParams();
        CodelessConfigurationDialog mCodelessConfigurationDialog;
        mCodelessConfigurationDialog = new CodelessConfigurationDialog(
                currentActivity, postData);
        VdsAgent.showDialog(mCodelessConfigurationDialog);
    }
}
