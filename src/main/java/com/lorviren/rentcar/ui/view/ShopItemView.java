/*
 * Shop block for the rental order detail: the constructor inflates item_shop_orderdetail_rent into
 * this LinearLayout and caches its title, name, address, call, navigation and root views. The text
 * setters fill the three labels, and call, navi and OnClik attach the caller's listeners to the
 * call area, the navigation area and the whole block.
 */
package com.lorviren.rentcar.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;

/**
 * 门店修改后的布局
 */
public class ShopItemView extends LinearLayout {
    private LinearLayout ll_root;
    private TextView tv_title_shop;//门店标题
    private TextView tv_shop_name;//门店名称
    private TextView tv_shop_add;//门店地址
    private LinearLayout ll_call;//联系电话

    private LinearLayout ll_navi;//导航
    private Context context;


    public ShopItemView(Context context) {
        this(context, null);
    }

    public ShopItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attaching to this view makes the inflated layout its child, so the lookups below search
        // inside this block; the views exist before any setter can run.
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_orderdetail_rent, this, true);
        ll_root = view.findViewById(R.id.ll_root);
        tv_title_shop = view.findViewById(R.id.tv_title_shop);
        tv_shop_name = view.findViewById(R.id.tv_shop_name);
        tv_shop_add = view.findViewById(R.id.tv_shop_add);

        ll_call = view.findViewById(R.id.ll_call);

        ll_navi = view.findViewById(R.id.ll_navi);

    }

    public void settitle_shop(String s) {
        tv_title_shop.setText(s);
    }

    public void setshop_name(String s) {
        tv_shop_name.setText(s);
    }

    public void setShop_add(String s) {
        tv_shop_add.setText(s);
    }

    public void call(View.OnClickListener onclick) {
        ll_call.setOnClickListener(onclick);
    }

    public void navi(View.OnClickListener onclik) {
        ll_navi.setOnClickListener(onclik);
    }

    /**
     * Sets the listener of the root container ll_root; call and navi set the listeners of their
     * own areas independently of it.
     */
    public void OnClik(View.OnClickListener onclik) {
        ll_root.setOnClickListener(onclik);
    }

}
