/*
 * Keeps the app's user and device state as key/value entries in SPUtils, through static setter and
 * getter pairs that each read and write under one key constant. The class holds no state of its
 * own, so a value written by any caller is what every later getter of that key returns. String
 * getters pass "" as their fallback, boolean getters false and long getters 0. clearInfo is the
 * logout step: it blanks the in-memory web user id, hands a timestamped string to the push alias
 * controller, then resets account, level, balance and risk entries.
 */
package com.lorviren.common.config;

import com.lorviren.common.controller.JpushAliasController;
import com.lorviren.common.utils.SPUtils;

/**
 * desc: 用户数据 存储
 */
@SuppressWarnings("ALL")
public class CPersisData {

    /**
     * A getter finds its entry only through the same constant its setter used, so changing any key
     * text here makes values already saved under the old text unreachable through these methods.
     */
    public final static String SP_KEY_MOBILE_TOKEN = "mobileTokenInCPersisData";
    public final static String SP_KEY_JDEVICETOKEN = "JDeviceToken";
    public final static String SP_KEY_USER_LEVEL = "userLevelInCPersisData";
    public final static String SP_KEY_couponCount = "couponCountInCPersisData";
    public final static String SP_KEY_entId = "entIdCPersisData";
    public final static String SP_KEY_MOBILE = "mobileInCPersisData";
    public final static String SP_KEY_USER_NAME = "userNameInCPersisData";
    public final static String SP_KEY_entName = "entNameCPersisData";
    public final static String SP_KEY_isbindEnp = "isbindEnpCPersisData";//是否绑定企业
    public final static String SP_KEY_freeCoins = "freeCoinsInCPersisData";//云币的数量
    public final static String SP_KEY_APPTOKEN = "AppToken";
    public final static String SP_KEY_description = "description";
    public final static String SP_KEY_PAYTYPELIST = "paytypelistCPersisData";

    public final static String SP_KEY_BANNERLIST = "bannerlistCPersisData";
    public final static String SP_KEY_FLIGHT_LIST = "flightlistCPersisData";

    public final static String SP_KEY_APK_NAME = "APKName";
    /**
     * The only private key, so the download id can be reached only through getApkDownloadId and
     * setApkDownloadId.
     */
    private final static String SP_KEY_APK_DOWNID = "apkDownloadId";

    public final static String SP_KEY_Authorization = "AuthorizationCPersisData";

    public final static String RISK_EVALUTE = "riskEvalute ";//风险值
    public final static String RISK_LEVEL = "riskLevel ";//风险等级
    public final static String IS_SECRET_FREE = "isSecretFree";//支付宝-免密状态

    public final static String SP_KEY_IDCARD_back_SIGN = "IdCardBackInCPersisData";
    public final static String SP_KEY_IDCARD_FACE_SIGN = "IdCardFaceInCPersisData";
    public final static String SP_KEY_DRIVER_FACE_SIGN = "DriverFaceInCPersisData";
    public final static String SP_KEY_DRIVER_BACK_SIGN = "DriverBackInCPersisData";
    public final static String SP_KEY_INVOICEHEAD = "InvoiceHeadCPersisData";
    public final static String SP_KEY_ResourceTime = "ResourceTime";
    //司机服务常驻后台
    public final static String SP_KEY_SERVICE_NOKILL = "DriverServiceNoKill";
    public final static String SP_KEY_isMyApp_WX = "isMyApp_WXCPersisData";//是否微信登录
    public final static String SP_KEY_HAS_JUST_CRASHED = "hasJustCrashed";
    public final static String SP_KEY_IS_AUTHUSER = "isAuthuserCPersisData";//支付宝授权状态，"1"已授权

    public static void setIdCardFace(String IdCardFace) {
        // No check happens here: whatever the caller passes, null or empty included, goes straight
        // to SPUtils, and every setter below follows the same pattern.
        SPUtils.putString(SP_KEY_IDCARD_FACE_SIGN, IdCardFace);
    }

    public static String getIdCardFace() {
        return SPUtils.getString(SP_KEY_IDCARD_FACE_SIGN, "");
    }

    public static void setIdCardBack(String IdCardBack) {
        SPUtils.putString(SP_KEY_IDCARD_back_SIGN, IdCardBack);
    }

    public static String getIdCardBack() {
        return SPUtils.getString(SP_KEY_IDCARD_back_SIGN, "");
    }

    public static void setDriverFace(String DriverFace) {
        SPUtils.putString(SP_KEY_DRIVER_FACE_SIGN, DriverFace);
    }

    public static String getDriverFace() {
        return SPUtils.getString(SP_KEY_DRIVER_FACE_SIGN, "");
    }

    public static void setDriverBack(String DriverBack) {
        SPUtils.putString(SP_KEY_DRIVER_BACK_SIGN, DriverBack);
    }

