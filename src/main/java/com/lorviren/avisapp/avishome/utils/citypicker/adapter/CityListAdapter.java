/*
 * Backs the picker's main list. Row 0 shows the location state, row 1 shows a grid of history
 * cities, and rows from 2 onward show the given cities. Each city row shows a first-letter header
 * when its letter differs from the row above. The constructor puts two placeholder entries in
 * front of the cities so that list positions equal indexes in mCities, and it builds a map from
 * each letter to its first row, which getLetterPosition serves to the side bar. updateLocateState
 * redraws row 0, and every tap is forwarded through OnCityClickListener.
 */
package com.lorviren.avisapp.avishome.utils.citypicker.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.model.ListCityHostInfo;
import com.lorviren.avisapp.avishome.utils.SPUtils;
import com.lorviren.avisapp.avishome.utils.citypicker.model.LocateState;
import com.lorviren.avisapp.avishome.utils.citypicker.utils.PinyinUtils;
import com.lorviren.avisapp.avishome.utils.citypicker.view.WrapHeightGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description: 专车城市选择列表。第0行为定位，第1行为历史记录（索引“热门”），从第2行起为按拼音排好的城市
 */

public class CityListAdapter extends BaseAdapter {
    /**
     * The three row types: the location row, the history row and an ordinary city row.
     */
    private static final int VIEW_TYPE_COUNT = 3;

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Two placeholders followed by the caller's cities. A list position and an index here always
     * refer to the same entry.
     */
    private List<ListCityHostInfo> mCities;
    /**
     * Maps each first letter to its first row. It is built once in the constructor and never
     * updated afterwards.
     */
    private HashMap<String, Integer> letterIndexes;
    /**
     * Starts as locating, so row 0 shows the locating text until the activity reports a result.
     */
    private int locateState = LocateState.LOCATING;
    private String locatedCity;
    private OnCityClickListener onCityClickListener;

