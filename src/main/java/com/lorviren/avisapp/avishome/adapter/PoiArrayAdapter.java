/*
 * Lists input-tip suggestions with the same row layout as the map search results: each
 * PoiAdressInfo wraps a Tip whose name and address fill the row. A row's checkbox is checked when
 * a saved address uid from setListCusAddress equals the Tip's POI id, and it is hidden when type
 * is 100. Row taps go to the constructor's OnClickListener and checkbox changes go to the
 * AddressOnCheckedInterface from setOnCheckedChangeListener, both with the position read from the
 * view tag.
 */
package com.lorviren.avisapp.avishome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.amap.api.services.help.Tip;
import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.holder.ListAddressHolder;
import com.lorviren.avisapp.avishome.homeinterface.AddressOnCheckedInterface;
import com.lorviren.avisapp.avishome.homemodel.PoiAdressInfo;
import com.lorviren.avisapp.avishome.view.ListAddressItemView;
import com.lorviren.avisapp.net.response.CusAddressListResponse;
import com.lorviren.common.utils.ListUtils;

import java.util.List;

public class PoiArrayAdapter extends BaseAdapter {

    private Context context;
    private List<PoiAdressInfo> poiItems;
    private List<CusAddressListResponse.Content>listCusAddress;
    private View.OnClickListener   onClickListener;
    /**
     * Called on every checkbox change without a null check, so it must be set before a checkbox
     * can be toggled.
     */
    private AddressOnCheckedInterface  onCheckedChangeListener;
    /**
     * Compared with 100 to hide the checkbox; any other value shows it.
     */
    private int type;
    public PoiArrayAdapter(Context context, List<PoiAdressInfo> poiItems, int type, View.OnClickListener   onClickListener) {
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
        // Each PoiAdressInfo must carry a Tip, since its name, address and POI id are read from
        // it.
        Tip poistItem =  poiItems.get(position).getTip();
        listAddressHolder.listAddressItemView.setTv_main_text(poistItem.getName());
        listAddressHolder.listAddressItemView.setTv_second_text(poistItem.getAddress());
        // Clears the old listener so the checked state set during binding does not fire the
        // callback on a recycled row.
        listAddressHolder.cb_selet.setOnCheckedChangeListener(null);
        if(listCusAddress!=null){
            // With saved uids [A, B] and a Tip id of B, the first pass sets false, then the second
            // sets true and breaks; with a Tip id of C, the checkbox ends unchecked.
            for (int i=0;i<listCusAddress.size();i++){
                CusAddressListResponse.Content content=listCusAddress.get(i);
                if(content.getUid().equals(poistItem.getPoiID())){
                    listAddressHolder.cb_selet.setChecked(true);
                    break;
                }else{
                    listAddressHolder.cb_selet.setChecked(false);
                }
            }
        }else{
            listAddressHolder.cb_selet.setChecked(false);
        }

        // Visibility is set on every bind because recycled rows keep whatever the previous row
        // had.
        if(type==100){
            listAddressHolder.cb_selet.setVisibility(View.GONE);
        }else {
            listAddressHolder.cb_selet.setVisibility(View.VISIBLE);
        }

        listAddressHolder.listAddressItemView.setTag(position);
        listAddressHolder.listAddressItemView.setOnClickListener(onClickListener);
        listAddressHolder.cb_selet.setTag(position);
        // The handler reads the position from the tag set just above, so it reports the row
        // currently shown rather than the one the view was created for.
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
