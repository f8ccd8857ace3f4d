/*
 * Gathers the app's HTTP calls for chauffeured trips, car rental, invoices, payment and user
 * accounts. Each method builds a string parameter map and issues a GET or POST through one of
 * three request helpers: MyOkHttpUtils, MyOkHttpUtilsForRent or MyOkHttpUtilsForCms. Results come
 * back through a ViewCallBack or, for the passenger list, an event. Each request is an anonymous
 * helper subclass that names its response class and overrides onSuccessParsed and onGlobalFailure,
 * and a failure becomes a SimpleMsg through the getSimpleMsg overload matching that helper's
 * FailureType. Many methods show the inherited progress indicator before sending and dismiss it in
 * both hooks. Several success paths also write shared state: cached JSON in SPUtils, the shop
 * cache file, and login data in CMemoryData and CPersisData.
 */
package com.lorviren.avisapp.avishome.perecenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.avisapp.avishome.homemodel.CarModelListContent;
import com.lorviren.avisapp.avishome.homemodel.CarModelListRespose;
import com.lorviren.avisapp.avishome.homemodel.CommitOrderInfo;
import com.lorviren.avisapp.avishome.homemodel.DriverInfoContent;
import com.lorviren.avisapp.avishome.homemodel.DriverInfoResult;
import com.lorviren.avisapp.avishome.homemodel.EstimatedStrokeContent;
import com.lorviren.avisapp.avishome.homemodel.EstimatedStrokeRespose;
import com.lorviren.avisapp.avishome.homemodel.ListAirportInfo;
import com.lorviren.common.model.ListCityInfo;
import com.lorviren.avisapp.avishome.homemodel.OrderConTentResultInfo;
import com.lorviren.avisapp.avishome.homemodel.OrderResultInfo;
import com.lorviren.avisapp.avishome.homemodel.PayOrderInfoContent;
import com.lorviren.avisapp.avishome.homemodel.PayOrderInfoResult;
import com.lorviren.avisapp.avishome.homemodel.ProdPackListInfo;
import com.lorviren.avisapp.avishome.homemodel.QueryPassengerResultContent;
import com.lorviren.avisapp.avishome.homemodel.QueryPassengerResultInfo;
import com.lorviren.avisapp.avishome.homemodel.RueryOrderUnPayAmtContent;
import com.lorviren.avisapp.avishome.homemodel.RueryOrderUnPayAmtResult;
import com.lorviren.avisapp.avishome.homemodel.SearchFlightsContentItemInfo;
import com.lorviren.avisapp.avishome.homemodel.SearchFlightsRespose;
import com.lorviren.avisapp.avishome.homemodel.SearchPayInfo;
import com.lorviren.avisapp.avishome.homemodel.SearchPayResult;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.homemodel.WXPayOrderContentResult;
import com.lorviren.avisapp.avishome.homemodel.WXPayOrderInfo;
import com.lorviren.avisapp.avishome.homemodel.WXPayOrderInfoResult;
import com.lorviren.avisapp.avishome.utils.SPUtils;
import com.lorviren.avisapp.avishome.utils.ShopUtils;
import com.lorviren.avisapp.common.model.InvoiceDetailInfo;
import com.lorviren.avisapp.common.model.InvoiceDetailRespose;
import com.lorviren.avisapp.common.model.InvoiceHeadUpContenItemInfo;
import com.lorviren.avisapp.common.model.InvoiceHeadUpRespose;
import com.lorviren.avisapp.common.model.OrderInvoiceStateListContent;
import com.lorviren.avisapp.common.model.OrderInvoiceStateListRespose;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.avisapp.model.event.LoginInOrderConfirmEvent;
import com.lorviren.avisapp.model.event.PassengerListEvent;
import com.lorviren.common.R;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CMemoryData;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.controller.JpushAliasController;
import com.lorviren.common.logic.base.BaseLogic;
import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.FileUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.MyOkHttpUtils;
import com.lorviren.common.utils.MyOkHttpUtilsForCms;
import com.lorviren.common.utils.MyOkHttpUtilsForRent;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.TaskQueue;
import com.lorviren.rentcar.logic.UserLogic;
import com.lorviren.rentcar.mine.model.CouponExchangeRespose;
import com.lorviren.rentcar.mine.model.ExchangeCXBContent;
import com.lorviren.rentcar.mine.model.ExchangeCXBRespose;
import com.lorviren.rentcar.mine.model.ModifyMobileContent;
import com.lorviren.rentcar.mine.model.ModifyMobileRspose;
import com.lorviren.rentcar.mine.model.QueryCouponListContent;
import com.lorviren.rentcar.mine.model.QueryCouponListRespose;
import com.lorviren.rentcar.mine.model.RegisterContent;
import com.lorviren.rentcar.mine.model.RegisterRespose;
import com.lorviren.rentcar.mine.model.ResetPwdWithTokenContent;
import com.lorviren.rentcar.mine.model.ResetPwdWithTokenRespose;
import com.lorviren.rentcar.mine.model.SecretFreeContent;
import com.lorviren.rentcar.mine.model.SecretFreeRespose;
import com.lorviren.rentcar.mine.model.SendMsgCodeContent;
import com.lorviren.rentcar.mine.model.SendMsgCodeRespose;
import com.lorviren.rentcar.model.InvoiceDetailInfoRent;
import com.lorviren.rentcar.net.response.InvoiceDetailRentRespose;
import com.lorviren.rentcar.net.response.UserDetailRentResponse;
import com.lorviren.rentcar.net.response.UserInfoRentResponse;
import com.lorviren.rentcar.takecar.model.AgreementContent;
import com.lorviren.rentcar.takecar.model.AgreementRespose;
import com.lorviren.rentcar.takecar.model.AvailCouponListContent;
import com.lorviren.rentcar.takecar.model.AvailCouponListRespose;
import com.lorviren.common.model.CarRentalListCityContent;
import com.lorviren.common.model.CarRentalListCityRespose;
import com.lorviren.rentcar.takecar.model.CouponExchangeInstructionsContent;
import com.lorviren.rentcar.takecar.model.CouponExchangeInstructionsResponse;
import com.lorviren.rentcar.takecar.model.FreezeApplyContent;
import com.lorviren.rentcar.takecar.model.FreezeApplyRespose;
import com.lorviren.rentcar.takecar.model.NewOrderCommitInfo;
import com.lorviren.rentcar.takecar.model.NewOrderContent;
import com.lorviren.rentcar.takecar.model.NewOrderRespose;
import com.lorviren.rentcar.takecar.model.OrderCarCommitInfo;
import com.lorviren.rentcar.takecar.model.OrderCarListContent;
import com.lorviren.rentcar.takecar.model.OrderCarListContentNew;
import com.lorviren.rentcar.takecar.model.OrderCarListResposeNew;
import com.lorviren.rentcar.takecar.model.OrderCarListRespose;
import com.lorviren.rentcar.takecar.model.PayRetanlContent;
import com.lorviren.rentcar.takecar.model.PayRetanlReslose;
import com.lorviren.rentcar.takecar.model.PayRetanlWXContent;
import com.lorviren.rentcar.takecar.model.PayRetanlWXRespose;
import com.lorviren.rentcar.takecar.model.PenaltyRuleContent;
import com.lorviren.rentcar.takecar.model.PenaltyRuleRespose;
import com.lorviren.rentcar.takecar.model.PrepayDeadlineTimeContent;
import com.lorviren.rentcar.takecar.model.PrepayDeadlineTimeRespose;
import com.lorviren.rentcar.takecar.model.QueryOrderCashRecordContent;
import com.lorviren.rentcar.takecar.model.QueryOrderCashRecordRespose;
import com.lorviren.rentcar.takecar.model.QueryShopBean;
import com.lorviren.rentcar.takecar.model.QueryShopContent;
import com.lorviren.rentcar.takecar.model.QueryShopRespose;
import com.lorviren.rentcar.takecar.model.RetanlOrderConfirmCommitInfo;
import com.lorviren.rentcar.takecar.model.ShopJsonInfo;
import com.lorviren.rentcar.takecar.model.SortByDistance;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends BaseLogic, whose stored context mContext, progress helpers and postEvent are used below.
 * It declares no fields of its own, and each method creates a fresh request object, so one
 * instance can issue many calls.
 */
public class HttpRequstPerecenter extends BaseLogic {
    /**
     * Hands the context to BaseLogic. Methods that take no Context argument send their requests
     * with this stored context: queryPassenger, getValidateOneWayCityPrice and queryWebUser.
     */
    public HttpRequstPerecenter(Context context) {
        super(context);
    }

    /**
     * Returns a new, empty map on every call, so each caller fills its own copy and never affects
     * another request's parameters.
     */
    public static HashMap<String, String> getParamas() {

        HashMap<String, String> paramas = new HashMap<>();
        return paramas;
    }


