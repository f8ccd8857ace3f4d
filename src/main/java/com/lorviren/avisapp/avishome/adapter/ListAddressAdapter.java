/*
 * Lists map search results (PoiItem) with their title and snippet, plus a checkbox showing whether
 * each place is among the saved addresses set through setListCusAddress. A place counts as saved
 * when a saved entry's uid equals the item's POI id. Row taps go to the OnClickListener from the
 * constructor, and checkbox changes go to the AddressOnCheckedInterface from
 * setOnCheckedChangeListener; both find the row through the position stored in the view tag.
 * setListCusAddress does not refresh the list by itself, so rows only show the new saved list when
 * they are next bound.
 */
package com.lorviren.avisapp.avishome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.amap.api.services.core.PoiItem;
import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.holder.ListAddressHolder;
import com.lorviren.avisapp.avishome.homeinterface.AddressOnCheckedInterface;
import com.lorviren.avisapp.avishome.view.ListAddressItemView;
import com.lorviren.avisapp.net.response.CusAddressListResponse;
import com.lorviren.common.config.CMemoryData;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.StringUtils;

import java.util.List;

public class ListAddressAdapter extends BaseAdapter {

    private Context context;
    private List<PoiItem> poiItems;
    private List<CusAddressListResponse.Content>listCusAddress;

    private View.OnClickListener   onClickListener;
    /**
     * Called on every checkbox change without a null check, so it must be set before any row's
     * checkbox can be toggled.
     */
    private AddressOnCheckedInterface onCheckedChangeListener;
    /**
     * Compared with 100 when binding the checkbox.
     */
    private  int type;
    public ListAddressAdapter(Context context, List<PoiItem> poiItems, int type, View.OnClickListener   onClickListener) {
        this.context = context;
        this.poiItems = poiItems;
        this.type = type;
        this.onClickListener=onClickListener;
    }
    public void setListCusAddress(List<CusAddressListResponse.Content>listCusAddress) {
        this.listCusAddress = listCusAddress;
    }
    public void setOnCheckedChangeListener(AddressOnCheckedInterface  onCheckedChangeListener) {
        this.onCheckedChangeListener= onCheckedChangeListener;
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(poiItems) ? 0 : poiItems.size();
    }

    @Override
    public Object getItem(int position) {
        return poiItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ListAddressHolder listAddressHolder;
        if (convertView == null) {
            listAddressHolder = new ListAddressHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_address_item, null);
            listAddressHolder.listAddressItemView= (ListAddressItemView) convertView.findViewById(R.id.listAddressItemView);
            listAddressHolder.cb_selet= (CheckBox) convertView.findViewById(R.id.cb_selet);
            convertView.setTag(listAddressHolder);
        } else {
            listAddressHolder = (ListAddressHolder) convertView.getTag();
        }
        PoiItem poiItem = poiItems.get(position);
        listAddressHolder.listAddressItemView.setTv_main_text(poiItem.getTitle());
        listAddressHolder.listAddressItemView.setTv_second_text(poiItem.getSnippet());
        listAddressHolder.listAddressItemView.setTag(position);
        listAddressHolder.listAddressItemView.setOnClickListener(onClickListener);

        if(type==100){
            listAddressHolder.cb_selet.setVisibility(View.GONE);
        }else {
            listAddressHolder.cb_selet.setVisibility(View.VISIBLE);
        }

        String userId = CMemoryData.getWebUserId();

        // The final checkbox visibility follows the user id: hidden when
        // CMemoryData.getWebUserId() is blank, shown otherwise.
        if(StringUtils.isBlank(userId)){
            listAddressHolder.cb_selet.setVisibility(View.GONE);
        }else {
            listAddressHolder.cb_selet.setVisibility(View.VISIBLE);
        }


        // Clears the old listener before setChecked, so the checked state set during binding does
        // not fire the callback on a recycled row.
        listAddressHolder.cb_selet.setOnCheckedChangeListener(null);
        if(listCusAddress!=null){
            // With saved uids [A, B] and a POI id of B, the first pass sets false, the second sets
            // true and breaks; with a POI id of C, both passes leave it false.
            for (int i=0;i<listCusAddress.size();i++){
                CusAddressListResponse.Content content=listCusAddress.get(i);
                if(content.getUid().equals(poiItem.getPoiId())){
                    listAddressHolder.cb_selet.setChecked(true);
                    break;
                }else{
                    listAddressHolder.cb_selet.setChecked(false);
                }
            }
        }else{
            listAddressHolder.cb_selet.setChecked(false);
        }

        // Re-tagged on each bind so the handler reports the current position; a recycled checkbox
        // now showing row 7 reports 7.
        listAddressHolder.cb_selet.setTag(position);
        listAddressHolder.cb_selet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int position=Integer.parseInt(buttonView.getTag().toString());
                onCheckedChangeListener.getItem(buttonView,isChecked,position);
            }
        });
        return convertView;
    }
}
