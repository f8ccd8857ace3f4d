/*
 * Wraps a popup layout that holds a list, an empty-state block, an add button and two text views,
 * and lets callers set their text, click handlers and list adapter. The constructor looks up the
 * views in the given layout; when that layout is null it stops early and every view field stays
 * null, which the null checks in most setters guard against. showWindow shows the popup and, 200
 * ms later, calls setBagroudAlpha(0.7f) only if the popup is still showing.
 */
package com.lorviren.avisapp.avishome.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.wegit.BaseRecylerview;
import com.lorviren.avisapp.avishome.wegit.MyPopuwindows;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class FlightsPopWindows extends MyPopuwindows {
    private LinearLayout ly_nodata;
    private Button btn_add;
    /**
     * Kept so setNotifyChange refreshes the same adapter that setAdapter attached.
     */
    private BaseQuickAdapter earlyTipInfoAdapter;
    private TextView tv_edit_location;
    private BaseRecylerview rcv_list;
    private TextView tv_curren_location;
    private TextView tv_cannel;


    public FlightsPopWindows(Context mContext, View inflate) {
        super(mContext, inflate);
        // With no layout there is nothing to look up, so every view field stays null.
        if (inflate == null) {
            return;
        }
        ly_nodata = (LinearLayout) inflate.findViewById(R.id.ly_nodata);
        btn_add = (Button) inflate.findViewById(R.id.btn_requset);
        tv_curren_location = (TextView) inflate.findViewById(R.id.tv_curren_location);
        tv_cannel = (TextView) inflate.findViewById(R.id.tv_cannel);
        tv_edit_location = (TextView) inflate.findViewById(R.id.tv_edit_location);
        rcv_list = (BaseRecylerview) inflate.findViewById(R.id.rcv_list);
    }

    public void setTv_edit_location(String  locationInfo) {
        this.tv_edit_location.setText(locationInfo);
    }

    public void setTv_cannel(String  cannelInfo) {
        this.tv_cannel.setText(cannelInfo);
    }
    /**
     * Each call installs a fresh LinearLayoutManager along with the adapter; a null adapter is
     * stored but not attached, and setNotifyChange then does nothing.
     */
    public void setAdapter(BaseQuickAdapter adapter) {
        this.earlyTipInfoAdapter = adapter;
        if(earlyTipInfoAdapter != null && rcv_list != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            rcv_list.setLayoutManager(linearLayoutManager);
            rcv_list.setAdapter(earlyTipInfoAdapter);
        }
    }
    public void setNotifyChange() {
        if(earlyTipInfoAdapter != null ) {
            earlyTipInfoAdapter.notifyDataSetChanged();
        }

    }
    public void setEditLocationOnClick(View.OnClickListener editLocationClickListener) {
        if(tv_edit_location != null) {
            tv_edit_location.setOnClickListener(editLocationClickListener);
        }
        
    }
    public void setTv_cannelOnClick(final View.OnClickListener onClickListener)
    {
        if(tv_cannel != null) {
            tv_cannel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first and then calls the caller's listener, so that listener does
                    // not need to close the popup itself.
                    FlightsPopWindows.this.dismiss();
                    onClickListener.onClick(v);
                }
            });
        }
    }


    public void setBtn_add(View.OnClickListener  onClickListener) {
        if(btn_add != null) {
            btn_add.setOnClickListener(onClickListener);
        }

    }
    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE, passed straight to the
     * empty-state block.
     */
    public void setLayoutNodataVisible(int visible) {
        if(ly_nodata != null) {
            ly_nodata.setVisibility(visible);
        }
    }

    public void showWindow(View parent, int gravity, int x, int y) {
        showAtLocation(parent, gravity, x, y);
        if(parent != null) {
            parent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skipped when the popup was dismissed within the 200 ms delay; with a null
                    // parent nothing is posted at all.
                    if (!isShowing()) return;
                    setBagroudAlpha(0.7f);
                }
            }, 200);
        }

    }
}
