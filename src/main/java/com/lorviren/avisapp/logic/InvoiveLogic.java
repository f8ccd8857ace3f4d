/*
 * Sends invoice-related requests to the server and reports each outcome as an event through
 * BaseLogic's postEvent. Each event carries the caller's tag so listeners can match responses to
 * requests. Each method builds an anonymous HTTP helper whose success and failure callbacks turn
 * the result into an event, fills a string parameter map, and then starts the request.
 * MyOkHttpUtils serves one endpoint and MyOkHttpUtilsForRent serves the rental endpoints. The two
 * apply methods show a progress indicator before sending and dismiss it in both callbacks, while
 * the list query shows none.
 */
package com.lorviren.avisapp.logic;

import android.content.Context;

import com.lorviren.avisapp.model.event.InvoiceReqEvent;
import com.lorviren.common.R;
import com.lorviren.common.logic.base.BaseLogic;
import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.MyOkHttpUtils;
import com.lorviren.common.utils.MyOkHttpUtilsForRent;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.rentcar.model.event.InvoiceReqRentEvent;
import com.lorviren.rentcar.model.event.OrderListInvoiceEvent;
import com.lorviren.rentcar.net.response.OrderListInvocieResponse;

import java.util.HashMap;
import java.util.Map;

public class InvoiveLogic extends BaseLogic {

    public InvoiveLogic(Context context) {
        super(context);
    }

