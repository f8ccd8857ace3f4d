/*
 * Backs a car-rental city picker list whose first three rows are special blocks (current location,
 * history, hot cities), followed by one row per city. The constructor inserts three header entries
 * at the front of the given list. It also records, for each first-letter key, the first row where
 * that key appears, so getLetterPosition can jump from a side index to that row. getView builds
 * the header rows fresh on each call and recycles only the city rows. Every selection goes to the
 * registered listener and, except from the history grid, is also saved as a history city through
 * AirportModelPerecenter.
 */
package com.lorviren.rentcar.takecar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.perecenter.AirportModelPerecenter;
import com.lorviren.avisapp.avishome.utils.SPUtils;
import com.lorviren.avisapp.avishome.utils.citypicker.adapter.CityListAdapter;
import com.lorviren.avisapp.avishome.utils.citypicker.adapter.HotCityGridAdapter;
import com.lorviren.avisapp.avishome.utils.citypicker.utils.PinyinUtils;
import com.lorviren.avisapp.avishome.utils.citypicker.view.WrapHeightGridView;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.model.CarRentalListCityContent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CaeRentalCityListAdapter extends BaseAdapter {
    /**
     * listview总共type
     */
    private static final int VIEW_TYPE_COUNT = 4;

    private Context mContext;
    private LayoutInflater inflater;

    /**
     * 当前定位状态：111定位中，666定位失败，888定位成功
     */
    private int locateState = 111;

    /**
     * 当前定位城市
     */
    private String locatedCity;

    /**
     * content
     */
    private List<CarRentalListCityContent> listCityHostInfos;

    /**
     * 首字母位置集
     */
    private HashMap<String, Integer> letterIndexes;

    /**
     * Holds the section key at each row where a new key begins; all other slots stay null.
     */
    private String[] sections;

    public CaeRentalCityListAdapter(Context mContext, List<CarRentalListCityContent> listCityHostInfos) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);

        // A null list is replaced by an empty one, so the adapter then holds only the three
        // headers. Otherwise the entries are inserted into the caller's own list, which grows by
        // three.
        if(listCityHostInfos == null){
            listCityHostInfos = new ArrayList<>();
        }
        this.listCityHostInfos = listCityHostInfos;
        // The three header entries are placed at rows 0, 1 and 2, matching the view types returned
        // by getItemViewType. Their first-word values "0", "1" and "2" go through the same key
        // computation as the cities.
        CarRentalListCityContent listCityHostInfo = new CarRentalListCityContent();
        listCityHostInfo.setCityName("定位");
        listCityHostInfo.setCityNameEnFirstWord("0");

        CarRentalListCityContent listCityHostInfo2 = new CarRentalListCityContent();
        listCityHostInfo2.setCityName("历史");
        listCityHostInfo2.setCityNameEnFirstWord("1");

        CarRentalListCityContent listCityHostInfo3 = new CarRentalListCityContent();
        listCityHostInfo3.setCityName("热门");
        listCityHostInfo3.setCityNameEnFirstWord("2");

        listCityHostInfos.add(0,listCityHostInfo);
        listCityHostInfos.add(1,listCityHostInfo2);
        listCityHostInfos.add(2,listCityHostInfo3);
        final int size = listCityHostInfos.size();
        letterIndexes = new HashMap<>();
        sections = new String[size];

        // A key is recorded only where it differs from the previous row's key, so each key maps to
        // the first row of its run. Example: if rows 3, 4 and 5 yield keys A, A and B, then A maps
        // to 3 and B maps to 5. Row 0 is compared with "", so it starts a section unless its own
        // key is empty.
        for (int index = 0; index < size; index++) {
            // 当前城市拼音首字母
            final String currentLetter = PinyinUtils.getFirstLetterReturnCar(listCityHostInfos.get(index).getCityNameEnFirstWord());
            // 上个首字母，如果不存在设为""

            final String previousLetter = index >= 1 ? PinyinUtils.getFirstLetterReturnCar(listCityHostInfos.get(index - 1).getCityNameEnFirstWord()) : "";
            if (!TextUtils.equals(currentLetter, previousLetter)) {
                letterIndexes.put(currentLetter, index);
                sections[index] = currentLetter;
            }
        }
    }

    /**
     * 更新定位状态
     */
    public void updateLocateState(int state, String city) {
        // The expected states are 111 (locating), 666 (failed) and 888 (located).
        // notifyDataSetChanged rebuilds row 0, so the new text and click behaviour take effect.
        locateState = state;
        locatedCity = city;
        notifyDataSetChanged();
    }

    /**
     * 获取悬浮栏内容
     */
    public int getLetterPosition(String letter) {
        // Returns the first row for the key, or -1 when no row has that key, so callers must check
        // the result before scrolling.
        final Integer integer = letterIndexes.get(letter);
        return integer == null ? -1 : integer;
    }

    @Override
    public int getViewTypeCount() {
        // item类型总数
        return VIEW_TYPE_COUNT;
    }

    /**
     * Rows 0, 1 and 2 each have their own type, and every row from 3 on is a city row; e.g.
     * position 7 gives type 3.
     */
    @Override
    public int getItemViewType(int position) {
        // 0:定位布局
        // 1:历史布局
        // 2:热门布局
        // 3:城市名称布局
        return position >= 3 ? 3 : position;
    }

    @Override
    public int getCount() {
        return listCityHostInfos == null ? 0 : listCityHostInfos.size();
    }

    @Override
    public CarRentalListCityContent getItem(int position) {
        return listCityHostInfos == null ? null : listCityHostInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Header rows (types 0 to 2) are inflated anew on every call, and the passed convertView
        // is ignored; only city rows reuse a recycled view through the CityViewHolder tag.
        int type = getItemViewType(position);

        switch (type) {
            case 0:
                // 定位
                convertView = inflater.inflate(R.layout.cp_view_locate_city, parent, false);
                final ViewGroup layout_locate = (ViewGroup) convertView.findViewById(R.id.layout_locate);
                final TextView tv_located_city = (TextView) convertView.findViewById(R.id.tv_located_city);

                // Any state other than the three known codes leaves the layout's default text.
                switch (locateState) {
                    case 111:
                        tv_located_city.setText(mContext.getString(R.string.cp_locating));
                        break;
                    case 666:
                        tv_located_city.setText(R.string.cp_located_failed);
                        break;
                    case 888:
                        tv_located_city.setText(locatedCity);
                        break;
                }

                layout_locate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Tapping while location has failed asks the listener to relocate. Tapping
                        // after success selects the located city and saves it to history, but only
                        // when a listener is set. Tapping while locating does nothing.
                        if (locateState == 666) {
                            // 点击重新定位
                            if (onCityClickListener != null) onCityClickListener.onLocateClick();
                        } else if (locateState == 888 && onCityClickListener != null) {
                            // 已定位，点击选中当前城市
                            onCityClickListener.onCityClick(locatedCity);
                            AirportModelPerecenter.saveCarRentalHistoryCity(locatedCity);
                        }
                    }
                });
                break;

            case 1:
                //历史
                convertView = inflater.inflate(R.layout.cp_view_hot_city, parent, false);
                final WrapHeightGridView gridView_history = (WrapHeightGridView) convertView.findViewById(R.id.gridview_hot_city);
                TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                TextView tv_clear = (TextView) convertView.findViewById(R.id.tv_clear);
                tv_content.setText("历史记录");
                tv_clear.setVisibility(View.GONE);
                final HotCityGridAdapter hotCityGridAdapter_history = new HotCityGridAdapter(mContext);
                // The history grid is filled from the stored history cities; selecting one
                // notifies the listener without saving it again.
                hotCityGridAdapter_history.setCarRentalHistoryCities();
                gridView_history.setAdapter(hotCityGridAdapter_history);

                gridView_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @Instrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        VdsAgent.onItemClick(this, parent, view, position, id);
                        if (onCityClickListener != null)
                            onCityClickListener.onCityClick(hotCityGridAdapter_history.getItem(position));
                    }
                });
                // Clearing refreshes the grid through notifyData and blanks the stored history
                // under "CAR_RENTAL_HISTORY_CITY_JSON"; the button is set to GONE just above.
                tv_clear.setOnClickListener(new DebounceClickListener() {
                    @Override
                    public void performClick(View v) {

                        hotCityGridAdapter_history.notifyData();
                        SPUtils.setParam("CAR_RENTAL_HISTORY_CITY_JSON", "");
                    }
                });
                break;

            case 2:
                // Hot city
                convertView = inflater.inflate(R.layout.cp_view_hot_city, parent, false);
                final WrapHeightGridView gridView = (WrapHeightGridView) convertView.findViewById(R.id.gridview_hot_city);
                final HotCityGridAdapter hotCityGridAdapter = new HotCityGridAdapter(mContext);
                // Hot cities come from setCarRentalHostCities. A tap notifies the listener and
                // then saves the city to history, and both happen only when a listener is set.
                hotCityGridAdapter.setCarRentalHostCities();
                gridView.setAdapter(hotCityGridAdapter);

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @Instrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        VdsAgent.onItemClick(this, parent, view, position, id);
                        if (onCityClickListener != null) {
                            onCityClickListener.onCityClick(hotCityGridAdapter.getItem(position));
                            AirportModelPerecenter.saveCarRentalHistoryCity(hotCityGridAdapter.getItem(position));
                        }
                    }
                });
                break;

            case 3:
                // City items
                final CityViewHolder holder;

                // A recycled view reaching this branch is a city row, because the view type count
                // and per-position types make the list reuse views only within type 3; so the tag
                // holds a CityViewHolder.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.cp_item_city_listview, parent, false);
                    holder = new CityViewHolder();
                    holder.letter = (TextView) convertView.findViewById(R.id.tv_item_city_listview_letter);
                    holder.name = (TextView) convertView.findViewById(R.id.tv_item_city_listview_name);
                    convertView.setTag(holder);
                } else {
                    holder = (CityViewHolder) convertView.getTag();
                }

                if (position >= 1) {
                    final String city = listCityHostInfos.get(position).getCityName();
                    holder.name.setText(city);
                    // 当前城市拼音首字母
                    final String currentLetter = PinyinUtils.getFirstLetter(listCityHostInfos.get(position).getCityNameEnFirstWord());
                    // 上个首字母，如果不存在设为""
                    final String previousLetter = position >= 1 ? PinyinUtils.getFirstLetter(listCityHostInfos.get(position - 1).getCityNameEnFirstWord()) : "";
                    // The letter header is shown only on the first city of each run, found by
                    // comparing with the previous row's key; e.g. keys A, A, B show headers on the
                    // first A and on B. This uses getFirstLetter, while the constructor's index
                    // uses getFirstLetterReturnCar.
                    if (!TextUtils.equals(currentLetter, previousLetter)) {
                        holder.letter.setVisibility(View.VISIBLE);
                        holder.letter.setText(currentLetter);
                    } else {
                        holder.letter.setVisibility(View.GONE);
                    }

                    // The click listener is set again on each bind, so a recycled view reports the
                    // city of its current row.
                    holder.name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            if (onCityClickListener != null) {
                                onCityClickListener.onCityClick(city);
                                AirportModelPerecenter.saveCarRentalHistoryCity(city);
                            }

                        }
                    });
                }
                break;
        }

        return convertView;
    }

    public static class CityViewHolder {
        TextView letter;
        TextView name;
    }

    /**
     * 点击城市listener
     */
    private CityListAdapter.OnCityClickListener onCityClickListener;

    /**
     * The field takes CityListAdapter's callback type; while it is null, taps on cities and on the
     * location row are ignored.
     */
    public void setOnCityClickListener(CityListAdapter.OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    public interface OnCityClickListener {
        /**
         * 点击定位item监听，通知activity重新定位
         */
        void onLocateClick();

        /**
         * 点击某个城市监听
         */
        void onCityClick(String name);
    }



}
