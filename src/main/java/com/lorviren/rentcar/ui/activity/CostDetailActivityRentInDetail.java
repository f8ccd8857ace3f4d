/*
 * Shows a rental order's fee breakdown in a pop-up style screen and closes it with a slide-down
 * transition. onCreate reads a CostDetailExtraInDetail from the intent under the key "cost" and
 * binds the views. initUI then fills them from the extra's OrderFee: the overtime total, the
 * rental total, counter products, promotions, and the pickup and return adjustments. Rows for the
 * lists and the adjustments are built in code and added to the bound containers. A tap on ll_s or
 * the release of the back key ends the screen through finishUseCustom.
 */
package com.lorviren.rentcar.ui.activity;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.rentcar.model.extra.CostDetailExtraInDetail;
import com.lorviren.rentcar.net.response.OrderDetailRentResponse;
import com.lorviren.rentcar.ui.dialog.RentDialog;
import com.lorviren.rentcar.ui.view.CostItem2View;
import com.lorviren.rentcar.ui.view.CostItemView;

import java.util.ArrayList;

/** 
* @ClassName: CostDetailActivityRentInDetail 
* @Description: TODO(费用详情 ) 
*/
public class CostDetailActivityRentInDetail extends Activity implements View.OnClickListener{

	private String tag = getClass().getName();
	
	private TextView tv_overhour;
	private TextView tv_fee;
	private TextView tv_fee_;
	private LinearLayout ll_s;
	private LinearLayout ll_hour;
	private LinearLayout ll_counterProd;
	private LinearLayout ll_promotion;
	private LinearLayout ll_adjust;
	private LinearLayout ll_promotion_second;
	
	private CostDetailExtraInDetail extra;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.costdetail_pop_rent_indetail);
		
		// May be null when the intent lacks this extra; initUI then leaves every view as the
		// layout defines it.
		this.extra = (CostDetailExtraInDetail) getIntent().getSerializableExtra("cost");
		
		ll_s = (LinearLayout) findViewById(R.id.ll_s);
		ll_s.setOnClickListener(this);
		
		tv_fee = (TextView) findViewById(R.id.tv_fee);
		// Combines the strike-through flag with anti-aliasing, so any text in this view is drawn
		// crossed out and smoothed.
		tv_fee.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		
		tv_fee_= (TextView) findViewById(R.id.tv_fee_);;
		
		tv_overhour = (TextView) findViewById(R.id.tv_overhour);
		ll_hour = (LinearLayout) findViewById(R.id.ll_hour);
		
		ll_counterProd = (LinearLayout) findViewById(R.id.ll_counterProd);
		ll_promotion = (LinearLayout) findViewById(R.id.ll_promotion);
		ll_adjust = (LinearLayout) findViewById(R.id.ll_adjust);
		ll_promotion_second = (LinearLayout) findViewById(R.id.ll_promotion_second);
				
		// Must run after every findViewById above, since initUI writes to all the bound fields.
		initUI();
	}

