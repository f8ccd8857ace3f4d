/*
 * A BaseQuickAdapter over LocationErrorMessage items whose rows come from the
 * activity_choose_airport layout. Its inner TestHolder binds each row by registering a child click
 * on banner_indicatorId and leaves the item's fields unused.
 */
package com.lorviren.avisapp.avishome.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.lorviren.avisapp.R;
import com.lorviren.common.model.LocationErrorMessage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TestAdapter extends BaseQuickAdapter<LocationErrorMessage, TestAdapter.TestHolder> {
    public TestAdapter(@Nullable List data) {
        super(R.layout.activity_choose_airport, data);
    }

    @Override
    protected void convert(TestHolder helper, LocationErrorMessage item) {
        helper.bindData(item);
    }
    public class TestHolder extends BaseViewHolder {
        public TestHolder(View view) {
            super(view);

        }
        /**
         * The item is ignored. Registering the child view with addOnClickListener lets the
         * adapter's item-child click listener receive taps on it.
         */
        public void bindData(LocationErrorMessage item ){
            addOnClickListener(R.id.banner_indicatorId);
        }
    }
}
