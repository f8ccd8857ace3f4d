package com.lorviren.avisapp.avishome.homemodel;

import com.lorviren.rentcar.takecar.model.PayRetanlContentPayResult;

/**
 * Description:
 * 专车微信支付参数，与租车的微信支付参数字段相同
 */

public class WXPayOrderInfo extends PayRetanlContentPayResult {
}
