/*
 * Collects the app's screen launches into static helpers. Each helper builds an Intent for one
 * target screen, packs its arguments as extras, and starts it. Plain values go through putExtra,
 * while Parcelable and Serializable models go through a Bundle merged with putExtras. Helpers
 * whose caller needs an answer cast the context to Activity, or take a Fragment or Activity, and
 * call startActivityForResult with one of the request codes declared at the top; the receiving
 * onActivityResult must check that same code. The other helpers hand the Intent to
 * VdsAgent.startActivity from the GrowingIO SDK. The class keeps no mutable state, since its
 * fields are all static final ints, and several helpers at the end just delegate to others with a
 * fixed type of 1 or 2.
 */
package com.lorviren.avisapp.avishome.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.amap.api.maps.model.LatLng;
import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.activity.ChooseAirportActivity;
import com.lorviren.avisapp.avishome.activity.ChooseFlightInfomationActivity;
import com.lorviren.avisapp.avishome.activity.HomeCurrentAddressActivity;
import com.lorviren.avisapp.avishome.activity.OrderConfirmActivity;
import com.lorviren.avisapp.avishome.activity.SelectAddressActivity;
import com.lorviren.avisapp.avishome.activity.TripRemarkActivity;
import com.lorviren.avisapp.avishome.homemodel.CommitOrderInfo;
import com.lorviren.avisapp.avishome.utils.citypicker.CityPickerActivity;
import com.lorviren.avisapp.common.model.InvoiceHeadUpContenItemInfo;
import com.lorviren.avisapp.ui.activity.AddRiderActivity;
import com.lorviren.avisapp.ui.activity.InvoiceOpenActivity;
import com.lorviren.avisapp.ui.activity.LoginActivity;
import com.lorviren.avisapp.ui.activity.PayConfirmActivity;
import com.lorviren.avisapp.ui.activity.drawbill.AddInvoiceActivity;
import com.lorviren.avisapp.ui.activity.drawbill.InvoiceHeadUpActivity;
import com.lorviren.avisapp.ui.activity.drawbill.PhotosShowActivity;
import com.lorviren.avisapp.ui.activity.drawbill.SpecialCarCillingDetailActivity;
import com.lorviren.avisapp.ui.activity.drawbill.SpecialCarCillingHistoryListActivity;
import com.lorviren.avisapp.ui.activity.drawbill.SpecialCarCillingListActivity;
import com.lorviren.avisapp.ui.activity.drawbill.ViewInvoiceActivity;
import com.lorviren.avisapp.ui.activity.drawbill.WebActivity;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.rentcar.mine.activity.ChangePhonePassWordActivity;
import com.lorviren.rentcar.mine.activity.CouponActivity;
import com.lorviren.rentcar.mine.activity.DocumentUploadingActivity;
import com.lorviren.rentcar.mine.activity.FreeCurrencyActivity;
import com.lorviren.rentcar.mine.activity.PerfectInformationActivity;
import com.lorviren.rentcar.mine.activity.RegisterActivity;
import com.lorviren.rentcar.mine.activity.RetrieveConfirmPasswordActivity;
import com.lorviren.rentcar.mine.activity.RetrievePasswordActivity;
import com.lorviren.rentcar.mine.activity.SettingActivity;
import com.lorviren.rentcar.mine.activity.UploadIdentityCardActivity;
import com.lorviren.rentcar.model.extra.CostDetailExtra;
import com.lorviren.rentcar.model.extra.CostDetailExtraInDetail;
import com.lorviren.rentcar.net.response.ProdCounterListContent;
import com.lorviren.rentcar.takecar.activity.CancelOrderActivity;
import com.lorviren.rentcar.takecar.activity.CarRentalCityPickerActivity;
import com.lorviren.rentcar.takecar.activity.ChooseShopActivity;
import com.lorviren.rentcar.takecar.activity.MonthlyRentActivity;
import com.lorviren.rentcar.takecar.activity.NonSecretPaymentActivity;
import com.lorviren.rentcar.takecar.activity.OrderConfirmRentCarExemptedActivity;
import com.lorviren.rentcar.takecar.activity.OrderFinishActivity;
import com.lorviren.rentcar.takecar.activity.PayConfirmRetanlCarctivity;
import com.lorviren.rentcar.takecar.activity.SelectDiscountActivity;
import com.lorviren.rentcar.takecar.activity.SelectionModelCarActivity;
import com.lorviren.rentcar.takecar.activity.ShopDetailActivity;
import com.lorviren.rentcar.takecar.activity.TakeCarActivity;
import com.lorviren.rentcar.takecar.model.AvailCouponListItem;
import com.lorviren.rentcar.takecar.model.OrderCarCommitInfo;
import com.lorviren.rentcar.takecar.model.PayConfirmRetanlCarIntent;
import com.lorviren.rentcar.takecar.model.PerfectInfoIntent;
import com.lorviren.rentcar.takecar.model.QueryShopContent;
import com.lorviren.rentcar.takecar.model.SelectServiceIntent;
import com.lorviren.rentcar.ui.activity.CostDetailActivityRent;
import com.lorviren.rentcar.ui.activity.CostDetailActivityRentInDetail;
import com.lorviren.rentcar.ui.activity.OrderConfirmRentCarActivity;
import com.lorviren.rentcar.ui.activity.SelectServiceActivity;
import com.lorviren.rentcar.ui.activity.WellcomeActivity;
import com.lorviren.rentcar.ui.activity.invoice.InvoiceOpenActivityRent;
import com.lorviren.rentcar.ui.activity.invoice.RentCarCillingDetailActivity;
import com.lorviren.rentcar.ui.activity.invoice.ViewInvoiceActivityRent;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;

