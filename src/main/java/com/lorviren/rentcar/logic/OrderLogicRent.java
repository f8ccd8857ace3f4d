/*
 * Wraps the rental order and product HTTP endpoints so screens send a request and receive the
 * outcome later as an EventBus-style event rather than a return value. Each public method builds
 * an anonymous MyOkHttpUtilsForRent callback that names the response class, fills a string
 * parameter map and issues a GET or POST on a relative path. Every method except the order list
 * shows the progress indicator before the request and dismisses it first in both callbacks.
 * Success wraps the parsed content in a method-specific event. Failure posts the same event type
 * with a false flag and a message chosen by failure type. Where a tag argument exists, it is
 * echoed back so a subscriber can match replies to requests.
 */
package com.lorviren.rentcar.logic;

import android.content.Context;

import com.lorviren.avisapp.model.event.ProdCounterListEvent;
import com.lorviren.common.R;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.logic.base.BaseLogic;
import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.MyOkHttpUtilsForRent;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.rentcar.model.event.CalePenaltyEvent;
import com.lorviren.rentcar.model.event.CanCelReasonEvent;
import com.lorviren.rentcar.model.event.CancelOrderRentEvent;
import com.lorviren.rentcar.model.event.EvaluationEvent;
import com.lorviren.rentcar.model.event.EvaluationItemEvent;
import com.lorviren.rentcar.model.event.OrderDetailRentEvent;
import com.lorviren.rentcar.model.event.OrderListEventRent;
import com.lorviren.rentcar.model.event.RentingCashRecordSDZEvent;
import com.lorviren.rentcar.model.event.RentingNoticeEvent;
import com.lorviren.rentcar.model.event.UpSecrecFeeEvent;
import com.lorviren.rentcar.model.event.ValidateOneWayCityPriceEvent;
import com.lorviren.rentcar.net.response.CalePenaltyResponse;
import com.lorviren.rentcar.net.response.CancelReasonResponse;
import com.lorviren.rentcar.net.response.EvaluationItemResponse;
import com.lorviren.rentcar.net.response.MyOrderListResponseRent;
import com.lorviren.rentcar.net.response.OrderDetailRentResponse;
import com.lorviren.rentcar.net.response.ProdCounterListResponse;
import com.lorviren.rentcar.net.response.RentingCashRecordSDZResponse;
import com.lorviren.rentcar.net.response.RentingNoticeResponse;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Declares no fields of its own; request helpers are built with the mContext inherited from
 * BaseLogic, and the progress and failure-event calls also go through BaseLogic.
 */
public class OrderLogicRent extends BaseLogic {

	/**
	 * The context goes up to BaseLogic, which makes it available as mContext to the request
	 * helpers created in each method.
	 */
	public OrderLogicRent(Context context) {
		super(context);
	}

