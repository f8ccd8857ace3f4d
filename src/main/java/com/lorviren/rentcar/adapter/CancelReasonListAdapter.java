/*
 * Shows cancel reasons as a single-choice list, with each row's radio icon drawn from the item's
 * own isSelect flag. Tapping a row rewrites the flags across the whole list, redraws, and then
 * reports the tapped position to the OnClik callback passed to the constructor. Tapping the
 * selected row again clears every selection, so zero or one reason is selected at any time.
 */
package com.lorviren.rentcar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.adapter.base.AbsListViewAdapter;
import com.lorviren.rentcar.net.response.CancelReasonResponse;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class CancelReasonListAdapter extends AbsListViewAdapter<CancelReasonResponse.Content> {

    private Context context;
    private OnClik onClik;

    public CancelReasonListAdapter(Context context, int viewLayoutId, OnClik onClik) {
        super(context, viewLayoutId);
        this.context = context;
        this.onClik = onClik;
    }

    /**
     * Adds the items to the end of the backing list and redraws. A null list makes addAll throw.
     */
    public void appendData(List<CancelReasonResponse.Content> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public void designView(final int position, View convertView, final CancelReasonResponse.Content data) {
        if (data == null) {
            return;
        }
        try {

            // Any exception while binding is caught below and printed, leaving the row partly
            // bound.
            LinearLayout ll_reason = findLinearLayoutById(convertView, R.id.ll_reason);
            TextView tv_reason = findTextViewById(convertView, R.id.tv_reason);
            ImageView iv_reason = findImageViewById(convertView, R.id.iv_reason);

            tv_reason.setText(data.getCancelReasonName());

            if (data.isSelect()) {
                iv_reason.setImageResource(R.drawable.ico_radio_active);
            } else {
                iv_reason.setImageResource(R.drawable.ico_radio);
            }

            ll_reason.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The flags are rewritten, not toggled per row, so the list stays
                    // single-choice. With row 1 selected, tapping row 2 gives only row 2 selected,
                    // and tapping row 2 again leaves none selected.
                    if (data.isSelect()) {
                        for (int i = 0; i < mDataList.size(); i++) {
                            mDataList.get(i).setSelect(false);
                        }
                    } else {
                        for (int i = 0; i < mDataList.size(); i++) {
                            mDataList.get(i).setSelect(false);
                        }
                        mDataList.get(position).setSelect(true);
                    }
                    notifyDataSetChanged();
                    // The callback runs for both selecting and clearing, so the listener must read
                    // isSelect to tell which happened.
                    onClik.onClik(position);
                }
            });

            View view = findViewById(convertView, R.id.view);
            // The divider is hidden only on the last row. With 4 items, position 3 hides it.
            if (position == mDataList.size() - 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface OnClik{
        void onClik(int position);
    }
}
