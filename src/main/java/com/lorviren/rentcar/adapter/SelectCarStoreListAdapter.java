/*
 * Binds each car model row of a rental list: image, title, spec line and tags, plus a stack of
 * per-store price views built from the row's price list, where only the first store shows until
 * the user expands the row. Expansion state is kept in a boolean array indexed by adapter
 * position. setIsclik must size that array before any row with two or more prices is bound,
 * because designView reads it. Store taps go to a listener with the row position, the item and the
 * store's index. Rows where no price has fullRent "0" get a covering overlay, and any exception
 * during binding is printed and sent to a remote log.
 */
package com.lorviren.rentcar.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.adapter.base.AbsListViewAdapter;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.controller.UILController;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.TaskQueue;
import com.lorviren.rentcar.takecar.model.OrderCarListItemNew;
import com.lorviren.rentcar.takecar.model.PriceListItemNew;
import com.lorviren.rentcar.takecar.view.BaseImageView;
import com.lorviren.rentcar.ui.view.CarStoreShopView;
import com.lorviren.rentcar.utils.OrderRentUIUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class SelectCarStoreListAdapter extends AbsListViewAdapter<OrderCarListItemNew> {
    /**
     * Expanded flag per row position, read and written by designView. It stays null until
     * setIsclik runs, and its length must cover every position that has more than one price.
     */
    private boolean[] isclik;
    /**
     * Callbacks for taps on a store view: position is the adapter row, o is that row's item, and
     * positionShop is the store's index in o's price list, taken from the view tag.
     */
    public interface OnclicInteface {
        void setll_rootOnclik(int position, OrderCarListItemNew o, int positionShop);

        void setll_location_clik(int position, OrderCarListItemNew o, int positionShop);

    }

    /**
     * Checked only while a row is being bound, so a listener set later takes effect only for rows
     * bound after that.
     */
    private OnclicInteface onclicInteface;

    public void setll_rootOnclik(OnclicInteface onclicInteface) {
        this.onclicInteface = onclicInteface;
    }

    private Context context;
    public SelectCarStoreListAdapter(Context context, int resId) {
        super(context, resId);
        this.context = context;
    }
    /**
     * Replaces the array, so every row goes back to collapsed and earlier expansion state is lost.
     * The loop writes false explicitly, although new boolean arrays already hold false.
     */
    public void setIsclik(int size) {
        isclik = new boolean[size];
        for (int i = 0; i < isclik.length; i++) {
            isclik[i] = false;
        }
    }

    /**
     * Adds items to the end of the list and redraws, but leaves isclik at its old size.
     */
    public void appendData(List<OrderCarListItemNew> list) {
        this.mDataList.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Expanded shows every store view; collapsed keeps only child 0 visible. The label text
     * written here also serves as the state that the toggle's click handler compares, so both
     * label strings must stay in step with that check.
     */
    private void refreshclik(boolean isclik, LinearLayout ll_carStoreShop, TextView tv_priceClik, ImageView iv_priceClik, LinearLayout ll_priceClik) {
        if (isclik) {
            for (int i = 0; i < ll_carStoreShop.getChildCount(); i++) {
                ll_carStoreShop.getChildAt(i).setVisibility(View.VISIBLE);
            }
            tv_priceClik.setText("收起价格");
            tv_priceClik.setTextColor(ResourceUtils.getColor(R.color.car_rental_color3));
            iv_priceClik.setImageResource(R.drawable.icon_price1);
            ll_priceClik.setBackgroundColor(ResourceUtils.getColor(R.color.background_color5));
        } else {
            for (int i = 0; i < ll_carStoreShop.getChildCount(); i++) {
                if (i >= 1) {
                    ll_carStoreShop.getChildAt(i).setVisibility(View.GONE);
                } else {
                    ll_carStoreShop.getChildAt(i).setVisibility(View.VISIBLE);
                }
            }
            tv_priceClik.setText("最低价格");
            tv_priceClik.setTextColor(ResourceUtils.getColor(R.color.common_red));
            iv_priceClik.setImageResource(R.drawable.icon_price2);
            ll_priceClik.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        }
    }

    @Override
    public void designView(final int position, View convertView, final OrderCarListItemNew o) {
        // A null item skips all binding, so a recycled row keeps whatever it showed before.
        if (o != null) {
            try {
                BaseImageView img_car = (BaseImageView) this.findImageViewById(convertView, R.id.img_car);
                // Image loading has its own try so a failed image does not stop the rest of the
                // row from binding.
                try {
                    UILController.displayImage(o.getCarImgUrl(), img_car, UILController.getdefaultCarUILOption());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TextView tv_car_title = this.findTextViewById(convertView,R.id.tv_car_title);
                tv_car_title.setText(o.getCarModelName());
                LinearLayout ll_host = this.findLinearLayoutById(convertView,R.id.ll_host);
                // equals is called on the getter's result, so a null seqNo throws, and the outer
                // catch then abandons the rest of this row.
                if (o.getSeqNo().equals("1")) {
                    ll_host.setVisibility(View.VISIBLE);
                } else {
                    ll_host.setVisibility(View.GONE);
                }
                TextView tv_type = this.findTextViewById(convertView,R.id.tv_type);
                // Joins four fields with grey bars rendered through Html.fromHtml, e.g. auto "A",
                // displacement "1.5", seats "5" and type "T" show as "A | 1.5 | 5 | T".
                String typeInfo = o.getAuto() + " <font color='#D6D6D6'>|</font> " + o.getDisplacement() + " <font color='#D6D6D6'>|</font> " + o.getSeats() + " <font color='#D6D6D6'>|</font> " + o.getCarModelTypeName();
                tv_type.setText(Html.fromHtml(typeInfo));
                TextView tv_sesame_credit = this.findTextViewById(convertView,R.id.tv_sesame_credit);
                // Shows the badge only when the flag is exactly "1"; any other value hides it.
                if (o.getZhimaSecretFree().equals("1")) {
                    tv_sesame_credit.setVisibility(View.VISIBLE);
                } else {
                    tv_sesame_credit.setVisibility(View.GONE);
                }
                LinearLayout ll_tags1 = this.findLinearLayoutById(convertView,R.id.ll_tags1);
                OrderRentUIUtil.initAutoLL(context, o.getTags(), ll_tags1);
                final LinearLayout layout_content = this.findLinearLayoutById(convertView,R.id.layout_content);
                final LinearLayout ll_isfull = this.findLinearLayoutById(convertView,R.id.ll_isfull);
                List<PriceListItemNew> priceList = o.getPriceList();
                LinearLayout ll_gradient = this.findLinearLayoutById(convertView,R.id.ll_gradient);
                final LinearLayout ll_carStoreShop = this.findLinearLayoutById(convertView,R.id.ll_carStoreShop);
                final LinearLayout ll_priceClik = this.findLinearLayoutById(convertView,R.id.ll_priceClik);
                final TextView tv_priceClik = this.findTextViewById(convertView,R.id.tv_priceClik);
                final ImageView iv_priceClik = this.findImageViewById(convertView,R.id.iv_priceClik);
                // convertView is recycled, so store views from a previous row must be removed or
                // they would pile up under this one.
                ll_carStoreShop.removeAllViews();
                if (!ListUtils.isEmpty(priceList)) {
                    ll_gradient.setVisibility(View.VISIBLE);
                    ll_carStoreShop.setVisibility(View.VISIBLE);
                    for (int i = 0; i < priceList.size(); i++) {
                        final CarStoreShopView view = new CarStoreShopView(context);
                        // The tag holds the loop index so the click handlers can report which
                        // store was tapped; i itself cannot be captured because it is not final.
                        view.setTag(i);
                        /**
                         * 标签
                         */
                        OrderRentUIUtil.initAutoLL(context, priceList.get(i).getTags(), view.getLl_tags2());
                        /*名字 距离*/
                        view.setTv_shop_name(priceList.get(i).getOfferLocationName());
                        view.setTv_distance(priceList.get(i).getDistance());
                        if (priceList.get(i).getOfferFranchiseeFlag().equals("1")) {
                            view.setIv_FranchiseeVisibility(View.VISIBLE);
                        } else {
                            view.setIv_FranchiseeVisibility(View.GONE);
                        }
                        // Starts with only the first store visible; refreshclik below may then
                        // reveal the rest according to isclik.
                        if (i >= 1) {
                            view.setVisibility(View.GONE);
                        } else {
                            view.setVisibility(View.VISIBLE);
                        }
                        // A package name wins over a promotion. A promotion named "P" with
                        // discount "30" gives "P －¥30", and an empty discount gives "P －¥0". With
                        // neither id set, the text is empty.
                        String s = "";
                        /**
                         * 套餐 优惠
                         */
                        if (!TextUtils.isEmpty(priceList.get(i).getPackageId())) {
                            s = priceList.get(i).getPackageName();
                        } else if (!TextUtils.isEmpty(priceList.get(i).getPromotionId())) {
                            s = priceList.get(i).getPromotionName();
                            s = s + " －" + "¥" + (TextUtils.isEmpty(priceList.get(i).getPromPrePayDiscountAmt()) ? "0" : priceList.get(i).getPromPrePayDiscountAmt());
                        }
                        if (StringUtils.isNotBlank(s)) {
                            view.setTv_package_promotion(s);
                        } else {
                            view.setTv_package_promotion("");
                        }
                        String price;
                        String total;
                        String prodCounterNames;
                        String diffCityFeeDesc;
                        // Prefers the prepay unit price when it parses to more than zero,
                        // otherwise falls back to pay-later, otherwise "0". For example, prepay
                        // "0" and pay-later "199" show "¥199/天".
                        if (!TextUtils.isEmpty(priceList.get(i).getPrePayFixPriceUnitAmt()) && FormatUtils.strToDouble(priceList.get(i).getPrePayFixPriceUnitAmt(), 0.0) > 0) {
                            price = priceList.get(i).getPrePayFixPriceUnitAmt();
                        } else {
                            price = TextUtils.isEmpty(priceList.get(i).getPayLaterFixPriceUnitAmt()) ? "0" : priceList.get(i).getPayLaterFixPriceUnitAmt();
                        }
                        // The total uses the same prepay-then-pay-later rule as the unit price
                        // above.
                        if (!TextUtils.isEmpty(priceList.get(i).getPrePayFixPriceAmt()) && FormatUtils.strToDouble(priceList.get(i).getPrePayFixPriceAmt(), 0.0) > 0) {
                            total = priceList.get(i).getPrePayFixPriceAmt();
                        } else {
                            total = TextUtils.isEmpty(priceList.get(i).getPayLaterFixPriceAmt()) ? "0" : priceList.get(i).getPayLaterFixPriceAmt();
                        }
                        prodCounterNames = priceList.get(i).getProdCounterNames();
                        diffCityFeeDesc = priceList.get(i).getDiffCityFeeDesc();
                        view.setTv_total_C(total);
                        view.setTv_price_C("¥" + price + "/天");
                        if (StringUtils.isNotBlank(prodCounterNames)) {
                            view.setTv_prodCounterNames_C(prodCounterNames);
                        } else {
                            view.setTv_prodCounterNames_C("");
                        }
                        if (StringUtils.isNotBlank(diffCityFeeDesc)) {
                            view.setTv_differentFee_C(diffCityFeeDesc);
                        } else {
                            view.setTv_differentFee_C("");
                        }
                        // position and o are final captures, so each handler reports the row it
                        // was bound with.
                        if (onclicInteface != null) {
                            view.getLl_root().setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    onclicInteface.setll_rootOnclik(position, o, (int) view.getTag());
                                }
                            });
                        }
                        if (onclicInteface != null) {
                            view.getLl_location_clik().setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    onclicInteface.setll_location_clik(position, o, (int) view.getTag());
                                }
                            });
                        }
                        ll_carStoreShop.addView(view);
                    }
                } else {
                    // A null or empty price list hides the store area and the toggle together.
                    ll_gradient.setVisibility(View.GONE);
                    ll_carStoreShop.setVisibility(View.GONE);
                    ll_priceClik.setVisibility(View.GONE);
                }
                if (!ListUtils.isEmpty(priceList)) {
                    // The toggle appears only with two or more stores. State is restored from
                    // isclik because the recycled view may still show another row's expansion.
                    if (priceList.size() > 1) {
                        ll_priceClik.setVisibility(View.VISIBLE);
                        if (!isclik[position]) {
                            refreshclik(false, ll_carStoreShop, tv_priceClik, iv_priceClik, ll_priceClik);
                        } else {
                            refreshclik(true, ll_carStoreShop, tv_priceClik, iv_priceClik, ll_priceClik);
                        }
                        // The handler decides its direction from the current label text rather
                        // than isclik, then records the new state so rebinding this position
                        // restores it.
                        ll_priceClik.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                if (tv_priceClik.getText().toString().equals("最低价格")) {
                                    refreshclik(true, ll_carStoreShop, tv_priceClik, iv_priceClik, ll_priceClik);
                                    isclik[position] = true;
                                } else {
                                    refreshclik(false, ll_carStoreShop, tv_priceClik, iv_priceClik, ll_priceClik);
                                    isclik[position] = false;
                                }
                            }
                        });
                    } else {
                        ll_priceClik.setVisibility(View.GONE);
                    }
                }
                // isfull starts true and is cleared by any price whose fullRent is "0". A null or
                // empty list therefore counts as full, e.g. values "1","1" stay full while "1","0"
                // do not. A null fullRent throws into the outer catch.
                boolean isfull = true;
                if (priceList != null) {
                    for (int i = 0; i < priceList.size(); i++) {
                        if (priceList.get(i).getFullRent().equals("0")) {
                            isfull = false;
                        }
                    }
                }
                if (isfull) {
                    ll_gradient.setVisibility(View.GONE);
                    ll_carStoreShop.setVisibility(View.GONE);
                    ll_priceClik.setVisibility(View.GONE);
                    ll_isfull.setVisibility(View.VISIBLE);
                    // Stretch the overlay to the content height once it has been measured
                    TaskQueue.mainQueue().executeDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The cast requires ll_isfull's parent to be a RelativeLayout. The
                            // height is whatever layout_content has measured when the 50 ms delay
                            // ends.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_isfull.getLayoutParams();
                            params.height = layout_content.getMeasuredHeight();
                            ll_isfull.setLayoutParams(params);
                        }
                    }, 50);
                } else {
                    ll_isfull.setVisibility(View.GONE);
                }
                View view = this.findViewById(convertView,R.id.view);
                // Hides the divider under the last row only.
                if (position == mDataList.size() - 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                // The trace is printed and also sent to the "app-log" store, tagged with this
                // class and method name.
                e.printStackTrace();
                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                        .setLogMessage(Logger.getExceptionString(e))
                        .setMethod(SelectCarStoreListAdapter.class.getName() + ":designView")
                        .setLogStore("app-log")
                        .build());
            }
        }
    }


}
