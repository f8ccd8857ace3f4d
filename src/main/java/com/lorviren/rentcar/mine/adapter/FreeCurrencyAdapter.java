/*
 * Single-layout list adapter that inflates free_currency_item for each ExchangeCXBRItem and hands
 * binding to FreeCurrencyHolder.bindData. Clicks on the row's exchange button are registered by
 * the holder.
 */
package com.lorviren.rentcar.mine.adapter;

import com.lorviren.avisapp.R;
import com.lorviren.rentcar.mine.holder.FreeCurrencyHolder;
import com.lorviren.rentcar.mine.model.ExchangeCXBRItem;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class FreeCurrencyAdapter extends BaseQuickAdapter<ExchangeCXBRItem, FreeCurrencyHolder> {

    public FreeCurrencyAdapter() {
        super(R.layout.free_currency_item);
    }

    @Override
    protected void convert(FreeCurrencyHolder helper, ExchangeCXBRItem item) {
        helper.bindData(item);
    }
}
