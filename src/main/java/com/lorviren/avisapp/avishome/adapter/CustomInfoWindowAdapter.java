/*
 * Supplies one shared TextView, a white box with 4dp rounded corners, as the whole info window of
 * AMap markers. When the map asks for the window, getInfoWindow records the marker and returns the
 * same view every time. setViewContent later changes the text and re-shows the window of that
 * recorded marker, so new text appears without reopening it.
 */
package com.lorviren.avisapp.avishome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.lorviren.avisapp.R;
import com.lorviren.common.utils.ScreenUtils;

/**
 * Description:
 * 地图中心点上方的信息窗，显示“我在这里上车”等提示，文字由setViewContent更新
 */

public class CustomInfoWindowAdapter implements AMap.InfoWindowAdapter {
    private Context context;
    private TextView tvContent;
    /**
     * The marker from the latest getInfoWindow call. It stays null until the map first asks for a
     * window, so setViewContent before then only changes the text.
     */
    private Marker marker;

    public CustomInfoWindowAdapter(Context context) {
        this.context = context;
        tvContent = new TextView(context);
        int padding = ScreenUtils.dpToPx(context, 10);
        tvContent.setPadding(padding, padding / 2, padding, padding / 2);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setTextSize(13);
        tvContent.setTextColor(context.getResources().getColor(R.color.main_text_color));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(ScreenUtils.dpToPx(context, 4));
        tvContent.setBackgroundDrawable(background);
        // Starts with the loading text, so the window is never blank on first show.
        tvContent.setText(context.getResources().getString(R.string.loading_location_info));
    }

    /**
     * 更新信息窗的文字，信息窗正在显示时重新显示以刷新
     */
    public void setViewContent(String content) {
        tvContent.setText(content);
        // Re-showing makes the map take the updated view. When no window is open, the text is only
        // stored for the next time.
        if (marker != null && marker.isInfoWindowShown()) {
            marker.showInfoWindow();
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        this.marker = marker;
        // The snippet is used only when the text is empty. Since the constructor sets the loading
        // text, this happens only after setViewContent("") has cleared it.
        if (marker.getSnippet() != null && tvContent.getText().length() == 0) {
            tvContent.setText(marker.getSnippet());
        }
        return tvContent;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
