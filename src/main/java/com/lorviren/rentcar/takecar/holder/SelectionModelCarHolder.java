/*
 * Binds a car-model row in the pick-car list from the OrderCarListItem inside a
 * SelectionModleMulty. The constructor looks up every view once and registers rl_onclik as a child
 * click target with the adapter. bindData draws the whole row: image, title, spec line, own-store
 * mark and deposit-free badge. It then shows either the priced layout or the no-car layout
 * depending on the item type, and inside the priced layout one of the A, B or C price layouts
 * chosen by selectcar_view_type. bindDataNoCar draws only the shared header and toggles the no-car
 * panel by the full-rent flag.
 */
package com.lorviren.rentcar.takecar.holder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.controller.UILController;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.rentcar.takecar.model.OrderCarListItem;
import com.lorviren.rentcar.takecar.model.SelectionModleMulty;
import com.lorviren.rentcar.takecar.view.BaseImageView;
import com.lorviren.rentcar.utils.OrderRentUIUtil;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 车型小列表Holder
 */
public class SelectionModelCarHolder extends BaseViewHolder {
    //列表
    BaseImageView img_car;//图片
    /**
     * Shown only when the item's seqNo is "1".
     */
    LinearLayout ll_host;//是否是本店
    /**
     * layout_includt and layout_no_car are alternatives; bindData shows exactly one of them
     * depending on the item type.
     */
    RelativeLayout layout_includt;//真正的车
    LinearLayout layout_no_car;//无车
    TextView tv_car_title;//车型标题
    TextView tv_type;//配置项
    TextView tv_is_full;//满售
    //有车时使用
    TextView tv_package_promotion;//优惠活动或等级规则
    /**
     * The three price layouts; bindData makes visible only the one that matches
     * selectcar_view_type.
     */
    LinearLayout ll_A;
    LinearLayout ll_B;
    LinearLayout ll_C;
    TextView tv_price_A;
    TextView tv_price_B;
    /**
     * Layout B shows the total with a "总价¥" prefix, while layout C shows the total bare and the
     * daily price as "¥x/天".
     */
    TextView tv_total_B;
    TextView tv_total_C;
    TextView tv_price_C;

    private TextView tv_sesame_credit;//芝麻信用 免押图标

    /**
     * Used only by layouts B and C, and hidden and blanked when prodCounterNames is blank.
     */
    private TextView tv_prodCounterNames_B;
    private TextView tv_prodCounterNames_C;

    /**
     * Show diffCityFeeDesc in layouts B and C, and are hidden and blanked when it is blank.
     */
    private TextView tv_differentFee_B;
    private TextView tv_differentFee_C;

    public SelectionModelCarHolder(View itemView) {
        super(itemView);
        img_car = (BaseImageView) itemView.findViewById(R.id.img_car);
        ll_host = (LinearLayout) itemView.findViewById(R.id.ll_host);
        layout_includt = (RelativeLayout) itemView.findViewById(R.id.layout_includt);
        layout_no_car = (LinearLayout) itemView.findViewById(R.id.layout_no_car);
        tv_car_title = (TextView) itemView.findViewById(R.id.tv_car_title);
        tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        tv_package_promotion = (TextView) itemView.findViewById(R.id.tv_package_promotion);
        tv_is_full = (TextView) itemView.findViewById(R.id.tv_is_full);
        // Registered once here rather than on each bind, so the adapter's child click callback
        // fires for rl_onclik in every row this holder serves.
        addOnClickListener(R.id.rl_onclik);
        ll_A = (LinearLayout) itemView.findViewById(R.id.ll_A);
        ll_B = (LinearLayout) itemView.findViewById(R.id.ll_B);
        ll_C = (LinearLayout) itemView.findViewById(R.id.ll_C);
        tv_price_A = (TextView) itemView.findViewById(R.id.tv_price_A);
        tv_price_B = (TextView) itemView.findViewById(R.id.tv_price_B);
        tv_total_B = (TextView) itemView.findViewById(R.id.tv_total_B);
        tv_total_C = (TextView) itemView.findViewById(R.id.tv_total_C);
        tv_price_C = (TextView) itemView.findViewById(R.id.tv_price_C);

        tv_sesame_credit = (TextView) itemView.findViewById(R.id.tv_sesame_credit);

        tv_prodCounterNames_B = (TextView) itemView.findViewById(R.id.tv_prodCounterNames_B);
        tv_prodCounterNames_C = (TextView) itemView.findViewById(R.id.tv_prodCounterNames_C);

        tv_differentFee_B = (TextView) itemView.findViewById(R.id.tv_differentFee_B);
        tv_differentFee_C = (TextView) itemView.findViewById(R.id.tv_differentFee_C);
    }


