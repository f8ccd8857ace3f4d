/*
 * Fills one coupon row in a recycler list from the AvailCouponListItem held by a
 * DiscountActionMulity, pushing the validity date, lease-term limits, pick-up and return window,
 * selection background and face value into a CouponItemView. bindData draws the full coupon card,
 * while bindDecriptionData fills only the separate tv_description text, so the caller picks one to
 * suit the row layout. Both views are looked up once in the constructor and reused on every bind.
 */
package com.lorviren.rentcar.takecar.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.rentcar.mine.view.CouponItemView;
import com.lorviren.rentcar.takecar.model.AvailCouponListItem;
import com.lorviren.rentcar.takecar.model.DiscountActionMulity;
import com.chad.library.adapter.base.BaseViewHolder;

public class DiscountActionHolder extends BaseViewHolder {

    public TextView tv_description;
    public CouponItemView couponItemView;


    public DiscountActionHolder(View view) {
        super(view);

        couponItemView = (CouponItemView) view.findViewById(R.id.couponItemView);

        tv_description = (TextView) view.findViewById(R.id.tv_description);

    }

    /**
     * Each optional line is either shown with text or hidden and blanked, so a recycled row never
     * keeps the previous coupon's values. Null data or a null item leaves all views untouched.
     */
    public void bindData(DiscountActionMulity data) {
        if (data != null) {
            AvailCouponListItem itemData = (AvailCouponListItem) data.getData();
            if (itemData != null) {

                String minDays = itemData.getMinDays();//最短租期
                String maxDays = itemData.getMaxDays();//最长租期
                String effectEndDate = itemData.getEffectEndDate();//有效期结束时间
                String effectBeginDate = itemData.getEffectBeginDate();//有效期开始时间


                // Only minDays decides whether the lease-term row shows; when it is set, maxDays
                // is appended as is, e.g. "3" and "7" give "限租期3天-7天".
                if (TextUtils.isEmpty(minDays)){
                    couponItemView.setLayouItemDayVisible(View.GONE);
                    couponItemView.setTv_lease_term("");
                }else{
                    couponItemView.setLayouItemDayVisible(View.VISIBLE);
                    couponItemView.setTv_lease_term("限租期"+minDays+"天-"+maxDays+"天");
                }

                couponItemView.setTv_city("有效期至"+effectEndDate);

                String minOfferDate = itemData.getMinOfferDate();//最早提车时间
                // Only the earliest pick-up time decides whether the window row shows; the latest
                // return time is appended without a check.
                if (TextUtils.isEmpty(minOfferDate)){
                    couponItemView.setTv_term_validity("");
                    couponItemView.setLayouItemVisible(View.GONE);
                }else{
                    couponItemView.setLayouItemVisible(View.VISIBLE);
                    couponItemView.setTv_term_validity("取还车限"+itemData.getMinOfferDate()+"至"+itemData.getMaxReturnDate());//取还车时限
                }

                // The selected state is shown only by swapping the card background drawable.
                if (itemData.isSelect()){
                    couponItemView.setImg_baground(R.drawable.coupon_bangroud);
                }else{
                    couponItemView.setImg_baground(R.drawable.coupon_unselect_bangroud);

                }

                String couponType = itemData.getCouponType();//券类型：81000001-现金券；81000002-免租券；81000003-折扣券
                String discountValue = itemData.getDiscountValue();

                // The currency sign and the prefix and suffix texts are reset first, so only the
                // branch below that matches the coupon type sets them. An empty discountValue
                // leaves them all blank and writes the empty value.
                couponItemView.setTv_rmb(View.INVISIBLE);
                couponItemView.setTvTextContent("");
                couponItemView.setTvTextDay("");

                if (!TextUtils.isEmpty(discountValue)) {

                    if (couponType.equals("81000001")) {//81000001-现金券
                        couponItemView.setTv_rmb(View.VISIBLE);
                        discountValue = StringUtils.subZeroAndDot(discountValue);
                    } else if (couponType.equals("81000002")) {//81000002-免租券
                        couponItemView.setTvTextContent("免");
                        couponItemView.setTvTextDay("天");
                        discountValue = StringUtils.subZeroAndDot(discountValue);
                    } else if (couponType.equals("81000003")) {//81000003-折扣券
                        // The raw value is divided by ten to give the number shown before "折",
                        // e.g. "85" becomes 8.5 and is written as "8.5" before going through
                        // subZeroAndDot. A value that cannot be parsed falls back to 0.0.
                        double discountOfferd = FormatUtils.strToDouble(discountValue, 0.0) / 10.0;//折扣值换算为折数
                        discountValue = StringUtils.subZeroAndDot(discountOfferd + "");
                        couponItemView.setTvTextContent("");
                        couponItemView.setTvTextDay("折");
                    }
                }

               // For a coupon type that matches no branch, the raw discountValue is shown
               // unchanged.
               couponItemView.setTv_deposit(discountValue);
               couponItemView.setText(itemData.getDescription(), TextView.BufferType.NORMAL);

                String total_str = "";
                if (data.isOnline()) {
                    total_str = "立减¥" + itemData.getPrePayCouponAmt();
                } else {
                    total_str = "立减¥" + itemData.getPayLaterCouponAmt();
                }
            }
        }
    }

    /**
     * Expects non-null data; only the contained item is checked for null. Unlike bindData, the
     * description goes to tv_description rather than into the CouponItemView.
     */
    public void bindDecriptionData(DiscountActionMulity data) {
        AvailCouponListItem itemData = (AvailCouponListItem) data.getData();
        if (itemData != null){
            tv_description.setText(itemData.getDescription());
        }
    }

}
