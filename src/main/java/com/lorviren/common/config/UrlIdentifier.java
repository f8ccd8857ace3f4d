/*
 * Holds relative API paths as string constants, each built as a service segment, a version number
 * and an operation name. Paths starting with "rental/" belong to car rental, while prefixes such
 * as "user/", "order/", "pay/", "credentials/" and "cms/" cover the rest. No base URL is attached
 * here, and none of the paths begins with a slash. All values are compile-time constants, which
 * Java inlines into the classes that use them, so changing one means recompiling those classes as
 * well.
 */
package com.lorviren.common.config;

/**
 * Versions differ per endpoint even within one service, for example order/1.0.5/queryOrderList
 * next to order/1.0.2/getOrderTrack, so changing one path's version says nothing about the others.
 * Several constants share an operation name under different prefixes, such as ORDER_CANCEL and
 * ORDER_CANCEL_RENT, or NEWORDER and NEWORDER_RETANL, and picking the wrong one reaches the other
 * service. NEWORDER_RETANL uses rental/order/1.0.0 while NEWORDERWITHTOKEN_RETANL_ONE uses 1.0.1.
 * PHOTO_VERIFY_CMS and PHOTO_VERIFY2_CMS carry the same comment but point at different paths,
 * photoVerify and photoVerifyOrs.
 */
public class UrlIdentifier {

    // 注册
    public static final String REGISTER_CMS = "user/1.0.0/register";

    // 发送验证码
    public static final String SENDMSG_CMS = "msgCode/1.0.0/sendMsgCode";

    // 验证验证码
    public static final String CHECKMSGCODE_CMS = "user/1.0.0/checkMsgCode";

    // 登录
    public static final String LOGIN_CMS = "user/1.0.0/login";

    // 重置密码
    public static final String RESETPWD_CMS = "user/1.0.0/resetPwd";

    // 查询配置支持的最低版本接口
    public static final String APP_VERSION = "config/1.0.2/getApiVersion";

    // 第三方登录重置密码
    public static final String RESETPWDWITHTOKEN_CMS = "user/1.0.0/resetPwdWithToken";

    //绑定手机接口
    public static final String MODIFYMOBILE_CMS = "user/1.0.0/modifyMobile";

    // 查询订单接口
    public static final String GET_ORDER_LIST = "order/1.0.5/queryOrderList";//老的航旅接口

    //租车订单列表页面
    public static final String GET_ORDER_LIST_RENT = "rental/order/1.0.0/queryRentalOrderList";

    // 查询订单追踪
    public static final String GET_ORDER_TRACK = "order/1.0.2/getOrderTrack";

    // 取消订单
    public static final String ORDER_CANCEL = "order/1.0.3/cancelOrder";

    // 取消订单
    public static final String ORDER_CANCEL_RENT = "rental/order/1.0.0/cancelOrder";

    /**
     * Shares the rental/order/1.0.0 prefix with ORDER_CANCEL_RENT above; only the last segment
     * differs, cancelReason rather than cancelOrder.
     */
    public static final String ORDER_CANCEL_REASON_RENT = "rental/order/1.0.0/cancelReason";

    //租车须知
    public static final String RENTING_NOTICE_RENT = "rental/product/1.0.0/getRentingNotice";

    // 异步更新开启/关闭免密状态接口
    public static final String UP_SECRET_RETANL = "rental/order/1.0.0/updateOrderWithSecretFree";

    // 校验异地还车城市价格
    public static final String VALIDATEONEWAYCITYPRICE_RETANL = "rental/product/1.0.0/validateOneWayCityPrice";

    // 订单支付状态查询
    public static final String ORDERLIGHTNINGSTATE_RETANL = "rental/order/1.0.0/orderPaymentState";

    // 查询 订单的详细信息
    public static final String ORDER_DETAIL_RENT = "rental/order/1.0.1/queryRentalOrderInfo";

    // 租车计算违约金接口
    public static final String ORDER_PENALTY_RENT = "rental/order/1.0.0/calePenalty";

    // 租车违约金规则
    public static final String PENALTYRULE_RETANL = "rental/order/1.0.0/penaltyRule";

    // 预付账期 通过获取订单编号
    // 租车
    public static final String PREPAYDEADLINETIME_RETANL = "rental/order/1.0.0/prepayDeadlineTime";
    //机票
    public static final String PREPAYDEADLINETIME_SPECIAL = "order/1.0.3/prepayDeadlineTime";

