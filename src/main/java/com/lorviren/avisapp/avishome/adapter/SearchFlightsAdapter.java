/*
 * A BaseQuickAdapter that shows SearchFlightsContentItemInfo rows, inflating each from
 * search_flights_item_view and handing the item to SearchFlightHolder.setData for binding.
 */
package com.lorviren.avisapp.avishome.adapter;

import android.content.Context;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.holder.SearchFlightHolder;
import com.lorviren.avisapp.avishome.homemodel.SearchFlightsContentItemInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class SearchFlightsAdapter extends BaseQuickAdapter<SearchFlightsContentItemInfo,SearchFlightHolder>{
    private Context context ;

    public SearchFlightsAdapter(Context context) {
        super(R.layout.search_flights_item_view);
        this.context = context;
    }

    @Override
    protected void convert(SearchFlightHolder helper, SearchFlightsContentItemInfo item) {
        // All per-row binding lives in the holder; the adapter only passes the item through.
        helper.setData(item);
    }
}
