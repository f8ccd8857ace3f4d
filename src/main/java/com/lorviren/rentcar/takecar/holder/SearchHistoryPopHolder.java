/*
 * Binds a saved address entry to a list row: the constructor finds the row's AddressItemView,
 * shows its right image and routes delete-icon taps to the adapter's child-click listener;
 * bindData then shows the entry's Tip name.
 */
package com.lorviren.rentcar.takecar.holder;

import android.view.View;

import com.amap.api.services.help.Tip;
import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.homemodel.PoiAdressInfo;
import com.lorviren.rentcar.takecar.view.AddressItemView;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchHistoryPopHolder extends BaseViewHolder {

    AddressItemView addressItemView_current_address;

    public SearchHistoryPopHolder(View view) {
        super(view);
        addressItemView_current_address = view.findViewById(R.id.addressItemView_current_address);
        addressItemView_current_address.setRightImageVisible(View.VISIBLE);
        addOnClickListener(R.id.img_delet);
    }

    public void bindData(final PoiAdressInfo poiItemEntity) {

        // A null entry or a null Tip skips setContent, so the row keeps whatever text it already
        // had.
        if (poiItemEntity != null) {
            Tip tip = poiItemEntity.getTip();
            if (tip != null) {
                addressItemView_current_address.setContent(tip.getName());
            }
        }
    }
}
