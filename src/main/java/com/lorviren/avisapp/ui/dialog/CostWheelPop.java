/*
 * Builds a bottom popup that shows an order's fee breakdown. The full constructor inflates the
 * layout and fills it from MyOrderFee, the order state string and the car model texts. The order
 * state is read as a number and picks which amount and which labels appear. The fee list feeds a
 * ListView, whose footer holds the coupon row. showPop anchors the popup to the parent view and
 * dims the activity window, and dismissal restores full opacity. The one-argument constructor sets
 * only the activity, so showPop and dismissPop depend on the full constructor.
 */
package com.lorviren.avisapp.ui.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.adapter.CostDetailListAdapter;
import com.lorviren.avisapp.avishome.view.EstimateItemView;
import com.lorviren.avisapp.model.MyOrderFee;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.ResourceUtils;
import com.growingio.android.sdk.agent.VdsAgent;

public class CostWheelPop {
    private Activity activity;
    /**
     * Set only in initView, so it stays null after the one-argument constructor.
     */
    private PopupWindow mPop;
    private View mParent;




    public CostWheelPop(Activity activity,View mParent,MyOrderFee myOrderFee,
                        String carModel,String carModelRemarks,String orderState, String tvtimekm) {
        this.activity = activity;
        this.mParent = mParent;

        initView(myOrderFee,carModel,carModelRemarks,orderState, tvtimekm);

    }

    public CostWheelPop(Activity activity) {
        this.activity = activity;

    }

