/*
 * Issues four order requests (order detail, order track, paged order list and cancellation) and
 * reports each outcome as an event through postEvent. Each public method builds an anonymous
 * MyOkHttpUtils subclass. That subclass names the response class, turns a parsed success into a
 * success event and turns each failure type into a failure event carrying a message. The method
 * then fills a parameter map and fires the request. The methods return nothing, so callers receive
 * results only by subscribing to the matching event type. Detail and cancel wrap the call between
 * showOriginalProgress and dismissOriginalProgress; track and list show no progress.
 */
package com.lorviren.avisapp.logic;

import android.content.Context;

import com.lorviren.avisapp.model.event.CancelOrderEvent;
import com.lorviren.avisapp.model.event.GetOrderTrackEvent;
import com.lorviren.avisapp.model.event.OrderInfoEvent;
import com.lorviren.avisapp.model.event.OrderListEvent;
import com.lorviren.avisapp.net.response.CancelOrderResponse;
import com.lorviren.avisapp.net.response.MyOrderInfoResponse;
import com.lorviren.avisapp.net.response.MyOrderListResponse;
import com.lorviren.avisapp.net.response.OrderTrackResponse;
import com.lorviren.common.R;
import com.lorviren.common.logic.base.BaseLogic;
import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.MyOkHttpUtils;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe:订单管理Logic
 */

public class OrderLogic extends BaseLogic {

    /**
     * The request helpers below are built from the inherited mContext that this constructor hands
     * to BaseLogic.
     */
    public OrderLogic(Context context) {
        super(context);
    }

