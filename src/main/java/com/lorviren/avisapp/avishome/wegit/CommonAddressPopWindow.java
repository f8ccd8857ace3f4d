/*
 * A popup for a saved-address list, built around a content view passed in by the caller. The
 * constructor finds the list, the empty-state panel, the add button and the header texts in that
 * view, and wires cancel to dismiss. Callers then set an adapter and listeners, toggle the empty
 * state, and call showWindow, which shows the popup and later applies a background alpha of 0.7.
 */
package com.lorviren.avisapp.avishome.wegit;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.net.response.CusAddressListResponse;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.utils.ListUtils;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.List;

public class CommonAddressPopWindow extends MyPopuwindows {
    private CommonAdressListView list_address;
    private BaseAdapter adapter;
    private TextView tv_curren_location;
    private TextView tv_cannel;
    private  TextView tv_edit_location;
    private Button btn_add;
    private LinearLayout ly_nodata;
    public CommonAddressPopWindow(Context context, View view) {
        super(context, view);
        // With a null view every child field stays null, and each setter below then does nothing.
        if(view != null){
            ly_nodata = (LinearLayout) view.findViewById(R.id.ly_nodata);
            btn_add  = (Button) view.findViewById(R.id.btn_requset);
            tv_curren_location = (TextView) view.findViewById(R.id.tv_curren_location);
            tv_cannel = (TextView) view.findViewById(R.id.tv_cannel);
            tv_edit_location = (TextView) view.findViewById(R.id.tv_edit_location);
            list_address = (CommonAdressListView) view.findViewById(R.id.list_address);
            // Cancel needs no setup from callers; the constructor wires it to dismiss().
            tv_cannel.setOnClickListener( new DebounceClickListener() {
                @Override
                public void performClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * A null adapter is stored but not pushed to the list, so the list keeps whatever adapter it
     * had before.
     */
    public void setAdapter(BaseAdapter adapter){
        this.adapter = adapter;
        if(this.adapter != null){
            if(list_address != null){
                list_address.setAdapter(adapter);
            }
        }
    }

    /**
     * contentList is never given to the adapter, so this only takes effect if the adapter already
     * holds the data to show. With a null adapter nothing happens.
     */
    public void setListModel(List<CusAddressListResponse.Content> contentList){
        if(view != null && !ListUtils.isEmpty(contentList)){
            CusAddressListResponse.Content content = contentList.get(0);
        }
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    public void setNotifyChange(){
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    public void setEditLocation(View.OnClickListener onClickListener){
        if(tv_edit_location != null)
        tv_edit_location.setOnClickListener(onClickListener);
    }

    public void setBtn_add(View.OnClickListener btn_adddd){
        if(btn_add != null)
            btn_add.setOnClickListener(btn_adddd);
    }

    /**
     * Takes one of View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setLayoutNodataVisible(int visible) {
        if (ly_nodata != null) {
            ly_nodata.setVisibility(visible);
        }

    }

    /**
     * When this is a PopupWindow, showing goes through the GrowingIO VdsAgent.showAtLocation hook;
     * otherwise it uses the plain showAtLocation.
     */
    public void showWindow(View view, int gravity, int x, int y) {
        if (!(this instanceof PopupWindow)) {
            this.showAtLocation(view, gravity, x, y);
        } else {
            VdsAgent.showAtLocation((PopupWindow)this, view, gravity, x, y);
        }
        if(view!=null){
            // The alpha change runs 200 ms after showing. The isShowing check skips it if the
            // popup was dismissed in that time. A null anchor view skips it completely.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isShowing()) return;
                    setBagroudAlpha(0.7f);
                }
            },200);
        }
    }
}