	/**
	 * 费用信息 1.0.0
	 */
	public void queryProdCounterList(String offerLocationId,
			String returnLocationId, String carModelId, String offerDate,
			String returnDate) {
		// Fetches the fee list for a car model between a pickup and a return location over a date
		// range. All five arguments become request parameters of one GET. The progress indicator
		// stays shown until one of the two callbacks dismisses it.
		super.showOriginalProgress();
		Logger.i("TTT", "queryProdCounterList...");
		MyOkHttpUtilsForRent<ProdCounterListResponse> utils = new MyOkHttpUtilsForRent<ProdCounterListResponse>(
				mContext) {
			@Override
			public Class<ProdCounterListResponse> getResponseClazz() {
				return ProdCounterListResponse.class;
			}

			@Override
			public void onSuccessParsed(ProdCounterListResponse response,
					String responseString) {
				OrderLogicRent.this.dismissOriginalProgress();
				Logger.i("TTT", " queryProdCounterList onSuccessParsed...");
				Logger.i("TTT", responseString.toString());
				// Content is posted without a null check, so a parsed reply whose content is null
				// still reaches subscribers as a success carrying null data.
				EventBus.getDefault().post(new ProdCounterListEvent(true, "", response.getContent()));

			}

			@Override
			public void onGlobalFailure(FailureType failureType,
					BaseResponse response, int statusCode) {
				OrderLogicRent.this.dismissOriginalProgress();
				Logger.i("TTT", "queryProdCounterList onGlobalFailure..."
						+ failureType);
				// The event starts as a failure with an empty message, and the switch only fills
				// in the message (plus the server code for wrong-result replies), so a failure
				// type not listed leaves the message empty.
				ProdCounterListEvent e = new ProdCounterListEvent(false, "", null);
				switch (failureType) {
				case PARSE_SUCCESS_BUT_WRONG_RESULT:
					// The server replied and the reply parsed, but it reported an error; its own
					// message is forwarded, and its code is turned into text by concatenating it
					// with an empty string.
					e.setMsg(response.getMessage());
					e.setMsgId(response.getCode() + "");
					break;
				case REQUEST_FAILURE:
					e.setMsg(ResourceUtils
							.getString(R.string.request_no_network));
					break;
				case EMPTY_RESPONSE:
					// Empty-body and parse failures prefix the endpoint path to the localized
					// text, so the message shows which request went wrong.
					e.setMsg("rental/product/1.0.0/queryProdCounterList" + ResourceUtils
							.getString(R.string.empty_response));
					break;
				case PARSE_EXCEPTION:
					String ss = "rental/product/1.0.0/queryProdCounterList" + ResourceUtils
									.getString(R.string.parse_exception);
					e.setMsg(ss);
					// Unlike the other methods here, a parse failure is also sent to the remote
					// log store named app-log, tagged with this class and method name, before the
					// event is posted.
					AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
								.setLogMessage(ss)
								.setMethod(OrderLogicRent.class.getName() +":queryProdCounterList")
								.setLogStore("app-log")
								.build());
					break;
				}
				// Failures are handed to BaseLogic.postEvent, whereas the success path above posts
				// straight to the default EventBus.
				OrderLogicRent.this.postEvent(e);
			}
		};

