/*
 * Binds each ProdCounterListContent row of an optional-services list into a SeverItemView. It
 * tracks which rows are checked in a boolean array indexed by position. initmManagerCheckBox must
 * size that array before any row is bound, and designView sets each switch from the array, so the
 * array holds the selection rather than the views. A switch toggle writes the array, clears other
 * checked rows that share the same non-blank mutex label, redraws the list and then reports the
 * change to the optional OnCheck listener. Clicking the info icon passes the row's content to
 * RentDialog.setHtml, and both clicks also send a message through AliLog.
 */
package com.lorviren.rentcar.takecar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.lorviren.avisapp.R;
import com.lorviren.common.adapter.base.AbsListViewAdapter;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.rentcar.adapter.SelectServiceListAdapter;
import com.lorviren.rentcar.net.response.ProdCounterListContent;
import com.lorviren.rentcar.takecar.view.SeverItemView;
import com.lorviren.rentcar.ui.dialog.RentDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class SelectServiceListExemptedAdapter extends AbsListViewAdapter<ProdCounterListContent> {
    private Context context;
    private SelectServiceListAdapter.OnCheck onCheck;
    /**
     * Checked flag per row, indexed by adapter position. It is null until initmManagerCheckBox is
     * called, and its length also decides which row counts as the last one for the divider.
     */
    private boolean[] mManagerCheckBox;

    /**
     * Returns the live array, not a copy, so callers see the current selection, and any writes
     * they make show on the next redraw.
     */
    public boolean[] getmManagerCheckBox() {
        return mManagerCheckBox;
    }

    public SelectServiceListExemptedAdapter(Context context, int resid) {
        super(context, resid);
        this.context = context;
    }

    /**
     * onCheck may be null; the toggle handler checks it before calling.
     */
    public SelectServiceListExemptedAdapter(Context context, int resid, SelectServiceListAdapter.OnCheck onCheck) {
        super(context, resid);
        this.context = context;
        this.onCheck = onCheck;
    }


    /**
     * Appends rows without resizing mManagerCheckBox. To cover the new rows, the array has to be
     * re-created with initmManagerCheckBox, which also sets every flag back to false.
     */
    public void appendData(List<ProdCounterListContent> data) {
        mDataList.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * Allocates a fresh all-false array of size i and drops any previous selection. i should equal
     * the row count, because designView treats index length-1 as the last row.
     */
    public void initmManagerCheckBox(int i) {
        mManagerCheckBox = new boolean[i];
    }

    @Override
    public void designView(final int position, View view, final ProdCounterListContent data) {

        // Any exception thrown while binding is printed, and the row keeps whatever was set before
        // the exception.
        try {
            if (null != data) {
                SeverItemView severItemView = (SeverItemView) findViewById(view, R.id.severItemView);
                // Only the product value insurance_b_charge shows the info marker on the item
                // view; any other value hides it.
                if (data.getCounterProdValue().equals("insurance_b_charge")) {
                    severItemView.setImgInfo(View.VISIBLE);
                } else {
                    severItemView.setImgInfo(View.GONE);
                }
                severItemView.setProdname(data.getCounterProdName());
                ImageView img = findImageViewById(view, R.id.img);
                // A blank content string hides the icon, so such rows cannot open the dialog. The
                // click handler still checks the content again before building the dialog.
                if (StringUtils.isBlank(data.getCounterProdContent())) {
                    img.setVisibility(View.GONE);
                } else {
                    img.setVisibility(View.VISIBLE);
                }
                // Captured at bind time for the dialog text, while the check inside onClick reads
                // the data object again.
                final String infoContent = data.getCounterProdContent();
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (!StringUtils.isBlank(data.getCounterProdContent())) {
                            RentDialog dialog = new RentDialog(context);
                            dialog.setHtml(infoContent);
                            dialog.toggleShow();
                            // 阿里云埋点
                            try {
                                // A logging failure is caught here, after the dialog has already
                                // been shown, so it never affects what the user sees.
                                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                                        .setUserLogStore()
                                        .setLogMessage(SelectServiceListExemptedAdapter.class.getName() + ":租车选择服务点击问号显示明细")
                                        .setMethod(SelectServiceListExemptedAdapter.class.getName() + ":" + "designView()")
                                        .build());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                final String remark = data.getCounterProdRemarks();
                severItemView.setRemark(remark);
                final String content = data.getCounterProdContent();
                severItemView.setSelectOnClick(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    @Instrumented
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                        // Example: rows 0, 1 and 2 share label A. Checking row 2 sets flags 0 and
                        // 1 to false and flag 2 to true. Unchecking row 2 clears only its own
                        // flag, and the others stay false.
                        String mutexLabel = data.getMutexLabel();
                        if (StringUtils.isNotBlank(mutexLabel)) {
                            //选中时，取消其他具有相同互斥label的项的选中状态
                            for (int i = 0; i < mDataList.size(); i++) {
                                if (i != position) {
                                    if (mDataList.get(i).getMutexLabel().equals(mutexLabel)) {
                                        if (isChecked) {
                                            mManagerCheckBox[i] = false;
                                        }
                                    }
                                }
                            }
                        }
                        if (isChecked) {
                            mManagerCheckBox[position] = true;
                        } else {
                            mManagerCheckBox[position] = false;
                        }
                        // Redraws every row so that mutex partners cleared above pick up their new
                        // false flag when designView reads the array.
                        notifyDataSetChanged();

                        // The listener runs after the array is updated, so reading
                        // getmManagerCheckBox inside it shows the new selection.
                        if (onCheck != null) {
                            onCheck.onCheckedChanged(position, isChecked, data);
                        }
                        // 阿里云埋点
                        try {
                            AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                                    .setUserLogStore()
                                    .setLogMessage(SelectServiceListExemptedAdapter.class.getName() + ":租车选择服务点击可选服务项开关按钮")
                                    .setMethod(SelectServiceListExemptedAdapter.class.getName() + ":" + "designView()")
                                    .build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                //最后一个分割线不显示
                if (position == mManagerCheckBox.length - 1) {
                    severItemView.setLineVisible(View.GONE);
                } else {
                    severItemView.setLineVisible(View.VISIBLE);
                }

                // The switch is set from the stored flag on every bind, so after
                // notifyDataSetChanged each row matches the array.
                if (mManagerCheckBox[position]) {
                    severItemView.setSelectCb(true);
                } else {
                    severItemView.setSelectCb(false);
                }
                // The amount is passed through StringUtils.subZeroAndDot and prefixed with the
                // yuan sign.
                severItemView.setFee("¥" + StringUtils.subZeroAndDot(data.getCounterProductAmt()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback shape: the position of the toggled row, its new checked state and that row's data.
     */
    public interface OnCheck {
        void onCheckedChanged(int position, boolean isChecked, ProdCounterListContent data);
    }
}