    // 新建订单
    public static final String NEWORDER = "order/1.0.4/newOrder";

    // 新建租车订单
    public static final String NEWORDER_RETANL = "rental/order/1.0.0/newOrder";

    //新建租车订单 --》支持下单后获取详情
    public static final String NEWORDERWITHTOKEN_RETANL_ONE = "rental/order/1.0.1/newOrderWithToken";

    // 旅客管理
    public static final String QUERYPASSENGER = "user/1.0.2/queryPassenger";

    // 航班查询 多程
    public static final String SEARCHFLIGHTS = "order/1.0.2/searchFlights";

    // 新建旅客
    public static final String NEWPASSENGER = "user/1.0.2/newPassenger";

    // 新建订单回执查询
    public static final String PAYSTATEQUERY = "pay/1.0.2/payStateQuery";

    // 新建订单
    public static final String PAY = "pay/1.0.2/pay";

    // 新建非本人订单回执查询
    public static final String PAYSTATEQUERYNONSELF = "pay/1.0.3/payStateQueryNonSelf";

    // 新建非本人订单
    public static final String PAYNONSELF = "pay/1.0.3/payNonSelf";

    // 查询订单列表 未开发票的低单总额
    public static final String QUERYORDERUNPAYAMT = "order/1.0.4/queryOrderUnPayAmt";

    // 申请发票
    public static final String INVOICE_REQ = "order/1.0.2/invoiceApply";

    // 租车申请发票
    public static final String APPLY_INVOICE_RETANL = "rental/invoice/1.0.0/invoiceApply";

    //获取租车发票信息
    public static final String INVOICE_INFO_RETANL = "rental/invoice/1.0.0/queryInvoiceInfo";

    // 重新发送邮箱
    public static final String SENDINVOICETOMAILBOX = "order/1.0.2/sendInvoiceToMailbox";

    //重新发送邮箱
    public static final String SENDINVOICE_TOMAIL_RETANL = "rental/invoice/1.0.0/sendInvoiceToMailbox";

    // 获取订单开票状态接口
    public static final String QUERYORDERINVOICESTATELIST = "order/1.0.2/queryOrderInvoiceStateList";

    // 企业预约开票列表查询接口
    public static final String QUERYLIST_INVOICE_RETANL = "rental/order/1.0.0/queryOrderListWithoutInvoice";

    // 查询录单信息
    public static final String QUERYINVOICEINFO = "order/1.0.5/queryInvoiceInfo";

    // 支持所选支付方式最新改版
    public static final String NEWORDERNONESELF = "order/1.0.4/newOrderNoneSelf";

    // 查询订单详情
    public static final String QUERY_ORDERINFO = "order/1.0.5/queryOrderInfo";

    // 查询订单可用包机
    public static final String QUERYPRODPACKSBYTOKEN = "order/1.0.4/queryProdPacksByToken";

    // 获取STS token
    public static final String STS_TOKEN_CMS = "accessKey/1.0.0/stsSecurityToken";

    // 用户认证
    public static final String USER_AUTH_CMS = "user/1.0.0/userAuthentication";

    // 签约免密接口
    public static final String SECRETFREESIGN_CMS = "alipaySecretFree/1.0.0/sign";

    //解约免密接口
    public static final String SECRETFREEUNSIGN_CMS = "alipaySecretFree/1.0.0/unSign";

    // 创建企业申请
    public static final String PRODUCT_CREATEENP_REQUEST = "ent/1.0.1/createEntRequest";

    // 企业信息查询
    public static final String QUERY_USER_DETAIL_CMS = "user/1.0.0/queryWebUserDetail";

    // 企业信息绑定
    public static final String USER_ENTERPRISEBIND = "user/1.0.2/enterpriseBind";

    // 企业中间态企业绑定
    public static final String USER_ENTERPRISEBIND_STEP = "user/1.0.2/enterpriseBindStep";

    // 企业信息解绑
    public static final String USER_UNBIND_ENP = "user/1.0.2/unBind";

    // 查询用户信息
    public static final String QUERY_USER_CMS = "user/1.0.0/queryWebUser";

    // 查询城市列表
    public static final String QUERYCITYLIST = "product/1.0.2/queryCityList";

