/*
 * Shows the detail of one car-rental order and lets the user pay, cancel, review, invoice or open
 * shop and cost screens from it. The order code read from the launch extra drives a detail
 * request, and onEventMainThread(OrderDetailRentEvent) fills every view and stores orderInfo and
 * orderFee for the click handlers to read later. Cancelling is two-step: calePenalty is requested
 * first, and its event opens the penalty dialog or the cancel screen. A card-list request made
 * during each detail fill updates the upload and activation labels. An error-code event from the
 * penalty call triggers a fresh detail load.
 */
package com.lorviren.rentcar.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.perecenter.OrderConfirmPreceter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.model.event.CardListRentEvent;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CConstants;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.model.extra.InfoExtra;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.ui.dialog.AutoDialog;
import com.lorviren.common.ui.widget.LineView;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.TimeUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.rentcar.logic.OrderLogicRent;
import com.lorviren.rentcar.logic.UserLogic;
import com.lorviren.rentcar.model.event.CalePenaltyEvent;
import com.lorviren.rentcar.model.event.OrderDetailRentEvent;
import com.lorviren.rentcar.model.event.RefreshOrderListDetailRentEvent;
import com.lorviren.rentcar.model.extra.CostDetailExtraInDetail;
import com.lorviren.rentcar.net.response.CardListRentResponse;
import com.lorviren.rentcar.net.response.OrderDetailRentResponse;
import com.lorviren.rentcar.takecar.activity.CancelOrderActivity;
import com.lorviren.rentcar.takecar.activity.ShopDetailActivity;
import com.lorviren.rentcar.takecar.model.PayConfirmRetanlCarIntent;
import com.lorviren.rentcar.takecar.model.QueryShopContent;
import com.lorviren.rentcar.takecar.view.CarModuleView2;
import com.lorviren.rentcar.takecar.view.CarRentalNoticeItemView;
import com.lorviren.rentcar.takecar.view.RentalDayTimeView;
import com.lorviren.rentcar.takecar.view.SeverItemView;
import com.lorviren.rentcar.ui.dialog.RentDialog;
import com.lorviren.rentcar.ui.view.ShopItemView;
import com.lorviren.rentcar.utils.OrderRentUIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 免押 订单详情
 */
public class OrderdetailRentExemptedActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Tag used to accept only the penalty and card-list events this screen requested.
	 * OrderDetailRentEvent is not filtered by it; a successful detail result is accepted only
	 * when its order code matches this screen's.
	 */
	private String tag = getClass().getName();

	private UserLogic userLogic;

	/**
	 * Created lazily by getOrderLogicRent(), so every request goes through one instance.
	 */
	private OrderLogicRent orderLogicRent;
	private SwipeRefreshLayout srlContent;

	private ImageView iv_back;
	private TextView tv_status, tv_status_tip, tv_totalamt, tv_payType, tv_order_evaluation;
	private Button btn_order_pay;
	private Button btn_order_cancel;
	private TextView tv_invoice, tv_invocice_state;
	private TextView tv_title;

	private LinearLayout ll_costDetail;
	private LinearLayout ll_btnUI;
	private LinearLayout ll_btnUI_evaluation_invoice;
	private LinearLayout ll_dianping_tip, ll_invoice_tip;
	private LinearLayout ll_lightcar;
	private TextView tv_carDeposit;
	private TextView tv_lightn;
	private TextView tv_card_switch;
	private TextView tv_carDeposit_switch;
	private LinearLayout ll_card;
	private View view_card;
	private LinearLayout ll_exempted, ll_exempted2;
	private CarModuleView2 carModuleView2;
	private ShopItemView shop1, shop2;
	private LinearLayout ll_shop_time;
	private TextView tv_time1, tv_time2;
	private RentalDayTimeView rentalDayTimeView;
	private TextView tv_driver1, tv_driver2;
	private LinearLayout ll_counterProd_, ll_counterProd;
	private LineView view_counterProd_;
	private LinearLayout ll_loading_error;

	private CarRentalNoticeItemView cannel_policy, deposit, limit;
	/**
	 * Amount strings that start at "0" and are overwritten from orderFee on each successful load.
	 * The deposit notice texts and the lightning-car screen read them.
	 */
	private String carDeposit = "0";
	private String violationDeposit = "0";
	/**
	 * Latest successful detail. It is null until the first result arrives, and every click handler
	 * checks it before use.
	 */
	private OrderDetailRentResponse.OrderInfo orderInfo;
	private OrderDetailRentResponse.OrderFee orderFee;
	/**
	 * Order code taken from the launch extra. It is used for the detail request and to drop detail
	 * results for other orders; it stays "" if no extra was passed.
	 */
	private String orderCode = "";
	/**
	 * Optional second launch value, forwarded unchanged to the pay-confirm screen.
	 */
	private String activityTag = "";

	private String secretFreeFlag;

	/**
	 * Created on first use; initData calls this and getOrderLogicRent() so both exist before any
	 * request.
	 */
	private UserLogic getUserLogic() {
		if (userLogic == null) {
			userLogic = new UserLogic(this);
		}
		return userLogic;
	}

	private OrderLogicRent getOrderLogicRent() {
		if (orderLogicRent == null) {
			orderLogicRent = new OrderLogicRent(this);
		}
		return orderLogicRent;
	}

	/**
	 * Only issues the request. The screen is filled later by the OrderDetailRentEvent handler, so
	 * pull-to-refresh, the error panel and the refresh event can all share this call.
	 */
	public void refreshData() {
		getOrderLogicRent().getOrderDetailRent(orderCode);
	}

	public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {
			refreshData();
		}
	};

	@Override
	public int getLayoutResId() {
		return R.layout.activity_orderdetail_rent_exempted;
	}

	@Override
	protected void initData() {
		super.initData();
		getOrderLogicRent();
		getUserLogic();

		// The extra's first value is the order code and its optional second value is the activity
		// tag. Example: info {"A1", "home"} gives orderCode "A1" and activityTag "home"; info
		// {"A1"} leaves activityTag "".
		InfoExtra infoExtra = (InfoExtra) getIntentExtra(InfoExtra.getExtraName());
		if (infoExtra != null) {
			orderCode = infoExtra.getInfo()[0];
			if (infoExtra.getInfo().length > 1) {
				activityTag = infoExtra.getInfo()[1];
			}
		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		ll_costDetail = (LinearLayout) findViewById(R.id.ll_costDetail);
		ll_costDetail.setOnClickListener(this);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_status_tip = (TextView) findViewById(R.id.tv_status_tip);
		tv_totalamt = (TextView) findViewById(R.id.tv_totalamt);
		tv_payType = (TextView) findViewById(R.id.tv_payType);
		btn_order_pay = (Button) findViewById(R.id.btn_order_pay);

		btn_order_cancel = (Button) findViewById(R.id.btn_order_cancel);
		ll_btnUI_evaluation_invoice = (LinearLayout) findViewById(R.id.ll_btnUI_evaluation_invoice);
		tv_order_evaluation = (TextView) findViewById(R.id.tv_order_evaluation);
		ll_dianping_tip = (LinearLayout) findViewById(R.id.ll_dianping_tip);
		tv_invoice = (TextView) findViewById(R.id.tv_invoice);
		ll_invoice_tip = (LinearLayout) findViewById(R.id.ll_invoice_tip);
		tv_invocice_state = (TextView) findViewById(R.id.tv_invocice_state);

		btn_order_pay.setOnClickListener(this);
		btn_order_cancel.setOnClickListener(this);
		tv_order_evaluation.setOnClickListener(this);
		tv_invoice.setOnClickListener(this);

		ll_btnUI = (LinearLayout) findViewById(R.id.ll_btnUI);

		ll_lightcar = (LinearLayout) findViewById(R.id.ll_lightcar);
		tv_carDeposit = (TextView) findViewById(R.id.tv_carDeposit);
		tv_lightn = (TextView) findViewById(R.id.tv_lightn);
		tv_card_switch = (TextView) findViewById(R.id.tv_card_switch);
		tv_carDeposit_switch = (TextView) findViewById(R.id.tv_carDeposit_switch);
		ll_card = (LinearLayout) findViewById(R.id.ll_card);
		view_card = findViewById(R.id.view_card);
		ll_exempted = (LinearLayout) findViewById(R.id.ll_exempted);
		ll_exempted2 = (LinearLayout) findViewById(R.id.ll_exempted2);

		carModuleView2 = (CarModuleView2) findViewById(R.id.carModuleView2);
		shop1 = (ShopItemView) findViewById(R.id.shop1);
		shop2 = (ShopItemView) findViewById(R.id.shop2);

		ll_shop_time = (LinearLayout) findViewById(R.id.ll_shop_time);
		tv_time1 = (TextView) findViewById(R.id.tv_time1);
		rentalDayTimeView = (RentalDayTimeView) findViewById(R.id.rentalDayTimeView);
		tv_time2 = (TextView) findViewById(R.id.tv_time2);
		tv_driver1 = (TextView) findViewById(R.id.tv_driver1);
		tv_driver2 = (TextView) findViewById(R.id.tv_driver2);
		ll_counterProd_ = (LinearLayout) findViewById(R.id.ll_counterProd_);
		view_counterProd_ = (LineView) findViewById(R.id.view_counterProd_);
		ll_counterProd = (LinearLayout) findViewById(R.id.ll_counterProd);

		cannel_policy = (CarRentalNoticeItemView) findViewById(R.id.cannel_policy);
		deposit = (CarRentalNoticeItemView) findViewById(R.id.deposit);
		limit = (CarRentalNoticeItemView) findViewById(R.id.limit);

		ll_loading_error = (LinearLayout) findViewById(R.id.ll_loading_error);
		// The error panel is shown only after a failed load, and tapping it retries the same
		// detail request.
		ll_loading_error.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				refreshData();
			}
		});
		srlContent = (SwipeRefreshLayout) findViewById(R.id.srl_content);
		srlContent.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2, R.color.refresh_color3, R.color.refresh_color5);
		srlContent.setOnRefreshListener(refreshListener);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);

		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// Must run after the shop views above have been found, because OnListener attaches to
		// shop1, shop2 and ll_shop_time.
		OnListener();

	}

	@Override
	protected void initRequests() {
		super.initRequests();
		// Starts the first load, which fills the page.
		refreshData();
	}

	private void OnListener() {
		// Opens the pickup shop's detail from the stored order. A blank offer location id returns
		// before the log call, so nothing is opened or logged. With no order loaded yet, only the
		// log runs.
		shop1.OnClik(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (orderInfo != null) {
					if (StringUtils.isBlank(orderInfo.getOfferLocationId())) {
						return;
					}

					QueryShopContent shopContent = new QueryShopContent();
					shopContent.setLocationName(orderInfo.getOfferLocationName());
					shopContent.setAddress(orderInfo.getOfferLocAdd());
					shopContent.setOpenEndTime("");
					shopContent.setOpenEndTime("");
					shopContent.setTel(orderInfo.getOfferLocaTel());
					shopContent.setLatitude(orderInfo.getOfferLocalatitude());
					shopContent.setLongitude(orderInfo.getOfferLocalongitude());
					shopContent.setOpenStartTime(orderInfo.getOfferOpenStartTime());
					shopContent.setOpenEndTime(orderInfo.getOfferOpenEndTime());

					Intent intent = new Intent(OrderdetailRentExemptedActivity.this, ShopDetailActivity.class);
					intent.putExtra("isOrderDetail", true);
					Bundle bundle = new Bundle();
					bundle.putParcelable("shopContent", shopContent);
					intent.putExtras(bundle);
					startActivity(intent);

				}
				// Logging is wrapped so that a failure inside the logger cannot break the click.
				try {
					AliLog.getAliLog().setLogMessage(
							new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(OrderdetailRentExemptedActivity.class.getName() + ":租车订单详情页点击取车门店详情").setMethod(OrderdetailRentExemptedActivity.class.getName() + ":OnListener()").build());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Same flow as shop1 but built from the return-location fields.
		shop2.OnClik(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (orderInfo != null) {
					if (StringUtils.isBlank(orderInfo.getReturnLocationId())) {
						return;
					}

					QueryShopContent shopContent = new QueryShopContent();
					shopContent.setLocationName(orderInfo.getReturnLocationName());
					shopContent.setAddress(orderInfo.getReturnLocAdd());
					shopContent.setOpenEndTime("");
					shopContent.setOpenEndTime("");
					shopContent.setTel(orderInfo.getReturnLocaTel());
					shopContent.setLatitude(orderInfo.getReturnLocalatitude());
					shopContent.setLongitude(orderInfo.getReturnLocalongitude());
					shopContent.setOpenStartTime(orderInfo.getReturnOpenStartTime());
					shopContent.setOpenEndTime(orderInfo.getReturnOpenEndTime());

					Intent intent = new Intent(OrderdetailRentExemptedActivity.this, ShopDetailActivity.class);
					intent.putExtra("isOrderDetail", true);
					Bundle bundle = new Bundle();
					bundle.putParcelable("shopContent", shopContent);
					intent.putExtras(bundle);
					startActivity(intent);

				}
				try {
					AliLog.getAliLog().setLogMessage(
							new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(OrderdetailRentExemptedActivity.class.getName() + ":租车订单详情页点击还车门店详情").setMethod(OrderdetailRentExemptedActivity.class.getName() + ":OnListener()").build());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Tapping the time area opens the return shop, built exactly as for shop2.
		ll_shop_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (orderInfo != null) {
					if (StringUtils.isBlank(orderInfo.getReturnLocationId())) {
						return;
					}
					QueryShopContent shopContent = new QueryShopContent();
					shopContent.setLocationName(orderInfo.getReturnLocationName());
					shopContent.setAddress(orderInfo.getReturnLocAdd());
					shopContent.setOpenEndTime("");
					shopContent.setOpenEndTime("");
					shopContent.setTel(orderInfo.getReturnLocaTel());
					shopContent.setLatitude(orderInfo.getReturnLocalatitude());
					shopContent.setLongitude(orderInfo.getReturnLocalongitude());
					shopContent.setOpenStartTime(orderInfo.getReturnOpenStartTime());
					shopContent.setOpenEndTime(orderInfo.getReturnOpenEndTime());

					Intent intent = new Intent(OrderdetailRentExemptedActivity.this, ShopDetailActivity.class);
					intent.putExtra("isOrderDetail", true);
					Bundle bundle = new Bundle();
					bundle.putParcelable("shopContent", shopContent);
					intent.putExtras(bundle);
					startActivity(intent);

				}
				try {
					AliLog.getAliLog().setLogMessage(
							new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(OrderdetailRentExemptedActivity.class.getName() + ":租车订单详情页点击时间区域跳转门店详情").setMethod(OrderdetailRentExemptedActivity.class.getName() + ":OnListener()").build());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each value defaults to "" or false when orderInfo or orderFee is not loaded, so the pay
		// screen is still started with empty values rather than being skipped.
		if (v.getId() == R.id.btn_order_pay) {
			String dueAmt = "", carDepositAmt = "", carImgUrl = "", carModelName = "", isSecretFree = "";
			boolean isLightCar = false, isFreeze = false;
			if (orderInfo != null) {
				dueAmt = orderInfo.getDueAmt();
				isLightCar = orderInfo.IsLightCar();
				isFreeze = orderInfo.IsFreeze();
				carImgUrl = orderInfo.getCarImgUrl();
				carModelName = orderInfo.getCarModelName();
				isSecretFree = orderInfo.getSecretFreeFlag();
			}

			if (orderFee != null) {
				carDepositAmt = orderFee.getCarDeposit();
			}

			PayConfirmRetanlCarIntent payConfirmRetanlCarIntent = new PayConfirmRetanlCarIntent();
			payConfirmRetanlCarIntent.setOrderCode(orderCode);
			payConfirmRetanlCarIntent.setDueAmt(dueAmt);
			payConfirmRetanlCarIntent.setCarDeposit(carDepositAmt);
			payConfirmRetanlCarIntent.setActivityTag(activityTag);
			// Passed as false when the pay screen is opened from this detail page.
			payConfirmRetanlCarIntent.setOrderComfig(false);
			payConfirmRetanlCarIntent.setLightCar(isLightCar);
			payConfirmRetanlCarIntent.setFreeze(isFreeze);
			payConfirmRetanlCarIntent.setCarImgUrl(carImgUrl);
			payConfirmRetanlCarIntent.setCarModelName(carModelName);
			payConfirmRetanlCarIntent.setIsSecretFree(isSecretFree);
			ActivityStartUtils.startPayConfirmRetanlCarctivity(this, payConfirmRetanlCarIntent);
			try {
				AliLog.getAliLog().setLogMessage(
						new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(OrderdetailRentExemptedActivity.class.getName() + ":租车订单详情页点击去支付").setMethod(OrderdetailRentExemptedActivity.class.getName() + ":onClick()").build());
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (v.getId() == R.id.tv_invoice) {
			if (orderInfo != null) {
				// The invoice screen gets the order id and due amount; nothing opens before the
				// detail has loaded, but the click is still logged.
				ActivityStartUtils.startInvoiceOpenActivityRent(this, orderInfo.getOrderId(), orderInfo.getDueAmt());
			}
			try {
				AliLog.getAliLog().setLogMessage(
						new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(OrderdetailRentExemptedActivity.class.getName() + ":租车详情点击去开票").setMethod(OrderdetailRentExemptedActivity.class.getName() + ":onClick()").build());
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (v.getId() == R.id.tv_order_evaluation) {
			// The third InfoExtra value joins gear, displacement, seats and carriages with "/";
			// for example "AT/1.5L/5/4".
			if (orderInfo != null)
				startActivityWithData(EvaluateForRentActivity.class,
						new InfoExtra(orderInfo.getOrderCode(), orderInfo.getCarModelName(), orderInfo.getGear() + "/" + orderInfo.getDisplacement() + "/" + orderInfo.getSeats() + "/" + orderInfo.getCarriages()));
			try {
				AliLog.getAliLog().setLogMessage(
						new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(OrderdetailRentExemptedActivity.class.getName() + ":租车订单详情页点击评价订单").setMethod(OrderdetailRentExemptedActivity.class.getName() + ":onClick()").build());
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (v.getId() == R.id.btn_order_cancel) {
			if (orderInfo != null) {
				// Cancelling does not happen here. It requests the penalty, and
				// onEventMainThread(CalePenaltyEvent) decides between the dialog and the cancel
				// screen.
				getOrderLogicRent().calePenalty(orderCode, tag);
			}
			try {
				AliLog.getAliLog().setLogMessage(
						new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(OrderdetailRentExemptedActivity.class.getName() + ":租车订单详情页点击评取消订单").setMethod(OrderdetailRentExemptedActivity.class.getName() + ":onClick()").build());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (v.getId() == R.id.ll_costDetail) {
			// The extra carries only the overtime and fee data loaded so far; both stay unset if
			// nothing has loaded.
			CostDetailExtraInDetail costDetailExtraInDetail = getCostDetailExtraInDetail();
			ActivityStartUtils.startCostDetailActivityRentIndetail(this, costDetailExtraInDetail);
		}
	}

	public void onEventMainThread(CalePenaltyEvent event) {

		// Handles only penalty results tagged with this screen's tag, so requests made elsewhere
		// are ignored.
		if (event.getTag().equals(tag)) {
			if (event.isSuccess()) {
				// The penalty string is parsed with a default of 0.0. For example, "50" shows the
				// dialog titled 违约金50元, while "0.00", "" or an unparsable value opens
				// CancelOrderActivity directly.
				if (FormatUtils.strToDouble(event.getContent().getPenaltyFee(), 0.0) != 0.0) {// 违约金不等于0
					// The "1" passed here makes the dialog's left button open the cancel screen in
					// cancelOrder.
					showCancelDialog(event.getContent().getPenaltyFee(), event.getContent().getPenaltyDesc(), "1");
				} else {
					startActivityWithData(CancelOrderActivity.class, new InfoExtra(orderCode));
				}
			} else {
				if (StringUtils.isNotBlank(event.getMsg())) {
					ToasterManager.showToast(event.getMsg());
				}

				if (StringUtils.isNotBlank(event.getMsgId())) {
					// For this error code, a RefreshOrderListDetailRentEvent is posted. The
					// handler at the end of this class receives it and reloads the detail.
					if (event.getMsgId().equals("" + CConstants.ErrorCode.ORDER_ERROR7016)) {
						EventBus.getDefault().post(new RefreshOrderListDetailRentEvent(true, ""));
					}
				}

			}
		}
	}

	public void onEventMainThread(OrderDetailRentEvent event) {
		// Only a successful result with order info for another code is dropped. Failures and
		// successes without order info are handled whatever order they came from.
		if (event.isSuccess() && event.getOrderInfo() != null && !orderCode.equals(event.getOrderInfo().getOrderCode())) {
			return;
		}
		// Stops the pull-to-refresh spinner for both outcomes.
		srlContent.setRefreshing(false);
		if (event.isSuccess()) {
			srlContent.setVisibility(View.VISIBLE);
			ll_loading_error.setVisibility(View.GONE);

			// Both fields are replaced even with null, so later clicks see exactly what the last
			// successful load returned.
			orderInfo = event.getOrderInfo(); // 订单信息
			orderFee = event.getOrderFee();
			if (orderInfo != null) {

				tv_title.setText("订单" + orderInfo.getOrderCode());
				// 状态显示
				OrderRentUIUtil.initTextVieworderStateName(orderInfo.getOrderStateName(), tv_status);
				OrderRentUIUtil.initTextVieworderStateTips(orderInfo.getOrderState(), tv_status_tip);

				tv_totalamt.setText(StringUtils.subZeroAndDot(orderInfo.getTotalAmt()));
				// State code 80030001 hides the payment-type label. Any other state shows online
				// or in-store payment, depending on the prepay flag.
				if (!orderInfo.getOrderState().equals("80030001")) {
					tv_payType.setVisibility(View.VISIBLE);
					if (orderInfo.IsPrepayFlag()) {
						tv_payType.setText("(在线支付)");
					} else {
						tv_payType.setText("(门店支付)");
					}
				} else {
					tv_payType.setVisibility(View.GONE);
				}
				boolean isEvaluation;
				// An evaluation flag of "1" gives false here, and any other value gives true;
				// initBtnByState2 receives that value.
				if (orderInfo.getIsEvaluation().equals("1")) {
					isEvaluation = false;
				} else isEvaluation = true;

				boolean isCanInvoice;
				// Only "1" enables invoicing; any other value, including "", gives false.
				if (orderInfo.getIsCanInvoice().equals("1")) {
					isCanInvoice = true;
				} else isCanInvoice = false;

				String invoiceState = orderInfo.getInvoiceState();

				// The button bar, review and invoice visibility are all decided inside
				// OrderRentUIUtil from the state and the two flags computed above.
				OrderRentUIUtil.initBtnByState2(ll_btnUI, orderInfo.getOrderState(), btn_order_pay, ll_btnUI_evaluation_invoice, tv_order_evaluation, ll_dianping_tip, btn_order_cancel, isEvaluation, tv_invoice, isCanInvoice, invoiceState, ll_invoice_tip, tv_invocice_state);

				if (orderFee != null) {
					// The deposits are kept in fields so the lightning-car click, which runs
					// later, uses the values from the last load.
					carDeposit = orderFee.getCarDeposit();
					violationDeposit = orderFee.getViolationDeposit();

				}

				if (orderInfo != null) {
					if (orderInfo.IsLightCar()) {
						ll_lightcar.setVisibility(View.VISIBLE);
					} else {
						ll_lightcar.setVisibility(View.GONE);
					}
					// The card row and its divider are shown together, driven by the self flag.
					if (orderInfo.IsSelfFlag()) {
						ll_card.setVisibility(View.VISIBLE);
						view_card.setVisibility(View.VISIBLE);
					} else {
						ll_card.setVisibility(View.GONE);
						view_card.setVisibility(View.GONE);
					}

					// subZeroAndDot trims trailing zeros. The amount string comes from the last
					// fee data, or stays "0" if none has arrived.
					tv_carDeposit.setText(StringUtils.subZeroAndDot(carDeposit) + "元");

					deposit.setSecondText(("取车：冻结\u00A5" + StringUtils.subZeroAndDot(carDeposit) + "车辆押金，还车解冻"));
					deposit.setThirdText("还车：冻结\u00A5" + StringUtils.subZeroAndDot(violationDeposit) + "违章押金，无违章30天解冻");
				}
				// In states 80030005 and 80030004, the switches are hidden and the lightning-car
				// row loses its click listener. Removing the listener also undoes one left from an
				// earlier refresh.
				if (orderInfo.getOrderState().equals("80030005") || orderInfo.getOrderState().equals("80030004")) {
					tv_lightn.setVisibility(View.GONE);
					tv_card_switch.setVisibility(View.GONE);
					tv_carDeposit_switch.setVisibility(View.GONE);
					ll_lightcar.setOnClickListener(null);
				} else {
					tv_lightn.setVisibility(View.VISIBLE);
					tv_card_switch.setVisibility(View.VISIBLE);
					// A card-list request is issued on every successful refresh in other states.
					// Its tagged result sets tv_lightn and tv_card_switch in
					// onEventMainThread(CardListRentEvent).
					getUserLogic().cardsList(tag);
					tv_carDeposit_switch.setVisibility(View.VISIBLE);
					// The freeze flag picks the label and its colour: red for frozen, the
					// order-time colour otherwise.
					if (orderInfo != null && orderInfo.IsFreeze()) {
						tv_carDeposit_switch.setText("已冻结");
						tv_carDeposit_switch.setTextColor(ResourceUtils.getColor(R.color.button_color_red));
					} else {
						tv_carDeposit_switch.setText("未冻结");
						tv_carDeposit_switch.setTextColor(ResourceUtils.getColor(R.color.order_time));
					}
					ll_lightcar.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (orderInfo != null) {
								// Ten values are passed in a fixed order, and the receiving screen
								// reads them by position. The deposit fields are read when the
								// user clicks, not when the listener is created.
								startActivityWithData(LightningCarActivity.class, new InfoExtra(orderInfo.getIsFreeze(), carDeposit, orderInfo.getSelfFlag(), orderInfo.getOrderState(), orderInfo.getTotalAmt(),
										orderInfo.getOrderCode(), orderInfo.getCarModelName(), orderInfo.getSecretFreeFlag(), orderInfo.getCanSecretFree(), violationDeposit));
							}
							try {
								AliLog.getAliLog().setLogMessage(
										new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(OrderdetailRentExemptedActivity.class.getName() + ":租车订单详情页点击闪电租车服务").setMethod(OrderdetailRentExemptedActivity.class.getName() + ":onEventMainThread()").build());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
				// This block runs after the deposit texts above, so for secret-free orders it
				// overwrites them with zero amounts. It also hides the freeze label that the
				// previous block may have shown.
				if (orderInfo.IsSecretFreeFlag()) {
					tv_carDeposit_switch.setVisibility(View.GONE);
					ll_exempted.setVisibility(View.GONE);
					ll_exempted2.setVisibility(View.VISIBLE);
					tv_carDeposit.setText("0元");

					deposit.setSecondText(("取车：冻结¥0车辆押金，还车解冻"));
					deposit.setThirdText("还车：冻结¥0违章押金，无违章30天解冻");
				} else if (orderInfo.CanSecretFree()) {
					tv_carDeposit_switch.setVisibility(View.GONE);
					ll_exempted.setVisibility(View.VISIBLE);
					ll_exempted2.setVisibility(View.GONE);
					ll_exempted.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					});
				} else {
					ll_exempted.setVisibility(View.GONE);
					ll_exempted2.setVisibility(View.GONE);
				}

				carModuleView2.setImgCar(orderInfo.getCarImgUrl());
				carModuleView2.setTvCarName(orderInfo.getCarModelName());
				// The hot badge follows the order's hot flag.
				if (orderInfo.IsHot()) {//是否显示hot
					carModuleView2.setCarHostVisible(View.VISIBLE);
				} else carModuleView2.setCarHostVisible(View.GONE);
				// The separator here is " / " and the last part is the model type name, unlike the
				// review extra, which uses carriages.
				carModuleView2.setCarInfo(orderInfo.getGear() + " / " + orderInfo.getDisplacement() + " / " + orderInfo.getSeats() + " / " + orderInfo.getCarModelTypeName());

				shop1.setshop_name(orderInfo.getOfferLocationName());
				shop1.setShop_add(orderInfo.getOfferLocAdd());
				shop2.setshop_name(orderInfo.getReturnLocationName());
				shop2.setShop_add(orderInfo.getReturnLocAdd());
				// When pickup and return ids are equal, one shop view is shown with the combined
				// title 取还点 and the second is hidden. Otherwise both are shown with separate
				// titles.
				if (orderInfo.getOfferLocationId().equals(orderInfo.getReturnLocationId())) {
					shop1.settitle_shop("取还点");
					shop2.settitle_shop("");
					shop1.setVisibility(View.VISIBLE);
					shop2.setVisibility(View.GONE);
				} else {
					shop1.settitle_shop("取车点");
					shop2.settitle_shop("还车点");
					shop1.setVisibility(View.VISIBLE);
					shop2.setVisibility(View.VISIBLE);
				}
				// The offer date is parsed as seconds and multiplied by 1000 for milliseconds; for
				// example "60" gives 60000. Long.parseLong throws NumberFormatException for an
				// empty or non-numeric value.
				tv_time1.setText(TimeUtils.getFormatDate(Long.parseLong(orderInfo.getOfferDate()) * 1000, "MM-dd EE HH:mm"));
				rentalDayTimeView.setTvDays(orderInfo.getRentalDay() + "天");
				// Overtime is shown only when non-empty and above zero. For example, "2" shows
				// 2小时, while "0" or "" clears the field.
				if (!TextUtils.isEmpty(orderInfo.getOverTime()) && FormatUtils.strToDouble(orderInfo.getOverTime()) > 0) {
					rentalDayTimeView.setTvTimes(orderInfo.getOverTime() + "小时");
				} else {
					rentalDayTimeView.setTvTimes("");
				}
				// The return date is converted from seconds in the same way as the offer date.
				tv_time2.setText(TimeUtils.getFormatDate(Long.parseLong(orderInfo.getReturnDate()) * 1000, "MM-dd EE HH:mm"));
				tv_driver1.setText(orderInfo.getDriverName() + "  " + orderInfo.getMobile());
				tv_driver2.setText(orderInfo.getCertificateNumber());

				final String penaltyRule = orderInfo.getPenaltyRule();
				// A blank rule leaves the notice's existing text in place instead of clearing it.
				if (StringUtils.isNotBlank(penaltyRule)) {
					cannel_policy.setSecondText(penaltyRule);
				}

				final String cityTips = orderInfo.getCityTips();
				// The city tips row is shown only with non-blank text. It shows two lines and
				// opens the full text in a dialog on a debounced tap.
				if (StringUtils.isNotBlank(cityTips)) {
					limit.setVisibility(View.VISIBLE);
					limit.setLineNumber(2);
					limit.setSecondText(cityTips);
					limit.setOnClick(new DebounceClickListener() {
						@Override
						public void performClick(View v) {
							RentDialog rentDialog = new RentDialog(OrderdetailRentExemptedActivity.this);
							rentDialog.setContentHeightWrap(cityTips, true);
							rentDialog.toggleShow();
							try {
								AliLog.getAliLog().setLogMessage(
										new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(OrderdetailRentExemptedActivity.class.getName() + ":租车确认订单点击限行政策").setMethod(OrderdetailRentExemptedActivity.class.getName() + ":onPress()")
												.build());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				} else {
					limit.setVisibility(View.GONE);
				}
			}

			// **********加载费用详情:
			ll_counterProd.removeAllViews();
			int k = 0;
			if (orderFee != null) {
				if (orderFee.getOrderCounterProductList() != null) {
					final ArrayList<OrderDetailRentResponse.OrderCounterProductList> list = orderFee.getOrderCounterProductList();
					for (int i = 0; i < list.size(); i++) {
						// A row is added for each optional item and for a required item only when
						// its value is base_insurance. For example, a required item with another
						// value is skipped.
						if (!list.get(i).getIsRequired().equals("1") || list.get(i).getCounterProdValue().equals("base_insurance")) {
							SeverItemView view = new SeverItemView(this);
							view.setProdname(list.get(i).getCounterProdName());
							// The info icon is shown only for insurance_b_charge items.
							if (list.get(i).getCounterProdValue().equals("insurance_b_charge")) {
								view.setImgInfo(View.VISIBLE);
							} else {
								view.setImgInfo(View.GONE);
							}

							view.setFee("¥" + StringUtils.subZeroAndDot(list.get(i).getCounterProductAmt()));
							final String contentIn = list.get(i).getCounterProdContent();
							view.OnClikImg(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The clicked item is looked up by the position stored in the
									// view's tag, which must be an Integer index into list. A
									// blank content opens no dialog.
									String content = list.get((Integer) v.getTag()).getCounterProdContent();
									if (StringUtils.isNotBlank(content)) {
										RentDialog rentDialog = new RentDialog(OrderdetailRentExemptedActivity.this);
										rentDialog.setHtml(content);
										rentDialog.toggleShow();
									}
									try {
										AliLog.getAliLog().setLogMessage(
												new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(OrderdetailRentActivity.class.getName() + ":租车订单详情页点击基本服务查看详情")
														.setMethod(OrderdetailRentActivity.class.getName() + ":onEventMainThread()").build());
									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							}, i, contentIn);
							// Listed services are shown as already selected and cannot be changed.
							view.setSelectCbTrueAndUnEnable();
							view.setRemark(list.get(i).getCounterProdRemarks());
							if (list.get(i).getCounterProdValue().equals("base_insurance")) {
								view.setCbBase(R.drawable.server_bagroud_wihte);
							}
							ll_counterProd.addView(view);
							k++;
						}
					}
				}
			}
			// k counts the rows actually added, so the header and divider are hidden when every
			// item was filtered out or no fee list came back.
			if (k != 0) {
				ll_counterProd_.setVisibility(View.VISIBLE);
				view_counterProd_.setVisibility(View.VISIBLE);
			} else {
				ll_counterProd_.setVisibility(View.GONE);
				view_counterProd_.setVisibility(View.GONE);
			}

			// **********加载费用详情--end

		} else {
			// On failure, the content is replaced by the error panel, whose click retries the
			// load.
			srlContent.setVisibility(View.GONE);
			ll_loading_error.setVisibility(View.VISIBLE);
			if (StringUtils.isNotBlank(event.getMsg())) {
				ToasterManager.showToast(event.getMsg());
			}
		}
	}

	public void onEventMainThread(CardListRentEvent event) {
		// Only results for this screen's card-list request are handled.
		if (event.getTag().equals(tag)) {// 跟Tag一致的才处理
			if (event.isSuccess()) {
				ArrayList<CardListRentResponse.Content> contentList = event.getContent();
				if (ListUtils.isEmpty(contentList)) {
					tv_lightn.setText("立即开通");
					tv_card_switch.setText("未上传");
					tv_card_switch.setTextColor(ResourceUtils.getColor(R.color.order_time));
				} else {
					// 两张证件都上传了才算已上传
					if (contentList.size() == 2) {
						// Even with both cards uploaded, 已开通 requires the order to be frozen or
						// secret-free.
						if (orderInfo != null && (orderInfo.IsFreeze() || orderInfo.IsSecretFreeFlag())) {
							tv_lightn.setText("已开通");
						} else {
							tv_lightn.setText("立即开通");
						}
						tv_card_switch.setText("已上传");
						tv_card_switch.setTextColor(ResourceUtils.getColor(R.color.button_color_red));
					} else {
						tv_lightn.setText("立即开通");
						tv_card_switch.setText("未上传");
						tv_card_switch.setTextColor(ResourceUtils.getColor(R.color.order_time));
					}
				}
			} else {
				tv_lightn.setText("立即开通");
				tv_card_switch.setText("未上传");
				tv_card_switch.setTextColor(ResourceUtils.getColor(R.color.order_time));
			}
		}

	}

	/**
	 * 调用取消订单Dialog
	 */
	private void showCancelDialog(final String _violationPrice, String _content, final String _tag) {
		// The title is built as 违约金 plus the fee plus 元. Only the left button acts; the right
		// button just closes the dialog and nothing is done.
		OrderConfirmPreceter.showCancelDialog(OrderdetailRentExemptedActivity.this, "违约金" + _violationPrice + "元", _content, new AutoDialog.OnBothConfirmListener() {
			@Override
			public void onRightClick() {

			}

			@Override
			public void onLeftClick() {
				cancelOrder(_tag);
			}
		});
	}

	private void cancelOrder(String _tag) {
		// "0" requests the penalty again and "1" opens the cancel screen; any other value does
		// nothing.
		if (_tag.equals("0")) {
			getOrderLogicRent().calePenalty(orderCode, tag);
		} else if (_tag.equals("1")) {
			startActivityWithData(CancelOrderActivity.class, new InfoExtra(orderCode));
		}
	}

	public void onEventMainThread(RefreshOrderListDetailRentEvent event) {
		// Unsuccessful refresh events are ignored.
		if (event.isSuccess()) {
			refreshData();
		}
	}

	// 获取费用详情页的实体
	private CostDetailExtraInDetail getCostDetailExtraInDetail() {
		// Fields stay unset when the order or fee data has not loaded, so the cost screen can be
		// opened before the first result arrives.
		CostDetailExtraInDetail costDetailExtraInDetail = new CostDetailExtraInDetail();
		if (orderInfo != null) {
			costDetailExtraInDetail.setOverTime(orderInfo.getOverTime());
		}

		if (orderFee != null) {
			costDetailExtraInDetail.setOrderFee(orderFee);
		}
		return costDetailExtraInDetail;
	}
}
