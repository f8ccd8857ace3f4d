/*
 * A store card that inflates one row layout and exposes plain setters for its name, distance,
 * price and total texts, plus a visibility switch for the franchisee icon. Three setters, for the
 * promotion, counter-names and different-fee texts, also hide their view when the value is blank,
 * so optional lines take no space. The root, location and second tag containers are handed out
 * through getters so callers can attach click handling or add child views themselves.
 */
package com.lorviren.rentcar.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.utils.StringUtils;

public class CarStoreShopView extends LinearLayout {

    private Context context;
    private TextView tv_shop_name;//门店名称
    private TextView tv_package_promotion;
    private LinearLayout ll_root;
    private ImageView iv_Franchisee;
    private TextView tv_distance;
    private TextView tv_total_C;
    private TextView tv_price_C;
    private TextView tv_prodCounterNames_C;
    private TextView tv_differentFee_C;
    private LinearLayout ll_location_clik;
    private LinearLayout ll_tags2;

    public CarStoreShopView(Context context) {
        this(context, null);
    }

    public CarStoreShopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarStoreShopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // An id missing from the layout leaves its field null, which each setter below checks
        // before use.
        View view = LayoutInflater.from(context).inflate(R.layout.item_car_store_shop, this, true);
        tv_shop_name = view.findViewById(R.id.tv_shop_name);
        tv_package_promotion = view.findViewById(R.id.tv_package_promotion);
        ll_root = view.findViewById(R.id.ll_root);
        iv_Franchisee = view.findViewById(R.id.iv_Franchisee);
        tv_distance = view.findViewById(R.id.tv_distance);
        tv_total_C = view.findViewById(R.id.tv_total_C);
        tv_price_C = view.findViewById(R.id.tv_price_C);
        tv_prodCounterNames_C = view.findViewById(R.id.tv_prodCounterNames_C);
        tv_differentFee_C = view.findViewById(R.id.tv_differentFee_C);
        ll_location_clik = view.findViewById(R.id.ll_location_clik);
        ll_tags2 = view.findViewById(R.id.ll_tags2);

    }

    public void setTv_total_C(String name) {
        if (tv_total_C != null) {
            tv_total_C.setText(name);
        }
    }

    public void setTv_price_C(String name) {
        if (tv_price_C != null) {
            tv_price_C.setText(name);
        }
    }

    /**
     * The text is written before the visibility check, so a blank value is still stored in the
     * view while it is GONE and takes no layout space.
     */
    public void setTv_prodCounterNames_C(String name) {
        if (tv_prodCounterNames_C != null) {
            tv_prodCounterNames_C.setText(name);
            if (StringUtils.isNotBlank(name)) {
                tv_prodCounterNames_C.setVisibility(VISIBLE);
            } else {
                tv_prodCounterNames_C.setVisibility(GONE);
            }

        }
    }

    public void setTv_differentFee_C(String name) {
        if (tv_differentFee_C != null) {
            tv_differentFee_C.setText(name);
            if (StringUtils.isNotBlank(name)) {
                tv_differentFee_C.setVisibility(VISIBLE);
            } else {
                tv_differentFee_C.setVisibility(GONE);
            }
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE directly.
     */
    public void setIv_FranchiseeVisibility(int visibility) {
        if (iv_Franchisee != null) {
            iv_Franchisee.setVisibility(visibility);
        }
    }

    public void setTv_distance(String name) {
        if (tv_distance != null) {
            tv_distance.setText(name);
        }
    }

    public void setTv_shop_name(String name) {
        if (tv_shop_name != null) {
            tv_shop_name.setText(name);
        }
    }

    /**
     * Same pattern as the counter-names setter: a non-blank value shows the line, a blank one
     * collapses it.
     */
    public void setTv_package_promotion(String name) {
        if (tv_package_promotion != null) {
            tv_package_promotion.setText(name);
            if (StringUtils.isNotBlank(name)) {
                tv_package_promotion.setVisibility(VISIBLE);
            } else {
                tv_package_promotion.setVisibility(GONE);
            }

        }
    }

    public LinearLayout getLl_root() {
        return ll_root;
    }

    /**
     * The container is returned as is for callers to attach a click listener; unlike the setters,
     * nothing here checks for null.
     */
    public LinearLayout getLl_location_clik() {
        return ll_location_clik;
    }

    public LinearLayout getLl_tags2() {
        return ll_tags2;
    }
}
