/*
 * Shows search results in the same row layout as the main city list, with the letter header always
 * hidden. The activity replaces the whole list through changeData on each search. A null list, as
 * at construction, counts as zero rows.
 */
package com.lorviren.avisapp.avishome.utils.citypicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.utils.citypicker.model.City;

import java.util.List;

/**
 * Description: 城市搜索结果列表
 */

public class ResultListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference rather than copied. changeData swaps it for the latest search result.
     */
    private List<City> mCities;

    public ResultListAdapter(Context mContext, List<City> mCities) {
        this.mCities = mCities;
        this.mContext = mContext;
    }

    public void changeData(List<City> list) {
        mCities = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public City getItem(int position) {
        // Returns null only when there is no list. In that case getCount is 0, so no row asks for
        // an item.
        return mCities == null ? null : mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ResultViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.cp_item_city_listview, parent, false);
            holder = new ResultViewHolder();
            holder.letter = (TextView) view.findViewById(R.id.tv_item_city_listview_letter);
            holder.name = (TextView) view.findViewById(R.id.tv_item_city_listview_name);
            view.setTag(holder);
        } else {
            holder = (ResultViewHolder) view.getTag();
        }
        // The shared layout's header is hidden on every bind, so a reused view never shows a
        // letter.
        holder.letter.setVisibility(View.GONE);
        holder.name.setText(mCities.get(position).getName());
        return view;
    }

    public static class ResultViewHolder {
        TextView letter;
        TextView name;
    }
}
