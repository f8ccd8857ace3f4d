package com.lorviren.avisapp.common.model;

import com.lorviren.avisapp.net.response.MyOrderListResponse;

/**
 * 类描述：专车开票列表的一条订单，字段与我的订单列表的订单相同
 */

public class SpecialCarCillingListContentInfo extends MyOrderListResponse.CustomerOrderInfoList {
}
