/*
 * Shows a list of discounts in two row types, coupon rows (type 1) and description rows (type 2),
 * whose layouts are registered in the constructor. Tapping a coupon row's description toggles that
 * row between expanded and collapsed. Other rows only bind their description data.
 */
package com.lorviren.rentcar.takecar.adapter;

import android.content.Context;
import android.view.View;

import com.lorviren.avisapp.R;
import com.lorviren.rentcar.takecar.holder.DiscountActionHolder;
import com.lorviren.rentcar.takecar.model.DiscountActionMulity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SelectDiscountAdapter extends BaseMultiItemQuickAdapter<DiscountActionMulity, DiscountActionHolder> {


    public SelectDiscountAdapter(Context mContext) {
        // Starts with no data, so items must be supplied later; the context is stored in the
        // inherited mContext field.
        super(null);
        this.mContext = mContext;
        // 1：优惠券条目，2：优惠说明
        addItemType(1, R.layout.list_coupon_item);
        addItemType(2, R.layout.concession_description_view);
    }

    @Override
    protected void convert(final DiscountActionHolder helper, final DiscountActionMulity item) {
        // Any item type other than 1 is bound as a description row.
        if (item.getItemType() == 1) {
            helper.bindData(item);

            helper.couponItemView.setCouponDescriptionOnclick(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The position is read at click time, not at bind time, because expanding or
                    // collapsing earlier rows shifts the positions of later ones.
                    int pos = helper.getAdapterPosition();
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