    public static String getDriverBack() {
        return SPUtils.getString(SP_KEY_DRIVER_BACK_SIGN, "");
    }

    public static void setInvoiceHead(String InvoiceHead) {
        SPUtils.putString(SP_KEY_INVOICEHEAD, InvoiceHead);
    }

    public static String getInvoiceHead() {
        return SPUtils.getString(SP_KEY_INVOICEHEAD, "");
    }


    //保存 企业信息名称
    public static void setEntName(String entName) {
        SPUtils.putString(SP_KEY_entName, entName);
    }

    public static String getEntName() {
        return SPUtils.getString(SP_KEY_entName, "");
    }


    //保存 企业信息的 企业ID
    public static void setEntId(String entId) {
        SPUtils.putString(SP_KEY_entId, entId);
    }

    public static String getEntId() {
        return SPUtils.getString(SP_KEY_entId, "");
    }

    //判断是否 绑定或解绑 企业
    public static boolean isbindEnp() {
        // Reads false unless setbindEnp(true) was stored, so a user with no saved flag counts as
        // not bound.
        return SPUtils.getBoolean(SP_KEY_isbindEnp, false);
    }

    public static void setbindEnp(boolean isBinding) {
        // The binding flag, the enterprise id and the enterprise name are written by separate
        // calls, and nothing here keeps them in step. Storing false leaves the id and name as they
        // were, and clearInfo resets none of the three.
        SPUtils.putBoolean(SP_KEY_isbindEnp, isBinding);
    }

    //保存支持的支付方式
    public static void setpaytypelist(String paytypelist) {
        // The pay-type list is stored as one string. Any structure inside it is for callers to
        // build before saving, and they must handle the "" fallback before parsing what
        // getpaytypelist returns.
        SPUtils.putString(SP_KEY_PAYTYPELIST, paytypelist);
    }

    public static String getpaytypelist() {

        return SPUtils.getString(SP_KEY_PAYTYPELIST, "");
    }

    //保存首页banner图列表信息
    public static void setBannerlist(String list) {
        // Same single-string storage as the pay-type list; the flight list below works the same
        // way.
        SPUtils.putString(SP_KEY_BANNERLIST, list);
    }

    public static String getBannerlist() {

        return SPUtils.getString(SP_KEY_BANNERLIST, "");
    }

    //保存 航班直降信息
    public static void setFlightlist(String flightlist) {
        SPUtils.putString(SP_KEY_FLIGHT_LIST, flightlist);
    }

    public static String getFlightlist() {

        return SPUtils.getString(SP_KEY_FLIGHT_LIST, "");
    }

    public static boolean hasJustCrashed() {

        // Only setHasJustCrashed changes this flag and clearInfo leaves it alone, so once stored
        // as true it keeps reading true until a caller writes false.
        return SPUtils.getBoolean(SP_KEY_HAS_JUST_CRASHED, false);
    }

    public static void setHasJustCrashed(boolean hasJustCrashed) {
        SPUtils.putBoolean(SP_KEY_HAS_JUST_CRASHED, hasJustCrashed);
    }


    public static String getDescription() {
        return SPUtils.getString(SP_KEY_description, "");

    }

    public static void setDescription(String description) {
        SPUtils.putString(SP_KEY_description, description);
    }

    public static String getJDeviceToken() {
        return SPUtils.getString(SP_KEY_JDEVICETOKEN, "");
    }

    public static void setJDeviceToken(String JDeviceTokenValue) {
        SPUtils.putString(SP_KEY_JDEVICETOKEN, JDeviceTokenValue);
    }

    public static String getMobile() {
        return SPUtils.getString(SP_KEY_MOBILE, "");
    }

    public static void setMobile(String mobile) {
        SPUtils.putString(SP_KEY_MOBILE, mobile);
    }

    public static String getUserLevel() {
        return SPUtils.getString(SP_KEY_USER_LEVEL, "");
    }

    public static void setUserLevel(String userLevel) {
        SPUtils.putString(SP_KEY_USER_LEVEL, userLevel);
    }

    public static String getCouponCount() {
        return SPUtils.getString(SP_KEY_couponCount, "");
    }

    public static void setCouponCount(String couponCount) {
        SPUtils.putString(SP_KEY_couponCount, couponCount);
    }

    public static String getFreeCoins() {
        return SPUtils.getString(SP_KEY_freeCoins, "");
    }

    public static void setFreeCoins(String freeCoins) {
        SPUtils.putString(SP_KEY_freeCoins, freeCoins);
    }
    public static String getMobileToken() {
        return SPUtils.getString(SP_KEY_MOBILE_TOKEN, "");
    }

    public static void setMobileToken(String mobile) {
        SPUtils.putString(SP_KEY_MOBILE_TOKEN, mobile);
    }

