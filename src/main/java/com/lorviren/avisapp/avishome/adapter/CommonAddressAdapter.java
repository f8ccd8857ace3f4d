/*
 * Shows the user's saved addresses, one row per entry in the list given to the constructor, with
 * getAddress as the main text and getAddressDtl as the second line. Rows reuse a ListAddressHolder
 * kept in the view tag, and the checkbox in the shared row layout is always hidden here. Taps on a
 * row go to the single OnClickListener passed in, which can read the row position from the item
 * view's tag.
 */
package com.lorviren.avisapp.avishome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.holder.ListAddressHolder;
import com.lorviren.avisapp.avishome.view.ListAddressItemView;
import com.lorviren.avisapp.net.response.CusAddressListResponse;
import com.lorviren.common.utils.ListUtils;

import java.util.List;

//常用地址(收藏的地址)
public class CommonAddressAdapter extends BaseAdapter {

    private Context context;
    private List<CusAddressListResponse.Content>listCusAddress;
    private View.OnClickListener   onClickListener;
    public CommonAddressAdapter(Context context, List<CusAddressListResponse.Content>listCusAddress, View.OnClickListener   onClickListener) {
        this.context = context;
        this.listCusAddress = listCusAddress;
        this.onClickListener=onClickListener;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows, so getView is never asked to bind from it.
        return ListUtils.isEmpty(listCusAddress) ? 0 : listCusAddress.size();
    }

    @Override
    public Object getItem(int position) {
        return listCusAddress.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ListAddressHolder listAddressHolder;
        // Inflates and looks up child views only for a new row; a recycled row takes its holder
        // from the tag.
        if (convertView == null) {
            listAddressHolder = new ListAddressHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_address_item, null);
            listAddressHolder.listAddressItemView= (ListAddressItemView) convertView.findViewById(R.id.listAddressItemView);
            listAddressHolder.cb_selet= (CheckBox) convertView.findViewById(R.id.cb_selet);
            // Hidden once when the row is created; nothing in this adapter shows it again, so
            // recycled rows keep it hidden.
            listAddressHolder.cb_selet.setVisibility(View.GONE);
            convertView.setTag(listAddressHolder);
        } else {
            listAddressHolder = (ListAddressHolder) convertView.getTag();
        }
        CusAddressListResponse.Content poiItem = listCusAddress.get(position);
        listAddressHolder.listAddressItemView.setTv_main_text(poiItem.getAddress());
        listAddressHolder.listAddressItemView.setTv_second_text(poiItem.getAddressDtl());
        // Re-tagged on every bind because a recycled view may now show a different position.
        listAddressHolder.listAddressItemView.setTag(position);
        listAddressHolder.listAddressItemView.setOnClickListener(onClickListener);
        return convertView;
    }
}
