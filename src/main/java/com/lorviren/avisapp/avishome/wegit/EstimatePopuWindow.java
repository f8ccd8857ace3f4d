/*
 * A popup that shows a fare estimate as a list. The list has a header holding the amount, a
 * struck-through original amount, the car model and the trip estimate, and a footer holding the
 * coupon line. The rows come from priceList, a list this class owns and passes to the adapter.
 * setModle empties and refills that list from a ProdPackInfo and fills the header and footer.
 * showWindow shows the popup and then sets the background alpha.
 */
package com.lorviren.avisapp.avishome.wegit;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.adapter.EstimatePriceAdapter;
import com.lorviren.avisapp.avishome.homemodel.PriceListItemInfo;
import com.lorviren.avisapp.avishome.homemodel.ProdPackInfo;
import com.lorviren.avisapp.avishome.view.EstimateItemView;
import com.lorviren.common.utils.ListUtils;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class EstimatePopuWindow extends MyPopuwindows {
    EstimateListView lv_content;
    List<PriceListItemInfo> priceList;
    private EstimatePriceAdapter estimatePriceAdapter;
    EstimateItemView  estimate_coupon;
    EstimateItemView  type,estimate;
    TextView  money,tv_forn_money;

    public EstimatePopuWindow(Context context, View view) {
        super(context, view);
        // A null view leaves every child unbound, including the list and adapter, so priceList is
        // only created in this branch.
        if(view!=null) {
            lv_content = (EstimateListView) view.findViewById(R.id.lv_content);
            priceList = new ArrayList<>();
            // The header and footer are inflated with a null parent, so the list view decides
            // their layout params rather than the XML root's layout_ attributes.
            View view_head = LayoutInflater.from(context).inflate(R.layout.estimated_price_head, null);
            money  = (TextView) view_head.findViewById(R.id.tv_money);
            tv_forn_money = (TextView) view_head.findViewById(R.id.tv_forn_money);
            type = (EstimateItemView) view_head.findViewById(R.id.type);
            estimate = (EstimateItemView) view_head.findViewById(R.id.estimate);
            lv_content.addHeaderView(view_head);

            View view_foot = LayoutInflater.from(context).inflate(R.layout.estimated_price_foot, null);
            estimate_coupon = (EstimateItemView) view_foot.findViewById(R.id.estimate_coupon);
            lv_content.addFooterView(view_foot);

            // The adapter is built once over priceList. setModle changes the rows by mutating that
            // same list and notifying, and never passes the adapter a new list.
            estimatePriceAdapter = new EstimatePriceAdapter(context, R.layout.estimated_price_item_view, priceList);
            lv_content.setAdapter(estimatePriceAdapter);
        }

    }

    /**
     * The price list is cleared and the adapter refreshed even for a null model; only a non-null
     * model refills it, refreshes the adapter again and updates the header.
     */
    public void setModle(ProdPackInfo prodPackInfo){
        // The list is cleared only when it already has items, so an empty list needs no refresh.
        if(!ListUtils.isEmpty(priceList)){
            priceList.clear();
            if(estimatePriceAdapter != null){
                estimatePriceAdapter.notifyDataSetChanged();
            }
        }
        if(view != null && prodPackInfo != null){
            type.setLeftContent(prodPackInfo.getCarModelName());
            type.setRightContent(prodPackInfo.getCarModelRemarks());
            estimate.setLeftContent("预估行程");
            // The second argument is a color resource id, applied to the right-hand text.
            estimate.setRightContent("预计"+prodPackInfo.getEstimatedStroke(), R.color.main_text_color);
            List<PriceListItemInfo> prices  = prodPackInfo.getPriceList();
            // Rows are appended in order. A null or empty price list leaves only the header and
            // footer.
            if(!ListUtils.isEmpty(prices)) {
                for (int i = 0; i < prices.size(); i++) {
                    priceList.add(prices.get(i));
                }
            }
            if(estimatePriceAdapter != null){
                estimatePriceAdapter.notifyDataSetChanged();
            }
            // The coupon layout is chosen when couponId is neither null nor empty. Example:
            // amounts 80, 100 and 20 give "¥80", a struck-through "约¥100" and a footer reading
            // "-¥20".
            if(!TextUtils.isEmpty(prodPackInfo.getCouponId())){
                money.setText("¥" + prodPackInfo.getDisplayAmtCoupon());
                tv_forn_money.setText("约¥" + prodPackInfo.getDisplayAmt());
                // The else branch hides this view rather than clearing the flag.
                tv_forn_money.getPaint().setFlags(tv_forn_money.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                estimate_coupon.setMoney("-¥"+prodPackInfo.getDiscountAmt());
                estimate_coupon.setLeftContent(prodPackInfo.getCouponName());
                estimate_coupon.setVisibility(View.VISIBLE);
                tv_forn_money.setVisibility(View.VISIBLE);
            }else{
                // Without a coupon, the description text goes into money exactly as given, with no
                // ¥ prefix added.
                estimate_coupon.setVisibility(View.GONE);
                tv_forn_money.setVisibility(View.GONE);
                money.setText(prodPackInfo.getDisplayAmtDesc());
            }
        }
    }

    /**
     * Works the same way as in CommonAddressPopWindow: the GrowingIO hook is used when this is a
     * PopupWindow, then the alpha is set to 0.7 after 200 ms, but only if the popup is still
     * showing.
     */
    public void showWindow(View view, int gravity, int x, int y) {
        if (!(this instanceof PopupWindow)) {
            this.showAtLocation(view, gravity, x, y);
        } else {
            VdsAgent.showAtLocation((PopupWindow)this, view, gravity, x, y);
        }
        if(view!=null){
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
