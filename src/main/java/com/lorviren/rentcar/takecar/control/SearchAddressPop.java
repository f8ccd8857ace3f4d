/*
 * Popup that lists address search results in a RefreshLoadMoreView, filled through a
 * BaseQuickAdapter supplied from outside. The caller sets the adapter first, then pushes data with
 * setModle, and shows or hides the popup with showWindow and dismissPop, each of which does
 * nothing if the popup is already in that state.
 */
package com.lorviren.rentcar.takecar.control;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.homemodel.PoiAdressInfo;
import com.lorviren.avisapp.avishome.wegit.MyPopuwindows;
import com.lorviren.avisapp.common.view.RefreshLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressPop extends MyPopuwindows {

    List<PoiAdressInfo>  poiAdressInfos;
    RefreshLoadMoreView lv_content;
    private BaseQuickAdapter  adapter;

    public SearchAddressPop(Context context, View view) {
        super(context, view);
        // Not focusable and with input method mode needed, the popup leaves focus with the view
        // underneath while the soft keyboard keeps working.
        setFocusable(false);
        setOutsideTouchable(false);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        if (view != null) {
            lv_content = view.findViewById(R.id.refreshLoadMoreView);
            poiAdressInfos=new ArrayList<>();
        }
    }

    public void setAdapter(BaseQuickAdapter adapter) {
        this.adapter=adapter;
        if(adapter!=null&&lv_content!=null){
            lv_content.setAdapter(adapter);
        }
    }





    public void setModle(List<PoiAdressInfo> poiAdressInfos){
       if(view!=null&&adapter!=null){
           // setNewData replaces the adapter's whole list; nothing happens before setAdapter.
           adapter.setNewData(poiAdressInfos);
       }
    }

    public void showWindow(View view, int x, int y) {
        if (!isShowing()&&view!=null) {
            if (!(this instanceof PopupWindow)) {
                showAsDropDown(view, x, y);
            } else {
                VdsAgent.showAsDropDown((PopupWindow) this, view, x, y);
            }

        }
    }
    public void dismissPop(){
        if(isShowing()){
            dismiss();
        }
    }


}