    private void initView(MyOrderFee myOrderFee,String carModel,String carModelRemarks,String orderState, String tvtimekm) {
        View view = LayoutInflater.from(activity).inflate(R.layout.costdetail_dialog, null);
        TextView tv_money = (TextView) view.findViewById(R.id.tv_money);//费用
        TextView tv_forn_money = (TextView) view.findViewById(R.id.tv_forn_money);//原价
        // State 11 shows the penalty fee after the currency string. Any other state shows the
        // total amount, with full-width yen signs swapped for the half-width sign.
        if(FormatUtils.strToDouble(orderState,0)==11){
            tv_money.setText( ResourceUtils.getString(R.string.yuan)  +myOrderFee.getPenaltyFee());
        }else {
            tv_money.setText(myOrderFee.getShowTotalAmt().replaceAll("￥","¥"));
        }
        //初始状态
        TextView tv_zjUI = (TextView) view.findViewById(R.id.tv_zjUI);//基础费用
        TextView tv_zjUI2 = (TextView) view.findViewById(R.id.tv_zjUI2);//基础费用底下
        // States up to 7 use one heading and show the line under it. States 8, 9 and 10 share a
        // second heading. Any higher state uses a third. For example, "9" parses to 9.0 and takes
        // the middle branch.
        if(FormatUtils.strToDouble(orderState,0)<=7){
            tv_zjUI.setText(ResourceUtils.getString(R.string.order_zjUI));
            tv_zjUI2.setVisibility(View.VISIBLE);
        }else if(FormatUtils.strToDouble(orderState,0)==8||FormatUtils.strToDouble(orderState,0)==9){
            tv_zjUI.setText(ResourceUtils.getString(R.string.order_zj_));
            tv_zjUI2.setVisibility(View.GONE);
        }else if(FormatUtils.strToDouble(orderState,0)==10){
            tv_zjUI.setText(ResourceUtils.getString(R.string.order_zj_));
            tv_zjUI2.setVisibility(View.GONE);
        }else{
            tv_zjUI.setText(ResourceUtils.getString(R.string.order_zj_2));
            tv_zjUI2.setVisibility(View.GONE);
        }
        TextView tv_kmUI = (TextView) view.findViewById(R.id.tv_kmUI);//预估行程
        TextView tv_km = (TextView) view.findViewById(R.id.tv_km);//预估行程内容
        // Product types 5 and 6 describe the trip by day count. A count of 0 or 1 gets a fixed
        // half-day or one-day label, and larger counts show the number with a day suffix, so 3
        // becomes "3天". Other types show the tvtimekm text passed in. getProdType must not return
        // null here.
        if(myOrderFee.getProdType().equals("5") || myOrderFee.getProdType().equals("6")){
            if(myOrderFee.getOrderDay() == 0){
                tv_km.setText("半天(4小时50公里)");
            }else if(myOrderFee.getOrderDay() == 1){
                tv_km.setText("1天(9小时100公里)");
            }else{
                tv_km.setText(myOrderFee.getOrderDay() + "天");
            }
        }else{
            tv_km.setText(tvtimekm);
        }
        // States 9 and 10 label the trip as the actual trip. States up to 8 and above 10 label it
        // as estimated.
        if(FormatUtils.strToDouble(orderState,0)<=8) {
            tv_kmUI.setText("预估行程");
        }else if(FormatUtils.strToDouble(orderState,0)==9){
            tv_kmUI.setText("行程");
        }else if(FormatUtils.strToDouble(orderState,0)==10) {
            tv_kmUI.setText("行程");
        }else{
            tv_kmUI.setText("预估行程");
        }

        ListView lv_cost = (ListView) view.findViewById(R.id.lv_cost);
        //费用明细
        CostDetailListAdapter mAdapter = new CostDetailListAdapter(activity,myOrderFee.getOrderFeeList());
        lv_cost.setAdapter(mAdapter);

        //优惠券
        View view_foot = LayoutInflater.from(activity).inflate(R.layout.estimated_price_foot, null);
        EstimateItemView estimate_coupon = (EstimateItemView) view_foot.findViewById(R.id.estimate_coupon);
        lv_cost.addFooterView(view_foot);

        // Without a coupon id, both the coupon row and the original price are hidden. With one,
        // the row shows the discount as a negative amount, and the pre-coupon unpaid amount
        // appears crossed out.
        if (TextUtils.isEmpty(myOrderFee.getCouponId())) {
            //没有优惠券 费用  隐藏
            estimate_coupon.setVisibility(View.GONE);
            tv_forn_money.setVisibility(View.GONE);
        } else {
            //优惠券不为空 费用显示出来
            estimate_coupon.setVisibility(View.VISIBLE);
            tv_forn_money.setVisibility(View.VISIBLE);
            estimate_coupon.setMoney("-¥" + myOrderFee.getDiscountAmt());
            estimate_coupon.setLeftContent(myOrderFee.getCouponName());
            tv_forn_money.setText("约" + ResourceUtils.getString(R.string.yuan) + myOrderFee.getUnPayAmtNoCoupon().replaceAll("￥","¥"));
            //添加删除线
            tv_forn_money.getPaint().setFlags(tv_forn_money.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        TextView tv_carModel = (TextView) view.findViewById(R.id.tv_carModel);
        TextView tv_carModelRemarks = (TextView) view.findViewById(R.id.tv_carModelRemarks);
        tv_carModel.setText(carModel);
        tv_carModelRemarks.setText(carModelRemarks);
        // Full width, with height wrapping the content; nothing is shown until showPop.
        mPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setFocusable(true);
        mPop.setContentView(view);
        // Undoes the 0.7 dimming from showPop however the popup closes, including outside taps.
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });
        // A background together with outside-touchable and focusable lets outside taps and the
        // back key dismiss the popup.
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setOutsideTouchable(true);
        mPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        mPop.setFocusable(true);
        view.requestFocus();

    }

    /**
     * 显示
     */
    public void showPop() {
        PopupWindow popupWindow = mPop;
        View parent = mParent;
        if (popupWindow instanceof PopupWindow) {
            // Anchored at the bottom of the parent's window with no offset, through the analytics
            // agent's wrapper.
            VdsAgent.showAtLocation(popupWindow, parent, Gravity.BOTTOM, 0, 0);
        } else {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }

        // Dimming waits 300 ms and is skipped if the popup has already closed, so a quick dismiss
        // cannot leave the window dimmed with no listener left to restore it.
        mParent.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mPop.isShowing()) return;
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 0.7f;
                activity.getWindow().setAttributes(params);
            }
        },300);
    }

    public void dismissPop() {
        // Requires the full constructor, the only place mPop is created.
        mPop.dismiss();
    }
}