/**
 * Activity启动工具
 *
 */

public class ActivityStartUtils {
    /**
     * Request code 0 is shared by most for-result launches here: flight info, address pickers,
     * city pickers, remark and rider. Being non-negative, it still gets a result delivered,
     * whereas a negative code makes startActivityForResult act like a plain start. A caller that
     * starts more than one of these screens therefore cannot tell their results apart by
     * requestCode alone and has to use resultCode or the returned data.
     */
    public static final int ACTIVITYREQUSTCODE = 0x00000;      //请求启动界面请求码
    /**
     * startAddRiderActivity and startTripRemarkActivity both launch with ACTIVITYREQUSTCODE.
     * Neither passes this code or REMARK_RESULT, so these two values are never the requestCode of
     * a launch made here.
     */
    public static final int RIDER_RESULT = 2000;           //乘机人Activity结果请求码
    public static final int REMARK_RESULT = 2001;           //备注Activity结果请求码请求码
    /**
     * The hex constants run from 1 (ACEPT_AIPORT_END_POINT) to 7 (SEND_AIPORT), and COMMON_ADDRESS
     * is 100. All eight values differ, so none of them can be mistaken for another where they are
     * compared.
     */
    public static final int ACEPT_AIPORT_END_POINT = 0x00001;

    public static final int SEND_AIPORT_STARTING_POINT = 0x00002;

    public static final int POINT_TO_POINT_STARTING_POINT = 0x00003;
    public static final int POINT_TO_POINT_END_POINT = 0x00004;

    /**
     * 公共地址
     */
    public static final int COMMON_ADDRESS = 100;

    public static final int CHARTERED_AIRPLANE = 0x00005;

    public static final int STARTING_AIPORT = 0x00006;

    public static final int SEND_AIPORT = 0x00007;
    /**
     * Both login overloads that want a result pass this code, one from a Fragment and one from an
     * Activity. The support Fragment.startActivityForResult accepts only codes that fit in the
     * lower 16 bits, so 10001 (under 65536) is valid there, while a larger value would throw
     * IllegalArgumentException.
     */
    public static final int LOGINREGISTER=10001;    // 登录注册
    /**
     * Passed as the request code by startRetrieveConfirmPasswordActivity.
     */
    public static final int FORGETPASSWORD = 10002;    //忘记密码
    /**
     * 20002 is FORGETPASSWORD plus 10000. No start call in this class passes it, so it never
     * equals the requestCode of a launch made here.
     */
    public static final int FORGETPASSWORDRESULT = 20002;    // 忘记密码
    /**
     * Passed as the request code by startChangePhonePassWordActivity, whatever its type argument
     * is.
     */
    public static final int CHANGEPHONE = 10003;    //更换手机
    public static final int CHANGEPHONERESULT = 20003;    // 更换手机
    /**
     * 10006 is one above PERFECTINFORMATIONREQUESTCODE (10005), which is the code
     * startPerfectInformationActivity actually launches with. The two values must stay different
     * if one is compared against requestCode and the other against resultCode.
     */
    public static final int PERFECTINFORMATIONRESULTCODE = 10006;  // 完善资料
    /**
     * Passed as the request code by startSelectDiscountActivity.
     */
    public static final int DISCOUNTREQUSCODE = 10004;
    public static final int PERFECTINFORMATIONREQUESTCODE=10005;
    //选择航班信息界面
    public static void startChooseFlightInfomationActivity(Context context) {
        // Precondition for every helper that casts this way: context must be an Activity, or the
        // cast throws ClassCastException before anything starts. The result comes back in that
        // Activity's onActivityResult with request code 0.
        Intent intent = new Intent(context, ChooseFlightInfomationActivity.class);
        ((Activity) context).startActivityForResult(intent, ACTIVITYREQUSTCODE);
    }

