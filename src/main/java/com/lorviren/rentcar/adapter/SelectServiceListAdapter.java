/*
 * Lists rental add-on services in two forms. Mandatory items show unit fee, quantity and total.
 * Optional items show a checkbox whose state lives in mManagerCheckBox, indexed by list position,
 * rather than in the items. Checking an optional item clears the other items with the same mutex
 * label, redraws, and reports only the tapped item to OnCheck. initmManagerCheckBox must be called
 * with a length of at least the list size before optional rows are bound, and callers read
 * selections through getmManagerCheckBox. The info icon opens a RentDialog showing the item's HTML
 * content and writes a log entry.
 */
package com.lorviren.rentcar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.adapter.base.AbsListViewAdapter;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.rentcar.net.response.ProdCounterListContent;
import com.lorviren.rentcar.ui.dialog.RentDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class SelectServiceListAdapter extends AbsListViewAdapter<ProdCounterListContent> {

    private Context context;

    /**
     * Null when the two-argument constructor is used, in which case check changes are not
     * reported.
     */
    private OnCheck onCheck;

    /**
     * Indexed by position in mDataList, so it must match the list order and size.
     */
    private boolean[] mManagerCheckBox;

    public SelectServiceListAdapter(Context context, int viewLayoutId) {
        super(context, viewLayoutId);
        this.context = context;
    }

    public SelectServiceListAdapter(Context context, int viewLayoutId, OnCheck onCheck) {
        super(context, viewLayoutId);
        this.context = context;
        this.onCheck = onCheck;
    }

    /**
     * Does not grow the checkbox array. Calling initmManagerCheckBox again for the new size resets
     * every entry to false.
     */
    public void appendData(List<ProdCounterListContent> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    // 初始化 checkBox 数组
    public void initmManagerCheckBox(int length) {
        // Entries start false. If the length is smaller than the list, binding an optional row
        // past it throws ArrayIndexOutOfBoundsException. That exception is caught below and the
        // row is left partly bound.
        mManagerCheckBox = new boolean[length];
    }

    /**
     * Returns the live array, not a copy, so changes made by a caller show on the next bind.
     */
    public boolean[] getmManagerCheckBox() {
        return mManagerCheckBox;
    }

    @Override
    public void designView(final int position, View convertView, final ProdCounterListContent data) {
        if (data == null) {
            return;
        }
        try {

            TextView tv_prodname = findTextViewById(convertView, R.id.tv_prodname);
            tv_prodname.setText(data.getCounterProdName());

            ImageView img_info = findImageViewById(convertView, R.id.img_info);
            img_info.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Each tap creates a new dialog for this row's content.
                    RentDialog alertDialog = new RentDialog(context);
                    alertDialog.setHtml(data.getCounterProdContent());
                    alertDialog.toggleShow();

                    // Logging is wrapped separately so a logging failure cannot affect the dialog.
                    try {
                        AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(SelectServiceListAdapter.class.getName() + ":租车选择服务点击问号显示明细").setMethod(SelectServiceListAdapter.class.getName() + ":designView()").build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            TextView tv_remark = findTextViewById(convertView, R.id.tv_remark);
            tv_remark.setText(data.getCounterProdRemarks());

            String remark = data.getCounterProdRemarks();
            String content = data.getCounterProdContent();
            if (StringUtils.isNotBlank(remark)) {
                tv_remark.setVisibility(View.VISIBLE);
            } else {
                tv_remark.setVisibility(View.GONE);
            }
            // INVISIBLE rather than GONE keeps the icon's space, so rows without content stay
            // aligned.
            if (StringUtils.isNotBlank(content)) {
                img_info.setVisibility(View.VISIBLE);
            } else {
                img_info.setVisibility(View.INVISIBLE);
            }


            TextView tv_fee = findTextViewById(convertView, R.id.tv_fee);

            if (data.isMustService()) {
                tv_fee.setText("¥" + StringUtils.subZeroAndDot(data.getChargeFee()));

                TextView tv_num = findTextViewById(convertView, R.id.tv_num);
                tv_num.setText("x" + StringUtils.subZeroAndDot(data.getCounterProdNumber()));

                TextView tv_total = findTextViewById(convertView, R.id.tv_total);
                // The total is parsed with a 0.0 fallback, so a non-numeric amount is formatted as
                // zero.
                tv_total.setText("¥" + StringUtils.subZeroAndDot(FormatUtils.strToDouble(data.getCounterProductAmt(), 0.0) + ""));

            } else {
                CheckBox cb = findCheckBoxById(convertView, R.id.cb);
                // The old listener is cleared and the stored state restored before this position's
                // listener is attached, so binding a recycled view triggers no listener.
                cb.setOnCheckedChangeListener(null);
                cb.setChecked(mManagerCheckBox[position]);
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    @Instrumented
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        VdsAgent.onCheckedChanged(this, buttonView, isChecked);

                        // 选中时取消其他带相同互斥标签的服务项
                        String mutexLabel = data.getMutexLabel(); // 互斥标签
                        if (StringUtils.isNotBlank(mutexLabel)) {
                            // Only checking clears other items; unchecking never touches them. For
                            // labels "A","A","B" with item 0 checked, checking item 1 gives
                            // [false,true,false].
                            for (int i = 0; i < mDataList.size(); i++) {

                                if (i != position) {
                                    if (mutexLabel.equals(mDataList.get(i).getMutexLabel())) {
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
                        // Redrawing rebinds the cleared items so their boxes update. Only the
                        // tapped item is reported to OnCheck, not the ones cleared by the label
                        // rule.
                        notifyDataSetChanged();

                        if (onCheck != null) {
                            onCheck.onCheckedChanged(position, isChecked, data);
                        }

                        try {
                            AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(SelectServiceListAdapter.class.getName() + ":租车选择服务点击可选服务项开关按钮").setMethod(SelectServiceListAdapter.class.getName() + ":designView()").build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // The stored state was already restored above, so this setChecked changes nothing
                // and does not fire the listener.
                if (mManagerCheckBox[position]) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }

                // Optional items show the product amount instead of the unit fee.
                tv_fee.setText("¥" + StringUtils.subZeroAndDot(data.getCounterProductAmt()));

            }

            View view = findViewById(convertView, R.id.view);

            if (position == mDataList.size() - 1) {
                // The last row's divider is set INVISIBLE and keeps its space, where the other
                // lists use GONE.
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * isCheck is the new state of the tapped item, and data is the item bound at that position.
     */
    public interface OnCheck {
        void onCheckedChanged(int position, boolean isCheck, ProdCounterListContent data);
    }


}