/**  
 * @Title: initUI 
 * @Description: TODO(初始化UI) 
 * @return void
 */
	private void initUI() {
		if (extra != null) {
			OrderDetailRentResponse.OrderFee orderFee = extra.getOrderFee();
			if (orderFee != null) {
				// The overtime amount is the unit fee times the overtime length, each parsed with
				// a 0.0 fallback; for example, fee "50" and time "2" give 100.0, and a missing
				// value gives 0.0.
				double hour = FormatUtils.strToDouble(orderFee.getOverTimeFee(), 0.0)*FormatUtils.strToDouble(extra.getOverTime(), 0.0);
				// hour+"" yields text such as "100.0", which passes through subZeroAndDot before
				// the yuan sign is prefixed.
				tv_overhour.setText("\u00a5" + StringUtils.subZeroAndDot(hour+""));
			}

			if (orderFee != null) {
				tv_fee_.setText("\u00a5" + StringUtils.subZeroAndDot(orderFee.getTotalRentalAmt()));
				// The overtime row is hidden when the order's total overtime fee is zero or cannot
				// be parsed, whatever the product computed above.
				if (FormatUtils.strToDouble(orderFee.getTotalOverTimeFee(), 0.0) == 0.0) {
					ll_hour.setVisibility(View.GONE);
				} else {
					ll_hour.setVisibility(View.VISIBLE);
				}
			}

			// Cleared before filling, so the container holds only rows built from the current
			// list.
			ll_counterProd.removeAllViews();
			if (orderFee != null && orderFee.getOrderCounterProductList() != null) {
				ArrayList<OrderDetailRentResponse.OrderCounterProductList> counterlist = orderFee.getOrderCounterProductList();
				for (int i = 0; i < counterlist.size(); i++) {
					CostItemView counter = new CostItemView(this);
					counter.setTv_counterProdName(counterlist.get(i).getCounterProdName());
					counter.setTv_counterProductAmt("\u00a5" + StringUtils.subZeroAndDot(counterlist.get(i).getCounterProductAmt()));
					// Counter product rows hide their image, unlike the adjustment rows below,
					// which use it as the tap target for a reason.
					counter.SetImgInvisible();
					ll_counterProd.addView(counter);
				}
			}

			ll_promotion.removeAllViews();
			ll_promotion_second.removeAllViews();
			if (orderFee != null && orderFee.getOrderPromotionList() != null) {
				ArrayList<OrderDetailRentResponse.OrderPromotionList> promotionlist = orderFee.getOrderPromotionList();
				for (int i = 0; i < promotionlist.size(); i++) {
					OrderDetailRentResponse.OrderPromotionList obj_coupon = promotionlist.get(i);
					// Promotion type "1" becomes a plain bullet line in ll_promotion_second; every
					// other type becomes a CostItem2View row in ll_promotion with a negative
					// amount.
					if (obj_coupon.getPromotionType().equals("1")) {//优惠券
						TextView coupon = new TextView(this);
						coupon.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.text_size12sp));
						coupon.setTextColor(this.getResources().getColor(R.color.sencond_text_color));
						// getDimension returns pixels, so the text size uses COMPLEX_UNIT_PX and
						// the padding values are cast to int.
						coupon.setPadding((int)this.getResources().getDimension(R.dimen.padding_15), (int)this.getResources().getDimension(R.dimen.padding_10), 0, 0);
						coupon.setText("\u00b7 " + obj_coupon.getPromotionName() + " 已省" + StringUtils.subZeroAndDot(obj_coupon.getCouponAmt()));
						ll_promotion_second.addView(coupon);
					} else {
						CostItem2View promotion = new CostItem2View(this);
						promotion.setTv_promotionName(promotionlist.get(i).getPromotionName());
						promotion.setTv_couponAmt("-\u00a5" + StringUtils.subZeroAndDot(promotionlist.get(i).getCouponAmt()));
						ll_promotion.addView(promotion);
					}
				}
			}

			ll_adjust.removeAllViews();
			if (orderFee != null) {
				//取车调整项
				String offerAdjustAmt = orderFee.getOfferAdjustAmt();
				// The reasons are final so the click listeners below can capture them.
				final String offerAdjustReason = orderFee.getOfferAdjustReason();
				//还车调整项
				String returnAdjustAmt = orderFee.getReturnAdjustAmt();
				final String returnAdjustReason = orderFee.getReturnAdjustReason();
				
				// A row is added only for an amount that is non-empty and does not parse to zero.
				if (!TextUtils.isEmpty(offerAdjustAmt) && !(Double.parseDouble(offerAdjustAmt) == 0.0)) {
					//出行调整项
					CostItemView trip = new CostItemView(this);
					trip.setTv_counterProdName("发车调整");
					// A minus sign is moved in front of the yuan sign: "-20" becomes "-¥20" and
					// "20" becomes "¥20"; substring(1) removes the first character, which for a
					// negative amount is the minus.
					if (offerAdjustAmt.contains("-")) {
						offerAdjustAmt = "-\u00a5" + offerAdjustAmt.substring(1,offerAdjustAmt.length());
					}else {
						offerAdjustAmt = "\u00a5" + offerAdjustAmt;
					}
						trip.setTv_counterProductAmt(offerAdjustAmt);
							//点击调整项查看原因
							trip.OnClikImg(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (StringUtils.isNotBlank(offerAdjustReason)) {
										RentDialog dialog = new RentDialog(CostDetailActivityRentInDetail.this);
										dialog.setHtml(offerAdjustReason);
										dialog.toggleShow();
									}
									try {
										AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
											.setUserLogStore().setLogMessage(
													CostDetailActivityRentInDetail.class.getName() + ":" + "租车订单详情页点击发车费用调整查看详情")
											.setMethod(CostDetailActivityRentInDetail.class.getName() + ":" + "onEventMainThread()").build());
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}, trip.getId(),offerAdjustReason);
							ll_adjust.addView(trip);
				}
				
				// Follows the same rules as the pickup adjustment, with its own label, reason and
				// log text.
				if (!TextUtils.isEmpty(returnAdjustAmt) && !(Double.parseDouble(returnAdjustAmt) == 0.0)) {
						CostItemView tripr = new CostItemView(this);	
						tripr.setTv_counterProdName("收车调整");
						if (returnAdjustAmt.contains("-")) {
							returnAdjustAmt = "-\u00a5" + returnAdjustAmt.substring(1,returnAdjustAmt.length());
						}else {
							returnAdjustAmt = "\u00a5" + returnAdjustAmt;
						}
						tripr.setTv_counterProductAmt(returnAdjustAmt);
						tripr.OnClikImg(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (StringUtils.isNotBlank(returnAdjustReason)) {
									RentDialog dialog = new RentDialog(CostDetailActivityRentInDetail.this);
									dialog.setHtml(returnAdjustReason);
									dialog.toggleShow();
								}
								try {
									AliLog.getAliLog()
											.setLogMessage(
													new LogMessage.LogMessageBuilder()
															.setUserLogStore()
															.setLogMessage(
																	CostDetailActivityRentInDetail.class.getName() + ":"+ "租车订单详情页点击收车费用调整查看详情")
															.setMethod(CostDetailActivityRentInDetail.class.getName() + ":" + "onEventMainThread()").build());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, tripr.getId(),returnAdjustReason);
						ll_adjust.addView(tripr);	
				}
			}
		}
	}

/**  
 * @Title: onClick 
 * @param v 
 * @see android.view.View.OnClickListener#onClick(android.view.View)
 */
	@Override
	public void onClick(View v) {
		// Only ll_s is registered with this listener in this class.
		switch (v.getId()) {
		case R.id.ll_s:
			finishUseCustom();
			break;
		}
	}
	
/**  
 * @Title: onKeyUp 
 * @param keyCode
 * @param event
 * @see android.app.Activity#onKeyUp(int, android.view.KeyEvent)
 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Releasing the back key finishes with the custom animation; super.onKeyUp still runs
			// afterwards and its result is returned.
			finishUseCustom();
			break;
		default:
			break;
		}
		return super.onKeyUp(keyCode, event);
	}
	
/**  
 * @Title: finishUseCustom 
 * @Description: TODO(自定义finish) 
 * @return void
 */
	private void finishUseCustom(){
		finish();
		// Called right after finish so the exit uses these slide animations instead of the default
		// transition.
		overridePendingTransition(com.lorviren.common.R.anim.slide_bottom_in_no, com.lorviren.common.R.anim.slide_bottom_out_no);
	}

}