    public static String getUserName() {
        return SPUtils.getString(SP_KEY_USER_NAME, "");
    }

    public static void setUserName(String name) {
        SPUtils.putString(SP_KEY_USER_NAME, name);
    }

    public static String getAPKName() {
        return SPUtils.getString(SP_KEY_APK_NAME, "");
    }

    public static void setAPKName(String apkName) {
        SPUtils.putString(CPersisData.SP_KEY_APK_NAME, apkName);
    }

    public static long getApkDownloadId() {
        // With 0 as the fallback, a caller cannot tell an unset download id from one stored as 0.
        return SPUtils.getLong(SP_KEY_APK_DOWNID, 0);
    }

    public static void setApkDownloadId(long apkDownloadId) {
        SPUtils.putLong(SP_KEY_APK_DOWNID, apkDownloadId);
    }

    //司机服务常驻后台 SP_KEY_SERVICE_NOKILL
    public static boolean getServiceNoKill() {
        // With false as the fallback, the keep-alive setting stays off until
        // setServiceNoKill(true) is stored.
        return SPUtils.getBoolean(SP_KEY_SERVICE_NOKILL, false);
    }

    public static void setServiceNoKill(boolean IsServiceNoKil) {
        SPUtils.putBoolean(SP_KEY_SERVICE_NOKILL, IsServiceNoKil);
    }

    /**
     * 返回的AppToken信息
     */
    public static String getWebUserId() {
        // Reads the AppToken key, the same entry setWebUserId writes. clearInfo blanks the web
        // user id held by CMemoryData but does not touch this stored entry.
        return SPUtils.getString(SP_KEY_APPTOKEN, "");
    }

    public static void setWebUserId(String appTokenValue) {
        SPUtils.putString(SP_KEY_APPTOKEN, appTokenValue);
    }

    public static String getIsAuthuser() {
        return SPUtils.getString(SP_KEY_IS_AUTHUSER, "");
    }

    public static void setIsAuthuser(String isAuthuser) {
        SPUtils.putString(SP_KEY_IS_AUTHUSER, isAuthuser);
    }

    public static String getAuthorization() {
        return SPUtils.getString(SP_KEY_Authorization, "");
    }

    public static void setAuthorization(String Authorization) {
        SPUtils.putString(SP_KEY_Authorization, Authorization);
    }

    public static long getResourceTime() {
        return SPUtils.getLong(SP_KEY_ResourceTime, 0);
    }

    public static void setResourceTime(long Value) {
        SPUtils.putLong(SP_KEY_ResourceTime, Value);
    }

    //获取免密支付签约信息
    public static String getIsSecretFree() {
        return SPUtils.getString(IS_SECRET_FREE, "");
    }

    //保存免密支付签约信息
    public static void setIsSecretFree(String Value) {
        // The sign state is kept as a String, so an unset value reads "" rather than a false-like
        // flag, and clearInfo does not reset it.
        SPUtils.putString(IS_SECRET_FREE, Value);
    }


    public static String getRiskEvalute() {
        return SPUtils.getString(RISK_EVALUTE, "");
    }

    public static void setRiskEvalute(String Value) {
        SPUtils.putString(RISK_EVALUTE, Value);
    }

    public static String getRiskLevel() {
        return SPUtils.getString(RISK_LEVEL, "");
    }

    public static void setRiskLevel(String Value) {
        SPUtils.putString(RISK_LEVEL, Value);
    }

    //是否微信登录
    public static boolean isMyApp_WX() {
        return SPUtils.getBoolean(SP_KEY_isMyApp_WX, false);
    }

    public static void setisMyApp_WX(boolean isMyApp_WX) {
        SPUtils.putBoolean(SP_KEY_isMyApp_WX, isMyApp_WX);
    }


    // 清除个人信息
    public static void clearInfo() {
        // The in-memory id is blanked first. The alias controller then gets "delAliasYQ" followed
        // by the current millisecond time, so repeated logouts normally pass different strings.
        // Only after that are the stored entries reset.
        CMemoryData.setWebUserId("");
        //极光添加 -清除别名
        JpushAliasController.getInstance().init("delAliasYQ" + System.currentTimeMillis());

        // After this, getAuthorization returns the same "" that its fallback gives, so this entry
        // alone cannot tell a logged-out user from one who never signed in.
        setAuthorization("");
        setUserLevel("");
        setMobile("");
        setUserName("");
        // Coupon count and free coins are reset to "0", not "", so after logout their getters read
        // "0" while the other cleared entries read "". The mobile token, AppToken, enterprise,
        // card-image and invoice entries keep their values.
        setCouponCount("0");
        setFreeCoins("0");
        setRiskEvalute("");
        setRiskLevel("");
    }
}
