/*
 * Fills the two coupon row kinds. bindData turns a QueryCouponListContent into the text, icon and
 * visibility of a CouponItemView card, and bindDecriptionData puts the same item's description
 * into a plain text row. Each card field that bindData sets is also reset when its source value is
 * empty, so a recycled card does not keep another coupon's text.
 */
package com.lorviren.rentcar.mine.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.utils.DateUtil;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.rentcar.mine.model.CouponMultiItem;
import com.lorviren.rentcar.mine.model.QueryCouponListContent;
import com.lorviren.rentcar.mine.view.CouponItemView;
import com.chad.library.adapter.base.BaseViewHolder;

public class CouponHolder extends BaseViewHolder {
    public CouponItemView couponItemView;
    public TextView tv_description;

    public CouponHolder(View view) {
        super(view);
        couponItemView =  view.findViewById(R.id.couponItemView);
        tv_description = view.findViewById(R.id.tv_description);
        // Registers the description control for the adapter's item-child click callback, in
        // addition to the listener that CouponAdapter sets on the card.
        addOnClickListener(R.id.coupon_description);
    }
    public void bindData(CouponMultiItem couponMultiItem) {
        // Both row kinds carry a QueryCouponListContent; a null payload leaves the card unchanged.
        QueryCouponListContent item= (QueryCouponListContent) couponMultiItem.getData();
        if (item != null) {
            String minDays= item.getMinDays();
            String maxDays= item.getMaxDays();
            String endDate= item.getEndDate();
            String startDate= item.getStartDate();
            String couponType= item.getCouponType();
            String platformType=item.getPlatformType();
            // "cbs" marks a car rental coupon; any other platform gets the special-car title and
            // icon.
            if(platformType.equals("cbs")) {
                couponItemView.setCoupun_title("租车券");
                couponItemView.setCoupon_icon(R.drawable.invalid_name);
            }else{
                couponItemView.setCoupun_title("专车券");
                couponItemView.setCoupon_icon(R.drawable.special_icon);
            }
            // The lease-term row hides only when both bounds are empty. With minDays 3 and maxDays
            // 7 it reads 租期3天-7天, with only 3 it reads 租期3天以上, and with only 7 it reads 租期7天以内.
            if(TextUtils.isEmpty(minDays)&&TextUtils.isEmpty(maxDays)) {
                couponItemView.setLayouItemDayVisible(View.GONE);
                couponItemView.setTv_lease_term("");
            }else if(!TextUtils.isEmpty(minDays)&&!TextUtils.isEmpty(maxDays)){
                couponItemView.setLayouItemDayVisible(View.VISIBLE);
                couponItemView.setTv_lease_term("租期" + minDays + "天-" + maxDays + "天");
            }else if(!TextUtils.isEmpty(minDays)){
                couponItemView.setLayouItemDayVisible(View.VISIBLE);
                couponItemView.setTv_lease_term("租期" + minDays + "天以上");
            }else if(!TextUtils.isEmpty(maxDays)){
                couponItemView.setLayouItemDayVisible(View.VISIBLE);
                couponItemView.setTv_lease_term("租期"+ maxDays + "天以内");
            }
            // The pick-up and return limits come as date-time text (see the model) or in
            // milliseconds; offerDate shows the day of either. Branch rules match the lease term.
            if(TextUtils.isEmpty(item.getMinOfferDate())&&TextUtils.isEmpty(item.getMaxReturnDate())){
                couponItemView.setTv_term_validity("");
                couponItemView.setLayouItemVisible(View.GONE);
            }else if(!TextUtils.isEmpty(item.getMinOfferDate())&&!TextUtils.isEmpty(item.getMaxReturnDate())){
                couponItemView.setLayouItemVisible(View.VISIBLE);
                couponItemView.setTv_term_validity("取还车限"+offerDate(item.getMinOfferDate())
                +"至"+offerDate(item.getMaxReturnDate()));
            }else if(!TextUtils.isEmpty(item.getMinOfferDate())){
                couponItemView.setLayouItemVisible(View.VISIBLE);
                couponItemView.setTv_term_validity("取车限"+offerDate(item.getMinOfferDate()));
            }else if(!TextUtils.isEmpty(item.getMaxReturnDate())){
                couponItemView.setLayouItemVisible(View.VISIBLE);
                couponItemView.setTv_term_validity("还车限"+offerDate(item.getMaxReturnDate()));
            }
            String couponValue=item.getCouponValue();
            // Clears the currency sign and both labels first, so a coupon of an unknown type, or
            // one with no value, shows only the bare value.
            couponItemView.setTv_rmb(View.INVISIBLE);
            couponItemView.setTvTextContent("");
            couponItemView.setTvTextDay("");
            if (!TextUtils.isEmpty(couponValue)) {
                // Type 1 divides the value by ten, so "85" becomes 85.0 / 10 = 8.5 and is shown as
                // 8.5 with 折. Type 2 shows the currency sign, type 3 wraps the value in 免…天, and
                // type 4 wraps it in 赠送…箱油.
                if (couponType.equals("1")) {
                    couponValue = FormatUtils.strToDouble(couponValue, 0) / 10 + "";
                    couponValue = StringUtils.subZeroAndDot(couponValue);
                    couponItemView.setTvTextContent("");
                    couponItemView.setTvTextDay("折");
                } else if (couponType.equals("2")) {
                    couponItemView.setTv_rmb(View.VISIBLE);
                    couponValue = StringUtils.subZeroAndDot(couponValue);
                } else if (couponType.equals("3")) {
                    couponValue = StringUtils.subZeroAndDot(couponValue);
                    couponItemView.setTvTextContent("免");
                    couponItemView.setTvTextDay("天");
                } else if (couponType.equals("4")) {
                    couponValue = StringUtils.subZeroAndDot(couponValue);
                    couponItemView.setTvTextContent("赠送");
                    couponItemView.setTvTextDay("箱油");
                }
            }
            // Set even when empty, so an empty couponValue blanks the amount.
            couponItemView.setTv_deposit(couponValue);
            couponItemView.setText(item.getDescription(), TextView.BufferType.NORMAL);//优惠券限制条件
            // endDate must be epoch milliseconds written as digits; Long.parseLong throws
            // NumberFormatException on anything else.
            if (!TextUtils.isEmpty(endDate)) {
                couponItemView.setTv_city("有效期至" + DateUtil.getDateToString(Long.parseLong(endDate)));
            }else{
                couponItemView.setTv_city("");
            }
            // Resets the fold state that a recycled card may still hold.
            couponItemView.setFoldText("");
            couponItemView.setCanFoldAgain(false);//是否能够再次折叠
        }
    }

    /**
     * Digit-only input is read as epoch milliseconds and formatted by DateUtil; any other text
     * keeps only what precedes the first space, so "day time" yields "day". Callers pass only
     * non-empty values, which matters because TextUtils.isDigitsOnly returns true for an empty
     * string and Long.parseLong would then throw.
     */
    private static String offerDate(String date) {
        return TextUtils.isDigitsOnly(date) ? DateUtil.getDateToString(Long.parseLong(date)) : date.split(" ")[0];
    }

    public void bindDecriptionData(CouponMultiItem couponMultiItem) {
        QueryCouponListContent item= (QueryCouponListContent) couponMultiItem.getData();
        if (item != null) {
            tv_description.setText(item.getDescription());
        }
    }
}