    /**
     * This overload sets no "city" extra, so on the receiver's side getStringExtra("city") returns
     * null, the same as a missing key.
     */
    public static void startCurrentAddressActivity(Context context, String title, int type) {
        Intent intent = new Intent(context, HomeCurrentAddressActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        ((Activity) context).startActivityForResult(intent, ACTIVITYREQUSTCODE);
    }

    /**
     * Same launch as the two-argument overload plus a "city" extra. Extras are matched by exact
     * key, so the receiver has to read "title", "type" and "city" spelled exactly this way.
     */
    public static void startCurrentAddressActivity(Context context, String title, String city, int type) {
        Intent intent = new Intent(context, HomeCurrentAddressActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("city", city);
        ((Activity) context).startActivityForResult(intent, ACTIVITYREQUSTCODE);
    }

    /**
     * Only the minimal extras, "title" and "type", are sent, with no city or coordinates.
     */
    public static void startSelectAddressActivity(Context context, String title, int type) {
        Intent intent = new Intent(context, SelectAddressActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        ((Activity) context).startActivityForResult(intent, ACTIVITYREQUSTCODE);
    }

    /**
     * The position is carried twice: latitude and longitude as String extras, and an AMap LatLng
     * parcelable under "latLng". putExtras copies the Bundle's entries into the intent's extras
     * alongside the ones set by putExtra. No key collides, so the order of these calls does not
     * change what the receiver sees.
     */
    public static void startSelectAddressActivity(Context context, String title, String city, String latitude, String longitude, String areaCode, int type, LatLng latLng) {
        Intent intent = new Intent(context, SelectAddressActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("city", city);
        Bundle bundle = new Bundle();
        bundle.putParcelable("latLng", latLng);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, ACTIVITYREQUSTCODE);
    }

    /**
     * Identical to the previous overload apart from the extra boolean "isCityCenter". If the
     * receiver reads that key on other launch paths with a default, it gets the default there.
     */
    public static void startSelectAddressActivity(Context context, String title, String city, String latitude, String longitude, String areaCode, boolean isCityCenter, int type, LatLng latLng) {
        Intent intent = new Intent(context, SelectAddressActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("city", city);
        intent.putExtra("isCityCenter", isCityCenter);
        Bundle bundle = new Bundle();
        bundle.putParcelable("latLng", latLng);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, ACTIVITYREQUSTCODE);
    }

    /**
     * Same as the previous overload but with no Bundle, so getParcelableExtra("latLng") yields
     * null for launches made through this path.
     */
    public static void startSelectAddressActivity(Context context, String title, String city, String latitude, String longitude, String areaCode, boolean isCityCenter, int type) {
        Intent intent = new Intent(context, SelectAddressActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("city", city);
        intent.putExtra("isCityCenter", isCityCenter);
        ((Activity) context).startActivityForResult(intent, ACTIVITYREQUSTCODE);
    }

    /**
     * Sends only "title", "type" and "city", so no coordinate extras are present.
     */
    public static void startSelectAddressActivity(Context context, String title, String city, int type) {
        Intent intent = new Intent(context, SelectAddressActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("city", city);
        ((Activity) context).startActivityForResult(intent, ACTIVITYREQUSTCODE);
    }

    /**
     * Starts the city picker with no extras; its answer arrives under request code 0.
     */
    public static void startCityPickerActivity(Context context) {
        Intent intent = new Intent(context, CityPickerActivity.class);
        ((Activity) context).startActivityForResult(intent, ACTIVITYREQUSTCODE);
    }

    /**
     * Puts "city" directly, so a null city is stored as a null extra, which reads back the same as
     * an absent one.
     */
    public static void startCityPickerActivity(Context context, String city) {
        Intent intent = new Intent(context, CityPickerActivity.class);
        intent.putExtra("city", city);
        ((Activity) context).startActivityForResult(intent, ACTIVITYREQUSTCODE);
    }

    /**
     * The current remark is handed over under "remark". The edited one returns with request code
     * 0, not REMARK_RESULT.
     */
    public static void startTripRemarkActivity(Context context, String remark) {
        Intent intent = new Intent(context, TripRemarkActivity.class);
        intent.putExtra("remark", remark);
        ((Activity) context).startActivityForResult(intent, ACTIVITYREQUSTCODE);
    }

    public static void startOrderConfirmActivity(Context context) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);

        // Because the parameter is declared as Context, instanceof Context holds for every
        // non-null argument, so every real launch takes the else branch into
        // VdsAgent.startActivity. The same test and routing repeat in all non-result helpers
        // below.
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * "type" is the only extra, passed as an int and never range-checked here.
     */
    public static void startOrderConfirmActivity(Context context, int type) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("type", type);

        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * commitOrderInfo and latLng go in one Bundle as parcelables, which compiles only because both
     * types are Parcelable. The separate "type" int sits alongside them in the same extras.
     */
    public static void startOrderConfirmActivity(Context context, int type, CommitOrderInfo commitOrderInfo, LatLng latLng) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("type", type);
        Bundle bundle = new Bundle();
        bundle.putParcelable("commitOrderInfo", commitOrderInfo);
        bundle.putParcelable("latLng", latLng);
        intent.putExtras(bundle);

        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * No extras are sent, so the receiver sees neither "type" nor "cityString".
     */
    public static void startChooseAirportActivity(Context context) {
        Intent intent = new Intent(context, ChooseAirportActivity.class);

        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    //机场
    public static void startChooseAirportActivity(Context context, int type, String cityString) {
        // type and cityString pass through unchanged; this class does not validate the city
        // string.
        Intent intent = new Intent(context, ChooseAirportActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("cityString", cityString);

        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * Prefills the rider form from four strings, with areaCode kept separate from phone. The
     * answer arrives under ACTIVITYREQUSTCODE.
     */
    public static void startAddRiderActivity(Context context, String name, String areaCode, String phone, String email) {
        Intent intent = new Intent(context, AddRiderActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("phone", phone);
        intent.putExtra("email", email);

        ((Activity) context).startActivityForResult(intent, ACTIVITYREQUSTCODE);
    }

    /**
     * The order model travels under key "info" and the order id under "outTradeNo". The two
     * String-only overloads below reuse "outTradeNo", so the receiver reads one key whichever
     * overload started it.
     */
    public static void startPayConfirmActivity(Context context, CommitOrderInfo commitOrder, String orderId) {
        Intent intent = new Intent(context, PayConfirmActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("info", commitOrder);
        intent.putExtras(bundle);
        intent.putExtra("outTradeNo", orderId);

        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * totalAmount stays as text; no number parsing or formatting happens here.
     */
    public static void startPayConfirmActivity(Context context, String outTradeNo, String totalAmount) {
        Intent intent = new Intent(context, PayConfirmActivity.class);
        intent.putExtra("outTradeNo", outTradeNo);
        intent.putExtra("totalAmount", totalAmount);

        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * Same as the previous overload with "supplierId" added.
     */
    public static void startPayConfirmActivity(Context context, String outTradeNo, String totalAmount, String supplierId) {
        Intent intent = new Intent(context, PayConfirmActivity.class);
        intent.putExtra("outTradeNo", outTradeNo);
        intent.putExtra("totalAmount", totalAmount);
        intent.putExtra("supplierId", supplierId);

        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * No extras are passed.
     */
    public static void startInvoiceHeadUpActivity(Context context) {
        Intent intent = new Intent(context, InvoiceHeadUpActivity.class);

        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * The invoice head-up model goes under key "bean" as a Parcelable.
     */
    public static void startAddInvoiceActivity(Context context, InvoiceHeadUpContenItemInfo invoiceHeadUpContenItemInfo) {
        Intent intent = new Intent(context, AddInvoiceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", invoiceHeadUpContenItemInfo);
        intent.putExtras(bundle);

        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * Without a "bean" extra, getParcelableExtra("bean") on the receiver returns null, which is
     * what separates this launch from the one above.
     */
    public static void startAddInvoiceActivity(Context context) {
        Intent intent = new Intent(context, AddInvoiceActivity.class);

        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * No extras are passed.
     */
    public static void startSpecialCarCillingHistoryListActivity(Context context) {
        Intent intent = new Intent(context, SpecialCarCillingHistoryListActivity.class);

        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * No extras are passed.
     */
    public static void startSpecialCarCillingListActivity(Context context) {
        Intent intent = new Intent(context, SpecialCarCillingListActivity.class);

        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * Uses the literal 1000 as the request code rather than a named constant.
     * startInvoiceOpenActivityRent uses 1000 as well, so the two results cannot be told apart by
     * requestCode.
     */
    public static void startInvoiceOpenActivity(Context context, String orderId,String payAmt) {
        Intent intent = new Intent(context, InvoiceOpenActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("payAmt",payAmt);
        ((Activity)context).startActivityForResult(intent,1000);
    }
    /**
     * Same keys, orderId and payAmt, as startInvoiceOpenActivity; only the target class differs.
     */
    public static void startInvoiceOpenActivityRent(Context context, String  orderId,String payAmt) {
        Intent intent = new Intent(context, InvoiceOpenActivityRent.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("payAmt",payAmt);
        ((Activity)context).startActivityForResult(intent,1000);
    }

    /**
     * The invoice is identified only by the "invoiceId" string.
     */
    public static void startSpecialCarCillingDetailActivity(Context context,String invoiceId ) {
        Intent intent = new Intent(context, SpecialCarCillingDetailActivity.class);
        intent.putExtra("invoiceId",invoiceId);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }
    /**
     * Mirrors startSpecialCarCillingDetailActivity with a different target class and the same
     * "invoiceId" key.
     */
    public static void startRentCarCillingDetailActivity(Context context, String invoiceId) {
        Intent intent = new Intent(context, RentCarCillingDetailActivity.class);
        intent.putExtra("invoiceId",invoiceId);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * Sends url, email and orderId as strings.
     */
    public static void startViewInvoiceActivity(Context context, String url, String email, String orderId) {
        Intent intent = new Intent(context, ViewInvoiceActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("email", email);
        intent.putExtra("orderId", orderId);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * Same three keys as startViewInvoiceActivity, so a receiver written against one can read the
     * other's extras.
     */
    public static void startViewInvoiceActivityRent(Context context, String url, String email, String orderId) {
        Intent intent = new Intent(context, ViewInvoiceActivityRent.class);
        intent.putExtra("url", url);
        intent.putExtra("email", email);
        intent.putExtra("orderId", orderId);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * The image location is passed as a plain "path" string.
     */
    public static void startPhotosShowActivity(Context context, String path) {
        Intent intent = new Intent(context, PhotosShowActivity.class);
        intent.putExtra("path", path);

        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * "title" and "url" are passed as given, and nothing here checks the URL.
     */
    public static void startWebActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);

        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * Plain start with no extras and no flags, so a new TakeCarActivity is stacked even if one
     * already exists.
     */
    public static void startTakeCarActivity(Context context) {
        Intent intent = new Intent(context, TakeCarActivity.class);

        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * activityType is fixed at 1. With SINGLE_TOP and CLEAR_TOP together, an existing
     * TakeCarActivity in the task has every activity above it finished and receives this intent in
     * onNewIntent rather than being recreated. If none exists, a new one starts.
     */
    public static void startTakeCarActivityTop(Context context) {
        Intent intent = new Intent(context, TakeCarActivity.class);
        intent.putExtra("activityType", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * Uses the same flag pair as startTakeCarActivityTop. When an existing instance is reused,
     * city, shopContent and type reach it through onNewIntent, so it must read them there and not
     * only in onCreate.
     */
    public static void startTakeCarActivity(Context context, String city, QueryShopContent shopContent, int type) {
        Intent intent = new Intent(context, TakeCarActivity.class);
        intent.putExtra("city", city);
        Bundle bundle = new Bundle();
        bundle.putParcelable("shopContent", shopContent);
        intent.putExtras(bundle);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * Only "cityId" is sent, so the receiver gets no "type" or "activityType".
     */
    public static void startChooseShopActivity(Context context, String cityId) {
        Intent intent = new Intent(context, ChooseShopActivity.class);
        intent.putExtra("cityId", cityId);

        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * Adds "type" and "activityType" ints next to "cityId".
     */
    public static void startChooseShopActivity(Context context, String cityId, int type, int activityType) {
        Intent intent = new Intent(context, ChooseShopActivity.class);
        intent.putExtra("cityId", cityId);
        intent.putExtra("type", type);
        intent.putExtra("activityType", activityType);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * Adds "offerCityId" to the previous overload; the value is passed even when blank.
     */
    public static void startChooseShopActivity(Context context, String cityId, int type, int activityType, String offerCityId) {
        Intent intent = new Intent(context, ChooseShopActivity.class);
        intent.putExtra("cityId", cityId);
        intent.putExtra("type", type);
        intent.putExtra("activityType", activityType);
        intent.putExtra("offerCityId", offerCityId);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * The whole order draft goes as one Parcelable under "commitInfo".
     */
    public static void startSelectionModelCarActivity(Context context, OrderCarCommitInfo commitInfo) {
        Intent intent = new Intent(context, SelectionModelCarActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("commitInfo", commitInfo);
        intent.putExtras(bundle);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }


    /**
     * Same extras and flag pair as startTakeCarActivity(context, city, shopContent, type), but
     * aimed at MonthlyRentActivity, so an existing instance is brought forward with the activities
     * above it cleared.
     */
    public static void startMonthlyRentActivity(Context context, String city, QueryShopContent shopContent, int type) {
        Intent intent = new Intent(context, MonthlyRentActivity.class);
        intent.putExtra("city", city);
        Bundle bundle = new Bundle();
        bundle.putParcelable("shopContent", shopContent);
        intent.putExtras(bundle);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * Plain start with no extras and no flags.
     */
    public static void startMonthlyRentActivity(Context context) {
        Intent intent = new Intent(context, MonthlyRentActivity.class);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * No extras are passed.
     */
    public static void startWellcomeActivity(Context context) {
        Intent intent = new Intent(context, WellcomeActivity.class);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }
    /**
     * Plain start with no result expected; the Fragment and Activity overloads below are the ones
     * that return under LOGINREGISTER.
     */
    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }
    /**
     * context only supplies the package for the Intent's component. The result is delivered to
     * fragment.onActivityResult with LOGINREGISTER, not to the hosting Activity's handler.
     */
    public static void  startLoginActivity(Context  context,Fragment fragment)
    {
        Intent intent = new Intent(context, LoginActivity.class);
        fragment.startActivityForResult(intent,LOGINREGISTER);
    }

    /**
     * freeCoins is passed as a String, not a number.
     */
    public static void startFreeCurrencyActivity(Context context,String freeCoins) {
        Intent intent = new Intent(context, FreeCurrencyActivity.class);
        intent.putExtra("freeCoins",freeCoins);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }
    /**
     * No extras are passed.
     */
    public static void startSettingActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }
    /**
     * No extras are passed.
     */
    public static void startDocumentUploadingActivity(Context context) {
        Intent intent = new Intent(context, DocumentUploadingActivity.class);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }
    /**
     * Only the int "type" is passed to the upload screen.
     */
    public static void startUploadIdentityCardActivity(Context context,int type) {
        Intent intent = new Intent(context, UploadIdentityCardActivity.class);
        intent.putExtra("type",type);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }
    /**
     * No extras are passed.
     */
    public static void startCouponActivity(Context context) {
        Intent intent = new Intent(context, CouponActivity.class);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }
    /**
     * No extras and no result expected, unlike the three-argument overload, which waits for an
     * answer.
     */
    public static void startPerfectInformationActivity(Context context) {
        Intent intent = new Intent(context, PerfectInformationActivity.class);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }
    /**
     * Packs the model into a Bundle plus an "activityType" int and waits for a result under 10005.
     * As with the other casts, context must be an Activity.
     */
    public static void startPerfectInformationActivity(Context context, PerfectInfoIntent perfectInfoIntent, int activityType) {
        Intent intent = new Intent(context, PerfectInformationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("perfectInfoIntent", perfectInfoIntent);
        intent.putExtras(bundle);

        intent.putExtra("activityType", activityType);

        ((Activity) context).startActivityForResult(intent, PERFECTINFORMATIONREQUESTCODE);
    }




    /**
     * type is forwarded as-is, and the request code is CHANGEPHONE for every type value.
     */
    public static void startChangePhonePassWordActivity(Context context, int type) {
        Intent intent = new Intent(context, ChangePhonePassWordActivity.class);
        intent.putExtra("type", type);
        ((Activity) context).startActivityForResult(intent, CHANGEPHONE);
    }

    /**
     * Puts "type" and the shopContent parcelable; no "offerCityId" is sent on this path.
     */
    public static void startShopDetailActivity(Context context, QueryShopContent shopContent, int type) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("type", type);
        Bundle bundle = new Bundle();
        bundle.putParcelable("shopContent", shopContent);
        intent.putExtras(bundle);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    public static void startShopDetailActivity(Context context, QueryShopContent shopContent, int type, int activityType, String offerCityId) {
        // A blank offerCityId, as StringUtils.isBlank judges it, is swapped for the empty string
        // before being stored. This overload therefore always sends "" rather than blank text.
        if (StringUtils.isBlank(offerCityId)) offerCityId = "";
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("offerCityId", offerCityId);
        intent.putExtra("type", type);
        intent.putExtra("activityType", activityType);
        Bundle bundle = new Bundle();
        bundle.putParcelable("shopContent", shopContent);
        intent.putExtras(bundle);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * No extras are passed.
     */
    public static void startCancelOrderActivity(Context context) {
        Intent intent = new Intent(context, CancelOrderActivity.class);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * Result returns under ACTIVITYREQUSTCODE; "city", "type" and "activityType" are all
     * forwarded.
     */
    public static void startCarRentalCityPickerActivity(Context context, String city, int type, int activityType) {
        Intent intent = new Intent(context, CarRentalCityPickerActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("type", type);
        intent.putExtra("activityType", activityType);
        ((Activity) context).startActivityForResult(intent, ACTIVITYREQUSTCODE);
    }

    /**
     * Same as the previous overload plus "offerCityId", which startRetuanCarCityPickerActivity
     * fills with the take-car city id.
     */
    public static void startCarRentalCityPickerActivity(Context context, String city, int type, int activityType, String offerCityId) {
        Intent intent = new Intent(context, CarRentalCityPickerActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("type", type);
        intent.putExtra("activityType", activityType);
        intent.putExtra("offerCityId", offerCityId);
        ((Activity) context).startActivityForResult(intent, ACTIVITYREQUSTCODE);
    }

    /**
     * Sends a LatLng parcelable instead of "activityType", so the receiver gets no "activityType"
     * extra from this path.
     */
    public static void startCarRentalCityPickerActivity(Context context, String city, int type, LatLng latLng) {
        Intent intent = new Intent(context, CarRentalCityPickerActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("type", type);
        Bundle bundle = new Bundle();
        bundle.putParcelable("latLng", latLng);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, ACTIVITYREQUSTCODE);
    }


    /**
     * 注册
     */
    public static void startRegisterActivity(Context context){
    // No extras are passed.
    Intent intent = new Intent(context, RegisterActivity.class);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);

        }
    /**
     * 忘记密码
     */
    public static void startRetrievePasswordActivity(Context context){
    // No extras are passed.
    Intent intent = new Intent(context, RetrievePasswordActivity.class);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);

        }
    /**
     * 忘记密码
     */
    public static void startRetrieveConfirmPasswordActivity(Context context,String mobile,String msgCode){
        // The mobile number and message code from the first step are carried into the confirm
        // step. The outcome returns under FORGETPASSWORD.
        Intent intent = new Intent(context, RetrieveConfirmPasswordActivity.class);
        intent.putExtra("mobile",mobile);
        intent.putExtra("msgCode",msgCode);
        ((Activity) context).startActivityForResult(intent,FORGETPASSWORD);

    }

    /**
     * Everything goes in the single "serviceIntent" parcelable.
     */
    public static void startSelectServiceActivity(Context context, SelectServiceIntent serviceIntent) {
        Intent intent = new Intent(context, SelectServiceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("serviceIntent", serviceIntent);
        intent.putExtras(bundle);

        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * The list goes through putExtra(String, Serializable) because ArrayList is Serializable. Each
     * ProdCounterListContent is therefore serialized when the intent is marshalled, and a
     * non-serializable element would fail at that point. "cost" needs CostDetailExtra to be
     * Serializable to compile, and totalFee is a double, so it must be read with getDoubleExtra.
     */
    public static void startOrderConfirmRentCarActivity(Context context, SelectServiceIntent serviceIntent, ArrayList<ProdCounterListContent> listContents, CostDetailExtra extra, double totalFee) {
        Intent intent = new Intent(context, OrderConfirmRentCarActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("serviceIntent", serviceIntent);

        bundle.putSerializable("cost", extra);
        intent.putExtras(bundle);
        intent.putExtra("totalFee", totalFee);
        intent.putExtra("listContents", listContents);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * Only "serviceIntent" is sent; this target gets no list, cost or totalFee.
     */
    public static void startOrderConfirmRentCarExemptedActivity(Context context,  SelectServiceIntent serviceIntent) {
        Intent intent = new Intent(context, OrderConfirmRentCarExemptedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("serviceIntent", serviceIntent);
        intent.putExtras(bundle);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    /**
     * overridePendingTransition has to run right after the start call to affect this transition,
     * and it needs the context to be an Activity. A non-Activity context would already have
     * started the screen before the cast throws.
     */
    public static void startCostDetailActivityRent(Context context, CostDetailExtra extra) {
        Intent intent = new Intent(context, CostDetailActivityRent.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("cost", extra);
        intent.putExtras(bundle);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_bottom_in_no, R.anim.slide_bottom_out_no);
    }
    /**
     * Uses the same key "cost" as startCostDetailActivityRent but holds a CostDetailExtraInDetail,
     * so each receiver must cast to its own type. The same slide animations follow the start.
     */
    public static void startCostDetailActivityRentIndetail(Context context, CostDetailExtraInDetail extra) {
        Intent intent = new Intent(context, CostDetailActivityRentInDetail.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("cost", extra);
        intent.putExtras(bundle);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_bottom_in_no, R.anim.slide_bottom_out_no);
    }


    /**
     * putParcelableArrayList compiles only because AvailCouponListItem is Parcelable. The chosen
     * coupon returns under DISCOUNTREQUSCODE, and "isOnline" is a plain boolean.
     */
    public static void startSelectDiscountActivity(Context context, ArrayList<AvailCouponListItem> listItems, boolean isOnline) {
        Intent intent = new Intent(context, SelectDiscountActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listItems", listItems);
        intent.putExtras(bundle);
        intent.putExtra("isOnline", isOnline);
        ((Activity) context).startActivityForResult(intent,  DISCOUNTREQUSCODE);
    }

    /**
     * Amounts and the tag are strings, while isLightCar and isFreeze are booleans, so the receiver
     * must use getBooleanExtra for those two.
     */
    public static void startPayConfirmRetanlCarctivity(Context context,  String orderCode,String  dueAmt,String  carDeposit,String  activityTag,boolean isLightCar,boolean isFreeze) {
        Intent intent = new Intent(context, PayConfirmRetanlCarctivity.class);
       intent.putExtra("orderCode",orderCode);
        intent.putExtra("dueAmt",dueAmt);
        intent.putExtra("carDeposit",carDeposit);
        intent.putExtra("activityTag",activityTag);
        intent.putExtra("isLightCar",isLightCar);
        intent.putExtra("isFreeze",isFreeze);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }
    /**
     * Sends every value inside one Parcelable under "confirmRetanlCarIntent" instead of six
     * separate extras.
     */
    public static void startPayConfirmRetanlCarctivity(Context context,  PayConfirmRetanlCarIntent confirmRetanlCarIntent) {
        Intent intent = new Intent(context, PayConfirmRetanlCarctivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("confirmRetanlCarIntent", confirmRetanlCarIntent);
        intent.putExtras(bundle);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }
    /**
     * Builds an implicit ACTION_VIEW intent, so Android picks whichever installed app handles the
     * parsed URI. If none does, the start throws ActivityNotFoundException.
     */
    public static void startIntentAliPay(Context context, String requestUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(requestUrl));

        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }
    /**
     * isSecretFree is a String extra here, unlike the boolean flags of the pay-confirm screen.
     */
    public static void startOrderFinishActivity(Context context, String orderCode,String carModelName,String  isSecretFree) {
        Intent intent = new Intent(context, OrderFinishActivity.class);
        intent.putExtra("orderCode",orderCode);
        intent.putExtra("isSecretFree",isSecretFree);
        intent.putExtra("carModelName",carModelName);
        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }
    /**
     * No extras are passed.
     */
    public static void startNonSecretPaymentActivity(Context context) {
        Intent intent = new Intent(context, NonSecretPaymentActivity.class);

        if (!(context instanceof Context)) context.startActivity(intent);
        else
            VdsAgent.startActivity(context, intent);
    }

    // ---- Starters of the other version's screens (com.lorviren.main, rentcar SelectCarStoreActivity, ChooseAddressActivity) ----

    /**
     * 取车城市选择 (type 1); the result comes back under ACTIVITYREQUSTCODE.
     */
    public static void startTakeCarCityPickerActivity(Context context, String city, int activityType) {
        // Fixes type to 1 and sends no offerCityId. For example, city "B" with activityType 3
        // gives extras city=B, type=1, activityType=3.
        startCarRentalCityPickerActivity(context, city, 1, activityType);
    }

    /**
     * 还车城市选择 (type 2); takeCarCityId is the city the car is taken in.
     */
    public static void startRetuanCarCityPickerActivity(Context context, String takeCarCityId, String city, int activityType) {
        // Fixes type to 2 and forwards takeCarCityId as "offerCityId". For example, takeCarCityId
        // "A1", city "B" and activityType 3 give extras city=B, type=2, activityType=3,
        // offerCityId=A1.
        startCarRentalCityPickerActivity(context, city, 2, activityType, takeCarCityId);
    }

    /**
     * 取车地址选择 (type 1); the chosen address is posted as ChooseAddressHomeEvent.
     */
    public static void startTakeCarChooseAddressActivity(Context context, String city, String cityCode, int activityType) {
        // Passes "" as takeCarCityId, so the model's take-car city is empty, never null, on this
        // path.
        startChooseAddressActivity(context, "", city, cityCode, 1, activityType);
    }

    /**
     * 还车地址选择 (type 2); takeCarCityId is the city the car is taken in.
     */
    public static void startReturnCarChooseAddressActivity(Context context, String takeCarCityId, String city, String cityCode, int activityType) {
        // Same as the take-car variant but with type 2 and the real takeCarCityId.
        startChooseAddressActivity(context, takeCarCityId, city, cityCode, 2, activityType);
    }

    /**
     * Fills a ChooseAddressIntent model and sends it as the single extra "chooseAddressIntent". It
     * starts through VdsAgent directly, with no instanceof test and no request code, so nothing
     * comes back through onActivityResult.
     */
    private static void startChooseAddressActivity(Context context, String takeCarCityId, String city, String cityCode, int type, int activityType) {
        com.lorviren.rentcar.takecar.model.ChooseAddressIntent chooseAddressIntent = new com.lorviren.rentcar.takecar.model.ChooseAddressIntent();
        chooseAddressIntent.setCityName(city);
        chooseAddressIntent.setAdCode(cityCode);
        chooseAddressIntent.setType(type);
        chooseAddressIntent.setActivityType(activityType);
        chooseAddressIntent.setTakeCarCityId(takeCarCityId);
        Intent intent = new Intent(context, com.lorviren.rentcar.takecar.activity.ChooseAddressActivity.class);
        intent.putExtra("chooseAddressIntent", chooseAddressIntent);
        VdsAgent.startActivity(context, intent);
    }

    /**
     * 登录; the result goes to activity.onActivityResult under LOGINREGISTER.
     */
    public static void startLoginActivity(Context context, Activity activity) {
        // context only names the package for the Intent's component, and it may differ from
        // activity, which is the one that gets the result.
        Intent intent = new Intent(context, LoginActivity.class);
        activity.startActivityForResult(intent, LOGINREGISTER);
    }

    /**
     * 会员权益详情; position is the right to show first.
     */
    public static void startMemberInviolableRightsActivity(Context context, com.lorviren.common.model.UserInterestsInfoContent userInterestsInfoContent, int position) {
        // The model and the int "position" are separate extras. The model object goes under key
        // "userInterestsInfoContent" and is started straight through VdsAgent.
        Intent intent = new Intent(context, com.lorviren.main.member.MemberInviolableRightsActivity.class);
        intent.putExtra("userInterestsInfoContent", userInterestsInfoContent);
        intent.putExtra("position", position);
        VdsAgent.startActivity(context, intent);
    }

    /**
     * 授权管理
     */
    public static void startAuthorizationManagementActivity(Context context) {
        // No extras are passed, and the start goes straight through VdsAgent with no result
        // expected.
        Intent intent = new Intent(context, com.lorviren.rentcar.mine.activity.AuthorizationManagementActivity.class);
        VdsAgent.startActivity(context, intent);
    }
}