    /**
     * contacts is not read here. selectcar_view_type must be non-null because equals is called on
     * it, and secretFreeFlag is used only for the deposit-exemption check. A null item leaves the
     * row as it was last bound.
     */
    public void bindData(Context contacts, SelectionModleMulty data, String selectcar_view_type, String secretFreeFlag) {

        OrderCarListItem itemData = (OrderCarListItem) data.getData();
        if (itemData != null) {

            UILController.displayImage(itemData.getCarImgUrl(), img_car, UILController.getdefaultCarUILOption());
            tv_car_title.setText(itemData.getCarModelName());

            // The four spec values are joined with a grey "|" written as an HTML font tag, which
            // Html.fromHtml turns into styled text. The values are not escaped, so any markup
            // inside them is interpreted as well.
            String car_type = itemData.getAuto() + " <font color='#D6D6D6'>|</font> " + itemData.getDisplacement() + " <font color='#D6D6D6'>|</font> " + itemData.getSeats() + " <font color='#D6D6D6'>|</font> " + itemData.getCarModelTypeName();
            tv_type.setText(Html.fromHtml(car_type));
            if (itemData.getSeqNo().equals("1")) {
                ll_host.setVisibility(View.VISIBLE);
            } else {
                ll_host.setVisibility(View.GONE);
            }

            // The deposit-free badge is decided entirely by OrderRentUIUtil.IsExempted from the
            // flag and the car and violation deposits.
            if (OrderRentUIUtil.IsExempted(secretFreeFlag, itemData.getCarDeposit(), itemData.getViolationDeposit())){
                tv_sesame_credit.setVisibility(View.VISIBLE);
            }else{
                tv_sesame_credit.setVisibility(View.GONE);
            }

            // Item type 1 is the bookable case; any other type shows only the no-car layout and
            // skips all price work.
            if (data.getItemType() == 1) {
                layout_includt.setVisibility(View.VISIBLE);
                layout_no_car.setVisibility(View.GONE);
                String promotion_name = "";
                // A package wins over a promotion, and only the promotion text gets a discount
                // suffix, with the amount defaulting to "0". For example, the name "Summer" with
                // an empty amount gives "Summer －¥0". If neither id is set, the banner is hidden.
                if (!TextUtils.isEmpty(itemData.getPackageId())) {
                    promotion_name = itemData.getPackageName();
                } else if (!TextUtils.isEmpty(itemData.getPromotionId())) {
                    promotion_name = itemData.getPromotionName();
                    promotion_name+=" －¥"+ (TextUtils.isEmpty(itemData.getPromPrePayDiscountAmt()) ? "0" : itemData.getPromPrePayDiscountAmt());
                }
                if (StringUtils.isNotBlank(promotion_name)) {
                    tv_package_promotion.setVisibility(View.VISIBLE);
                    tv_package_promotion.setText(promotion_name);
                } else {
                    tv_package_promotion.setVisibility(View.GONE);
                    tv_package_promotion.setText("");
                }
                // Layout A reads the plain per-day amounts, while B and C read the fixed-price
                // ones. The prepay amount is used only when it parses to more than zero; otherwise
                // the pay-later amount is used, or "0" if that is empty. For example, prepay "0"
                // with pay-later "199" gives "199".
                String price = "";
                if (selectcar_view_type.equals("A")) {
                    if(!TextUtils.isEmpty(itemData.getPrePayUnitAmt())&& FormatUtils.strToDouble(itemData.getPrePayUnitAmt(),0.00)>0.00){
                        price = itemData.getPrePayUnitAmt();
                    }else{
                        price = TextUtils.isEmpty(itemData.getPayLaterUnitAmt()) ? "0" : itemData.getPayLaterUnitAmt();
                    }
                } else {
                    if(!TextUtils.isEmpty(itemData.getPrePayFixPriceUnitAmt())&& FormatUtils.strToDouble(itemData.getPrePayFixPriceUnitAmt(),0.00)>0.00){
                        price = itemData.getPrePayFixPriceUnitAmt();
                    }else{
                        price = TextUtils.isEmpty(itemData.getPayLaterFixPriceUnitAmt()) ? "0" : itemData.getPayLaterFixPriceUnitAmt();
                    }
                }
                // The total follows the same prepay-first rule as the price, applied to the
                // whole-rental amounts instead of the per-day ones.
                String total = "";
                if (selectcar_view_type.equals("A")) {
                    if(!TextUtils.isEmpty(itemData.getPrePayAmt())&& FormatUtils.strToDouble(itemData.getPrePayAmt(),0.00)>0.00){
                        total = itemData.getPrePayAmt();
                    }else{
                        total = TextUtils.isEmpty(itemData.getPayLaterAmt()) ? "0" : itemData.getPayLaterAmt();
                    }
                } else {
                    if(!TextUtils.isEmpty(itemData.getPrePayFixPriceAmt())&& FormatUtils.strToDouble(itemData.getPrePayFixPriceAmt(),0.00)>0.00){
                        total = itemData.getPrePayFixPriceAmt();
                    }else{
                        total = TextUtils.isEmpty(itemData.getPayLaterFixPriceAmt()) ? "0" : itemData.getPayLaterFixPriceAmt();
                    }
                }

                String prodCounterNames = itemData.getProdCounterNames();

                String diffCityFeeDesc = itemData.getDiffCityFeeDesc();//描述

                // There is no default branch, so a view type other than A, B or C leaves the three
                // price layouts with the visibility from the row's previous bind.
                switch (selectcar_view_type) {
                    case "A":
                        ll_A.setVisibility(View.VISIBLE);
                        ll_B.setVisibility(View.GONE);
                        ll_C.setVisibility(View.GONE);

                        // Layout A shows only the daily price; the total, counter names and fee
                        // description are computed but not displayed.
                        tv_price_A.setText(price);

                        break;
                    case "B":
                        ll_A.setVisibility(View.GONE);
                        ll_B.setVisibility(View.VISIBLE);
                        ll_C.setVisibility(View.GONE);
                        tv_price_B.setText(price);
                        tv_total_B.setText("总价¥" + total);

                        if (StringUtils.isNotBlank(prodCounterNames)){
                            tv_prodCounterNames_B.setVisibility(View.VISIBLE);
                            tv_prodCounterNames_B.setText(prodCounterNames);
                        }else{
                            tv_prodCounterNames_B.setVisibility(View.GONE);
                            tv_prodCounterNames_B.setText("");
                        }
                        if (StringUtils.isNotBlank(diffCityFeeDesc)){
                            tv_differentFee_B.setVisibility(View.VISIBLE);
                            tv_differentFee_B.setText(diffCityFeeDesc);
                        }else{
                            tv_differentFee_B.setVisibility(View.GONE);
                            tv_differentFee_B.setText("");
                        }

                        break;
                    case "C":
                        ll_A.setVisibility(View.GONE);
                        ll_B.setVisibility(View.GONE);
                        ll_C.setVisibility(View.VISIBLE);
                        tv_total_C.setText(total);
                        // Layout C wraps the price in its own currency and per-day text, whereas
                        // layout B gets the bare number and puts the prefix on the total instead.
                        tv_price_C.setText("¥" + price + "/天");

                        if (StringUtils.isNotBlank(prodCounterNames)){
                            tv_prodCounterNames_C.setVisibility(View.VISIBLE);
                            tv_prodCounterNames_C.setText(prodCounterNames);
                        }else{
                            tv_prodCounterNames_C.setVisibility(View.GONE);
                            tv_prodCounterNames_C.setText("");
                        }

                        if (StringUtils.isNotBlank(diffCityFeeDesc)){
                            tv_differentFee_C.setVisibility(View.VISIBLE);
                            tv_differentFee_C.setText(diffCityFeeDesc);
                        }else{
                            tv_differentFee_C.setVisibility(View.GONE);
                            tv_differentFee_C.setText("");
                        }

                        break;
                }


            } else {
                layout_includt.setVisibility(View.GONE);
                layout_no_car.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Binds only the header fields and the no-car panel. layout_includt and the price layouts are
     * not touched, so they keep whatever state the view already has. seqNo and fullRent must be
     * non-null because equals is called on them.
     */
    public void bindDataNoCar(Context contacts, SelectionModleMulty data) {
        OrderCarListItem itemData = (OrderCarListItem) data.getData();
        if (itemData != null) {

            UILController.displayImage(itemData.getCarImgUrl(), img_car, UILController.getdefaultCarUILOption());
            tv_car_title.setText(itemData.getCarModelName());

            String car_type = itemData.getAuto() + " <font color='#D6D6D6'>|</font> " + itemData.getDisplacement() + " <font color='#D6D6D6'>|</font> " + itemData.getSeats() + " <font color='#D6D6D6'>|</font> " + itemData.getCarModelTypeName();
            tv_type.setText(Html.fromHtml(car_type));
            if (itemData.getSeqNo().equals("1")) {
                ll_host.setVisibility(View.VISIBLE);
            } else {
                ll_host.setVisibility(View.GONE);
            }
            // A full-rent value of "1" shows the no-car panel; any other value hides it.
            if (itemData.getFullRent().equals("1")){
                layout_no_car.setVisibility(View.VISIBLE);
            }else{
                layout_no_car.setVisibility(View.GONE);
            }

        }
    }
}
