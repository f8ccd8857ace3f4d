/*
 * Quick-list adapter that inflates view_search_history_item for each PoiAdressInfo and hands the
 * item to SearchHistoryPopHolder to bind.
 */
package com.lorviren.rentcar.takecar.adapter;

import android.content.Context;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.homemodel.PoiAdressInfo;
import com.lorviren.rentcar.takecar.holder.SearchHistoryPopHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class SearchPopAdapter extends BaseQuickAdapter<PoiAdressInfo, SearchHistoryPopHolder> {

    public SearchPopAdapter(Context context) {
        super(R.layout.view_search_history_item);
        this.mContext = context;
    }

    @Override
    protected void convert(SearchHistoryPopHolder helper, PoiAdressInfo item) {
         helper.bindData(item);
    }
}