    /**
     * 获取所有可用城市列表
     *
     * @param context
     * @param viewCallBack
     */
    public void getListCity(Context context, final ViewCallBack<String> viewCallBack) {
        // onStart fires synchronously before the request object is built. This method never calls
        // onFinish, so the view's start state ends only through onSuccess or onFailed.
        viewCallBack.onStart();
        // The anonymous MyOkHttpUtils subclass supplies the class used to parse the body and the
        // two outcome hooks. The get call at the end sends the request with no query parameters.
        new MyOkHttpUtils<ListCityInfo>(context) {

            // getResponseClazz tells the helper which class to parse the body into. It must match
            // the generic type argument given to the helper, here ListCityInfo.
            @Override
            public Class getResponseClazz() {
                return ListCityInfo.class;
            }

            @Override
            public void onSuccessParsed(ListCityInfo response, String responseString) {
                Logger.i("TTT", " getListCity onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                try {
                    // The raw response text, not the parsed object, is stored under city_json so
                    // it can be read back later. The callback then receives response.getMessage()
                    // rather than the content. Any exception from storing or from the view's own
                    // handler is caught and printed here, so it does not propagate back into the
                    // request helper.
                    SPUtils.setParam("city_json", responseString);
                    viewCallBack.onSuccess(response.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                Logger.i("TTT", "getListCity onGlobalFailure..." + type);
                // getSimpleMsg is resolved by the declared type of type, here
                // MyOkHttpUtils.FailureType inherited from the helper, so the first overload at
                // the end of the class builds the message.
                viewCallBack.onFailed(getSimpleMsg(type, response));
            }
        }.get("product/1.0.2/queryCityList", null);

    }

    /**
     * 获取机场列表
     *
     * @param context
     * @param viewCallBack
     */
    public void getAirportList(Context context, final ViewCallBack viewCallBack) {
        // Unlike getListCity this sends no onStart or onFinish. Because the callback is raw,
        // onSuccess receives the whole ListAirportInfo response rather than its content.
        new MyOkHttpUtils<ListAirportInfo>(context) {

            @Override
            public Class<ListAirportInfo> getResponseClazz() {
                return ListAirportInfo.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                Logger.i("TTT", "getAirportList onGlobalFailure..." + type);
                viewCallBack.onFailed(getSimpleMsg(type, response));
            }

            @Override
            public void onSuccessParsed(ListAirportInfo response, String responseString) {
                Logger.i("TTT", " getAirportList onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                response.getContent();
                // The raw body is cached under airport_json before the view is told, so a handler
                // that reads the cache already sees the new list.
                SPUtils.setParam("airport_json", responseString);
                try {
                    viewCallBack.onSuccess(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.get("product/1.0.2/queryAirportList", null);

    }


    /**
     * 下单接口
     *
     * @param context
     * @param commitOrderInfo
     */
    public void commitNeworder(Context context, CommitOrderInfo commitOrderInfo, final ViewCallBack<OrderConTentResultInfo> viewCallBack) {
        // The progress indicator shown here is dismissed on every exit: the blank costId branch,
        // the failure hook and the success hook.
        showOriginalProgress();
        // Every field of commitOrderInfo is copied into the map as a string. HashMap accepts null
        // values, so an unset getter leaves its key in the map with a null value.
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("costId", commitOrderInfo.getCostId());
        stringHashMap.put("entId", commitOrderInfo.getEntId());
        stringHashMap.put("type", commitOrderInfo.getType());
        stringHashMap.put("custName", commitOrderInfo.getCustName());
        stringHashMap.put("sex", commitOrderInfo.getSex());
        stringHashMap.put("areaCode", commitOrderInfo.getAreaCode());
        stringHashMap.put("mobile", commitOrderInfo.getMobile());
        stringHashMap.put("custEmail", commitOrderInfo.getCustEmail());
        stringHashMap.put("orderDate", commitOrderInfo.getOrderDate());
        stringHashMap.put("orderDay", commitOrderInfo.getOrderDay());
        stringHashMap.put("fromCity", commitOrderInfo.getFromCity());
        stringHashMap.put("fromCityName", commitOrderInfo.getFromCityName());
        stringHashMap.put("fromAddress", commitOrderInfo.getFromAddress());
        // Positions are sent as longitude first, then latitude, joined by a comma. For example,
        // longitude 10.5 and latitude 20.25 become "10.5,20.25". A missing start point sends an
        // empty string for the key instead of leaving it out.
        if (commitOrderInfo.getStartLatLonPoint() != null) {
            stringHashMap.put("fromPosition", commitOrderInfo.getStartLatLonPoint().getLongitude() + "," + commitOrderInfo.getStartLatLonPoint().getLatitude());
        } else {
            stringHashMap.put("fromPosition", "");
        }
        stringHashMap.put("fromAddDtl", commitOrderInfo.getFromAddDtl());
        stringHashMap.put("toCity", commitOrderInfo.getToCity());
        stringHashMap.put("toCityName", commitOrderInfo.getToCityName());
        stringHashMap.put("toAddress", commitOrderInfo.getToAddress());
        // Uses the same longitude,latitude format for the destination, and an empty string when no
        // end point is set.
        if (commitOrderInfo.getEndLatLonPoint() != null) {
            stringHashMap.put("toPosition", commitOrderInfo.getEndLatLonPoint().getLongitude() + "," + commitOrderInfo.getEndLatLonPoint().getLatitude());
        } else {
            stringHashMap.put("toPosition", "");
        }
        stringHashMap.put("toAddDtl", commitOrderInfo.getToAddDtl());
        stringHashMap.put("estimatedKm", commitOrderInfo.getEstimatedKm());
        stringHashMap.put("estimatedTime", commitOrderInfo.getEstimatedTime());
        stringHashMap.put("flightNo", commitOrderInfo.getFlightNo());
        stringHashMap.put("prodType", commitOrderInfo.getProdType());
        stringHashMap.put("carModelId", commitOrderInfo.getCarModelId());
        stringHashMap.put("payType", commitOrderInfo.getPayType());
        stringHashMap.put("remark", commitOrderInfo.getRemark());
        stringHashMap.put("flightLandingTime", commitOrderInfo.getFlightLandingTime());
        stringHashMap.put("flightDate", commitOrderInfo.getFlightDate());
        stringHashMap.put("flightDepCode", commitOrderInfo.getFlightDepCode());
        stringHashMap.put("flightArrCode", commitOrderInfo.getFlightArrCode());
        stringHashMap.put("delayTime", commitOrderInfo.getDelayTime());

        //优惠券信息
        stringHashMap.put("couponId", commitOrderInfo.getCouponId());
        stringHashMap.put("couponCode", commitOrderInfo.getCouponCode());
        stringHashMap.put("couponName", commitOrderInfo.getCouponName());
        stringHashMap.put("discountAmt", commitOrderInfo.getDiscountAmt());

        // Logs each key and value before the costId check below, so the parameters appear in the
        // log even when the order is refused locally.
        Set<Map.Entry<String, String>> sets = stringHashMap.entrySet();
        for (Map.Entry<String, String> set : sets) {
            Logger.i("TTT", "Key:" + set.getKey() + "    value:" + set.getValue());
        }

        // costId is the only field checked on the client. A blank value shows a toast and
        // dismisses the progress, and nothing is sent and viewCallBack is not called.
        if (StringUtils.isBlank(commitOrderInfo.getCostId())) {
            ToastUtil.show(context,"请选择成本中心ID");
            dismissOriginalProgress();
        } else {

            Logger.i("TTT", "stringHashMap:" + stringHashMap.toString());
            // Posting happens only on the non-blank costId branch, using the full map built above.
            new MyOkHttpUtils<OrderResultInfo>(context) {

                @Override
                public Class<OrderResultInfo> getResponseClazz() {
                    return OrderResultInfo.class;
                }

                @Override
                public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                    Logger.i("TTT", "commitNeworder onGlobalFailure:" + type);
                    dismissOriginalProgress();
                    // The progress is dismissed before the view is told of the failure.
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }

                @Override
                public void onSuccessParsed(OrderResultInfo response, String responseString) {

                    Logger.i("TTT", "commitNeworder onSuccessParsed:" + responseString);
                    dismissOriginalProgress();
                    OrderConTentResultInfo orderConTentResultInfo = response.getContent();
                    // The outer response parsed, but the order counts as placed only when the
                    // content's result equals "1". Any other result reaches onFailed as code -100
                    // carrying the server's msg text.
                    if (orderConTentResultInfo.getResult().equals("1")) {
                        try {
                            viewCallBack.onSuccess(orderConTentResultInfo);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Code -100 marks failures this class detects itself after a successful
                        // parse. getSimpleMsg produces only codes 1 to 3 or the server's own code.
                        viewCallBack.onFailed(new SimpleMsg(-100, orderConTentResultInfo.getMsg()));
                    }
                }
            }.post("order/1.0.4/newOrder", stringHashMap);
        }
    }


    /**
     * 非本人下单接口
     *
     * @param context
     * @param commitOrderInfo
     */
    public void newOrderNoneSelf(Context context, CommitOrderInfo commitOrderInfo, final ViewCallBack<OrderConTentResultInfo> viewCallBack) {
        // Builds the same map as commitNeworder without costId and entId, and adds supplierId,
        // priceMark and displayAmt. There is no costId check here, so the request is always
        // posted.
        showOriginalProgress();
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("type", commitOrderInfo.getType());
        stringHashMap.put("custName", commitOrderInfo.getCustName());
        stringHashMap.put("sex", commitOrderInfo.getSex());
        stringHashMap.put("areaCode", commitOrderInfo.getAreaCode());
        stringHashMap.put("mobile", commitOrderInfo.getMobile());
        stringHashMap.put("custEmail", commitOrderInfo.getCustEmail());
        stringHashMap.put("orderDate", commitOrderInfo.getOrderDate());
        stringHashMap.put("orderDay", commitOrderInfo.getOrderDay());
        stringHashMap.put("fromCity", commitOrderInfo.getFromCity());
        stringHashMap.put("fromCityName", commitOrderInfo.getFromCityName());
        stringHashMap.put("fromAddress", commitOrderInfo.getFromAddress());

        // Uses the longitude,latitude format as in commitNeworder, with an empty string when the
        // start point is absent.
        if (commitOrderInfo.getStartLatLonPoint() != null) {
            stringHashMap.put("fromPosition", commitOrderInfo.getStartLatLonPoint().getLongitude() + "," + commitOrderInfo.getStartLatLonPoint().getLatitude());
        } else {
            stringHashMap.put("fromPosition", "");
        }
        stringHashMap.put("fromAddDtl", commitOrderInfo.getFromAddDtl());
        stringHashMap.put("toCity", commitOrderInfo.getToCity());
        stringHashMap.put("toCityName", commitOrderInfo.getToCityName());
        stringHashMap.put("toAddress", commitOrderInfo.getToAddress());
        if (commitOrderInfo.getEndLatLonPoint() != null) {
            stringHashMap.put("toPosition", commitOrderInfo.getEndLatLonPoint().getLongitude() + "," + commitOrderInfo.getEndLatLonPoint().getLatitude());
        } else {
            stringHashMap.put("toPosition", "");
        }
        stringHashMap.put("toAddDtl", commitOrderInfo.getToAddDtl());
        stringHashMap.put("estimatedKm", commitOrderInfo.getEstimatedKm());
        stringHashMap.put("estimatedTime", commitOrderInfo.getEstimatedTime());
        stringHashMap.put("flightNo", commitOrderInfo.getFlightNo());
        stringHashMap.put("prodType", commitOrderInfo.getProdType());
        stringHashMap.put("carModelId", commitOrderInfo.getCarModelId());
        stringHashMap.put("payType", commitOrderInfo.getPayType());
        stringHashMap.put("remark", commitOrderInfo.getRemark());
        stringHashMap.put("flightLandingTime", commitOrderInfo.getFlightLandingTime());
        stringHashMap.put("flightDate", commitOrderInfo.getFlightDate());
        stringHashMap.put("flightDepCode", commitOrderInfo.getFlightDepCode());
        stringHashMap.put("flightArrCode", commitOrderInfo.getFlightArrCode());
        stringHashMap.put("delayTime", commitOrderInfo.getDelayTime());
        stringHashMap.put("supplierId", commitOrderInfo.getSupplierId());
        stringHashMap.put("priceMark", commitOrderInfo.getPriceMark());
        stringHashMap.put("displayAmt", commitOrderInfo.getDisplayAmt());

        //优惠券信息
        stringHashMap.put("couponId", commitOrderInfo.getCouponId());
        stringHashMap.put("couponCode", commitOrderInfo.getCouponCode());
        stringHashMap.put("couponName", commitOrderInfo.getCouponName());
        stringHashMap.put("discountAmt", commitOrderInfo.getDiscountAmt());

        Set<Map.Entry<String, String>> sets = stringHashMap.entrySet();
        for (Map.Entry<String, String> set : sets) {
            Logger.i("TTT", "Key:" + set.getKey() + "    value:" + set.getValue());
        }

        Logger.i("TTT", "stringHashMap:" + stringHashMap.toString());
        new MyOkHttpUtils<OrderResultInfo>(context) {

            @Override
            public Class<OrderResultInfo> getResponseClazz() {
                return OrderResultInfo.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                Logger.i("TTT", "commitNeworder onGlobalFailure:" + type);
                dismissOriginalProgress();
                viewCallBack.onFailed(getSimpleMsg(type, response));
            }

            @Override
            public void onSuccessParsed(OrderResultInfo response, String responseString) {

                Logger.i("TTT", "commitNeworder onSuccessParsed:" + responseString);
                dismissOriginalProgress();
                // There is no result check on this path. Whatever content the server returned goes
                // to onSuccess, so the view has to inspect the result itself.
                OrderConTentResultInfo orderConTentResultInfo = response.getContent();
                try {
                    viewCallBack.onSuccess(orderConTentResultInfo);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.post("order/1.0.4/newOrderNoneSelf", stringHashMap);

    }

    /**
     * 查询预付款截止时间
     *
     * @param context
     * @param orderId
     * @param viewCallBack
     */

    public void prepayDeadlineTimeSpecial(Context context, String orderId, final ViewCallBack<PrepayDeadlineTimeContent> viewCallBack) {
        // Targets the MyOkHttpUtils helper with the key orderId. prepayDeadlineTime further down
        // sends orderCode through the rental helper and receives the same content type.
        showOriginalProgress();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orderId", orderId);
        Logger.i("HHH", "prepayDeadlineTimeSpecial:+" + hashMap.toString());
        new MyOkHttpUtils<PrepayDeadlineTimeRespose>(context) {

            @Override
            public Class<PrepayDeadlineTimeRespose> getResponseClazz() {
                return PrepayDeadlineTimeRespose.class;
            }

            @Override
            public void onGlobalFailure(final FailureType type, BaseResponse response, int responseCode) {
                Logger.i("TTT", "prepayDeadlineTimeSpecial:failureType:+" + type);
                dismissOriginalProgress();
                // On failure a null callback is skipped. Otherwise onFinish runs before onFailed,
                // so the view leaves its loading state before handling the error.
                if (viewCallBack != null) {
                    viewCallBack.onFinish();
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }
            }

            @Override
            public void onSuccessParsed(PrepayDeadlineTimeRespose response, String responseString) {
                Logger.i("TTT", "prepayDeadlineTimeSpecial:onSuccessParsed:+" + responseString);
                dismissOriginalProgress();
                PrepayDeadlineTimeContent content = response.getContent();
                try {
                    viewCallBack.onSuccess(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.get("order/1.0.3/prepayDeadlineTime", hashMap);
    }

    /**
     * 常用地址列表
     *
     * @param pageIndex
     */
    public void queryPassenger(String pageIndex) {
        //页码从1开始，第一页视为刷新
        final boolean isRefresh = pageIndex.equals("1");
        // pageIndex must be non-null, because equals is called on it. "1" marks a refresh and any
        // other value a further page, and that flag travels with the event from both hooks.
        Logger.i("TTT", "queryPassenger...");
        // Results go out as PassengerListEvent through postEvent rather than a ViewCallBack, using
        // the context stored by the constructor. The request object is built here and sent at the
        // end of the method.
        MyOkHttpUtils<QueryPassengerResultInfo> utils = new MyOkHttpUtils<QueryPassengerResultInfo>(mContext) {
            @Override
            public Class<QueryPassengerResultInfo> getResponseClazz() {
                return QueryPassengerResultInfo.class;
            }

            @Override
            public void onSuccessParsed(QueryPassengerResultInfo response, String responseString) {
                Logger.i("TTT", " queryPassenger onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                // A null content posts nothing, so listeners get neither a success nor a failure
                // event for that reply.
                if (response.getContent() != null) {
                    PassengerListEvent e = new PassengerListEvent(true, isRefresh, response.getContent().getList());
                    postEvent(e);
                }
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int responseCode) {
                Logger.i("TTT", "queryPassenger onGlobalFailure..." + type);
                // The failure event carries isRefresh and a null list, and its message depends on
                // the failure type. A wrong result gives the server's message and code, and a
                // request failure gives the no-network string. An empty response or a parse
                // exception gives the endpoint path prefixed to the matching resource string. Any
                // other type leaves the message unset, but the event is still posted.
                PassengerListEvent e = new PassengerListEvent(false, isRefresh, null);
                switch (type) {
                    case PARSE_SUCCESS_BUT_WRONG_RESULT:
                        e.setMsg(response.getMessage());
                        e.setMsgId(response.getCode() + "");
                        break;
                    case REQUEST_FAILURE:
                        e.setMsg(ResourceUtils.getString(R.string.request_no_network));
                        break;
                    case EMPTY_RESPONSE:
                        e.setMsg("user/1.0.2/queryPassenger" + ResourceUtils.getString(R.string.empty_response));

                        break;
                    case PARSE_EXCEPTION:
                        e.setMsg("user/1.0.2/queryPassenger" + ResourceUtils.getString(R.string.parse_exception));
                        break;
                }
                postEvent(e);
            }
        };

        // pageIndex is the only query parameter.
        Map<String, String> maps = new HashMap<>();
        maps.put("pageIndex", pageIndex);
        utils.get("user/1.0.2/queryPassenger", maps);
    }

    /**
     * 添加常用地址
     *
     * @param context
     * @param cityId
     * @param cityName
     * @param longitude
     * @param latitude
     * @param remarks
     * @param address
     * @param addressDtl
     * @param uid
     * @param viewCallBack
     */

    public void addCusAddress(Context context, String cityId, String cityName, String longitude
            , String latitude, String remarks, String address, String addressDtl, String uid, final ViewCallBack<QueryPassengerResultContent> viewCallBack) {
        // All eight arguments are posted as given, without checks. Longitude and latitude arrive
        // here as separate strings, unlike the LatLonPoint objects used when placing orders.
        showOriginalProgress();
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("cityId", cityId);
        stringHashMap.put("cityName", cityName);
        stringHashMap.put("longitude", longitude);
        stringHashMap.put("latitude", latitude);
        stringHashMap.put("remarks", remarks);
        stringHashMap.put("address", address);
        stringHashMap.put("addressDtl", addressDtl);
        stringHashMap.put("uid", uid);

        new MyOkHttpUtils<QueryPassengerResultInfo>(context) {

            @Override
            public Class<QueryPassengerResultInfo> getResponseClazz() {
                return QueryPassengerResultInfo.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                dismissOriginalProgress();
                viewCallBack.onFailed(getSimpleMsg(type, response));
            }

            // The address endpoints parse into QueryPassengerResultInfo, the same type as the
            // passenger list, and hand its content to the view after dismissing the progress.
            @Override
            public void onSuccessParsed(QueryPassengerResultInfo response, String responseString) {
                try {
                    dismissOriginalProgress();
                    viewCallBack.onSuccess(response.getContent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.post("user/1.0.2/addCusAddress", stringHashMap);
    }

    /**
     * 删除常用地址 uid
     *
     * @param context
     * @param uid
     * @param viewCallBack
     */
    public void delCusAddress(Context context, String uid, final ViewCallBack<QueryPassengerResultContent> viewCallBack) {
        // Deletes by uid alone, and the reply is parsed the same way as in addCusAddress.
        showOriginalProgress();
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("uid", uid);

        new MyOkHttpUtils<QueryPassengerResultInfo>(context) {

            @Override
            public Class<QueryPassengerResultInfo> getResponseClazz() {
                return QueryPassengerResultInfo.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                dismissOriginalProgress();
                viewCallBack.onFailed(getSimpleMsg(type, response));
            }

            @Override
            public void onSuccessParsed(QueryPassengerResultInfo response, String responseString) {
                try {
                    dismissOriginalProgress();
                    viewCallBack.onSuccess(response.getContent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.post("user/1.0.2/delCusAddress", stringHashMap);
    }

    /**
     * 支付宝支付
     *
     * @param context
     * @param orderId
     * @param viewCallBack
     */
    public void payAlplayOrder(Context context, String orderId, String payAmt, String supplierId, final ViewCallBack<PayOrderInfoContent> viewCallBack) {
        // supplierId selects the endpoint: empty or null goes to pay/1.0.2/pay, anything else to
        // pay/1.0.3/payNonSelf. The body is the same either way, and supplierId itself is not
        // sent.
        showOriginalProgress();

        String url;
        if (TextUtils.isEmpty(supplierId)) {
            url = "pay/1.0.2/pay";
        } else {
            url = "pay/1.0.3/payNonSelf";
        }

        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("orderId", orderId);
        // payChannel is fixed to "1" in this method, while payWXOrder sends "2" to the same pair
        // of endpoints.
        stringHashMap.put("payChannel", "1");
        stringHashMap.put("payAmt", payAmt);
        Logger.i("HHH", "payAlplayOrder:" + stringHashMap.toString());
        new MyOkHttpUtils<PayOrderInfoResult>(context) {
            @Override
            public Class<PayOrderInfoResult> getResponseClazz() {
                return PayOrderInfoResult.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                dismissOriginalProgress();
                Logger.i("TTT", "payAlplayOrder:failureType:" + type);
                viewCallBack.onFailed(getSimpleMsg(type, response));
            }

            @Override
            public void onSuccessParsed(PayOrderInfoResult response, String responseString) {
                dismissOriginalProgress();
                // A parsed reply is treated as payment data only when its code is 100. Any other
                // code is passed to onFailed with the server's code and message unchanged.
                if (response.getCode() == 100) {
                    try {
                        viewCallBack.onSuccess(response.getContent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    viewCallBack.onFailed(new SimpleMsg(response.getCode(), response.getMessage()));
                }
            }
        }.post(url, stringHashMap);
    }


    /**
     * 微信支付
     *
     * @param context
     * @param orderId
     * @param payAmt
     * @param viewCallBack
     */
    public void payWXOrder(Context context, String orderId, String payAmt, String supplierId, final ViewCallBack<WXPayOrderInfo> viewCallBack) {
        // Uses the same endpoint choice as payAlplayOrder: an empty or null supplierId means
        // pay/1.0.2/pay, otherwise pay/1.0.3/payNonSelf.
        showOriginalProgress();
        String url;
        if (TextUtils.isEmpty(supplierId)) {
            url = "pay/1.0.2/pay";
        } else {
            url = "pay/1.0.3/payNonSelf";
        }
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("orderId", orderId);
        stringHashMap.put("payChannel", "2");
        stringHashMap.put("payAmt", payAmt);
        Logger.i("HHH", "payWXOrder:" + stringHashMap.toString());
        new MyOkHttpUtils<WXPayOrderInfoResult>(context) {
            @Override
            public Class<WXPayOrderInfoResult> getResponseClazz() {
                return WXPayOrderInfoResult.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                Logger.i("TTT", "payAlplayOrder:onGlobalFailure:" + type);
                dismissOriginalProgress();
                viewCallBack.onFailed(getSimpleMsg(type, response));
            }

            @Override
            public void onSuccessParsed(WXPayOrderInfoResult response, String responseString) {
                dismissOriginalProgress();
                Logger.i("TTT", "payAlplayOrder:onSuccessParsed:" + responseString);
                if (response.getCode() == 100) {
                    try {
                        // Only the nested payResult of the content reaches the view, not the whole
                        // content object.
                        WXPayOrderContentResult wxPayOrderContentResult = response.getContent();
                        viewCallBack.onSuccess(wxPayOrderContentResult.getPayResult());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    viewCallBack.onFailed(new SimpleMsg(response.getCode(), response.getMessage()));
                }
            }
        }.post(url, stringHashMap);
    }

    /**
     * 查询支付结果
     *
     * @param context
     * @param orderId
     * @param supplierId
     * @param viewCallBack
     */
    public void searchPayResult(Context context, String orderId, String supplierId, final ViewCallBack<SearchPayInfo> viewCallBack) {

        // Unlike the two pay calls, no progress indicator is shown. An empty or null supplierId
        // picks payStateQuery, and anything else picks payStateQueryNonSelf.
        String url;
        if (TextUtils.isEmpty(supplierId)) {
            url = "pay/1.0.2/payStateQuery";
        } else {
            url = "pay/1.0.3/payStateQueryNonSelf";
        }

        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("orderId", orderId);
        Logger.i("HHH", "searchPayResult:" + stringHashMap.toString());
        new MyOkHttpUtils<SearchPayResult>(context) {
            @Override
            public Class<SearchPayResult> getResponseClazz() {
                return SearchPayResult.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                Logger.i("TTT", "searchPayResult:onGlobalFailure:" + type);
                viewCallBack.onFailed(getSimpleMsg(type, response));
            }

            @Override
            public void onSuccessParsed(SearchPayResult response, String responseString) {
                Logger.i("TTT", "searchPayResult:SearchPayResult:" + responseString);
                // Code 100 is the success code here, as in the pay calls. A different code reaches
                // onFailed with the server's code and message.
                if (response.getCode() == 100) {
                    SearchPayInfo searchPayInfo = response.getContent();
                    if (searchPayInfo != null) {
                        try {
                            viewCallBack.onSuccess(searchPayInfo);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    viewCallBack.onFailed(new SimpleMsg(response.getCode(), response.getMessage()));
                }
            }
        }.post(url, stringHashMap);
    }


    /**
     * 司机详情
     *
     * @param orderId
     */
    public void queryDriverInfo(Context context, String orderId, final ViewCallBack<DriverInfoContent> viewCallBack) {

        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("orderId", orderId);

        new MyOkHttpUtils<DriverInfoResult>(context) {
            @Override
            public Class<DriverInfoResult> getResponseClazz() {
                return DriverInfoResult.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                viewCallBack.onFailed(getSimpleMsg(type, response));
            }

            @Override
            public void onSuccessParsed(DriverInfoResult response, String responseString) {
                // A null response and a null content are both reported as code -100 with the
                // unknown-error text, so onSuccess always receives a non-null DriverInfoContent.
                if (response != null && response.getContent() != null) {
                    try {
                        viewCallBack.onSuccess(response.getContent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    viewCallBack.onFailed(new SimpleMsg(-100, "未知错误"));
                }
            }

        }.get("order/1.0.2/queryDriverInfo", stringHashMap);

    }

    /**
     * 查询订单未支付金额
     *
     * @param orderId
     * @param viewCallBack
     */

    public void queryOrderUnPayAmt(Context context, String orderId, final ViewCallBack<RueryOrderUnPayAmtContent> viewCallBack) {
        // The map is built before the progress is shown, and both hooks dismiss the progress
        // before any callback.
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("orderId", orderId);
        showOriginalProgress();
        new MyOkHttpUtils<RueryOrderUnPayAmtResult>(context) {
            @Override
            public Class<RueryOrderUnPayAmtResult> getResponseClazz() {
                return RueryOrderUnPayAmtResult.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                dismissOriginalProgress();
                viewCallBack.onFailed(getSimpleMsg(type, response));
            }

            @Override
            public void onSuccessParsed(RueryOrderUnPayAmtResult response, String responseString) {
                dismissOriginalProgress();
                if (response != null) {
                    // The checks are nested. A null response fails with -100, and code 100 with a
                    // null content also fails with -100 and the unknown-error text.
                    if (response.getCode() == 100) {
                        //成功
                        RueryOrderUnPayAmtContent rueryOrderUnPayAmtContent = response.getContent();
                        if (rueryOrderUnPayAmtContent != null) {

                            try {

                                viewCallBack.onSuccess(rueryOrderUnPayAmtContent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            viewCallBack.onFailed(new SimpleMsg(-100, "未知错误"));
                        }

                    }
                } else {
                    viewCallBack.onFailed(new SimpleMsg(-100, "未知错误"));
                }
            }
        }.get("order/1.0.4/queryOrderUnPayAmt", stringHashMap);
    }


    /**
     * 搜索航班
     *
     * @param date
     * @param fnum
     * @param viewCallBack
     */
    public void getSearchFlights(Context context, String date, String fnum, final ViewCallBack<List<SearchFlightsContentItemInfo>> viewCallBack) {
        // date and fnum are passed through unchecked as the two query parameters. No progress
        // indicator is shown.
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("date", date);
        stringHashMap.put("fnum", fnum);
        new MyOkHttpUtils<SearchFlightsRespose>(context) {
            @Override
            public Class<SearchFlightsRespose> getResponseClazz() {
                return SearchFlightsRespose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                viewCallBack.onFailed(getSimpleMsg(type, response));
            }

            @Override
            public void onSuccessParsed(SearchFlightsRespose response, String responseString) {
                List<SearchFlightsContentItemInfo> searchFlightsContentItemInfos = response.getContent();
                // Only a null list is treated as no data (-110). An empty list still goes to
                // onSuccess, so the view must handle zero flights itself.
                if (searchFlightsContentItemInfos == null) {
                    viewCallBack.onFailed(new SimpleMsg(-110, "暂无数据"));
                } else {
                    try {
                        viewCallBack.onSuccess(searchFlightsContentItemInfos);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.get("order/1.0.2/searchFlights", stringHashMap);
    }

    /**
     * 获取发票信息列表
     *
     * @param viewCallBack
     */
    public void getInvoiceList(Context context, final ViewCallBack<List<InvoiceHeadUpContenItemInfo>> viewCallBack) {
        // Sends a null parameter map, so the request carries no query parameters.
        showOriginalProgress();
        new MyOkHttpUtils<InvoiceHeadUpRespose>(context) {
            @Override
            public Class<InvoiceHeadUpRespose> getResponseClazz() {
                return InvoiceHeadUpRespose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                dismissOriginalProgress();
                viewCallBack.onFailed(getSimpleMsg(type, response));
            }

            @Override
            public void onSuccessParsed(InvoiceHeadUpRespose response, String responseString) {
                dismissOriginalProgress();
                List<InvoiceHeadUpContenItemInfo> itemInfos = response.getContent();
                // A list that ListUtils.isEmpty reports as empty is turned into onFailed with -110
                // and the no-data text instead of reaching onSuccess.
                if (ListUtils.isEmpty(itemInfos)) {
                    viewCallBack.onFailed(new SimpleMsg(-110, "暂无数据"));
                } else {
                    try {
                        viewCallBack.onSuccess(itemInfos);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.get("user/1.0.2/invoiceTitleList", null);
    }

    /**
     * 删除抬头
     *
     * @param invoiceTitleId
     * @param viewCallBack
     */
    public void delInvoice(Context context, final String invoiceTitleId, final ViewCallBack viewCallBack) {
        // invoiceTitleId is the only parameter. The reply is read as a bare BaseResponse, which
        // onSuccess receives whole because there is no content type.
        showOriginalProgress();
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("invoiceTitleId", invoiceTitleId);
        new MyOkHttpUtils<BaseResponse>(context) {
            @Override
            public Class<BaseResponse> getResponseClazz() {
                return BaseResponse.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                dismissOriginalProgress();
                viewCallBack.onFailed(getSimpleMsg(type, response));
            }

            @Override
            public void onSuccessParsed(BaseResponse response, String responseString) {
                dismissOriginalProgress();
                try {
                    viewCallBack.onSuccess(response);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.post("user/1.0.2/delInvoiceTitle", stringHashMap);
    }

    /**
     * 新增抬头
     *
     * @param invoiceTitle
     * @param email
     * @param customerType
     * @param viewCallBack
     */
    public void newInvoice(Context context, String invoiceTitle, String taxpayerCode, String email, String customerType, final ViewCallBack viewCallBack) {
        // Optional fields are left out of the map rather than sent empty. A null or empty email
        // omits the email key altogether.
        showOriginalProgress();
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("invoiceTitle", invoiceTitle);
        if (!TextUtils.isEmpty(email)) {
            stringHashMap.put("email", email);
        }
        // taxpayerCode is added only when customerType equals "840001". For example, customerType
        // "840001" with code "X1" sends both keys, while any other type omits taxpayerCode even if
        // a code was given.
        if (!TextUtils.isEmpty(customerType) && customerType.equals("840001")) {
            stringHashMap.put("taxpayerCode", taxpayerCode);
        }

        stringHashMap.put("customerType", customerType);

        new MyOkHttpUtils<BaseResponse>(context) {
            @Override
            public Class<BaseResponse> getResponseClazz() {
                return BaseResponse.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                dismissOriginalProgress();
                viewCallBack.onFailed(getSimpleMsg(type, response));
            }

            @Override
            public void onSuccessParsed(BaseResponse response, String responseString) {
                dismissOriginalProgress();
                try {

                    viewCallBack.onSuccess(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.post("user/1.0.2/newInvoiceTitle", stringHashMap);
    }

    /**
     *  修改抬头
     * @param invoiceTitle
     * @param taxpayerCode
     * @param email
     * @param customerType
     * @param invoiceTitleID
     * @param closingViewCallBack
     */
    public void changeInvoice(Context context, String invoiceTitle, String taxpayerCode, String email, String customerType, String invoiceTitleID, final ViewCallBack closingViewCallBack) {
        // Builds the same map as newInvoice plus invoiceTitleId, with the same optional-field
        // rules for email and taxpayerCode.
        showOriginalProgress();
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("invoiceTitle", invoiceTitle);
        if (!TextUtils.isEmpty(email)) {
            stringHashMap.put("email", email);
        }
        if (!TextUtils.isEmpty(customerType) && customerType.equals("840001")) {
            stringHashMap.put("taxpayerCode", taxpayerCode);
        }
        stringHashMap.put("customerType", customerType);
        stringHashMap.put("invoiceTitleId", invoiceTitleID); //修改的发票抬头id
        new MyOkHttpUtils<BaseResponse>(context) {
            @Override
            public Class<BaseResponse> getResponseClazz() {
                return BaseResponse.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                dismissOriginalProgress();
                closingViewCallBack.onFailed(getSimpleMsg(type, response));
            }

            @Override
            public void onSuccessParsed(BaseResponse response, String responseString) {
                dismissOriginalProgress();
                try {
                    closingViewCallBack.onSuccess(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.post("user/1.0.2/newInvoiceTitle", stringHashMap);
    }


    /**
     * 查看开票状态列表
     *
     * @param pageIndex
     * @param viewCallBack
     */
    public void queryOrderInvoiceStateList(Context context, final String pageIndex, String type, final ViewCallBack<OrderInvoiceStateListContent> viewCallBack) {
        // onStart fires synchronously before the request, and both hooks call onFinish before the
        // outcome callback.
        viewCallBack.onStart();
        HashMap<String, String> stringHashMap = new HashMap<>();
        // pageIndex and type are sent as given, with no default for either.
        stringHashMap.put("pageIndex", pageIndex);
        stringHashMap.put("type", type);

        new MyOkHttpUtils<OrderInvoiceStateListRespose>(context) {
            @Override
            public Class<OrderInvoiceStateListRespose> getResponseClazz() {
                return OrderInvoiceStateListRespose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                Logger.i("TTT", " queryOrderInvoiceStateList onGlobalFailure..." + type);
                viewCallBack.onFinish();
                viewCallBack.onFailed(getSimpleMsg(type, response));
            }

            @Override
            public void onSuccessParsed(OrderInvoiceStateListRespose response, String responseString) {
                Logger.i("TTT", " queryOrderInvoiceStateList onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                viewCallBack.onFinish();
                OrderInvoiceStateListContent orderInvoiceStateListContent = response.getContent();
                try {
                    viewCallBack.onSuccess(orderInvoiceStateListContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.get("order/1.0.2/queryOrderInvoiceStateList", stringHashMap);

    }

    /**
     * 发票发送到邮箱
     *
     * @param context
     * @param Email
     * @param orderId
     * @param viewCallBack
     */
    public void sendInvoiceToMailbox(Context context, String Email, String orderId, final ViewCallBack viewCallBack) {
        // Posts the address and the order id. The bare BaseResponse reply goes to onSuccess
        // unchanged.
        showOriginalProgress();
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("email", Email);
        stringHashMap.put("orderId", orderId);
        new MyOkHttpUtils<BaseResponse>(context) {
            @Override
            public Class<BaseResponse> getResponseClazz() {
                return BaseResponse.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                dismissOriginalProgress();
                viewCallBack.onFailed(getSimpleMsg(type, response));
            }

            @Override
            public void onSuccessParsed(BaseResponse response, String responseString) {
                dismissOriginalProgress();
                try {
                    viewCallBack.onSuccess(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.post("order/1.0.2/sendInvoiceToMailbox", stringHashMap);

    }


    /**
     * 查询单个发票信息
     *
     * @param context
     * @param orderid
     * @param viewCallBack
     */
    public void queryInvoiceInfo(Context context, String orderid, final ViewCallBack<InvoiceDetailInfo> viewCallBack) {
        // Reads one order's invoice from order/1.0.5. queryInvoiceInfoRent asks the rental path
        // for the same kind of data and parses it into its own result type.
        showOriginalProgress();
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("orderId", orderid);
        new MyOkHttpUtils<InvoiceDetailRespose>(context) {

            @Override
            public Class<InvoiceDetailRespose> getResponseClazz() {
                return InvoiceDetailRespose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                dismissOriginalProgress();
                viewCallBack.onFailed(getSimpleMsg(type, response));
            }

            @Override
            public void onSuccessParsed(InvoiceDetailRespose response, String responseString) {
                dismissOriginalProgress();
                InvoiceDetailInfo detailInfo = response.getContent();
                // A null content is reported as -110 with the no-data text rather than passed on.
                if (detailInfo != null) {
                    try {
                        viewCallBack.onSuccess(detailInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    viewCallBack.onFailed(new SimpleMsg(-110, "暂无数据"));
                }
            }
        }.get("order/1.0.5/queryInvoiceInfo", stringHashMap);
    }


    /**
     * 获取两地之间预计耗时和里程
     */

    public void estimatedStroke(Context context, String jwdFrom, String jwdTo, final ViewCallBack<EstimatedStrokeContent> viewCallBack) {
        // jwdFrom and jwdTo are passed through as already-formatted strings under their own keys.
        viewCallBack.onStart();
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("jwdFrom", jwdFrom);
        stringHashMap.put("jwdTo", jwdTo);
        new MyOkHttpUtils<EstimatedStrokeRespose>(context) {
            @Override
            public Class<EstimatedStrokeRespose> getResponseClazz() {
                return EstimatedStrokeRespose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                Logger.i("TTT", "estimatedStroke onGlobalFailure..." + type);
                if (viewCallBack != null) {
                    viewCallBack.onFinish();
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }
            }

            @Override
            public void onSuccessParsed(EstimatedStrokeRespose response, String responseString) {
                Logger.i("TTT", " estimatedStroke onSuccessParsed...");
                Logger.i("TTT", responseString.toString());

                // When content is present, only onSuccess runs. When content is null, the view
                // gets onFinish and then onFailed with -110 and the no-data text.
                if (viewCallBack != null) {
                    if (response.getContent() != null) {
                        try {
                            viewCallBack.onSuccess(response.getContent());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        viewCallBack.onFinish();
                        viewCallBack.onFailed(new SimpleMsg(-110, "暂无数据"));
                    }
                }

            }
        }.get("order/1.0.2/getTimeAndKm", stringHashMap);
    }


    /**
     * 获取产品套餐列表
     *
     * @param context
     * @param commitOrderInfo
     * @param viewCallBack
     */

    public void queryProdPacksByToken(Context context, CommitOrderInfo commitOrderInfo, final ViewCallBack viewCallBack) {

        // The endpoint depends on the stored login state. A non-blank authorization from
        // CPersisData selects order/1.0.4/queryProdPacksByToken, and a blank one selects
        // order/1.0.3/queryProdPacks. The parameters are the same for both.
        String url;
        String authorizaton = CPersisData.getAuthorization();
        if (!StringUtils.isBlank(authorizaton)) {
            url = "order/1.0.4/queryProdPacksByToken";
        } else {
            url = "order/1.0.3/queryProdPacks";
        }

        HashMap<String, String> stringHashMap = new HashMap<>();
        // onStart runs after the endpoint choice but before the map is filled, and the request
        // goes out at the end of the method.
        viewCallBack.onStart();
        stringHashMap.put("prodType", commitOrderInfo.getProdType());
        stringHashMap.put("fromCityId", commitOrderInfo.getFromCity());
        stringHashMap.put("carModelId", commitOrderInfo.getCarModelId());
        stringHashMap.put("fromAddress", commitOrderInfo.getFromAddress());

        stringHashMap.put("fromAddressDtl", commitOrderInfo.getFromAddDtl());

        // The start position uses the longitude,latitude format, with an empty string when it is
        // absent.
        if (commitOrderInfo.getStartLatLonPoint() != null) {
            stringHashMap.put("fromPosition", commitOrderInfo.getStartLatLonPoint().getLongitude() + "," + commitOrderInfo.getStartLatLonPoint().getLatitude());
        } else {
            stringHashMap.put("fromPosition", "");
        }
        // All destination fields depend on the end point. When it is set, position, city,
        // distance, time and both address parts are sent. When it is null, each of these keys is
        // sent as an empty string, so the server always receives the full key set.
        if (commitOrderInfo.getEndLatLonPoint() != null) {
            stringHashMap.put("toPosition", commitOrderInfo.getEndLatLonPoint().getLongitude() + "," + commitOrderInfo.getEndLatLonPoint().getLatitude());
            stringHashMap.put("toCityId", commitOrderInfo.getToCity());
            stringHashMap.put("estimatedKm", commitOrderInfo.getEstimatedKm());
            stringHashMap.put("estimatedTime", commitOrderInfo.getEstimatedTime());

            stringHashMap.put("toAddress", commitOrderInfo.getToAddress());
            stringHashMap.put("toAddressDtl", commitOrderInfo.getToAddDtl());

        } else {
            stringHashMap.put("toPosition", "");
            stringHashMap.put("toCityId", "");
            stringHashMap.put("estimatedKm", "");
            stringHashMap.put("estimatedTime", "");
            stringHashMap.put("toAddress", "");
            stringHashMap.put("toAddressDtl", "");
        }

        // The key names differ from the order maps: orderDays, fromCityId and toCityId here,
        // versus orderDay, fromCity and toCity in commitNeworder.
        stringHashMap.put("orderDays", commitOrderInfo.getOrderDay());
        stringHashMap.put("orderDate", commitOrderInfo.getOrderDate());
        stringHashMap.put("priceType", commitOrderInfo.getPriceType());
        stringHashMap.put("payType", commitOrderInfo.getPayType());
        stringHashMap.put("fixedCode", commitOrderInfo.getFixedCode());
        Logger.i("TTT", "queryProdPacksByToken:+" + stringHashMap.toString());
        new MyOkHttpUtils<ProdPackListInfo>(context) {

            @Override
            public Class<ProdPackListInfo> getResponseClazz() {
                return ProdPackListInfo.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                Logger.i("TTT", "getProdPacks onGlobalFailure..." + type);
                viewCallBack.onFinish();
                viewCallBack.onFailed(getSimpleMsg(type, response));
            }

            @Override
            public void onSuccessParsed(ProdPackListInfo response, String responseString) {
                Logger.i("TTT", " getProdPacks onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                try {
                    // onFinish precedes onSuccess and both sit inside the try, so an exception
                    // thrown from onFinish also skips onSuccess.
                    viewCallBack.onFinish();
                    viewCallBack.onSuccess(response.getContent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.get(url, stringHashMap);

    }


    /**
     * 车型列表
     *
     * @param context
     * @param viewCallBack
     */
    public void queryCarModelList(Context context, final ViewCallBack<List<CarModelListContent>> viewCallBack) {
        // An empty map rather than null is passed, so the request goes out with no query
        // parameters.
        HashMap<String, String> stringHashMap = new HashMap<>();
        new MyOkHttpUtils<CarModelListRespose>(context) {
            @Override
            public Class<CarModelListRespose> getResponseClazz() {
                return CarModelListRespose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                Logger.i("TTT", "queryCarModelList onGlobalFailure..." + type);
                if (viewCallBack != null) {
                    viewCallBack.onFinish();
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }
            }

            @Override
            public void onSuccessParsed(CarModelListRespose response, String responseString) {
                Logger.i("TTT", "queryCarModelList onSuccessParsed..." + responseString);
                // onFinish runs before the list is delivered. The content list is passed on as
                // parsed, with no null or empty check.
                if (viewCallBack != null) {
                    viewCallBack.onFinish();
                    List<CarModelListContent> contents = response.getContent();
                    try {
                        viewCallBack.onSuccess(contents);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.get("product/1.0.3/queryCarModelList", stringHashMap);
    }

    /**
     * 获取租车城市列表
     *
     * @param context
     * @param viewCallBack
     */

    public void queryCarRentalCityList(Context context, final ViewCallBack<List<CarRentalListCityContent>> viewCallBack) {
        // Uses MyOkHttpUtilsForRent, whose FailureType selects the second getSimpleMsg overload in
        // the hooks below.
        new MyOkHttpUtilsForRent<CarRentalListCityRespose>(context) {
            @Override
            public Class<CarRentalListCityRespose> getResponseClazz() {
                return CarRentalListCityRespose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                Logger.i("TTT", "queryCarRentalCityList onGlobalFailure..." + type);
                if (viewCallBack != null) {
                    viewCallBack.onFinish();
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }
            }

            @Override
            public void onSuccessParsed(CarRentalListCityRespose response, String responseString) {
                Logger.i("TTT", " queryCarRentalCityList onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                // The raw body is cached under carrentalcityjson before the null check on
                // viewCallBack, so the cache is refreshed even when no view listens.
                SPUtils.setParam("carrentalcityjson", responseString);

                if (viewCallBack != null) {
                    viewCallBack.onFinish();
                    try {
                        viewCallBack.onSuccess(response.getContent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


        }.get("rental/product/1.0.0/queryCityList", null);

    }


    /**
     * 根据取车/还车地点查询可订车型列表
     *
     * @param context
     * @param commitInfo
     * @param viewCallBack
     */

    public void queryOrderCarList(final Activity context, OrderCarCommitInfo commitInfo, final ViewCallBack<OrderCarListContent> viewCallBack) {

        // A null commitInfo is replaced with a new OrderCarCommitInfo, so the map is filled from
        // that object's getters instead of throwing.
        showOriginalProgress();
        if (commitInfo == null)
            commitInfo = new OrderCarCommitInfo();

        // Six parameters describe the trip: city, location and date for both pickup and return.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("offerCityId", commitInfo.getOfferCityId());
        hashMap.put("offerLocationId", commitInfo.getOfferLocationId());
        hashMap.put("offerDate", commitInfo.getOfferDate());
        hashMap.put("returnCityId", commitInfo.getReturnCityId());
        hashMap.put("returnLocationId", commitInfo.getReturnLocationId());
        hashMap.put("returnDate", commitInfo.getReturnDate());
        Logger.i("TTT", "queryOrderCarList:+" + hashMap.toString());
        new MyOkHttpUtilsForRent<OrderCarListRespose>(context) {

            @Override
            public Class<OrderCarListRespose> getResponseClazz() {
                return OrderCarListRespose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                dismissOriginalProgress();
                Logger.i("TTT", "queryLocationList onGlobalFailure..." + type);
                if (viewCallBack != null) {
                    viewCallBack.onFinish();
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }
            }

            @Override
            public void onSuccessParsed(OrderCarListRespose response, String responseString) {
                Logger.i("TTT", " queryLocationList onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                dismissOriginalProgress();
                // The content is delivered without a null check. onFinish is called on the failure
                // path only.
                OrderCarListContent orderCarListContent = response.getContent();
                try {
                    viewCallBack.onSuccess(orderCarListContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.get("rental/fixedPrice/1.0.0/queryFixedPriceOrderCarList", hashMap);
    }

    /**
     * 根据取车/还车地点查询可订车型列表（新版车型列表）
     */
    public void queryOrderCarListNew(final Activity context, OrderCarCommitInfo commitInfo, final com.lorviren.common.callback.ViewCallBack<OrderCarListContentNew> viewCallBack) {
        // Same parameters and endpoint as queryOrderCarList, but the reply is parsed into
        // OrderCarListResposeNew instead of OrderCarListRespose.
        showOriginalProgress();
        if (commitInfo == null)
            commitInfo = new OrderCarCommitInfo();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("offerCityId", commitInfo.getOfferCityId());
        hashMap.put("offerLocationId", commitInfo.getOfferLocationId());
        hashMap.put("offerDate", commitInfo.getOfferDate());
        hashMap.put("returnCityId", commitInfo.getReturnCityId());
        hashMap.put("returnLocationId", commitInfo.getReturnLocationId());
        hashMap.put("returnDate", commitInfo.getReturnDate());
        new MyOkHttpUtilsForRent<OrderCarListResposeNew>(context) {
            @Override
            public Class<OrderCarListResposeNew> getResponseClazz() {
                return OrderCarListResposeNew.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                dismissOriginalProgress();
                if (viewCallBack != null) {
                    viewCallBack.onFinish();
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }
            }

            @Override
            public void onSuccessParsed(OrderCarListResposeNew response, String responseString) {
                dismissOriginalProgress();
                try {
                    viewCallBack.onSuccess(response.getContent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.get("rental/fixedPrice/1.0.0/queryFixedPriceOrderCarList", hashMap);
    }

    /**
     * 校验异地还车的城市组合是否可订
     */
    public void getValidateOneWayCityPrice(String offerCityId, String returnCityId, final com.lorviren.common.callback.ViewCallBack<BaseResponse> viewCallBack) {
        // Uses the stored context, because there is no context parameter. No progress indicator is
        // shown, and onSuccess receives the bare BaseResponse.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("offerCityId", offerCityId);
        hashMap.put("returnCityId", returnCityId);
        new MyOkHttpUtilsForRent<BaseResponse>(mContext) {
            @Override
            public Class<BaseResponse> getResponseClazz() {
                return BaseResponse.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                viewCallBack.onFailed(getSimpleMsg(type, response));
            }

            @Override
            public void onSuccessParsed(BaseResponse response, String responseString) {
                try {
                    viewCallBack.onSuccess(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.get("rental/product/1.0.0/validateOneWayCityPrice", hashMap);
    }


    /*
     *
     * 获取优惠券列表
     * @param context
     * @param commitInfo
     * @param viewCallBack
     */

    public void queryAvailCouponList(final Context context, RetanlOrderConfirmCommitInfo commitInfo, final ViewCallBack<AvailCouponListContent> viewCallBack) {
        // A null commitInfo becomes a new RetanlOrderConfirmCommitInfo, so the request is still
        // sent, filled from that object's getters.
        showOriginalProgress();
        if (commitInfo == null)
            commitInfo = new RetanlOrderConfirmCommitInfo();

        HashMap<String, String> hashMap = new HashMap<>();
        // Both price sets are sent: unit, total and order amounts for prepay and for pay-later,
        // plus days, car model and withPromotion as given.
        hashMap.put("offerCityId", commitInfo.getOfferCityId());
        hashMap.put("offerDate", commitInfo.getOfferDate());
        hashMap.put("returnDate", commitInfo.getReturnDate());
        hashMap.put("days", commitInfo.getDays());
        hashMap.put("prePayUnitAmt", commitInfo.getPrePayUnitAmt());
        hashMap.put("prePayAmt", commitInfo.getPrePayAmt());
        hashMap.put("prePayOrderAmt", commitInfo.getPrePayOrderAmt());
        hashMap.put("payLaterUnitAmt", commitInfo.getPayLaterUnitAmt());
        hashMap.put("payLaterAmt", commitInfo.getPayLaterAmt());
        hashMap.put("payLaterOrderAmt", commitInfo.getPayLaterOrderAmt());

        hashMap.put("carModelId", commitInfo.getCarModelId());
        hashMap.put("withPromotion", commitInfo.getWithPromotion());
        Logger.i("HHH", "queryAvailCouponList:hashMap:" + hashMap.toString());
        new MyOkHttpUtilsForRent<AvailCouponListRespose>(context) {
            @Override
            public Class<AvailCouponListRespose> getResponseClazz() {
                return AvailCouponListRespose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                dismissOriginalProgress();
                Logger.i("TTT", "queryLocationList onGlobalFailure..." + type);
                if (viewCallBack != null) {
                    viewCallBack.onFinish();
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }
            }

            @Override
            public void onSuccessParsed(AvailCouponListRespose response, String responseString) {
                Logger.i("TTT", " queryLocationList onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                dismissOriginalProgress();
                AvailCouponListContent couponListContent = response.getContent();
                try {
                    viewCallBack.onSuccess(couponListContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.get("rental/product/1.0.0/queryAvailCouponList", hashMap);
    }


    /*
    下单接口（未登录）
     */

    public void newOrder(final Context context, final NewOrderCommitInfo commitInfo, final ViewCallBack<NewOrderContent> viewCallBack, BaseActivity baseActivity) {

        // commitInfo is final because the success hook reads its mobile after the reply arrives.
        showOriginalProgress();

        // The failure hook serializes this same map object, so its logged contents are whatever
        // the map holds when the failure arrives.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("offerCityId", commitInfo.getOfferCityId()); //取车城市id
        hashMap.put("offerLocationId", commitInfo.getOfferLocationId());  //取车网点id
        hashMap.put("offerDate", commitInfo.getOfferDate()); //取车时间
        hashMap.put("returnCityId", commitInfo.getReturnCityId()); //还车城市id
        hashMap.put("returnLocationId", commitInfo.getReturnLocationId()); //还车网点id
        hashMap.put("returnDate", commitInfo.getReturnDate()); //还车时间
        hashMap.put("carModelId", commitInfo.getCarModelId());  //车型id
        hashMap.put("userDesc", commitInfo.getUserDesc());
        hashMap.put("rentalDay", commitInfo.getRentalDay());  //租车时长
        hashMap.put("rentalUnitAmt", commitInfo.getRentalUnitAmt());
        hashMap.put("overHour", commitInfo.getOverHour());   //超出小时
        hashMap.put("overHourUnitAmt", commitInfo.getOverHourUnitAmt());
        hashMap.put("prepayDiscountAmt", commitInfo.getPrepayDiscountAmt());
        hashMap.put("originalUnitAmt", commitInfo.getOriginalUnitAmt());
        hashMap.put("counterProductAmt", commitInfo.getCounterProductAmt());  //额外加购产品总金额
        hashMap.put("dueAmt", commitInfo.getDueAmt());  //订单总金额
        hashMap.put("carDeposit", commitInfo.getCarDeposit());  //车损押金
        hashMap.put("carDepositDesc", commitInfo.getCarDepositDesc());  //车损押金描述
        hashMap.put("violationDeposit", commitInfo.getViolationDeposit());  //违章保证金
        hashMap.put("violationDepositDesc", commitInfo.getViolationDepositDesc());  //违章保证金描述
        hashMap.put("prepayFlag", commitInfo.getPrepayFlag());  //是否预付款订单
        hashMap.put("prodCounterCheck", commitInfo.getProdCounterCheck());
        hashMap.put("prodCounterAll", commitInfo.getProdCounterAll());
        hashMap.put("totalRentalAmt", commitInfo.getTotalRentalAmt());  //租金总和
        hashMap.put("driverName", commitInfo.getDriverName());  //驾驶人
        hashMap.put("mobile", commitInfo.getMobile()); //手机号
        hashMap.put("certificateType", commitInfo.getCertificateType()); //证件类型
        hashMap.put("certificateNumber", commitInfo.getCertificateNumber()); //证件号码
        hashMap.put("packageId", commitInfo.getPackageId());  //套餐id
        hashMap.put("promotionId", commitInfo.getPromotionId()); //营销活动id
        hashMap.put("promotionDiscountAmt", commitInfo.getPromotionDiscountAmt()); //营销活动优惠金额
        hashMap.put("couponCode", commitInfo.getCouponCode());  //优惠码
        hashMap.put("couponDiscountAmt", commitInfo.getCouponDiscountAmt()); //优惠金额
        hashMap.put("couponName", commitInfo.getCouponName());  //优惠券名称
        new MyOkHttpUtilsForRent<NewOrderRespose>(context) {
            @Override
            public Class<NewOrderRespose> getResponseClazz() {
                return NewOrderRespose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                // The int third argument of the hook is logged under the label statusCode.
                Logger.i("TTT", "newOrder:onGlobalFailure:+" + type + "statusCode:" + requestType);
                dismissOriginalProgress();
                if (viewCallBack != null) {
                    viewCallBack.onFinish();
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }
                // Besides the view callback, a failed order is logged. The whole parameter map is
                // serialized with Gson and sent through AliLog to the network-log store, tagged
                // with the class name and method.
                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setLogMessage(new Gson().toJson(hashMap)).
                        setMethod(HttpRequstPerecenter.class.getName() + ":newOrder:下单失败").
                        setLogStore("network-log").build());
            }

            @Override
            public void onSuccessParsed(NewOrderRespose response, String responseString) {
                Logger.i("TTT", "newOrder:onSuccessParsed");
                dismissOriginalProgress();
                NewOrderContent orderContent = response.getContent();


                // 返回了用户信息时更新本地登录信息
                if (orderContent != null) {
                    // Each value is normalized before storing so that blank becomes an empty
                    // string. For example, a null token stores "" as the authorization, which
                    // queryProdPacksByToken and queryWebUser then treat as not logged in.
                    String webUserId = orderContent.getWebUserId();
                    String mobile = orderContent.getMobile();
                    String realName = orderContent.getRealName();
                    String userLevel = orderContent.getUserLevel();
                    String authorization = orderContent.getToken();

                    // The user id goes to in-memory CMemoryData and the rest to persistent
                    // CPersisData. The mobile token comes from the mobile the user entered in the
                    // form, not from the server reply.
                    CMemoryData.setWebUserId(StringUtils.isBlank(webUserId) ? "" : webUserId);
                    CPersisData.setMobile(StringUtils.isBlank(mobile) ? "" : mobile);
                    CPersisData.setMobileToken(StringUtils.isBlank(commitInfo.getMobile()) ? "" : commitInfo.getMobile());
                    CPersisData.setUserName(StringUtils.isBlank(realName) ? "" : realName);
                    CPersisData.setUserLevel(StringUtils.isBlank(userLevel) ? "" : userLevel);
                    CPersisData.setAuthorization(StringUtils.isBlank(authorization) ? "" : authorization);

                    // The id is read back from CMemoryData after it is set, so the push alias is
                    // registered only when a non-blank id was stored.
                    String userId = CMemoryData.getWebUserId();
                    if (StringUtils.isNotBlank(userId)) {
                        JpushAliasController.getInstance().init(userId);
                    }
                }
                // onSuccess is called even when orderContent is null, in which case the login data
                // step above was skipped.
                try {
                    viewCallBack.onSuccess(orderContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.post("rental/order/1.0.0/newOrder", hashMap);
    }


    /**
     * 下单接口(已登录)
     */

    public void newOrderWithToken(final Context context, final NewOrderCommitInfo commitInfo, final ViewCallBack<NewOrderContent> viewCallBack, BaseActivity baseActivity) {
        // Sends the same parameters as newOrder plus isSecretFree. Unlike newOrder, the success
        // hook writes no login data.
        showOriginalProgress();

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("offerCityId", commitInfo.getOfferCityId()); //取车城市id
        hashMap.put("offerLocationId", commitInfo.getOfferLocationId());  //取车网点id
        hashMap.put("offerDate", commitInfo.getOfferDate()); //取车时间
        hashMap.put("returnCityId", commitInfo.getReturnCityId()); //还车城市id
        hashMap.put("returnLocationId", commitInfo.getReturnLocationId()); //还车网点id
        hashMap.put("returnDate", commitInfo.getReturnDate()); //还车时间
        hashMap.put("carModelId", commitInfo.getCarModelId());  //车型id
        hashMap.put("userDesc", commitInfo.getUserDesc());
        hashMap.put("rentalDay", commitInfo.getRentalDay());  //租车时长
        hashMap.put("rentalUnitAmt", commitInfo.getRentalUnitAmt());
        hashMap.put("overHour", commitInfo.getOverHour());   //超出小时
        hashMap.put("overHourUnitAmt", commitInfo.getOverHourUnitAmt());
        hashMap.put("prepayDiscountAmt", commitInfo.getPrepayDiscountAmt());
        hashMap.put("originalUnitAmt", commitInfo.getOriginalUnitAmt());
        hashMap.put("counterProductAmt", commitInfo.getCounterProductAmt());  //额外加购产品总金额
        hashMap.put("dueAmt", commitInfo.getDueAmt());  //订单总金额
        hashMap.put("carDeposit", commitInfo.getCarDeposit());  //车损押金
        hashMap.put("carDepositDesc", commitInfo.getCarDepositDesc());  //车损押金描述
        hashMap.put("violationDeposit", commitInfo.getViolationDeposit());  //违章保证金
        hashMap.put("violationDepositDesc", commitInfo.getViolationDepositDesc());  //违章保证金描述
        hashMap.put("prepayFlag", commitInfo.getPrepayFlag());  //是否预付款订单
        hashMap.put("prodCounterCheck", commitInfo.getProdCounterCheck());
        hashMap.put("prodCounterAll", commitInfo.getProdCounterAll());
        hashMap.put("totalRentalAmt", commitInfo.getTotalRentalAmt());  //租金总和
        hashMap.put("isSecretFree", commitInfo.getIsSecretFree()); //是否开通芝麻免押
        hashMap.put("driverName", commitInfo.getDriverName());  //驾驶人
        hashMap.put("mobile", commitInfo.getMobile()); //手机号
        hashMap.put("certificateType", commitInfo.getCertificateType()); //证件类型
        hashMap.put("certificateNumber", commitInfo.getCertificateNumber()); //证件号码
        hashMap.put("packageId", commitInfo.getPackageId());  //套餐id
        hashMap.put("promotionId", commitInfo.getPromotionId()); //营销活动id
        hashMap.put("promotionDiscountAmt", commitInfo.getPromotionDiscountAmt()); //营销活动优惠金额
        hashMap.put("couponCode", commitInfo.getCouponCode());  //优惠码
        hashMap.put("couponDiscountAmt", commitInfo.getCouponDiscountAmt()); //优惠金额
        hashMap.put("couponName", commitInfo.getCouponName());  //优惠券名称

        Logger.i("HHH", "newOrderWithToken:+" + hashMap.toString());

        // Posts to rental/order/1.0.1/newOrderWithToken. Failures are logged to the same
        // network-log store as in newOrder, under this method's name.
        new MyOkHttpUtilsForRent<NewOrderRespose>(context) {
            @Override
            public Class<NewOrderRespose> getResponseClazz() {
                return NewOrderRespose.class;
            }


            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                Logger.i("TTT", "newOrderWithToken:onGlobalFailure:+" + type + "statusCode:" + requestType);
                dismissOriginalProgress();
                if (viewCallBack != null) {
                    viewCallBack.onFinish();
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }

                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setLogMessage(new Gson().toJson(hashMap)).
                        setMethod(HttpRequstPerecenter.class.getName() + ":newOrderWithToken:下单失败").
                        setLogStore("network-log").build());
            }

            @Override
            public void onSuccessParsed(NewOrderRespose response, String responseString) {
                Logger.i("TTT", "newOrderWithToken:onSuccessParsed:+" + responseString);
                dismissOriginalProgress();
                NewOrderContent orderContent = response.getContent();
                try {
                    viewCallBack.onSuccess(orderContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.post("rental/order/1.0.1/newOrderWithToken", hashMap);
    }


    /*
     *  租车须知信息
     */

    public void getRentingNotice(Context context, String carDeposit, String violationDeposit, final ViewCallBack<AgreementContent> viewCallBack) {

        // Both deposit amounts are passed as strings, and no progress indicator is shown.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("violationDeposit", violationDeposit);
        hashMap.put("carDeposit", carDeposit);
        Logger.i("HHH", "getRentingNotice+" + hashMap.toString());
        new MyOkHttpUtilsForRent<AgreementRespose>(context) {

            @Override
            public Class<AgreementRespose> getResponseClazz() {
                return AgreementRespose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                Logger.i("TTT", "getRentingNotice:FailureType+" + type);
                if (viewCallBack != null) {
                    viewCallBack.onFinish();
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }
            }

            @Override
            public void onSuccessParsed(AgreementRespose response, String responseString) {
                Logger.i("TTT", "getRentingNotice:onSuccessParsed+" + responseString);
                AgreementContent content = response.getContent();
                try {
                    // On success onFinish is not called, and the content is passed on as parsed.
                    viewCallBack.onSuccess(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.get("rental/product/1.0.0/getRentingNotice", hashMap);
    }


    /**
     * 违约条款
     *
     * @param context
     * @param offerDate
     * @param returnDate
     * @param viewCallBack
     */


    public void getPenaltyRule(final Context context, String offerDate, String returnDate, final ViewCallBack<PenaltyRuleContent> viewCallBack) {
        // Sends the pickup and return dates. getResponseClazz is declared last in this subclass,
        // which has no effect on behavior.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("offerDate", offerDate);
        hashMap.put("returnDate", returnDate);
        Logger.i("HHH", "getPenaltyRule+" + hashMap.toString());
        new MyOkHttpUtilsForRent<PenaltyRuleRespose>(context) {

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                Logger.i("TTT", "getPenaltyRule:+onGlobalFailure:" + type);
                if (viewCallBack != null) {
                    viewCallBack.onFinish();
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }
            }

            @Override
            public void onSuccessParsed(PenaltyRuleRespose response, String responseString) {
                Logger.i("TTT", "getPenaltyRule:+onSuccessParsed:" + responseString);
                PenaltyRuleContent content = response.getContent();
                try {
                    viewCallBack.onSuccess(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public Class<PenaltyRuleRespose> getResponseClazz() {
                return PenaltyRuleRespose.class;
            }
        }.get("rental/order/1.0.0/penaltyRule", hashMap);
    }


    /**
     * 获取优惠码说明
     *
     * @param context
     * @param viewCallBack
     */

    public void getCouponExchangeInstructions(Context context, final ViewCallBack<String> viewCallBack) {
        // Takes no parameters, and the instruction text reaches the view as a String.
        showOriginalProgress();
        new MyOkHttpUtilsForRent<CouponExchangeInstructionsResponse>(context) {
            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {

                Logger.i("TTT", "getCouponExchangeInstructions:+onGlobalFailure:" + type);
                dismissOriginalProgress();
                if (viewCallBack != null) {
                    viewCallBack.onFinish();
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }
            }

            @Override
            public void onSuccessParsed(CouponExchangeInstructionsResponse response, String responseString) {

                Logger.i("TTT", "getCouponExchangeInstructions:+onSuccessParsed:" + responseString);
                dismissOriginalProgress();
                CouponExchangeInstructionsContent content = response.getContent();
                try {
                    // A null content yields onSuccess with an empty string, so a parsed reply
                    // always reaches the view as a String and never as a failure.
                    if (content != null) {

                        viewCallBack.onSuccess(content.getContent());
                    } else {
                        viewCallBack.onSuccess("");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public Class<CouponExchangeInstructionsResponse> getResponseClazz() {
                return CouponExchangeInstructionsResponse.class;
            }
        }.get("rental/product/1.0.0/getCouponExchangeInstructions", null);
    }

    /**
     * 支付宝租车根据订单号
     *
     * @param orderId
     * @param payChannel 1 支付宝 2 微信
     * @param payAmt
     */
    public void payRetanlAplay(Context context, String orderId, String payChannel, String payAmt,
                               final ViewCallBack<PayRetanlContent> viewCallBack) {
        // The order id is sent under the key orderCode, unlike the chauffeur pay calls, which use
        // orderId. payChannel is whatever the caller passes.
        showOriginalProgress();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orderCode", orderId);
        hashMap.put("payChannel", payChannel);
        hashMap.put("payAmt", payAmt);

        new MyOkHttpUtilsForRent<PayRetanlReslose>(context) {
            @Override
            public Class<PayRetanlReslose> getResponseClazz() {
                return PayRetanlReslose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                dismissOriginalProgress();
                if (viewCallBack != null) {
                    viewCallBack.onFinish();
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }
            }

            @Override
            public void onSuccessParsed(PayRetanlReslose response, String responseString) {
                dismissOriginalProgress();
                PayRetanlContent content = response.getContent();
                try {
                    viewCallBack.onSuccess(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.post("rental/pay/1.0.0/pay", hashMap);
    }

    /**
     * 订单支付状态查询
     *
     * @param context
     * @param orderCode
     * @param viewCallBack
     */
    public void orderLightningState(Context context, String orderCode, final ViewCallBack<QueryOrderCashRecordContent> viewCallBack) {
        // Reads the payment state of a rental order by orderCode from
        // rental/order/1.0.0/orderPaymentState.
        showOriginalProgress();

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orderCode", orderCode);
        new MyOkHttpUtilsForRent<QueryOrderCashRecordRespose>(context) {
            @Override
            public Class<QueryOrderCashRecordRespose> getResponseClazz() {
                return QueryOrderCashRecordRespose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                dismissOriginalProgress();
                if (viewCallBack != null) {
                    viewCallBack.onFinish();
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }
            }

            @Override
            public void onSuccessParsed(QueryOrderCashRecordRespose response, String responseString) {
                dismissOriginalProgress();
                QueryOrderCashRecordContent content = response.getContent();
                try {
                    viewCallBack.onSuccess(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.get("rental/order/1.0.0/orderPaymentState", hashMap);
    }


    /**
     * 芝麻免押
     *
     * @param orderId            订单号
     * @param carDeposit         车辆押金
     * @param rentAmt            租金
     * @param source             来源
     * @param viewCallBackSimple
     */
    public void freezeApply(Context context, String orderId, String carDeposit, String rentAmt, String source, final ViewCallBack<FreezeApplyContent> viewCallBackSimple) {

        // Sends four parameters, with the order id again under orderCode. The overload below adds
        // returnPage.
        showOriginalProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderCode", orderId);
        params.put("carDeposit", carDeposit);
        params.put("rentAmt", rentAmt);
        params.put("source", source);
        new MyOkHttpUtilsForRent<FreezeApplyRespose>(context) {
            @Override
            public Class<FreezeApplyRespose> getResponseClazz() {
                return FreezeApplyRespose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                dismissOriginalProgress();
                if (viewCallBackSimple != null) {
                    viewCallBackSimple.onFinish();
                    viewCallBackSimple.onFailed(getSimpleMsg(type, response));
                }
            }

            @Override
            public void onSuccessParsed(FreezeApplyRespose response, String responseString) {
                dismissOriginalProgress();
                FreezeApplyContent content = response.getContent();
                try {
                    // This overload checks viewCallBack for null on both the failure and the
                    // success path.
                    if (viewCallBackSimple != null) {
                        viewCallBackSimple.onSuccess(content);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.post("rental/pay/1.0.0/alipay/freezeApply", params);
    }


    /**
     * 芝麻免押
     *
     * @param orderId            订单号
     * @param carDeposit         车辆押金
     * @param rentAmt            租金
     * @param source             来源
     * @param returnPage
     * @param viewCallBackSimple
     */
    public void freezeApply(Context context, String orderId, String carDeposit, String rentAmt, String source, String returnPage, final ViewCallBack<FreezeApplyContent> viewCallBackSimple) {

        // Identical to the overload above except for the extra returnPage parameter.
        showOriginalProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderCode", orderId);
        params.put("carDeposit", carDeposit);
        params.put("rentAmt", rentAmt);
        params.put("source", source);
        params.put("returnPage", returnPage);
        new MyOkHttpUtilsForRent<FreezeApplyRespose>(context) {
            @Override
            public Class<FreezeApplyRespose> getResponseClazz() {
                return FreezeApplyRespose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                dismissOriginalProgress();
                if (viewCallBackSimple != null) {
                    viewCallBackSimple.onFinish();
                    viewCallBackSimple.onFailed(getSimpleMsg(type, response));
                }
            }

            @Override
            public void onSuccessParsed(FreezeApplyRespose response, String responseString) {
                dismissOriginalProgress();
                FreezeApplyContent content = response.getContent();
                try {
                    viewCallBackSimple.onSuccess(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.post("rental/pay/1.0.0/alipay/freezeApply", params);
    }

    /**
     * 付款时间倒计时
     *
     * @param context
     * @param orderCode
     * @param viewCallBack
     */
    public void prepayDeadlineTime(Context context, String orderCode, final ViewCallBack<PrepayDeadlineTimeContent> viewCallBack) {
        // Rental counterpart of prepayDeadlineTimeSpecial: keyed by orderCode and sent through
        // MyOkHttpUtilsForRent.
        showOriginalProgress();

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orderCode", orderCode);
        new MyOkHttpUtilsForRent<PrepayDeadlineTimeRespose>(context) {
            @Override
            public Class<PrepayDeadlineTimeRespose> getResponseClazz() {
                return PrepayDeadlineTimeRespose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                dismissOriginalProgress();
                if (viewCallBack != null) {
                    viewCallBack.onFinish();
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }
            }

            @Override
            public void onSuccessParsed(PrepayDeadlineTimeRespose response, String responseString) {
                dismissOriginalProgress();
                PrepayDeadlineTimeContent content = response.getContent();
                try {
                    viewCallBack.onSuccess(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.get("rental/order/1.0.0/prepayDeadlineTime", hashMap);
    }


    /**
     * 微信支付租车
     *
     * @param orderId
     * @param payChannel 1 支付宝 2 微信
     * @param payAmt
     */
    public void payRetanlWX(Context context, String orderId, String payChannel, String payAmt,
                            final ViewCallBack<PayRetanlWXContent> viewCallBack) {
        // Same endpoint and parameters as payRetanlAplay. Only the parsed type differs:
        // PayRetanlWXRespose.
        showOriginalProgress();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orderCode", orderId);
        hashMap.put("payChannel", payChannel);
        hashMap.put("payAmt", payAmt);
        Logger.i("TTT", "hashMap:" + hashMap.toString());


        new MyOkHttpUtilsForRent<PayRetanlWXRespose>(context) {
            @Override
            public Class<PayRetanlWXRespose> getResponseClazz() {
                return PayRetanlWXRespose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                // The log line joins the response object, the failure type and the int third
                // argument, labelled statusCode.
                Logger.i("TTT", "onGlobalFailure:" + response + "    FailureType" + type.toString() + "statusCode:" + requestType);
                dismissOriginalProgress();
                if (viewCallBack != null) {
                    viewCallBack.onFinish();
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }

            }

            @Override
            public void onSuccessParsed(PayRetanlWXRespose response, String responseString) {
                Logger.i("TTT", "onSuccessParsed:" + response);
                dismissOriginalProgress();
                PayRetanlWXContent content = response.getContent();
                try {
                    viewCallBack.onSuccess(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.post("rental/pay/1.0.0/pay", hashMap);
    }


    /**
     * 获取网点列表
     *
     * @param context
     * @param viewCallBack
     */
    public void queryLocationList(Context context, final ViewCallBack<ArrayList<QueryShopContent>> viewCallBack) {
        // The stored updateDate, empty before any save, is sent as lastUpdateTime. The background
        // task below writes the reply's lastUpdateTime back under the same key after saving the
        // cache, so the next call sends the newer value.
        String updateDate = (String) SPUtils.getParam("updateDate", "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("lastUpdateTime", updateDate);
        Logger.i("TTT", updateDate);
        new MyOkHttpUtilsForRent<QueryShopRespose>(context) {
            @Override
            public Class<QueryShopRespose> getResponseClazz() {
                return QueryShopRespose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                Logger.i("TTT", "queryLocationList onGlobalFailure..." + type);
                if (viewCallBack != null) {
                    viewCallBack.onFinish();
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }
            }

            @Override
            public void onSuccessParsed(QueryShopRespose response, String responseString) {
                Logger.i("TTT", " queryLocationList onSuccessParsed..." + responseString.toString());
                // queryShopBean is final so the queued task below can read it after this hook has
                // returned.
                final QueryShopBean queryShopBean = response.getContent();


                // The cache is touched only when the reply has a non-empty location list.
                // Otherwise the file and updateDate stay as they were.
                if (queryShopBean != null && !ListUtils.isEmpty(queryShopBean.getLocationList())) {

                    // 在后台合并并缓存网点数据
                    new TaskQueue().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The view callback below does not wait for this task. An empty cache
                            // file means a first load: the whole list is grouped and saved, then
                            // updateDate is stored.
                            String jsonString = FileUtils.readTxtFile();
                            if (TextUtils.isEmpty(jsonString)) {
                                ArrayList<QueryShopContent> list = queryShopBean.getLocationList();

                                // getlistGroup turns the flat list into a LinkedHashMap of lists,
                                // which ShopJsonInfo wraps so Gson can write it.
                                LinkedHashMap<String, ArrayList<QueryShopContent>> group = ShopUtils.getlistGroup(list);
                                ShopJsonInfo shopJsonInfo = new ShopJsonInfo(group);
                                try {
                                    Gson gson = new Gson();
                                    String jsonString1 = gson.toJson(shopJsonInfo);
                                    FileUtils.saveFile(jsonString1);
                                    // updateDate is stored only after saveFile returns without
                                    // throwing. A failed write keeps the old timestamp, so the
                                    // next call sends the earlier value again.
                                    SPUtils.setParam("updateDate", queryShopBean.getLastUpdateTime());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // With a cache present, each incoming shop is merged by locationId
                                // into the cached list. A match replaces the cached entry at its
                                // index, and no match appends the shop. For example, with cached
                                // ids 7 and 9, an incoming 9 overwrites index 1 and an incoming 12
                                // is added at the end.
                                ArrayList<QueryShopContent> list = queryShopBean.getLocationList();
                                if (!ListUtils.isEmpty(list)) {
                                    for (int i = 0; i < list.size(); i++) {
                                        QueryShopContent shopContent = list.get(i);
                                        // Null entries in the reply are skipped.
                                        if (shopContent == null) {
                                            continue;
                                        }
                                        String locationId = shopContent.getLocationId();
                                        // The cached list is fetched again for each incoming shop.
                                        // The regrouped result is saved, and updateDate stored,
                                        // after each shop rather than once after the loop.
                                        ArrayList<QueryShopContent> arrayList = ShopUtils.getList();
                                        boolean isadd = true;
                                        if (!ListUtils.isEmpty(arrayList)) {
                                            for (int j = 0; j < arrayList.size(); j++) {
                                                QueryShopContent content = arrayList.get(j);
                                                // The incoming shop's locationId is the receiver of
                                                // equals, so a cached entry with a null id never
                                                // matches.
                                                if (locationId.equals(content.getLocationId())) {
                                                    arrayList.set(j, shopContent);
                                                    isadd = false;
                                                    break;
                                                }
                                            }
                                            if (isadd) {
                                                arrayList.add(shopContent);
                                            }
                                            // The merged list is regrouped with
                                            // ShopUtils.getlistGroup and wrapped in ShopJsonInfo
                                            // before being written as JSON.
                                            LinkedHashMap<String, ArrayList<QueryShopContent>> group = ShopUtils.getlistGroup(arrayList);
                                            ShopJsonInfo shopJsonInfo = new ShopJsonInfo(group);
                                            try {
                                                Gson gson = new Gson();
                                                String jsonString2 = gson.toJson(shopJsonInfo);
                                                FileUtils.saveFile(jsonString2);
                                                SPUtils.setParam("updateDate", queryShopBean.getLastUpdateTime());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    });
                }

                // The view receives only this reply's location list, not the merged cache. A null
                // content becomes an empty list.
                if (viewCallBack != null) {
                    viewCallBack.onFinish();
                    try {
                        if (response.getContent() != null) {
                            viewCallBack.onSuccess(response.getContent().getLocationList());
                        } else {
                            viewCallBack.onSuccess(new ArrayList<QueryShopContent>());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.get("rental/product/1.0.0/queryLocationList", hashMap);
    }

    /**
     * 获取网点列表
     *
     * @param context
     * @param cityId
     * @param viewCallBack
     */
    public void queryLocationList(Context context, final String cityId, final LatLng latLngLoCation, final ViewCallBack<LinkedHashMap<String, ArrayList<QueryShopContent>>> viewCallBack) {
        // This overload returns one city's shops grouped for display, keyed in insertion order:
        // "111" for nearby shops, "11" for shops whose locationType is not "1", then one entry per
        // district name.
        showOriginalProgress();
        // Sends the stored updateDate as lastUpdateTime, just like the overload above.
        String updateDate = (String) SPUtils.getParam("updateDate", "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("lastUpdateTime", updateDate);

        new MyOkHttpUtilsForRent<QueryShopRespose>(context) {
            @Override
            public Class<QueryShopRespose> getResponseClazz() {
                return QueryShopRespose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                dismissOriginalProgress();
                if (viewCallBack != null) {
                    viewCallBack.onFinish();
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }
            }

            @Override
            public void onSuccessParsed(QueryShopRespose response, String responseString) {
                dismissOriginalProgress();
                QueryShopBean queryShopBean = response.getContent();
                // group stays null unless one of the two sources below yields shops.
                LinkedHashMap<String, ArrayList<QueryShopContent>> group = null;

                // The reply is grouped directly only when the cache file is empty. The save then
                // runs on TaskQueue while the grouping below continues on this path.
                if (queryShopBean != null && !ListUtils.isEmpty(queryShopBean.getLocationList())) {
                    String jsonString = FileUtils.readTxtFile();
                    if (TextUtils.isEmpty(jsonString)) {
                        ArrayList<QueryShopContent> list = queryShopBean.getLocationList();
                        group = ShopUtils.getlistGroup(list);
                        ShopJsonInfo shopJsonInfo = new ShopJsonInfo(group);
                        // shopJsonInfo is captured by the task. As in the other overload,
                        // updateDate is stored only if saveFile does not throw.
                        new TaskQueue().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Gson gson = new Gson();
                                    String jsonString1 = gson.toJson(shopJsonInfo);
                                    FileUtils.saveFile(jsonString1);
                                    SPUtils.setParam("updateDate", queryShopBean.getLastUpdateTime());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                }
                if (group == null) {
                    // ShopUtils.getList() supplies the cached shops, and an empty cached list
                    // leaves group null.
                    ArrayList<QueryShopContent> cachedList = ShopUtils.getList();
                    if (!ListUtils.isEmpty(cachedList)) {
                        group = ShopUtils.getlistGroup(cachedList);
                    }
                }
                // group is built from the response when the local cache file is empty, and
                // otherwise from the cached list. When neither holds shops, the view receives
                // onFinish and then onFailed.
                if (viewCallBack != null) {
                    viewCallBack.onFinish();
                    if (group != null) {
                        // traintAiport collects valid shops whose locationType is not "1".
                        // listArea collects valid shops within 5000 meters of latLngLoCation.
                        ArrayList<QueryShopContent> traintAiport = new ArrayList<>();
                        ArrayList<QueryShopContent> listArea = new ArrayList<>();

                        // group is looked up by cityId. A city with no entry gives a null list and
                        // both special groups are skipped, and the same happens when no user
                        // location was passed.
                        ArrayList<QueryShopContent> listArrayList = group.get(cityId);
                        // stringListHashMap is what the view finally receives, and its insertion
                        // order is the display order.
                        LinkedHashMap<String, ArrayList<QueryShopContent>> stringListHashMap = new LinkedHashMap<>();
                        if (!ListUtils.isEmpty(listArrayList) && latLngLoCation != null) {
                            for (int i = 0; i < listArrayList.size(); i++) {
                                QueryShopContent shopContent = listArrayList.get(i);
                                String locationType = shopContent.getLocationType();
                                // A state of "0" excludes the shop from every group built here.
                                // getState and getLocationType must be non-null, because equals is
                                // called on them.
                                if (shopContent.getState().equals("0")) {
                                    //无效的网点不添加
                                } else {
                                    String latitude;
                                    String longitude;
                                    LatLng latLng;
                                    float distance;
                                    if (latLngLoCation != null) {
                                        latitude = shopContent.getLatitude();
                                        longitude = shopContent.getLongitude();
                                        // latitude and longitude are strings and must parse as
                                        // doubles. calculateLineDistance returns the distance in
                                        // meters as a float.
                                        latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                                        distance = AMapUtils.calculateLineDistance(latLng, latLngLoCation);
                                        // The float is truncated to whole meters, so 4999.8
                                        // becomes 4999. The nearby test uses the untruncated
                                        // value: 5000.0 counts as nearby and 5000.2 does not.
                                        shopContent.setDistance((int) distance);
                                        if (distance <= 5000) {
                                            listArea.add(shopContent);
                                        }
                                    }

                                    //locationType 不为 1 的网点单独归组
                                    if (!locationType.equals("1")) {
                                        // A shop can land in both lists. One 1200 m away with
                                        // locationType "2" goes into the nearby list and into this
                                        // one.
                                        traintAiport.add(shopContent);
                                    }
                                }

                            }
                            // Both lists are ordered by SortByDistance, using the distances just
                            // set.
                            Collections.sort(listArea, new SortByDistance());
                            Collections.sort(traintAiport, new SortByDistance());

                            // Empty lists are not added, so the view gets a "111" or "11" key only
                            // when that group has shops. Inserting them before the district groups
                            // puts them first in the LinkedHashMap.
                            if (latLngLoCation != null && !ListUtils.isEmpty(listArea)) {
                                stringListHashMap.put("111", listArea);
                            }
                            if (!ListUtils.isEmpty(traintAiport)) {
                                stringListHashMap.put("11", traintAiport);
                            }

                        }

                        // The district grouping reads the same city list again and does not depend
                        // on latLngLoCation being set.
                        ArrayList<QueryShopContent> list = group.get(cityId);
                        if (!ListUtils.isEmpty(list)) {
                            LinkedHashMap<String, ArrayList<QueryShopContent>> listMap = new LinkedHashMap<>();
                            for (QueryShopContent shopContent : list) {

                                if (shopContent.getState().equals("0")) {
                                    //无效的网点不添加
                                } else {
                                    // Valid shops are bucketed by getDistName in first-seen order,
                                    // and the LinkedHashMap keeps that district order.
                                    ArrayList<QueryShopContent> tempList = listMap.get(shopContent.getDistName());
                                    if (tempList == null) {
                                        tempList = new ArrayList<>();
                                        tempList.add(shopContent);
                                        listMap.put(shopContent.getDistName(), tempList);
                                    } else {
                                        tempList.add(shopContent);
                                    }
                                }

                            }

                            for (String key : listMap.keySet()) {
                                ArrayList<QueryShopContent> contentList = listMap.get(key);
                                for (int i = 0; i < contentList.size(); i++) {
                                    QueryShopContent shopContent = contentList.get(i);
                                    String latitude;
                                    String longitude;
                                    LatLng latLng;
                                    latitude = shopContent.getLatitude();
                                    longitude = shopContent.getLongitude();
                                    // Coordinates are parsed for every valid shop here. The
                                    // distance is updated only when latLngLoCation is set, so
                                    // without it the sort uses whatever distance each shop already
                                    // holds.
                                    latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                                    if (latLngLoCation != null) {
                                        shopContent.setDistance((int) AMapUtils.calculateLineDistance(latLng, latLngLoCation));
                                    }
                                    contentList.set(i, shopContent);

                                }
                                // Each district list is sorted with SortByDistance before it is
                                // added to the result.
                                Collections.sort(contentList, new SortByDistance());

                                // A district whose name equals "111" or "11" replaces the special
                                // group under that key, since map keys are unique.
                                stringListHashMap.put(key, contentList);
                            }

                        }


                        try {
                            // Only the groups built above for cityId go to the view, with the
                            // distances set above.
                            viewCallBack.onSuccess(stringListHashMap);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        viewCallBack.onFailed(new SimpleMsg(-110, "暂无数据"));
                    }
                }
            }
        }.get("rental/product/1.0.0/queryLocationList", hashMap);
    }


    /**
     * 查询发票信息
     *
     * @param orderid
     * @param viewCallBack
     */
    public void queryInvoiceInfoRent(final Context context, String orderid, final ViewCallBack<InvoiceDetailInfoRent> viewCallBack) {
        // Rental counterpart of queryInvoiceInfo. It takes the same orderId parameter and handles
        // a null content with the same -110, but parses into InvoiceDetailRentRespose.
        Logger.i("TTT", "queryInvoiceInfoRent...");
        showOriginalProgress();
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("orderId", orderid);

        new MyOkHttpUtilsForRent<InvoiceDetailRentRespose>(context) {

            @Override
            public Class<InvoiceDetailRentRespose> getResponseClazz() {
                return InvoiceDetailRentRespose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                Logger.i("TTT", "queryInvoiceInfoRent onGlobalFailure..." + type);
                dismissOriginalProgress();
                viewCallBack.onFailed(getSimpleMsg(type, response));
            }

            @Override
            public void onSuccessParsed(InvoiceDetailRentRespose response, String responseString) {
                Logger.i("TTT", " queryInvoiceInfoRent onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                dismissOriginalProgress();
                InvoiceDetailInfoRent detailInfo = response.getContent();
                if (detailInfo != null) {
                    try {
                        viewCallBack.onSuccess(detailInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    viewCallBack.onFailed(new SimpleMsg(-110, "暂无数据"));
                }
            }
        }.get("rental/invoice/1.0.0/queryInvoiceInfo", stringHashMap);
    }

    /**
     * 发票发送到邮箱
     *
     * @param context
     * @param email
     * @param orderId
     * @param viewCallBack
     */
    public void sendInvoiceToMailboxRent(Context context, String email, String orderId, final ViewCallBack viewCallBack) {
        // Rental counterpart of sendInvoiceToMailbox, with the same email and orderId parameters.
        Logger.i("TTT", "sendInvoiceToMailboxRent...");
        showOriginalProgress();
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("email", email);
        stringHashMap.put("orderId", orderId);
        new MyOkHttpUtilsForRent<BaseResponse>(context) {
            @Override
            public Class<BaseResponse> getResponseClazz() {
                return BaseResponse.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                Logger.i("TTT", "sendInvoiceToMailboxRent onGlobalFailure..." + type);
                dismissOriginalProgress();
                viewCallBack.onFailed(getSimpleMsg(type, response));
            }

            @Override
            public void onSuccessParsed(BaseResponse response, String responseString) {
                Logger.i("TTT", " sendInvoiceToMailboxRent onSuccessParsed...");
                Logger.i("TTT", responseString.toString());
                dismissOriginalProgress();
                try {
                    viewCallBack.onSuccess(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.post("rental/invoice/1.0.0/sendInvoiceToMailbox", stringHashMap);

    }


    /**
     * 注册
     *
     * @param context
     * @param mobile_
     * @param msgCode
     * @param pwd
     * @param viewCallBack
     */
    public void register(Context context, final String mobile_, String msgCode, String pwd, final ViewCallBack<RegisterContent> viewCallBack) {
        // mobile_ is final and kept apart from the reply's mobile. The stored mobile token is what
        // the user typed, while the stored mobile is what the server returned.
        showOriginalProgress();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", mobile_);
        hashMap.put("msgCode", msgCode);
        hashMap.put("pwd", pwd);

        // source is a fixed value sent with every registration.
        hashMap.put("source", "80050003");

        // MyOkHttpUtilsForCms carries the account calls from here on, and its FailureType selects
        // the third getSimpleMsg overload.
        new MyOkHttpUtilsForCms<RegisterRespose>(context) {
            @Override
            public Class<RegisterRespose> getResponseClazz() {
                return RegisterRespose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                dismissOriginalProgress();
                Logger.i("TTT", "register onGlobalFailure..." + type);
                if (viewCallBack != null) {
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }
            }

            @Override
            public void onSuccessParsed(RegisterRespose response, String responseString) {
                dismissOriginalProgress();
                Logger.i("TTT", " register onSuccessParsed...");

                RegisterContent content = response.getContent();

                if (content != null) {
                    String webUserId = content.getWebUserId();
                    String mobile = content.getMobile();
                    String realName = content.getRealName();
                    String userLevel = content.getUserLevel();
                    String authorization = content.getToken();

                    // Same login-state write as in newOrder: blank values are stored as empty
                    // strings, the user id in memory and the rest persistently.
                    CMemoryData.setWebUserId(StringUtils.isBlank(webUserId) ? "" : webUserId);
                    CPersisData.setMobile(StringUtils.isBlank(mobile) ? "" : mobile);
                    CPersisData.setMobileToken(StringUtils.isBlank(mobile_) ? "" : mobile_);
                    CPersisData.setUserName(StringUtils.isBlank(realName) ? "" : realName);
                    CPersisData.setUserLevel(StringUtils.isBlank(userLevel) ? "" : userLevel);
                    CPersisData.setAuthorization(StringUtils.isBlank(authorization) ? "" : authorization);

                    String userId = CMemoryData.getWebUserId();
                    if (StringUtils.isNotBlank(userId)) {
                        JpushAliasController.getInstance().init(userId);
                    }


                }

                // onSuccess receives the content even when it is null, in which case no login data
                // was written.
                if (viewCallBack != null) {
                    try {
                        viewCallBack.onSuccess(response.getContent());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.post("user/1.0.0/register", hashMap);
    }


    /**
     * 发送短信
     *
     * @param context
     * @param type         类型
     * @param viewCallBack
     */
    public void sendMsgCode(Context context, String mobile, String type, final ViewCallBack<SendMsgCodeContent> viewCallBack) {
        // No progress indicator is shown. mobile and type go as given, and checkMsgCode sends the
        // same type key along with the code.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", mobile);
        hashMap.put("type", type);
        new MyOkHttpUtilsForCms<SendMsgCodeRespose>(context) {
            @Override
            public Class<SendMsgCodeRespose> getResponseClazz() {
                return SendMsgCodeRespose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                if (viewCallBack != null) {
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }
            }

            @Override
            public void onSuccessParsed(SendMsgCodeRespose response, String responseString) {
                if (viewCallBack != null) {
                    try {
                        viewCallBack.onSuccess(response.getContent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.post("msgCode/1.0.0/sendMsgCode", hashMap);

    }

    /**
     * 验证码验证
     *
     * @param context
     * @param mobile
     * @param msgCode
     * @param type
     * @param viewCallBack
     */
    public void checkMsgCode(Context context, String mobile, String msgCode, String type, final ViewCallBack<SendMsgCodeContent> viewCallBack) {
        // Verification parses into SendMsgCodeRespose, the same type used for sending, so both
        // methods deliver SendMsgCodeContent.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", mobile);
        hashMap.put("type", type);
        hashMap.put("msgCode", msgCode);

        new MyOkHttpUtilsForCms<SendMsgCodeRespose>(context) {
            @Override
            public Class<SendMsgCodeRespose> getResponseClazz() {
                return SendMsgCodeRespose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                if (viewCallBack != null) {
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }
            }

            @Override
            public void onSuccessParsed(SendMsgCodeRespose response, String responseString) {
                if (viewCallBack != null) {
                    try {
                        viewCallBack.onSuccess(response.getContent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.post("user/1.0.0/checkMsgCode", hashMap);

    }

    /**
     * 重置密码
     *
     * @param context
     * @param mobile
     * @param msgCode
     * @param newPwd
     * @param viewCallBack
     */
    public void resetPwd(Context context, String mobile, String msgCode, String newPwd, final ViewCallBack<ResetPwdWithTokenContent> viewCallBack) {
        // Identifies the account by mobile plus SMS code. resetPwdWithToken below sends no mobile.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", mobile);
        hashMap.put("newPwd", newPwd);
        hashMap.put("msgCode", msgCode);

        new MyOkHttpUtilsForCms<ResetPwdWithTokenRespose>(context) {
            @Override
            public Class<ResetPwdWithTokenRespose> getResponseClazz() {
                return ResetPwdWithTokenRespose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                if (viewCallBack != null) {
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }
            }

            // Unlike resetPwdWithToken, this writes no login data, and the content goes straight
            // to the view.
            @Override
            public void onSuccessParsed(ResetPwdWithTokenRespose response, String responseString) {
                if (viewCallBack != null) {
                    try {
                        viewCallBack.onSuccess(response.getContent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.post("user/1.0.0/resetPwd", hashMap);
    }

    /**
     * 重置密码
     *
     * @param context
     * @param msgCode
     * @param newPwd
     * @param viewCallBack
     */
    public void resetPwdWithToken(Context context, String msgCode, String newPwd, final ViewCallBack<ResetPwdWithTokenContent> viewCallBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("newPwd", newPwd);
        hashMap.put("msgCode", msgCode);

        new MyOkHttpUtilsForCms<ResetPwdWithTokenRespose>(context) {
            @Override
            public Class<ResetPwdWithTokenRespose> getResponseClazz() {
                return ResetPwdWithTokenRespose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                if (viewCallBack != null) {
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }
            }

            @Override
            public void onSuccessParsed(ResetPwdWithTokenRespose response, String responseString) {
                // A non-null content is stored as the new login state, as in register. The mobile
                // token is left as it was, because this request carries no mobile.
                ResetPwdWithTokenContent content = response.getContent();
                if (response.getContent() != null) {
                    String webUserId = content.getWebUserId();
                    String mobile = content.getMobile();
                    String realName = content.getRealName();
                    String userLevel = content.getUserLevel();
                    String authorization = content.getToken();

                    CMemoryData.setWebUserId(StringUtils.isBlank(webUserId) ? "" : webUserId);
                    CPersisData.setMobile(StringUtils.isBlank(mobile) ? "" : mobile);
                    CPersisData.setUserName(StringUtils.isBlank(realName) ? "" : realName);
                    CPersisData.setUserLevel(StringUtils.isBlank(userLevel) ? "" : userLevel);
                    CPersisData.setAuthorization(StringUtils.isBlank(authorization) ? "" : authorization);

                    String userId = CMemoryData.getWebUserId();
                    if (StringUtils.isNotBlank(userId)) {
                        JpushAliasController.getInstance().init(userId);
                    }
                }


                if (viewCallBack != null) {
                    try {
                        viewCallBack.onSuccess(response.getContent());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.post("user/1.0.0/resetPwdWithToken", hashMap);

    }

    /**
     * 查询用户详情
     *
     * @param context
     * @param viewCallBack
     */
    public void queryWebUserdetail(Context context, final ViewCallBack<UserDetailRentResponse.Content> viewCallBack) {
        // Takes no query parameters, and the parsed content goes to the view unchecked.
        showOriginalProgress();
        new MyOkHttpUtilsForCms<UserDetailRentResponse>(context) {
            @Override
            public Class<UserDetailRentResponse> getResponseClazz() {
                return UserDetailRentResponse.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                dismissOriginalProgress();
                if (viewCallBack != null) {
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }
            }

            @Override
            public void onSuccessParsed(UserDetailRentResponse response, String responseString) {
                dismissOriginalProgress();
                UserDetailRentResponse.Content content = response.getContent();
                try {
                    viewCallBack.onSuccess(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.get("user/1.0.0/queryWebUserDetail", null);

    }

    /**
     * 修改手机号
     *
     * @param context
     * @param oldMobile
     * @param newMobile
     * @param msgCode
     * @param viewCallBack
     */
    public void modifyMobile(Context context, String oldMobile, final String newMobile, String msgCode, final ViewCallBack<ModifyMobileContent> viewCallBack) {
        // newMobile is final because the success hook stores it as the mobile token.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("oldMobile", oldMobile);
        hashMap.put("newMobile", newMobile);
        hashMap.put("msgCode", msgCode);

        new MyOkHttpUtilsForCms<ModifyMobileRspose>(context) {
            @Override
            public Class<ModifyMobileRspose> getResponseClazz() {
                return ModifyMobileRspose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                if (viewCallBack != null) {
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }
            }

            @Override
            public void onSuccessParsed(ModifyMobileRspose response, String responseString) {

                ModifyMobileContent content = response.getContent();
                if (response.getContent() != null) {
                    String webUserId = content.getWebUserId();
                    String mobile = content.getMobile();
                    String realName = content.getRealName();
                    String userLevel = content.getUserLevel();
                    String authorization = content.getToken();

                    CMemoryData.setWebUserId(StringUtils.isBlank(webUserId) ? "" : webUserId);
                    CPersisData.setMobile(StringUtils.isBlank(mobile) ? "" : mobile);
                    CPersisData.setMobileToken(StringUtils.isBlank(newMobile) ? "" : newMobile);
                    CPersisData.setUserName(StringUtils.isBlank(realName) ? "" : realName);
                    CPersisData.setUserLevel(StringUtils.isBlank(userLevel) ? "" : userLevel);
                    CPersisData.setAuthorization(StringUtils.isBlank(authorization) ? "" : authorization);
                    // After the login data is saved, LoginInOrderConfirmEvent(true, "", "") is
                    // posted on the default EventBus, so subscribers that read CPersisData see the
                    // new values.
                    EventBus.getDefault().post(new LoginInOrderConfirmEvent(true, "", ""));

                    String userId = CMemoryData.getWebUserId();
                    if (StringUtils.isNotBlank(userId)) {
                        JpushAliasController.getInstance().init(userId);
                    }

                }

                if (viewCallBack != null) {
                    try {
                        viewCallBack.onSuccess(response.getContent());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.post("user/1.0.0/modifyMobile", hashMap);
    }

    /**
     * 查询我的优惠券列表
     *
     * @param context
     * @param state
     * @param viewCallBack
     */
    public void queryCouponList(Context context, String state, final ViewCallBack<List<QueryCouponListContent>> viewCallBack) {
        // state is the only parameter and is sent unchanged.
        showOriginalProgress();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("state", state);
        Logger.i("HHH", "queryCouponList:hashMap:" + hashMap.toString());
        new MyOkHttpUtilsForCms<QueryCouponListRespose>(context) {
            @Override
            public Class<QueryCouponListRespose> getResponseClazz() {
                return QueryCouponListRespose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                Logger.i("TTT", "queryCouponList:onGlobalFailure:" + type);
                dismissOriginalProgress();
                if (viewCallBack != null) {
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }
            }

            @Override
            public void onSuccessParsed(QueryCouponListRespose response, String responseString) {
                Logger.i("TTT", "queryCouponList:onSuccessParsed:" + responseString);
                dismissOriginalProgress();
                Logger.d(responseString);
                if (viewCallBack != null) {
                    try {
                        // The list is passed on as parsed. A null or empty list is not turned into
                        // a failure here, unlike in getInvoiceList.
                        List<QueryCouponListContent> list = response.getContent();
                        viewCallBack.onSuccess(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.get("user/1.0.1/queryCouponList", hashMap);

    }


    /**
     * 优惠码兑换接口
     *
     * @param context
     * @param couponCode
     * @param viewCallBack
     */
    public void couponExchange(Context context, String couponCode, final ViewCallBack<QueryCouponListContent> viewCallBack) {
        // couponCode is the only parameter, and the redeemed coupon comes back as a single
        // QueryCouponListContent.
        showOriginalProgress();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("couponCode", couponCode);
        new MyOkHttpUtilsForCms<CouponExchangeRespose>(context) {
            @Override
            public Class<CouponExchangeRespose> getResponseClazz() {
                return CouponExchangeRespose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                dismissOriginalProgress();
                if (viewCallBack != null) {
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }
            }

            @Override
            public void onSuccessParsed(CouponExchangeRespose response, String responseString) {
                dismissOriginalProgress();
                Logger.d(responseString);
                if (viewCallBack != null) {
                    try {
                        QueryCouponListContent listContent = response.getContent();
                        viewCallBack.onSuccess(listContent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.post("user/1.0.0/couponExchange", hashMap);
    }

    /**
     * 兑换CXB
     *
     * @param couponTempletId
     * @param viewCallBack
     */
    public void setExchangeCXB(Context context, String couponTempletId, final ViewCallBack<ExchangeCXBContent> viewCallBack) {
        // couponTempletId is sent as given, and the reply's content goes to the view as
        // ExchangeCXBContent.
        showOriginalProgress();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("couponTempletId", couponTempletId);
        new MyOkHttpUtilsForCms<ExchangeCXBRespose>(context) {
            @Override
            public Class<ExchangeCXBRespose> getResponseClazz() {
                return ExchangeCXBRespose.class;
            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                dismissOriginalProgress();
                if (viewCallBack != null) {
                    viewCallBack.onFailed(getSimpleMsg(type, response));
                }
            }

            @Override
            public void onSuccessParsed(ExchangeCXBRespose response, String responseString) {
                dismissOriginalProgress();
                Logger.i("TTT", responseString);
                if (viewCallBack != null) {
                    try {
                        ExchangeCXBContent listContent = response.getContent();
                        viewCallBack.onSuccess(listContent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.post("cxb/1.0.0/exchangeCXB", hashMap);
    }


    /**
     * 查询用户信息（仅在已登录时请求）
     *
     * @param mContext
     * @param closingMyOkHttpUtilsViewCallBack
     */
    public void queryWebUser(Context mContext, final ViewCallBack<String> closingMyOkHttpUtilsViewCallBack) {
        // Returns before any request when the stored authorization is blank, and no callback
        // fires, so the view gets no answer in that case.
        String authorization = CPersisData.getAuthorization();
        if (StringUtils.isBlank(authorization)) {
            return;
        }
        showOriginalProgress();
        // The helper is built with the field this.mContext from BaseLogic, not the parameter of
        // the same name that shadows it.
        MyOkHttpUtilsForCms<UserInfoRentResponse> utils = new MyOkHttpUtilsForCms<UserInfoRentResponse>(this.mContext) {
            @Override
            public Class<UserInfoRentResponse> getResponseClazz() {
                return UserInfoRentResponse.class;
            }

            @Override
            public void onSuccessParsed(UserInfoRentResponse response, String responseString) {
                dismissOriginalProgress();
                Logger.i("TTT", " queryWebUser2 onSuccessParsed...");
                Logger.i("TTT", responseString.toString());

                UserInfoRentResponse.Content content = response.getContent();

                if (content != null) {
                    // UserLogic.saveInfo stores the user info before the view is told. The
                    // callback receives only the isSecretFree value from it.
                    UserLogic.saveInfo(content);
                    if (closingMyOkHttpUtilsViewCallBack != null) {
                        try {
                            String isSecretFree = content.getIsSecretFree();
                            closingMyOkHttpUtilsViewCallBack.onSuccess(isSecretFree);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

            }

            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                dismissOriginalProgress();
                Logger.i("TTT", "queryWebUser2 onGlobalFailure..." + type);
                if (closingMyOkHttpUtilsViewCallBack != null) {
                    closingMyOkHttpUtilsViewCallBack.onFailed(getSimpleMsg(type, response));
                }
            }
        };

        // An empty map is passed, so the request carries no query parameters.
        Map<String, String> maps = new HashMap<>();
        utils.get("user/1.0.0/queryWebUser", maps);
    }

    /**
     * 用户开通芝麻免押
     *
     * @param context
     * @param closingViewCallBack
     */
    public void setSecretFreeSign(Context context, final ViewCallBack<SecretFreeContent> closingViewCallBack) {
        // Posts with a null parameter map, and the reply's SecretFreeContent goes to the view.
        showOriginalProgress();

        new MyOkHttpUtilsForCms<SecretFreeRespose>(context) {
            @Override
            public Class<SecretFreeRespose> getResponseClazz() {
                return SecretFreeRespose.class;
            }


            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                Logger.i("TTT", "setSecretFreeSign onGlobalFailure:" + type + "statusCode:+" + requestType);
                dismissOriginalProgress();
                if (closingViewCallBack != null) {
                    closingViewCallBack.onFailed(getSimpleMsg(type, response));
                }
            }

            @Override
            public void onSuccessParsed(SecretFreeRespose response, String responseString) {
                dismissOriginalProgress();
                Logger.i("TTT", "setSecretFreeSign onSuccessParsed:" + responseString);
                if (closingViewCallBack != null) {
                    try {
                        SecretFreeContent listContent = response.getContent();
                        closingViewCallBack.onSuccess(listContent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.post("alipaySecretFree/1.0.0/sign", null);
    }

    /**
     * 芝麻免押解约
     *
     * @param context
     * @param closingViewCallBack
     */
    public void setSecretFreeUnSign(Context context, final ViewCallBack<SecretFreeContent> closingViewCallBack) {
        // Same shape as setSecretFreeSign, but posts to the unSign endpoint.
        showOriginalProgress();

        new MyOkHttpUtilsForCms<SecretFreeRespose>(context) {
            @Override
            public Class<SecretFreeRespose> getResponseClazz() {
                return SecretFreeRespose.class;
            }


            @Override
            public void onGlobalFailure(FailureType type, BaseResponse response, int requestType) {
                Logger.i("TTT", "onGlobalFailure:" + type + "statusCode:+" + requestType);
                dismissOriginalProgress();
                if (closingViewCallBack != null) {
                    closingViewCallBack.onFailed(getSimpleMsg(type, response));
                }
            }

            @Override
            public void onSuccessParsed(SecretFreeRespose response, String responseString) {
                dismissOriginalProgress();
                Logger.i("TTT", "onSuccessParsed:" + responseString);
                if (closingViewCallBack != null) {
                    try {
                        SecretFreeContent listContent = response.getContent();
                        closingViewCallBack.onSuccess(listContent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.post("alipaySecretFree/1.0.0/unSign", null);
    }


    /**
     * Maps a failure to a SimpleMsg. A wrong result keeps the server's code and message, so
     * response must be non-null in that case. A request failure becomes code 1 with the no-network
     * string, an empty reply code 2, and a parse exception code 3. Any other type leaves the
     * result null.
     */
    public SimpleMsg getSimpleMsg(MyOkHttpUtils.FailureType type, BaseResponse response) {
        SimpleMsg simpleMsg = null;
        switch (type) {
            case PARSE_SUCCESS_BUT_WRONG_RESULT:
                simpleMsg = new SimpleMsg(response.getCode(), response.getMessage());
                break;
            case REQUEST_FAILURE:
                //NO_NETWORK, request failure in another word
                simpleMsg = new SimpleMsg(1, ResourceUtils.getString(R.string.request_no_network));
                break;
            case EMPTY_RESPONSE:
                simpleMsg = new SimpleMsg(2, "返回为空");
                break;
            case PARSE_EXCEPTION:
                simpleMsg = new SimpleMsg(3, "数据解析异常");
                break;
        }
        return simpleMsg;
    }

    /**
     * Same mapping for MyOkHttpUtilsForRent failures. Java picks the overload by the declared
     * FailureType, so each helper's hooks reach their own copy.
     */
    public SimpleMsg getSimpleMsg(MyOkHttpUtilsForRent.FailureType type, BaseResponse response) {
        SimpleMsg simpleMsg = null;
        switch (type) {
            case PARSE_SUCCESS_BUT_WRONG_RESULT:
                simpleMsg = new SimpleMsg(response.getCode(), response.getMessage());
                break;
            case REQUEST_FAILURE:
                //NO_NETWORK, request failure in another word
                simpleMsg = new SimpleMsg(1, ResourceUtils.getString(R.string.request_no_network));
                break;
            case EMPTY_RESPONSE:
                simpleMsg = new SimpleMsg(2, "返回为空");
                break;
            case PARSE_EXCEPTION:
                simpleMsg = new SimpleMsg(3, "数据解析异常");
                break;
        }
        return simpleMsg;
    }

    /**
     * Same mapping for MyOkHttpUtilsForCms failures. The codes 1, 2 and 3 match the other two
     * overloads, so views can treat failures from all three helpers alike.
     */
    public SimpleMsg getSimpleMsg(MyOkHttpUtilsForCms.FailureType type, BaseResponse response) {
        SimpleMsg simpleMsg = null;
        switch (type) {
            case PARSE_SUCCESS_BUT_WRONG_RESULT:
                simpleMsg = new SimpleMsg(response.getCode(), response.getMessage());
                break;
            case REQUEST_FAILURE:
                //NO_NETWORK, request failure in another word
                simpleMsg = new SimpleMsg(1, ResourceUtils.getString(R.string.request_no_network));
                break;
            case EMPTY_RESPONSE:
                simpleMsg = new SimpleMsg(2, "返回为空");
                break;
            case PARSE_EXCEPTION:
                simpleMsg = new SimpleMsg(3, "数据解析异常");
                break;
        }
        return simpleMsg;
    }

}