    public CityListAdapter(Context mContext, List<ListCityHostInfo> mCities) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        // A new list, so later changes to the caller's list do not reach this adapter.
        this.mCities = new ArrayList<>();
        // The placeholders take rows 0 and 1, which gives those rows entries in getItem and in the
        // letter index. Their names are never shown as city rows.
        ListCityHostInfo locate = new ListCityHostInfo();
        locate.setAreaName("定位");
        locate.setAreaPinYin("0");
        ListCityHostInfo hot = new ListCityHostInfo();
        hot.setAreaName("热门");
        hot.setAreaPinYin("1");
        this.mCities.add(locate);
        this.mCities.add(hot);
        if (mCities != null) {
            this.mCities.addAll(mCities);
        }
        letterIndexes = new HashMap<>();
        // A letter is recorded each time it follows a different letter. With sorted pinyin, that
        // is the letter's first row. For example, if rows 2 to 4 have pinyin anqing, beijing and
        // baoding, anqing's letter maps to 2 and beijing's to 3. Baoding adds nothing, because its
        // letter matches the row above. If the input is unsorted and a letter reappears later, the
        // later row overwrites the earlier one.
        for (int index = 0; index < this.mCities.size(); index++) {
            String currentLetter = PinyinUtils.getFirstLetter(this.mCities.get(index).getAreaPinYin());
            // Row 0 is compared with an empty string, so its letter is recorded unless that letter
            // is itself empty.
            String previousLetter = index >= 1 ? PinyinUtils.getFirstLetter(this.mCities.get(index - 1).getAreaPinYin()) : "";
            if (!TextUtils.equals(currentLetter, previousLetter)) {
                letterIndexes.put(currentLetter, index);
            }
        }
    }

    /**
     * 更新定位状态
     */
    public void updateLocateState(int state, String city) {
        this.locateState = state;
        this.locatedCity = city;
        notifyDataSetChanged();
    }

    /**
     * 字母对应的行，没有时为-1
     */
    public int getLetterPosition(String letter) {
        Integer integer = letterIndexes.get(letter);
        return integer == null ? -1 : integer;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are their own types, and every later position is type 2. For example,
        // position 5 gives type 2.
        return position < VIEW_TYPE_COUNT - 1 ? position : VIEW_TYPE_COUNT - 1;
    }

    @Override
    public int getCount() {
        return mCities.size();
    }

    @Override
    public ListCityHostInfo getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0:
                // Rows 0 and 1 are inflated fresh on every call and ignore the recycled view. The
                // location state and the history are therefore read again each time these rows are
                // drawn.
                view = inflater.inflate(R.layout.cp_view_locate_city, parent, false);
                ViewGroup container = (ViewGroup) view.findViewById(R.id.layout_locate);
                TextView state = (TextView) view.findViewById(R.id.tv_located_city);
                switch (locateState) {
                    case LocateState.LOCATING:
                        state.setText(mContext.getString(R.string.cp_locating));
                        break;
                    case LocateState.FAILED:
                        state.setText(R.string.cp_located_failed);
                        break;
                    case LocateState.SUCCESS:
                        state.setText(locatedCity);
                        break;
                }
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap while locating does nothing. A failed state asks the activity to
                        // locate again, and a successful one picks the located city.
                        if (locateState == LocateState.FAILED) {
                            if (onCityClickListener != null) {
                                onCityClickListener.onLocateClick();
                            }
                        } else if (locateState == LocateState.SUCCESS) {
                            if (onCityClickListener != null) {
                                onCityClickListener.onCityClick(locatedCity);
                            }
                        }
                    }
                });
                break;
            case 1:
                view = inflater.inflate(R.layout.cp_view_hot_city, parent, false);
                WrapHeightGridView gridView = (WrapHeightGridView) view.findViewById(R.id.gridview_hot_city);
                TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                final TextView tvClear = (TextView) view.findViewById(R.id.tv_clear);
                tvContent.setText("历史记录");
                final HotCityGridAdapter hotCityGridAdapter = new HotCityGridAdapter(mContext);
                // The history is reread from AirportModelPerecenter each time row 1 is built.
                hotCityGridAdapter.setHistoryCities();
                // The clear link shows only when the grid has at least one city.
                tvClear.setVisibility(hotCityGridAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
                gridView.setAdapter(hotCityGridAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if (onCityClickListener != null) {
                            onCityClickListener.onCityClick(hotCityGridAdapter.getItem(i));
                        }
                    }
                });
                tvClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Writes an empty string under "history_city_json" through SPUtils, then
                        // empties this grid and hides the link without rebuilding the row.
                        SPUtils.setParam("history_city_json", "");
                        hotCityGridAdapter.notifyData();
                        tvClear.setVisibility(View.GONE);
                    }
                });
                break;
            case 2:
                CityViewHolder holder;
                // Only city rows reuse views, through a holder. The list hands out recycled views
                // by type, so a city row's view never reaches rows 0 or 1.
                if (view == null) {
                    view = inflater.inflate(R.layout.cp_item_city_listview, parent, false);
                    holder = new CityViewHolder();
                    holder.letter = (TextView) view.findViewById(R.id.tv_item_city_listview_letter);
                    holder.name = (TextView) view.findViewById(R.id.tv_item_city_listview_name);
                    view.setTag(holder);
                } else {
                    holder = (CityViewHolder) view.getTag();
                }
                final String city = mCities.get(position).getAreaName();
                holder.name.setText(city);
                String currentLetter = PinyinUtils.getFirstLetter(mCities.get(position).getAreaPinYin());
                // Here the position is at least 2, so position - 1 is valid. For the first city,
                // that row is the history placeholder, whose letter decides whether the first
                // header shows.
                String previousLetter = PinyinUtils.getFirstLetter(mCities.get(position - 1).getAreaPinYin());
                if (!TextUtils.equals(currentLetter, previousLetter)) {
                    holder.letter.setVisibility(View.VISIBLE);
                    holder.letter.setText(currentLetter);
                } else {
                    holder.letter.setVisibility(View.GONE);
                }
                // The listener is set on the name only, so tapping the letter header does nothing.
                holder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCityClickListener != null) {
                            onCityClickListener.onCityClick(city);
                        }
                    }
                });
                break;
        }
        return view;
    }

    public static class CityViewHolder {
        TextView letter;
        TextView name;
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.onCityClickListener = listener;
    }

    public interface OnCityClickListener {
        /**
         * 点击定位item，通知activity重新定位
         */
        void onLocateClick();

        /**
         * 点击某个城市
         */
        void onCityClick(String name);
    }
}
