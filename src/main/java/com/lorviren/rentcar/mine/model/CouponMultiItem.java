package com.lorviren.rentcar.mine.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the coupon list. Type 0 is the coupon card, type 1 the description row under it;
 * the card holds its description row as a sub item, so the adapter can expand and collapse it.
 * data is the row's coupon (QueryCouponListContent).
 */
public class CouponMultiItem extends AbstractExpandableItem<CouponMultiItem> implements MultiItemEntity {
    private int itemType;
    private Object data;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Cards are the top level (0), description rows the level below.
     */
    @Override
    public int getLevel() {
        return itemType == 0 ? 0 : 1;
    }
}