    // 查询城市列表 - 租車
    public static final String QUERYRETANLCITYLIST = "rental/product/1.0.0/queryCityList";

    // 查询城市机场列表
    public static final String QUERYAIRPORTLIST = "product/1.0.2/queryAirportList";

    //查询门店列表 -租車2.0
    public static final String QUERY_PROD_COUNTER = "rental/product/1.0.0/queryProdCounterList";

    // 查询车辆型号
    public static final String QUERYCARMODELLIST = "product/1.0.3/queryCarModelList";

    //查询车辆列表,支持固定车型补贴
    public static final String QUERYORDERCARLIST = "rental/fixedPrice/1.0.0/queryFixedPriceOrderCarList";

    // 用车地点查询(确定）
    public static final String QUERYLOCATIONLIST = "rental/product/1.0.0/queryLocationList";

    //我的优惠券列表
    public static final String QUERYCOUPONLIST_CMS = "user/1.0.1/queryCouponList";

    // 查询可用优惠券列表接口 -- 租车
    public static final String AVAILCOUPONLIST_RETANL = "rental/product/1.0.0/queryAvailCouponList";

    // 优惠券兑换
    public static final String COUPONEXCHANGE_CMS = "user/1.0.0/couponExchange";

    // 优惠券兑换说明 -- 租车
    public static final String COUPONEXCHANGEINSTRUCTIONS_RETANL = "rental/product/1.0.0/getCouponExchangeInstructions";

    // 云币兑换
    public static final String EXCHANGE_CXB = "cxb/1.0.0/exchangeCXB";

    // 查询时间和公里数
    public static final String TIMEANDKM = "order/1.0.2/getTimeAndKm";

    // 查询可用包机价格
    public static final String QUERYPRODPACKS = "order/1.0.3/queryProdPacks";

    //立即支付
    public static final String PAY_RETANL = "rental/pay/1.0.0/pay";

    // 租车订单评价
    public static final String EVALUATION_RENT = "rental/order/1.0.0/orderEvaluation";

    //车辆评价选项查询 租车2.0
    public static final String EVALUATION_ITEM_RENT = "rental/order/1.0.0/evaluationItem";

    //司机信息
    public static final String QUERYDRIVERINFO = "order/1.0.2/queryDriverInfo";

    // 支付宝资金冻结申请
    public static final String FREEZEAPPLY_RETANL = "rental/pay/1.0.0/alipay/freezeApply";

    // 租车订单资金记录查询
    public static final String CASHRECORD_RETANL = "rental/order/1.0.0/queryCashRecordForSDZ";


    // 我的订单评价
    public static final String GET_ORDER_EVALUATION = "order/1.0.2/orderEvaluation";

    //查询申请发票的历史信息列表
    public static final String INVOICELIST = "user/1.0.2/invoiceTitleList";
    //申请新的发票抬头(发票新建时发送的信息的数据结构)
    public static final String NEWINVOICE = "user/1.0.2/newInvoiceTitle";
    //删除申请新的发票抬头(发票新建时发送的信息的数据结构)
    public static final String DELINVOICE = "user/1.0.2/delInvoiceTitle";

    //客户地址列表
    public static final String CUSADDRESS_LIST = "user/1.0.2/queryCusAddressList";
    //新增客户地址
    public static final String ADDCUSADDRESS = "user/1.0.2/addCusAddress";

    //删除客户地址
    public static final String DELCUSADDRESS = "user/1.0.2/delCusAddress";

    // 首页banner列表
    public static final String BANNER_LISTS_CMS = "cms/1.0.0/bannerList";

    // 证件列表查询
    public static final String CADRS_LISTS_CMS = "credentials/1.0.0/queryCredentialsList";

    // 证件查询
    public static final String PHOTO_QUERY_CMS = "credentials/1.0.0/queryCredentials";

    // 证件照片识别
    public static final String PHOTO_VERIFY_CMS = "credentials/1.0.0/photoVerify";

    // 证件照片识别
    public static final String PHOTO_VERIFY2_CMS = "credentials/1.0.0/photoVerifyOrs";

    // 保存身份证
    public static final String ID_CARD_SAVE_CMS = "credentials/1.0.0/saveIdentityCard";

    // 保存驾驶证
    public static final String DRIVER_CARD_SAVE_CMS = "credentials/1.0.0/saveDriverCard";
}
