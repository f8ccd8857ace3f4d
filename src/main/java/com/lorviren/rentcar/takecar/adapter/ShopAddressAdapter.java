/*
 * Shows QueryShopContent items with the shop_address_item layout and hands all binding to
 * ShopHolder, passing the single string given to the constructor along with every row.
 */
package com.lorviren.rentcar.takecar.adapter;

import com.lorviren.avisapp.R;
import com.lorviren.rentcar.takecar.holder.ShopHolder;
import com.lorviren.rentcar.takecar.model.QueryShopContent;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class ShopAddressAdapter extends BaseQuickAdapter<QueryShopContent, ShopHolder> {

    private String mData;

    public ShopAddressAdapter(String data) {
        super(R.layout.shop_address_item);
        this.mData = data;
    }

    @Override
    protected void convert(ShopHolder helper, QueryShopContent item) {
        helper.bindData(mContext, mData,item);
    }
}