    /**
     * Posts an invoice application to order/1.0.2/invoiceApply. The result is an InvoiceReqEvent
     * that is either true with an empty message, or false with a message chosen by failure type.
     */
    public void InVoiceReq(String orderId, String invoiceType, String invoiceTitle, String taxpayerCode, String email, final String tag) {
        showOriginalProgress();
        Logger.i("TTT", "InVoiceReq...");
        MyOkHttpUtils<BaseResponse> utils = new MyOkHttpUtils<BaseResponse>(mContext) {
            @Override
            public Class<BaseResponse> getResponseClazz() {
                return BaseResponse.class;
            }

            @Override
            public void onSuccessParsed(BaseResponse response, String responseString) {
                // Progress is dismissed first in both callbacks, so the indicator closes whatever
                // the outcome.
                InvoiveLogic.this.dismissOriginalProgress();
                Logger.i("TTT", " InVoiceReq onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                InvoiceReqEvent e = new InvoiceReqEvent(true, "", tag);
                InvoiveLogic.this.postEvent(e);
            }

            @Override
            public void onGlobalFailure(FailureType failureType, BaseResponse response, int errorCode) {
                InvoiveLogic.this.dismissOriginalProgress();
                Logger.i("TTT", "InVoiceReq onGlobalFailure..." + failureType);
                InvoiceReqEvent e = new InvoiceReqEvent(false, "", tag);
                // Only a wrong-result failure carries the server's own message and code. The other
                // cases fall back to resource strings, prefixed with the endpoint path for empty
                // or unparseable responses so the failing call can be identified. A failure type
                // not listed leaves the message empty.
                switch (failureType) {
                    case PARSE_SUCCESS_BUT_WRONG_RESULT:
                        e.setMsg(response.getMessage());
                        e.setMsgId(response.getCode() + "");
                        break;
                    case REQUEST_FAILURE:
                        e.setMsg(ResourceUtils.getString(R.string.request_no_network));
                        break;
                    case EMPTY_RESPONSE:
                        e.setMsg("order/1.0.2/invoiceApply" + ResourceUtils.getString(R.string.empty_response));
                        break;
                    case PARSE_EXCEPTION:
                        e.setMsg("order/1.0.2/invoiceApply" + ResourceUtils.getString(R.string.parse_exception));
                        break;
                }
                // The event is posted even when no case matched, so listeners always receive a
                // failure.
                InvoiveLogic.this.postEvent(e);
            }
        };
        // The map is filled after the callbacks are defined. Nothing is sent until utils.post, so
        // every parameter must be in place before that call.
        Map<String, String> maps = new HashMap<>();
        maps.put("orderId", orderId);
        maps.put("invoiceType", invoiceType);
        maps.put("invoiceTitle", invoiceTitle);
        maps.put("taxpayerCode", taxpayerCode);
        maps.put("email", email);
        utils.post("order/1.0.2/invoiceApply", maps);
    }

    /**
     * Fetches one page of rental orders for the given type. isRefresh is true only when pageIndex
     * is "1": "1" yields a refresh and "2" a next-page load, letting listeners replace or append
     * the list. A null pageIndex throws NullPointerException at the equals call.
     */
    public void queryListRentInvoice(String type, String pageIndex, final String tag) {
        final boolean isRefresh = pageIndex.equals("1") ? true : false;
        Logger.i("TTT", "queryListRentInvoice...");
        MyOkHttpUtilsForRent<OrderListInvocieResponse> utils = new MyOkHttpUtilsForRent<OrderListInvocieResponse>(mContext) {
            @Override
            public Class<OrderListInvocieResponse> getResponseClazz() {
                return OrderListInvocieResponse.class;
            }

            @Override
            public void onSuccessParsed(OrderListInvocieResponse response, String responseString) {
                Logger.i("TTT", " queryListRentInvoice onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                // The response's order list is forwarded as is. The failure path below sends a
                // null list instead.
                OrderListInvoiceEvent e = new OrderListInvoiceEvent(true, isRefresh, response.getOrderList(), tag);
                InvoiveLogic.this.postEvent(e);
            }

            @Override
            public void onGlobalFailure(FailureType failureType, BaseResponse response, int errorCode) {
                Logger.i("TTT", "queryListRentInvoice onGlobalFailure..." + failureType);
                OrderListInvoiceEvent e = new OrderListInvoiceEvent(false, isRefresh, null, tag);
                switch (failureType) {
                    case PARSE_SUCCESS_BUT_WRONG_RESULT:
                        e.setMsg(response.getMessage());
                        e.setMsgId(response.getCode() + "");
                        break;
                    case REQUEST_FAILURE:
                        e.setMsg(ResourceUtils.getString(R.string.request_no_network));
                        break;
                    case EMPTY_RESPONSE:
                        e.setMsg("rental/order/1.0.0/queryOrderListWithoutInvoice" + ResourceUtils.getString(R.string.empty_response));
                        break;
                    case PARSE_EXCEPTION:
                        e.setMsg("rental/order/1.0.0/queryOrderListWithoutInvoice" + ResourceUtils.getString(R.string.parse_exception));
                        break;
                }
                InvoiveLogic.this.postEvent(e);
            }
        };
        Map<String, String> maps = new HashMap<>();
        maps.put("pageIndex", pageIndex);
        maps.put("type", type);
        utils.get("rental/order/1.0.0/queryOrderListWithoutInvoice", maps);
    }

    /**
     * Rental counterpart of InVoiceReq, with the same parameters and event flow. It uses the
     * rental HTTP helper, posts InvoiceReqRentEvent, and targets
     * rental/invoice/1.0.0/invoiceApply.
     */
    public void InVoiceReqRent(String orderId, String invoiceType, String invoiceTitle, String taxpayerCode, String email, final String tag) {
        showOriginalProgress();
        Logger.i("TTT", "InVoiceReqRent...");
        MyOkHttpUtilsForRent<BaseResponse> utils = new MyOkHttpUtilsForRent<BaseResponse>(mContext) {
            @Override
            public Class<BaseResponse> getResponseClazz() {
                return BaseResponse.class;
            }

            @Override
            public void onSuccessParsed(BaseResponse response, String responseString) {
                InvoiveLogic.this.dismissOriginalProgress();
                Logger.i("TTT", " InVoiceReqRent onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                InvoiceReqRentEvent e = new InvoiceReqRentEvent(true, "", tag);
                InvoiveLogic.this.postEvent(e);
            }

            @Override
            public void onGlobalFailure(FailureType failureType, BaseResponse response, int errorCode) {
                InvoiveLogic.this.dismissOriginalProgress();
                Logger.i("TTT", "InVoiceReqRent onGlobalFailure..." + failureType);
                InvoiceReqRentEvent e = new InvoiceReqRentEvent(false, "", tag);
                switch (failureType) {
                    case PARSE_SUCCESS_BUT_WRONG_RESULT:
                        e.setMsg(response.getMessage());
                        e.setMsgId(response.getCode() + "");
                        break;
                    case REQUEST_FAILURE:
                        e.setMsg(ResourceUtils.getString(R.string.request_no_network));
                        break;
                    case EMPTY_RESPONSE:
                        e.setMsg("rental/invoice/1.0.0/invoiceApply" + ResourceUtils.getString(R.string.empty_response));
                        break;
                    case PARSE_EXCEPTION:
                        e.setMsg("rental/invoice/1.0.0/invoiceApply" + ResourceUtils.getString(R.string.parse_exception));
                        break;
                }
                InvoiveLogic.this.postEvent(e);
            }
        };
        Map<String, String> maps = new HashMap<>();
        maps.put("orderId", orderId);
        // The rental endpoint receives invoiceType under the key companyType, not invoiceType.
        maps.put("companyType", invoiceType);
        maps.put("invoiceTitle", invoiceTitle);
        maps.put("taxpayerCode", taxpayerCode);
        maps.put("email", email);
        utils.post("rental/invoice/1.0.0/invoiceApply", maps);
    }
}
