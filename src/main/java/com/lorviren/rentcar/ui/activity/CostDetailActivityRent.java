/*
 * Activity that lists a rental order's cost breakdown from a CostDetailExtra passed under the
 * "cost" extra. initUI fills the item list and picks the payable amount, coupon and promotion
 * savings from either the prepay or the pay-later fields. It strikes through the original price,
 * hiding it when it equals the payable amount, and shows the overtime fee as unit price times
 * hours. The close row, the blank area and the back key all go through finishUseCustom. That
 * method posts a RefreshCostImageEvent before the activity finishes with a slide animation.
 */
package com.lorviren.rentcar.ui.activity;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.rentcar.adapter.CostDetailListAdapter;
import com.lorviren.rentcar.model.event.RefreshCostImageEvent;
import com.lorviren.rentcar.model.extra.CostDetailExtra;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

public class CostDetailActivityRent extends Activity implements View.OnClickListener {
    private ListView lv_cost;
    private TextView tv_fee, tv_fee_, tv_overhour, tv1, tv2, tv3;
    private LinearLayout ll_s, ll_b, ll_hour;
    private CostDetailListAdapter adapter;
    private CostDetailExtra extra;
    private String tag = getClass().getName();

    private RelativeLayout relayout_coupon;
    private TextView tv_coupon_content, tv_coupon_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.costdetail_pop_rent);
        // Can be null; initUI then leaves every view as the layout defines it.
        extra = (CostDetailExtra) getIntent().getSerializableExtra("cost");

        relayout_coupon = (RelativeLayout) findViewById(R.id.relayout_coupon);
        tv_coupon_content = (TextView) findViewById(R.id.tv_coupon_content);
        tv_coupon_money = (TextView) findViewById(R.id.tv_coupon_money);

        tv_fee = (TextView) findViewById(R.id.tv_fee);
        // setFlags replaces all existing paint flags with strike-through plus anti-alias.
        tv_fee.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_fee_ = (TextView) findViewById(R.id.tv_fee_);
        tv_overhour = (TextView) findViewById(R.id.tv_overhour);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        ll_s = (LinearLayout) findViewById(R.id.ll_s);
        ll_s.setOnClickListener(this);
        ll_b = (LinearLayout) findViewById(R.id.ll_b);
        ll_b.setOnClickListener(this);
        lv_cost = (ListView) findViewById(R.id.lv_cost);
        ll_hour = (LinearLayout) findViewById(R.id.ll_hour);

        // 费用信息数据
        adapter = new CostDetailListAdapter(this, R.layout.cost_view_item);
        lv_cost.setAdapter(adapter);
        initUI();
    }

    private void initUI() {
        if (extra != null) {
            //显示订单费用信息
            adapter.update(extra.getContent());
            tv_fee.setText("¥" + extra.getOriginalAmt());

            String prom = "";
            String money = "";
            // Defaults that the branches may change: the prepay discount line tv1 is shown, while
            // the coupon row and the promotion line tv3 are hidden.
            tv1.setVisibility(View.VISIBLE);
            relayout_coupon.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);

            // On the confirm screen isLine picks the prepay or pay-later fields. On the order
            // screen the choice depends on whether the prepay amount is non-zero.
            if (extra.isConfirmOrder()) {  //-是：费用信息界面，不是：订单费用界面

                // The coupon row appears only when a coupon code exists, and its amount follows
                // the same isLine choice.
                if (!TextUtils.isEmpty(extra.getCouponCode())) {
                    relayout_coupon.setVisibility(View.VISIBLE);
                    tv_coupon_content.setText(extra.getCouponName());
                    if (extra.isLine()) {
                        tv_coupon_money.setText("- ¥" + extra.getPrePayCouponAmt());
                    } else {
                        tv_coupon_money.setText("- ¥" + extra.getPayLaterCouponAmt());
                    }
                }
                if (extra.isLine()) {
                    money = extra.getPrePayAmt();
                } else {
                    money = extra.getPayLaterAmt();
                    // Pay-later has no prepay discount, so its line is hidden.
                    tv1.setVisibility(View.GONE);
                }
                if (StringUtils.isNotBlank(extra.getPromotionId())) {
                    tv3.setVisibility(View.VISIBLE);
                    prom = "· " + extra.getPromotionName() + " 已省¥";
                    if (extra.isLine()) {
                        prom = prom + StringUtils.subZeroAndDot(extra.getPromPrePayDiscountAmt());
                    } else {
                        prom = prom + StringUtils.subZeroAndDot(extra.getPromPayLaterDiscountAmt());
                    }
                }

            } else { //是：即时支付，否：稍后支付
                // strToDouble falls back to 0, so a missing, unparsable or "0.00" prepay amount
                // switches to the pay-later amount.
                if (FormatUtils
                        .strToDouble(extra.getPrePayAmt(), 0) != 0) {
                    money = extra.getPrePayAmt();
                } else {
                    money = extra.getPayLaterAmt();
                    tv1.setVisibility(View.GONE);
                }
                // 多费用选中后显示
                if (StringUtils.isNotBlank(extra.getPromotionId())) {
                    tv3.setVisibility(View.VISIBLE);
                    prom = "· " + extra.getPromotionName() + " 已省¥";
                    // The promotion saving comes from the pay-later discount whenever the prepay
                    // discount parses to 0.
                    if (FormatUtils.strToDouble(
                            extra.getPromPrePayDiscountAmt(), 0) == 0) {
                        prom += StringUtils.subZeroAndDot(extra.getPromPayLaterDiscountAmt());
                    } else {
                        prom += StringUtils.subZeroAndDot(extra.getPromPrePayDiscountAmt());
                    }
                }
            }

            tv_fee_.setText("¥" + StringUtils.subZeroAndDot("" + money));
            // 原费用和实际费用有可能一样
            if ((FormatUtils.strToDouble(money, 0)) == (FormatUtils.strToDouble(extra.getOriginalAmt(), 0))) {
                tv_fee.setVisibility(View.GONE);
            }

            // prom stays "" when there is no promotion; tv3 is hidden in that case anyway.
            tv3.setText(prom);

            //超时费用
            if (FormatUtils.strToDouble(extra.getOverHour(), 0) == 0) {
                ll_hour.setVisibility(View.GONE);
            } else {
                ll_hour.setVisibility(View.VISIBLE);
            }
            // For example, a unit price of 30 and 2 hours give 60.0. The text is set even when the
            // row is hidden because the hours parse to 0.
            double pamount = FormatUtils.strToDouble(extra.getOverHourUnitAmt(), 0) * FormatUtils.strToDouble(extra.getOverHour(), 0);
            tv_overhour.setText("¥" + StringUtils.subZeroAndDot("" + pamount));

            // Only fills tv1; whether it is visible was decided by the payment branch above.
            if (StringUtils.isNotBlank(extra.getPrepayDiscountAmt())) {
                tv1.setText("· " + extra.getPrepayDiscountDescription() + " 已省¥" + StringUtils.subZeroAndDot(extra.getPrepayDiscountAmt()));
            }
            // The package line is made visible only when a package id is present.
            if (StringUtils.isNotBlank(extra.getPackageId())) {
                tv2.setVisibility(View.VISIBLE);
                tv2.setText("· " + extra.getPackageName());
            }

        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int i = v.getId();
        // The close row and the blank area both close through finishUseCustom, so the refresh
        // event is always posted.
        if (i == R.id.ll_s) {
            //关闭
            finishUseCustom();
        } else if (i == R.id.ll_b) {
            //点击空白处关闭对话框
            finishUseCustom();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // 4 is KeyEvent.KEYCODE_BACK. After finishUseCustom, the key-up is still passed to the
            // superclass.
            case 4:
                finishUseCustom();
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void finishUseCustom() {
        // Posted before finishing so that EventBus subscribers hear the sheet closed; the
        // transition call right after finish sets the exit animation.
        EventBus.getDefault().post(new RefreshCostImageEvent(true, ""));
        finish();
        overridePendingTransition(com.lorviren.common.R.anim.slide_bottom_in_no, com.lorviren.common.R.anim.slide_bottom_out_no);
    }

}
