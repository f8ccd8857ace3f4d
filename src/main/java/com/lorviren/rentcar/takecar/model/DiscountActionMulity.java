package com.lorviren.rentcar.takecar.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the discount list. Type 1 is a coupon row, type 2 the description row under it; the
 * coupon row holds its description row as a sub item, so the adapter can expand and collapse it.
 * data is the row's coupon (AvailCouponListItem).
 */
public class DiscountActionMulity extends AbstractExpandableItem<DiscountActionMulity> implements MultiItemEntity {
    // 1：优惠券条目，2：优惠说明
    private int type;
    private Object data;
    // 是否线上支付
    private boolean isOnline;

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    /**
     * Coupon rows are the top level (0), description rows the level below.
     */
    @Override
    public int getLevel() {
        return type == 1 ? 0 : 1;
    }
}
