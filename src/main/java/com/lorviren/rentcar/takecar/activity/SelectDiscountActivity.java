/*
 * Lets the user pick at most one coupon from a list passed in by the caller and returns the choice
 * as an activity result. initData reads the coupon list and an online flag from the Intent.
 * initRequests wraps each coupon in a type-1 adapter row with a type-2 sub-row for the same
 * coupon, and restores any coupon already marked selected. Tapping a type-1 row toggles that
 * coupon and clears the flag on every coupon with a different code. The title's right-hand text
 * sends the selected coupon and its index in the list back to the caller.
 */
package com.lorviren.rentcar.takecar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorviren.avisapp.R;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.common.view.RefreshLoadMoreView;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.rentcar.takecar.adapter.SelectDiscountAdapter;
import com.lorviren.rentcar.takecar.model.AvailCouponListItem;
import com.lorviren.rentcar.takecar.model.DiscountActionMulity;
import com.lorviren.rentcar.ui.activity.OrderConfirmRentCarActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectDiscountActivity extends BaseActivity {
    private BaseTitleLayout title;
    private RefreshLoadMoreView refresh_loadmore;
    private SelectDiscountAdapter adapter;
    private ArrayList<AvailCouponListItem> listItems;
    private List<DiscountActionMulity> mulities;

    /**
     * Holds the same object that sits in listItems, so its select flag matches what the list
     * shows; null means no coupon is chosen.
     */
    private AvailCouponListItem mCouponListItem;//选择的优惠券

    private boolean isOnline;

    /**
     * This is an index into listItems, not an adapter row position; -1 means nothing is selected.
     */
    private int mPosition = -1;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_select_discount;
    }

    @Override
    protected void initData() {
        super.initData();

        mulities = new ArrayList<>();
        isOnline = getIntent().getBooleanExtra("isOnline",false);
        // This can be null when the caller sent no list; initRequests replaces it with an empty
        // list before it is used.
        listItems = getIntent().getParcelableArrayListExtra("listItems");
    }

    @Override
    protected void initViews() {
        super.initViews();

        title = (BaseTitleLayout) findViewById(R.id.title);
        refresh_loadmore = (RefreshLoadMoreView) findViewById(R.id.refresh_loadmore);

        title.setTitle("选择优惠券");
        title.setRightText("确认选择");

        setAdapter();

        title.setOnClickRightText(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                Intent intent = new Intent(SelectDiscountActivity.this, OrderConfirmRentCarActivity.class);
                Bundle bundle = new Bundle();
                // Both values are sent even with nothing chosen; the caller then gets a null
                // coupon and position -1.
                bundle.putParcelable("listItem",mCouponListItem);
                intent.putExtra("position",mPosition);
                intent.putExtras(bundle);
                // RESULT_OK is returned whether or not a coupon is selected, so the caller has to
                // check the coupon for null.
                setResult(RESULT_OK,intent);
                finish();
                try{
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore()
                            .setLogMessage(SelectDiscountActivity.class.getName()+":租车选择可用优惠卷列表点击确认")
                            .setMethod(SelectDiscountActivity.class.getName()+":initViews()").build());
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    private void setAdapter(){
        refresh_loadmore.setCanLoadMore(false);
        refresh_loadmore.setCanRefresh(false);
        adapter = new SelectDiscountAdapter(this);
        refresh_loadmore.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // With an empty coupon list the tap changes nothing and only the log below runs.
                if (!ListUtils.isEmpty(listItems)) {
                    DiscountActionMulity mulity = (DiscountActionMulity) adapter.getItem(position);
                    AvailCouponListItem listItem = null;
                    if (mulity != null) {
                        // Type-2 rows are the sub-rows added in initRequests; tapping them returns
                        // early without changing the selection or logging.
                        if (mulity.getItemType() == 2) {
                            return;
                        }
                        listItem = (AvailCouponListItem) mulity.getData();
                    }
                    if (listItem!=null) {

                        // Tapping the selected coupon again clears the selection and returns
                        // before the log call, so deselection is not logged.
                        if (listItem.isSelect()) {
                            mPosition = -1;
                            listItem.setSelect(false);
                            mCouponListItem = null;
                            adapter.notifyDataSetChanged();
                            return;
                        } else {
                            listItem.setSelect(true);
                            mCouponListItem = listItem;

                            // Selection is matched by coupon code. For example, with coupons A, B
                            // and C where B is selected, tapping C clears A and B and sets
                            // mPosition to 2. If two coupons share a code, both stay selected and
                            // mPosition ends on the last of them.
                            for (int i = 0; i < listItems.size(); i++) {
                                if (!listItem.getCouponCode().equals(listItems.get(i).getCouponCode())) {
                                    listItems.get(i).setSelect(false);
                                } else {
                                    mPosition = i;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                try{
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore()
                            .setLogMessage(SelectDiscountActivity.class.getName()+":租车选择可用优惠卷列表选择优惠卷")
                            .setMethod(SelectDiscountActivity.class.getName()+":setAdapter()").build());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        // Replacing a null list with an empty one lets the selection code below call size() and
        // get() without a null check.
        if (ListUtils.isEmpty(listItems)){
            listItems = new ArrayList<>();
        }
        if (!ListUtils.isEmpty(listItems)) {
            for (int i = 0; i < listItems.size(); i++) {
                DiscountActionMulity mulity = new DiscountActionMulity();
                AvailCouponListItem listItem = listItems.get(i);
                // Restores a selection the caller made earlier. If several coupons arrive already
                // selected, the last one wins for mCouponListItem and mPosition.
                if (listItem.isSelect()) {
                    mCouponListItem = listItem;
                    mPosition = i;
                }
                mulity.setOnline(isOnline);
                mulity.setType(1);
                mulity.setData(listItem);

                // The sub-row wraps the same coupon object as its parent row, but it is never
                // marked online.
                DiscountActionMulity mulity1 = new DiscountActionMulity();
                mulity1.setType(2);
                mulity1.setData(listItem);

                mulity.addSubItem(mulity1);
                mulities.add(mulity);
            }
        }

        // This runs even for an empty list, so the adapter always gets the mulities list and the
        // screen simply shows no rows.
        adapter.setNewData(mulities);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
