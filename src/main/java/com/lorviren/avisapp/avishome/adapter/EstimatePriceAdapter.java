/*
 * Fills each row of the price estimate list: the EstimateItemView with id content gets the item's
 * Chinese name on the left, its unit price in the center and its amount as money. Items come from
 * a raw list and are cast to PriceListItemInfo per row, so the list must hold only that type.
 */
package com.lorviren.avisapp.avishome.adapter;

import android.content.Context;
import android.view.View;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.homemodel.PriceListItemInfo;
import com.lorviren.avisapp.avishome.view.EstimateItemView;
import com.lorviren.common.adapter.base.AbsListViewAdapter;

import java.util.List;

public class EstimatePriceAdapter extends AbsListViewAdapter
{

    public EstimatePriceAdapter(Context context, int layoutId, List dataList)
    {
        super(context, layoutId, dataList);
    }

    @Override
    public void designView(int position, View convertView, Object object)
    {
        EstimateItemView content = (EstimateItemView) findViewById(convertView, R.id.content);
        PriceListItemInfo priceListItemInfo = (PriceListItemInfo)mDataList.get(position);
        // If the row layout has no view with that id, the row is left unbound rather than failing.
        if (content != null)
        {
            String leftName = priceListItemInfo.getChineseName();
            content.setLeftContent(leftName);
            content.setCenterContent(priceListItemInfo.getUnitPrice());
            content.setMoney(priceListItemInfo.getAmount());
        }
    }

}