		Map<String, String> maps = new HashMap<String, String>();
		maps.put("offerLocationId", offerLocationId);
		maps.put("returnLocationId", returnLocationId);
		maps.put("carModelId", carModelId);
		maps.put("offerDate", offerDate);
		maps.put("returnDate", returnDate);
		// Sent as GET; the argument values go into the map unchanged, null included.
		utils.get("rental/product/1.0.0/queryProdCounterList", maps);
	}

	/**
	 * 我的订单 1.0.0
	 */
	public void requestOrderListRent(final String type, String pageIndex, String isHistory) {
		// Page "1" marks a refresh: pageIndex "1" gives true and "2" gives false. The flag is
		// captured by both callbacks and copied into every event, so the subscriber can tell a
		// first-page load from a later page. A null pageIndex throws here, before any request is
		// made.
		final boolean isRefresh = pageIndex.equals("1");
		// Unlike every other method in this class, the order list neither shows nor dismisses the
		// progress indicator.
		Logger.i("TTT", "requestOrderListRent...");
		MyOkHttpUtilsForRent<MyOrderListResponseRent> utils = new MyOkHttpUtilsForRent<MyOrderListResponseRent>(
				mContext) {
			@Override
			public Class<MyOrderListResponseRent> getResponseClazz() {
				return MyOrderListResponseRent.class;
			}

			@Override
			public void onSuccessParsed(MyOrderListResponseRent response,
					String responseString) {
				Logger.i("TTT", " requestOrderListRent onSuccessParsed...");
				Logger.i("TTT", responseString.toString());
				// Success here goes through postEvent rather than EventBus directly, and the
				// content is passed without a null check.
				OrderListEventRent e = new OrderListEventRent(true, isRefresh, response.getContent());
				OrderLogicRent.this.postEvent(e);
			}

			@Override
			public void onGlobalFailure(FailureType failureType,
					BaseResponse response, int statusCode) {
				Logger.i("TTT", "requestOrderListRent onGlobalFailure..."
						+ failureType);
				// The failure event still carries isRefresh, so a subscriber knows which page load
				// failed.
				OrderListEventRent e = new OrderListEventRent(false, isRefresh, null);
				switch (failureType) {
				case PARSE_SUCCESS_BUT_WRONG_RESULT:
					e.setMsg(response.getMessage());
					e.setMsgId(response.getCode() + "");
					break;
				case REQUEST_FAILURE:
					e.setMsg(ResourceUtils
							.getString(R.string.request_no_network));
					break;
				case EMPTY_RESPONSE:
					e.setMsg("rental/order/1.0.0/queryRentalOrderList" + ResourceUtils
							.getString(R.string.empty_response));
					break;
				case PARSE_EXCEPTION:
					e.setMsg("rental/order/1.0.0/queryRentalOrderList" + ResourceUtils
							.getString(R.string.parse_exception));
					break;
				}
				OrderLogicRent.this.postEvent(e);
			}
		};

		// type and isHistory are forwarded as given, and the page number is sent as the same text
		// that isRefresh was derived from.
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("pageIndex", pageIndex);
		maps.put("type", type);
		maps.put("isHistory", isHistory);
		utils.get("rental/order/1.0.0/queryRentalOrderList", maps);
	}

	/**
	 * 取消原因
	 */
	public void getCancelReasonRent() {
		// Loads the list of cancellation reasons with a GET that carries no parameters.
		super.showOriginalProgress();
		Logger.i("TTT", "getCancelReasonRent...");
		MyOkHttpUtilsForRent<CancelReasonResponse> utils = new MyOkHttpUtilsForRent<CancelReasonResponse>(
				mContext) {
			@Override
			public Class<CancelReasonResponse> getResponseClazz() {
				return CancelReasonResponse.class;
			}

			@Override
			public void onSuccessParsed(CancelReasonResponse response,
					String responseString) {
				OrderLogicRent.this.dismissOriginalProgress();
				Logger.i("TTT", " getCancelReasonRent onSuccessParsed...");
				Logger.i("TTT", responseString.toString());
				// When ListUtils reports the reason list as empty, no event is posted at all,
				// although the progress indicator has already been dismissed.
				if (!ListUtils.isEmpty(response.getContent())) {
					EventBus.getDefault().post(
							new CanCelReasonEvent(true, "", response.getContent()));
				}
			}

			@Override
			public void onGlobalFailure(FailureType failureType,
					BaseResponse response, int statusCode) {
				OrderLogicRent.this.dismissOriginalProgress();
				Logger.i("TTT", "getCancelReasonRent onGlobalFailure..."
						+ failureType);
				// Failure events carry a null list, so subscribers must check the success flag
				// before reading the reasons.
				CanCelReasonEvent e = new CanCelReasonEvent(false, "", null);
				switch (failureType) {
				case PARSE_SUCCESS_BUT_WRONG_RESULT:
					e.setMsg(response.getMessage());
					e.setMsgId(response.getCode() + "");
					break;
				case REQUEST_FAILURE:
					e.setMsg(ResourceUtils
							.getString(R.string.request_no_network));
					break;
				case EMPTY_RESPONSE:
					e.setMsg("rental/order/1.0.0/cancelReason" + ResourceUtils
							.getString(R.string.empty_response));
					break;
				case PARSE_EXCEPTION:
					e.setMsg("rental/order/1.0.0/cancelReason" + ResourceUtils
							.getString(R.string.parse_exception));
					break;
				}
				OrderLogicRent.this.postEvent(e);
			}
		};
		// An empty map is still passed because the helper's get takes a parameter map.
		Map<String, String> maps = new HashMap<String, String>();
		utils.get("rental/order/1.0.0/cancelReason", maps);
	}

	/**
	 * 取消订单
	 */
	public void CancelOrderRent(String orderCode, String cancelReason,
			String otherReason) {
		// Cancels an order with a POST. The reply is parsed only as BaseResponse, so a success
		// event carries the flag and nothing from the server.
		super.showOriginalProgress();
		Logger.i("TTT", "CancelOrderRent...");
		MyOkHttpUtilsForRent<BaseResponse> utils = new MyOkHttpUtilsForRent<BaseResponse>(
				mContext) {
			@Override
			public Class<BaseResponse> getResponseClazz() {
				return BaseResponse.class;
			}

			@Override
			public void onSuccessParsed(BaseResponse response,
					String responseString) {
				OrderLogicRent.this.dismissOriginalProgress();
				Logger.i("TTT", " CancelOrderRent onSuccessParsed...");
				Logger.i("TTT", responseString.toString());
				EventBus.getDefault().post(
						new CancelOrderRentEvent(true, ""));
			}

			@Override
			public void onGlobalFailure(FailureType failureType,
					BaseResponse response, int statusCode) {
				OrderLogicRent.this.dismissOriginalProgress();
				Logger.i("TTT", "CancelOrderRent onGlobalFailure..."
						+ failureType);
				CancelOrderRentEvent e = new CancelOrderRentEvent(false, "");
				switch (failureType) {
				case PARSE_SUCCESS_BUT_WRONG_RESULT:
					e.setMsg(response.getMessage());
					e.setMsgId(response.getCode() + "");
					break;
				case REQUEST_FAILURE:
					e.setMsg(ResourceUtils
							.getString(R.string.request_no_network));
					break;
				case EMPTY_RESPONSE:
					e.setMsg("rental/order/1.0.0/cancelOrder" + ResourceUtils
							.getString(R.string.empty_response));
					break;
				case PARSE_EXCEPTION:
					e.setMsg("rental/order/1.0.0/cancelOrder" + ResourceUtils
							.getString(R.string.parse_exception));
					break;
				}
				OrderLogicRent.this.postEvent(e);
			}
		};

		Map<String, String> maps = new HashMap<String, String>();
		maps.put("orderCode", orderCode);
		// operateSource is a fixed value sent with every cancellation; callers cannot set it.
		maps.put("operateSource", "9");
		// cancelReason and otherReason are both forwarded as they are.
		maps.put("cancelReason", cancelReason);
		maps.put("otherReason", otherReason);
		utils.post("rental/order/1.0.0/cancelOrder", maps);
	}

	/**
	 * 违约计算
	 */
	public void calePenalty(String orderCode,final String tag) {
		// Requests penalty figures for the given order. tag is final so both anonymous callbacks
		// can capture it and return it in CalePenaltyEvent, letting a subscriber tell which
		// request a reply belongs to.
		super.showOriginalProgress();
		Logger.i("TTT", "calePenalty...");
		MyOkHttpUtilsForRent<CalePenaltyResponse> utils = new MyOkHttpUtilsForRent<CalePenaltyResponse>(
				mContext) {
			@Override
			public Class<CalePenaltyResponse> getResponseClazz() {
				return CalePenaltyResponse.class;
			}

			@Override
			public void onSuccessParsed(CalePenaltyResponse response,
					String responseString) {
				OrderLogicRent.this.dismissOriginalProgress();
				Logger.i("TTT", " calePenalty onSuccessParsed...");
				Logger.i("TTT", responseString.toString());
				// A success whose content is null posts nothing; the indicator is still dismissed.
				if (response.getContent() != null) {
					EventBus.getDefault().post(
							new CalePenaltyEvent(true, "", response.getContent(),tag));
				}
			}

			@Override
			public void onGlobalFailure(FailureType failureType,
					BaseResponse response, int statusCode) {
				OrderLogicRent.this.dismissOriginalProgress();
				Logger.i("TTT", "calePenalty onGlobalFailure..."
						+ failureType);
				// The failure event keeps the tag, so the tag matches on both outcomes.
				CalePenaltyEvent e = new CalePenaltyEvent(false, "", null,tag);
				switch (failureType) {
				case PARSE_SUCCESS_BUT_WRONG_RESULT:
					e.setMsg(response.getMessage());
					e.setMsgId(response.getCode() + "");
					break;
				case REQUEST_FAILURE:
					e.setMsg(ResourceUtils
							.getString(R.string.request_no_network));
					break;
				case EMPTY_RESPONSE:
					e.setMsg("rental/order/1.0.0/calePenalty" + ResourceUtils
							.getString(R.string.empty_response));
					break;
				case PARSE_EXCEPTION:
					e.setMsg("rental/order/1.0.0/calePenalty" + ResourceUtils
							.getString(R.string.parse_exception));
					break;
				}
				OrderLogicRent.this.postEvent(e);
			}
		};

		Map<String, String> maps = new HashMap<String, String>();
		maps.put("orderCode", orderCode);
		utils.get("rental/order/1.0.0/calePenalty", maps);
	}

	/**
	 * 获取评价项
	 */
	public void getEvaluationItemRent() {
		// Loads the evaluation items with a GET that carries no parameters, following the same
		// pattern as the cancel reasons.
		super.showOriginalProgress();
		Logger.i("TTT", "getEvaluationItemRent...");
		MyOkHttpUtilsForRent<EvaluationItemResponse> utils = new MyOkHttpUtilsForRent<EvaluationItemResponse>(
				mContext) {
			@Override
			public Class<EvaluationItemResponse> getResponseClazz() {
				return EvaluationItemResponse.class;
			}

			@Override
			public void onSuccessParsed(EvaluationItemResponse response,
					String responseString) {
				OrderLogicRent.this.dismissOriginalProgress();
				Logger.i("TTT", " getEvaluationItemRent onSuccessParsed...");
				Logger.i("TTT", responseString.toString());
				// Same rule as the cancel reasons: when the item list is empty, no event is
				// posted.
				if (!ListUtils.isEmpty(response.getContent())) {
					EventBus.getDefault().post(
							new EvaluationItemEvent(true, "", response.getContent()));
				}
			}

			@Override
			public void onGlobalFailure(FailureType failureType,
					BaseResponse response, int statusCode) {
				OrderLogicRent.this.dismissOriginalProgress();
				Logger.i("TTT", "getEvaluationItemRent onGlobalFailure..."
						+ failureType);
				EvaluationItemEvent e = new EvaluationItemEvent(false, "", null);
				switch (failureType) {
				case PARSE_SUCCESS_BUT_WRONG_RESULT:
					e.setMsg(response.getMessage());
					e.setMsgId(response.getCode() + "");
					break;
				case REQUEST_FAILURE:
					e.setMsg(ResourceUtils
							.getString(R.string.request_no_network));
					break;
				case EMPTY_RESPONSE:
					e.setMsg("rental/order/1.0.0/evaluationItem" + ResourceUtils
							.getString(R.string.empty_response));
					break;
				case PARSE_EXCEPTION:
					e.setMsg("rental/order/1.0.0/evaluationItem" + ResourceUtils
							.getString(R.string.parse_exception));
					break;
				}
				OrderLogicRent.this.postEvent(e);
			}
		};
		Map<String, String> maps = new HashMap<String, String>();
		utils.get("rental/order/1.0.0/evaluationItem", maps);
	}

	/**
	 * 订单评论
	 */
	public void evaluationRent(String orderCode, String evaluationParam,
			String content) {
		// Submits a review of an order with a POST. orderCode, evaluationParam and content are
		// forwarded untouched as request parameters, and a success carries only the flag.
		super.showOriginalProgress();
		Logger.i("TTT", "evaluationRent...");
		MyOkHttpUtilsForRent<BaseResponse> utils = new MyOkHttpUtilsForRent<BaseResponse>(
				mContext) {
			@Override
			public Class<BaseResponse> getResponseClazz() {
				return BaseResponse.class;
			}

			@Override
			public void onSuccessParsed(BaseResponse response,
					String responseString) {
				OrderLogicRent.this.dismissOriginalProgress();
				Logger.i("TTT", " evaluationRent onSuccessParsed...");
				Logger.i("TTT", responseString.toString());
				EventBus.getDefault()
						.post(new EvaluationEvent(true, ""));
			}

			@Override
			public void onGlobalFailure(FailureType failureType,
					BaseResponse response, int statusCode) {
				OrderLogicRent.this.dismissOriginalProgress();
				Logger.i("TTT", "evaluationRent onGlobalFailure..."
						+ failureType);
				EvaluationEvent e = new EvaluationEvent(false, "");
				switch (failureType) {
				case PARSE_SUCCESS_BUT_WRONG_RESULT:
					e.setMsg(response.getMessage());
					e.setMsgId(response.getCode() + "");
					break;
				case REQUEST_FAILURE:
					e.setMsg(ResourceUtils
							.getString(R.string.request_no_network));
					break;
				case EMPTY_RESPONSE:
					e.setMsg("rental/order/1.0.0/orderEvaluation" + ResourceUtils
							.getString(R.string.empty_response));
					break;
				case PARSE_EXCEPTION:
					e.setMsg("rental/order/1.0.0/orderEvaluation" + ResourceUtils
							.getString(R.string.parse_exception));
					break;
				}
				OrderLogicRent.this.postEvent(e);
			}
		};
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("orderCode", orderCode);
		maps.put("evaluationParam", evaluationParam);
		maps.put("content", content);
		utils.post("rental/order/1.0.0/orderEvaluation", maps);
	}

	/**
	 * 订单详情 1.0.1
	 */
	public void getOrderDetailRent(String orderCode) {
		// Loads one order's detail from the 1.0.1 endpoint. No start message is logged before the
		// request.
		super.showOriginalProgress();
		MyOkHttpUtilsForRent<OrderDetailRentResponse> utils = new MyOkHttpUtilsForRent<OrderDetailRentResponse>(
				mContext) {
			@Override
			public Class<OrderDetailRentResponse> getResponseClazz() {
				return OrderDetailRentResponse.class;
			}

			@Override
			public void onSuccessParsed(OrderDetailRentResponse response,
					String responseString) {
				OrderLogicRent.this.dismissOriginalProgress();
				Logger.i("TTT", " getOrderDetailRent onSuccessParsed...");
				Logger.i("TTT", responseString.toString());
				// The content is split into its order-info and fee parts for the event. When
				// content is null, no event is posted. The failure event passes null for both
				// parts.
				if (response.getContent() != null) {
					EventBus.getDefault().post(
							new OrderDetailRentEvent(true, "", response
									.getContent().getOrderInfo(), response
									.getContent().getOrderFee()));
				}
			}

			@Override
			public void onGlobalFailure(FailureType failureType,
					BaseResponse response, int statusCode) {
				OrderLogicRent.this.dismissOriginalProgress();
				Logger.i("TTT", "getOrderDetailRent onGlobalFailure..."
						+ failureType);
				OrderDetailRentEvent e = new OrderDetailRentEvent(false, "",
						null, null);
				switch (failureType) {
				case PARSE_SUCCESS_BUT_WRONG_RESULT:
					e.setMsg(response.getMessage());
					e.setMsgId(response.getCode() + "");
					break;
				case REQUEST_FAILURE:
					e.setMsg(ResourceUtils
							.getString(R.string.request_no_network));
					break;
				case EMPTY_RESPONSE:
					e.setMsg("rental/order/1.0.1/queryRentalOrderInfo" + ResourceUtils
							.getString(R.string.empty_response));
					break;
				case PARSE_EXCEPTION:
					e.setMsg("rental/order/1.0.1/queryRentalOrderInfo" + ResourceUtils
							.getString(R.string.parse_exception));
					break;
				}
				OrderLogicRent.this.postEvent(e);
			}
		};
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("orderCode", orderCode);
		// orderCode is the only parameter; the path carries version 1.0.1, and the failure
		// messages use the same path.
		utils.get("rental/order/1.0.1/queryRentalOrderInfo", maps);
	}

	/**
	 * 租赁须知
	 */
	public void getRentingNotice(final String tag,String carDeposit,String violationDeposit) {
		// Fetches the rental notice for the two deposit amounts, sent as GET parameters. tag is
		// echoed in RentingNoticeEvent on both paths.
		super.showOriginalProgress();
		Logger.i("TTT", "getRentingNotice...");
		MyOkHttpUtilsForRent<RentingNoticeResponse> utils = new MyOkHttpUtilsForRent<RentingNoticeResponse>(
				mContext) {
			@Override
			public Class<RentingNoticeResponse> getResponseClazz() {
				return RentingNoticeResponse.class;
			}

			@Override
			public void onSuccessParsed(RentingNoticeResponse response,
					String responseString) {
				OrderLogicRent.this.dismissOriginalProgress();
				Logger.i("TTT", " getRentingNotice onSuccessParsed...");
				Logger.i("TTT", responseString.toString());
				// Only the inner content of the response content is forwarded. A null outer
				// content posts nothing, while a null inner value is posted as it is.
				if (response.getContent() != null) {
					EventBus.getDefault().post(
							new RentingNoticeEvent(true, "", response
									.getContent().getContent(),tag));
				}
			}

			@Override
			public void onGlobalFailure(FailureType failureType,
					BaseResponse response, int statusCode) {
				OrderLogicRent.this.dismissOriginalProgress();
				Logger.i("TTT", "getRentingNotice onGlobalFailure..."
						+ failureType);
				RentingNoticeEvent e = new RentingNoticeEvent(false, "",
						null,tag);
				switch (failureType) {
				case PARSE_SUCCESS_BUT_WRONG_RESULT:
					e.setMsg(response.getMessage());
					e.setMsgId(response.getCode() + "");
					break;
				case REQUEST_FAILURE:
					e.setMsg(ResourceUtils
							.getString(R.string.request_no_network));
					break;
				case EMPTY_RESPONSE:
					e.setMsg("rental/product/1.0.0/getRentingNotice" + ResourceUtils
							.getString(R.string.empty_response));
					break;
				case PARSE_EXCEPTION:
					e.setMsg("rental/product/1.0.0/getRentingNotice" + ResourceUtils
							.getString(R.string.parse_exception));
					break;
				}
				OrderLogicRent.this.postEvent(e);
			}
		};
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("carDeposit", carDeposit);
		maps.put("violationDeposit", violationDeposit);
		utils.get("rental/product/1.0.0/getRentingNotice", maps);
	}

	/**
	 * 获取押金/预缴金记录
	 */
	public void getCashRecordSDZ(String orderCode) {
		// Loads deposit and prepayment records for an order with a GET keyed only by orderCode.
		super.showOriginalProgress();
		Logger.i("TTT", "getCashRecordSDZ...");
		MyOkHttpUtilsForRent<RentingCashRecordSDZResponse> utils = new MyOkHttpUtilsForRent<RentingCashRecordSDZResponse>(
				mContext) {
			@Override
			public Class<RentingCashRecordSDZResponse> getResponseClazz() {
				return RentingCashRecordSDZResponse.class;
			}

			@Override
			public void onSuccessParsed(RentingCashRecordSDZResponse response,
					String responseString) {
				OrderLogicRent.this.dismissOriginalProgress();
				Logger.i("TTT", " getCashRecordSDZ onSuccessParsed...");
				Logger.i("TTT", responseString.toString());
				// The event carries just the cash-record list taken from the content. A null
				// content posts nothing.
				if (response.getContent() != null) {
					EventBus.getDefault().post(
							new RentingCashRecordSDZEvent(true, "", response
									.getContent().getOrderCashRecordList()));
				}
			}

			@Override
			public void onGlobalFailure(FailureType failureType,
					BaseResponse response, int statusCode) {
				OrderLogicRent.this.dismissOriginalProgress();
				Logger.i("TTT", "getCashRecordSDZ onGlobalFailure..."
						+ failureType);
				RentingCashRecordSDZEvent e = new RentingCashRecordSDZEvent(
						false, "", null);
				switch (failureType) {
				case PARSE_SUCCESS_BUT_WRONG_RESULT:
					e.setMsg(response.getMessage());
					e.setMsgId(response.getCode() + "");
					break;
				case REQUEST_FAILURE:
					e.setMsg(ResourceUtils
							.getString(R.string.request_no_network));
					break;
				case EMPTY_RESPONSE:
					e.setMsg("rental/order/1.0.0/queryCashRecordForSDZ" + ResourceUtils
							.getString(R.string.empty_response));
					break;
				case PARSE_EXCEPTION:
					e.setMsg("rental/order/1.0.0/queryCashRecordForSDZ" + ResourceUtils
							.getString(R.string.parse_exception));
					break;
				}
				OrderLogicRent.this.postEvent(e);
			}
		};
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("orderCode", orderCode);

		utils.get("rental/order/1.0.0/queryCashRecordForSDZ", maps);
	}

	/**
	 * 校验单边城市是否开通
	 */
	public void getValidateOneWayCityPrice(String offerCityId,String returnCityId,final String tag) {
		// Checks one-way service between a pickup city and a return city. Success carries only the
		// flag and the tag, with no data from the reply.
		super.showOriginalProgress();
		Logger.i("TTT", "getValidateOneWayCityPrice...");
		MyOkHttpUtilsForRent<BaseResponse> utils = new MyOkHttpUtilsForRent<BaseResponse>(
				mContext) {
			@Override
			public Class<BaseResponse> getResponseClazz() {
				return BaseResponse.class;
			}

			@Override
			public void onSuccessParsed(BaseResponse response,
					String responseString) {
				// Dismissal is wrapped in try/catch here, so an exception from it is printed
				// instead of stopping the event from being posted; the failure callback does the
				// same.
				try {
					OrderLogicRent.this.dismissOriginalProgress();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Logger.i("TTT", " getValidateOneWayCityPrice onSuccessParsed...");
				Logger.i("TTT", responseString.toString());
				EventBus.getDefault().post(
						new ValidateOneWayCityPriceEvent(true, "",tag));
			}

			@Override
			public void onGlobalFailure(FailureType failureType,
					BaseResponse response, int statusCode) {
				try {
					OrderLogicRent.this.dismissOriginalProgress();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Logger.i("TTT", "getValidateOneWayCityPrice onGlobalFailure..."
						+ failureType);
				ValidateOneWayCityPriceEvent e = new ValidateOneWayCityPriceEvent(false, "",
						tag);
				switch (failureType) {
				case PARSE_SUCCESS_BUT_WRONG_RESULT:
					e.setMsg(response.getMessage());
					e.setMsgId(response.getCode() + "");
					break;
				case REQUEST_FAILURE:
					e.setMsg(ResourceUtils
							.getString(R.string.request_no_network));
					break;
				case EMPTY_RESPONSE:
					e.setMsg("rental/product/1.0.0/validateOneWayCityPrice" + ResourceUtils
							.getString(R.string.empty_response));
					break;
				case PARSE_EXCEPTION:
					e.setMsg("rental/product/1.0.0/validateOneWayCityPrice" + ResourceUtils
							.getString(R.string.parse_exception));
					break;
				}
				OrderLogicRent.this.postEvent(e);
			}
		};
		// Both city ids go into one GET, and the tag never leaves the client.
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("offerCityId", offerCityId);
		maps.put("returnCityId", returnCityId);
		utils.get("rental/product/1.0.0/validateOneWayCityPrice", maps);
	}
	
	/**
	 * 订单更新为免密
	 */
	public void UpSecretFree(String orderCode,final String tag) {
		// Sends the order code to the secret-free update endpoint. The tag passes through to
		// UpSecrecFeeEvent on both paths, and the success event carries no server data.
		super.showOriginalProgress();
		Logger.i("TTT", "UpSecretFree...");
		MyOkHttpUtilsForRent<BaseResponse> utils = new MyOkHttpUtilsForRent<BaseResponse>(
				mContext) {
			@Override
			public Class<BaseResponse> getResponseClazz() {
				return BaseResponse.class;
			}

			@Override
			public void onSuccessParsed(BaseResponse response,
					String responseString) {
				OrderLogicRent.this.dismissOriginalProgress();
				Logger.i("TTT", " UpSecretFree onSuccessParsed...");
				Logger.i("TTT", responseString.toString());
				EventBus.getDefault().post(
						new UpSecrecFeeEvent(true, "",tag));
			}

			@Override
			public void onGlobalFailure(FailureType failureType,
					BaseResponse response, int statusCode) {
				OrderLogicRent.this.dismissOriginalProgress();
				Logger.i("TTT", "UpSecretFree onGlobalFailure..."
						+ failureType);
				UpSecrecFeeEvent e = new UpSecrecFeeEvent(false, "",
						tag);
				switch (failureType) {
				case PARSE_SUCCESS_BUT_WRONG_RESULT:
					e.setMsg(response.getMessage());
					e.setMsgId(response.getCode() + "");
					break;
				case REQUEST_FAILURE:
					e.setMsg(ResourceUtils
							.getString(R.string.request_no_network));
					break;
				case EMPTY_RESPONSE:
					e.setMsg("rental/order/1.0.0/updateOrderWithSecretFree" + ResourceUtils
							.getString(R.string.empty_response));
					break;
				case PARSE_EXCEPTION:
					e.setMsg("rental/order/1.0.0/updateOrderWithSecretFree" + ResourceUtils
							.getString(R.string.parse_exception));
					break;
				}
				OrderLogicRent.this.postEvent(e);
			}
		};

		Map<String, String> maps = new HashMap<String, String>();
		maps.put("orderCode", orderCode);
		// Sent as POST, as are the cancel and evaluation calls; every other method in this class
		// uses GET.
		utils.post("rental/order/1.0.0/updateOrderWithSecretFree", maps);
	}
}