    /**
     * 订单详情
     */
    public void requestOrderInfo(String orderId, String supplierId) {
        // Progress starts before the request is built and is dismissed at the top of both
        // onSuccessParsed and onGlobalFailure, so whichever callback runs closes it.
        showOriginalProgress();
        Logger.i("TTT", "requestOrderInfo...");
        // getResponseClazz tells the helper which type to parse the body into; the two callbacks
        // then translate the outcome into an OrderInfoEvent.
        MyOkHttpUtils<MyOrderInfoResponse> utils = new MyOkHttpUtils<MyOrderInfoResponse>(mContext) {
            @Override
            public Class<MyOrderInfoResponse> getResponseClazz() {
                return MyOrderInfoResponse.class;
            }

            @Override
            public void onSuccessParsed(MyOrderInfoResponse response, String responseString) {
                dismissOriginalProgress();
                Logger.i("TTT", " requestOrderInfo onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                // When content is null no OrderInfoEvent is posted, although progress has already
                // been dismissed, so subscribers hear nothing for this request.
                if (response.getContent() != null) {
                    // The content is split into its fee, order, driver and free-cancel parts,
                    // which are the four payload fields OrderInfoEvent carries.
                    OrderInfoEvent event =
                            new OrderInfoEvent(true, response.getContent().getCustomerOrderFeeObj(), response.getContent().getCustomerOrderInfo(),
                                    response.getContent().getCustomerDriverInfo(), response.getContent().getFreeCancleInfo());
                    postEvent(event);
                }
            }

            @Override
            public void onGlobalFailure(MyOkHttpUtils.FailureType failureType, BaseResponse response, int statusCode) {
                dismissOriginalProgress();
                Logger.i("TTT", "requestOrderInfo onGlobalFailure..." + failureType);
                // Starts as a failure with every payload part null; the switch only adds a
                // message, and a msgId only when the server sent its own error code.
                OrderInfoEvent event = new OrderInfoEvent(false, null, null, null, null);
                switch (failureType) {
                    // The body parsed but reported an error, so the server's message and code are
                    // forwarded, the code turned into a string; e.g. code 500 gives msgId "500".
                    case PARSE_SUCCESS_BUT_WRONG_RESULT:
                        event.setMsg(response.getMessage());
                        event.setMsgId(response.getCode() + "");
                        break;
                    case REQUEST_FAILURE:
                        event.setMsg(ResourceUtils.getString(R.string.request_no_network));
                        break;
                    case EMPTY_RESPONSE:
                        // Empty and unparseable bodies prefix the endpoint path to the localized
                        // text, so the message shows which request failed.
                        event.setMsg("order/1.0.5/queryOrderInfo" + ResourceUtils.getString(R.string.empty_response));
                        break;
                    case PARSE_EXCEPTION:
                        event.setMsg("order/1.0.5/queryOrderInfo" + ResourceUtils.getString(R.string.parse_exception));
                        break;
                }
                // Posted for every failure type, including any the switch does not match, in which
                // case the switch adds nothing to the event.
                postEvent(event);
            }
        };

        // Both ids go into the map passed to get exactly as received; a null id is stored as null,
        // since HashMap accepts null values.
        Map<String, String> maps = new HashMap<>();
        maps.put("orderId", orderId);
        maps.put("supplierId", supplierId);
        utils.get("order/1.0.5/queryOrderInfo", maps);
    }

    /**
     * 订单轨迹
     */
    public void getOrderTrack(String orderId, final String tag) {
        // A blank orderId skips the request entirely, so neither a success nor a failure
        // GetOrderTrackEvent is posted.
        if (!StringUtils.isBlank(orderId)) {
            Logger.i("TTT", "getOrderTrack...");
            MyOkHttpUtils<OrderTrackResponse> utils =
                    new MyOkHttpUtils<OrderTrackResponse>(mContext) {
                        @Override
                        public Class<OrderTrackResponse> getResponseClazz() {
                            return OrderTrackResponse.class;
                        }

                        @Override
                        public void onSuccessParsed(OrderTrackResponse response, String responseString) {
                            Logger.i("TTT", " getOrderTrack onSuccessParsed...");
                            Logger.i("TTT", responseString.toString());
                            // A null track list posts nothing, leaving the subscriber without a
                            // reply.
                            if (response.getOrderTrackList() != null) {
                                // tag is copied into both the success and the failure event,
                                // letting subscribers tell replies to different callers apart.
                                GetOrderTrackEvent mEvent = new GetOrderTrackEvent(true, response.getMessage(), response.getOrderTrackList(), tag);
                                postEvent(mEvent);
                            }
                        }

                        @Override
                        public void onGlobalFailure(MyOkHttpUtils.FailureType failureType, BaseResponse response, int statusCode) {
                            Logger.i("TTT", "getOrderTrack onGlobalFailure..." + failureType);
                            // The failure event starts with an empty message rather than null, and
                            // the switch then overwrites it where it has something to add.
                            GetOrderTrackEvent mEvent = new GetOrderTrackEvent(false, "", null, tag);

                            switch (failureType) {
                                case PARSE_SUCCESS_BUT_WRONG_RESULT:
                                    mEvent.setMsg(response.getMessage());
                                    mEvent.setMsgId(response.getCode() + "");
                                    break;

                                case REQUEST_FAILURE:
                                    mEvent.setMsg(ResourceUtils.getString(R.string.request_no_network));
                                    break;

                                case EMPTY_RESPONSE:
                                    mEvent.setMsg("order/1.0.2/getOrderTrack" + ResourceUtils.getString(R.string.empty_response));
                                    break;

                                case PARSE_EXCEPTION:
                                    mEvent.setMsg("order/1.0.2/getOrderTrack" + ResourceUtils.getString(R.string.parse_exception));
                                    break;
                            }
                            postEvent(mEvent);
                        }
                    };

            Map<String, String> maps = new HashMap<>();
            maps.put("orderId", orderId);
            utils.get("order/1.0.2/getOrderTrack", maps);
        }
    }

    /**
     * 我的订单列表
     */
    public void requestOrderList(final String type, String pageIndex) {
        // pageIndex must not be null, since equals is called on it. Only the literal "1" counts as
        // the first page: "1" gives isRefresh true and "2" gives false. The flag travels in both
        // events so the subscriber can tell the first page from later ones.
        final boolean isRefresh = (pageIndex.equals("1"));
        Logger.i("TTT", "requestOrderList...");
        MyOkHttpUtils<MyOrderListResponse> utils = new MyOkHttpUtils<MyOrderListResponse>(mContext) {
            @Override
            public Class<MyOrderListResponse> getResponseClazz() {
                return MyOrderListResponse.class;
            }

            @Override
            public void onSuccessParsed(MyOrderListResponse response, String responseString) {
                Logger.i("TTT", " requestOrderList onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                // Unlike the detail and track requests, success is posted even when the list is
                // null, so subscribers must handle a null list.
                OrderListEvent event = new OrderListEvent(true, isRefresh, response.getCustomerOrderInfoList());
                postEvent(event);
            }

            @Override
            public void onGlobalFailure(MyOkHttpUtils.FailureType failureType, BaseResponse response, int statusCode) {
                Logger.i("TTT", "requestOrderList onGlobalFailure..." + failureType);
                OrderListEvent event = new OrderListEvent(false, isRefresh, null);
                switch (failureType) {
                    case PARSE_SUCCESS_BUT_WRONG_RESULT:
                        event.setMsg(response.getMessage());
                        event.setMsgId(response.getCode() + "");
                        break;
                    case REQUEST_FAILURE:
                        event.setMsg(ResourceUtils.getString(R.string.request_no_network));
                        break;
                    case EMPTY_RESPONSE:
                        event.setMsg("order/1.0.5/queryOrderList" + ResourceUtils.getString(R.string.empty_response));
                        break;
                    case PARSE_EXCEPTION:
                        event.setMsg("order/1.0.5/queryOrderList" + ResourceUtils.getString(R.string.parse_exception));
                        break;
                }
                postEvent(event);
            }
        };

        // pageIndex and type are sent exactly as given; nothing here validates them.
        Map<String, String> maps = new HashMap<>();
        maps.put("pageIndex", pageIndex);
        maps.put("type", type);
        utils.get("order/1.0.5/queryOrderList", maps);
    }

    /**
     * 取消预约/订单
     */
    public void cancelOrder(final String orderId, final String type, String supplierId, final String tag) {
        // type and tag are final because both callbacks capture them and copy them into every
        // CancelOrderEvent.
        showOriginalProgress();
        Logger.i("TTT", "cancelOrder...");
        MyOkHttpUtils<CancelOrderResponse> utils = new MyOkHttpUtils<CancelOrderResponse>(mContext) {
            @Override
            public Class<CancelOrderResponse> getResponseClazz() {
                return CancelOrderResponse.class;
            }

            @Override
            public void onSuccessParsed(CancelOrderResponse response, String responseString) {
                dismissOriginalProgress();
                Logger.i("TTT", " cancelOrder onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                // Success always posts an event. It carries the server's info text when content
                // exists, and an empty info string otherwise.
                if (response.getContent() != null) {
                    CancelOrderEvent event = new CancelOrderEvent(true, "", response.getContent().getInfo(), type, tag);
                    postEvent(event);
                } else {
                    CancelOrderEvent event = new CancelOrderEvent(true, "", "", type, tag);
                    postEvent(event);
                }
            }

            @Override
            public void onGlobalFailure(MyOkHttpUtils.FailureType failureType, BaseResponse response, int statusCode) {
                dismissOriginalProgress();
                Logger.i("TTT", "cancelOrder onGlobalFailure..." + failureType);
                // type and tag are echoed in the failure event as well, so subscribers can match
                // it to the cancel they issued.
                CancelOrderEvent event = new CancelOrderEvent(false, "", "", type, tag);
                switch (failureType) {
                    case PARSE_SUCCESS_BUT_WRONG_RESULT:
                        event.setMsg(response.getMessage());
                        event.setMsgId(response.getCode() + "");
                        break;
                    case REQUEST_FAILURE:
                        event.setMsg(ResourceUtils.getString(R.string.request_no_network));
                        break;
                    case EMPTY_RESPONSE:
                        event.setMsg("order/1.0.3/cancelOrder" + ResourceUtils.getString(R.string.empty_response));
                        break;
                    case PARSE_EXCEPTION:
                        event.setMsg("order/1.0.3/cancelOrder" + ResourceUtils.getString(R.string.parse_exception));
                        break;
                }
                postEvent(event);
            }
        };

        Map<String, String> maps = new HashMap<>();
        maps.put("orderId", orderId);
        maps.put("type", type);
        maps.put("supplierId", supplierId);
        // Cancellation is the only request here sent with post; the other three use get.
        utils.post("order/1.0.3/cancelOrder", maps);
    }
}
