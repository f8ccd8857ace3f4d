/*
 * Shows a coupon list with two row kinds: type 0 is a coupon card inflated from list_coupon_item,
 * and type 1 is a description row from concession_description_view. Both kinds bind through
 * CouponHolder, and tapping a card's description control expands or collapses the rows beneath
 * that card.
 */
package com.lorviren.rentcar.mine.adapter;

import android.content.Context;
import android.view.View;

import com.lorviren.avisapp.R;
import com.lorviren.rentcar.mine.holder.CouponHolder;
import com.lorviren.rentcar.mine.model.CouponMultiItem;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CouponAdapter extends BaseMultiItemQuickAdapter<CouponMultiItem, CouponHolder> {
    public CouponAdapter(Context context) {
        // Passes no initial list, so rows are supplied later through the base adapter's data
        // methods.
        super(null);
        addItemType(0, R.layout.list_coupon_item);
        addItemType(1, R.layout.concession_description_view);
    }

    @Override
    protected void convert(final CouponHolder helper, final CouponMultiItem item) {
        if (helper.getItemViewType() == 0) {
            helper.bindData(item);
            helper.couponItemView.setCouponDescriptionOnclick(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Reads the position when the tap happens, not when the row was bound, because
                    // expanding or collapsing other items shifts positions after binding.
                    int pos = helper.getAdapterPosition();
                    // Tapping 使用说明 (coupon_description) toggles the description rows under this item.
                    if (item.isExpanded()) {
                        collapse(pos);
                    } else {
                        expand(pos);
                    }
                }
            });
        } else {
            helper.bindDecriptionData(item);
        }
    }
}
