/*
 * Supplies a grid of city-name cells shown in the header of a city list. Each loader feeds its
 * list through setCities, which drops null and empty names. The three lists are chauffeur history,
 * car-rental history and car-rental hot cities. getView builds each cell in code as a centred,
 * bordered TextView and reuses any recycled TextView, changing only its text.
 */
package com.lorviren.avisapp.avishome.utils.citypicker.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.perecenter.AirportModelPerecenter;
import com.lorviren.common.utils.ScreenUtils;
import com.lorviren.common.model.CarRentalListCityContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 城市列表头部的格子：历史记录或热门城市，每格一个城市名
 */

public class HotCityGridAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Never null, because setCities replaces it and notifyData clears it in place.
     */
    private List<String> mCities = new ArrayList<>();

    public HotCityGridAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 专车的城市选择历史
     */
    public void setHistoryCities() {
        setCities(AirportModelPerecenter.getHistoryCitys());
    }

    /**
     * 租车的城市选择历史
     */
    public void setCarRentalHistoryCities() {
        setCities(AirportModelPerecenter.getCarRentalHistoryCitys());
    }

    /**
     * 租车的热门城市（hotFlag为"1"）
     */
    public void setCarRentalHostCities() {
        List<String> hotCities = new ArrayList<>();
        List<CarRentalListCityContent> cities = AirportModelPerecenter.getCarRentalListCityHostInfo();
        if (cities != null) {
            for (CarRentalListCityContent city : cities) {
                // Only a hotFlag of exactly "1" counts. A null flag is skipped, because the
                // constant is the receiver of equals.
                if ("1".equals(city.getHotFlag())) {
                    hotCities.add(city.getCityName());
                }
            }
        }
        setCities(hotCities);
    }

    private void setCities(List<String> cities) {
        // A fresh list, so the clear in notifyData never changes the list the presenter returned.
        mCities = new ArrayList<>();
        if (cities != null) {
            for (String city : cities) {
                // For example, ["A", null, "", "B"] becomes ["A", "B"].
                if (city != null && city.length() > 0) {
                    mCities.add(city);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 清空格子
     */
    public void notifyData() {
        // Empties the grid without touching storage, so callers must clear any stored history
        // themselves.
        mCities.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCities.size();
    }

    @Override
    public String getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextView name;
        // A recycled TextView is reused. Any other view gets a new styled cell.
        if (view instanceof TextView) {
            name = (TextView) view;
        } else {
            name = new TextView(mContext);
            // Each cell is 34dp tall, with a white fill, a 1px line-coloured border and 2dp
            // corners.
            name.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(mContext, 34)));
            name.setGravity(Gravity.CENTER);
            name.setTextSize(14);
            name.setSingleLine(true);
            name.setTextColor(mContext.getResources().getColor(R.color.main_text_color));
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFFFFFFFF);
            background.setStroke(1, mContext.getResources().getColor(R.color.line_color));
            background.setCornerRadius(ScreenUtils.dpToPx(mContext, 2));
            name.setBackgroundDrawable(background);
        }
        name.setText(mCities.get(position));
        return name;
    }
}
