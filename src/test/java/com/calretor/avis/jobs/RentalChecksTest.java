/*
 * Drives the rental app under Robolectric through two bookings and checks screen text, toasts and
 * the order the server stores. It reuses RentalBookingJobsTest's setup and most of its helpers.
 * The coupon test redeems codes over the API first, then walks services, confirm, coupon picker
 * and pay, handing the picker's result back to the confirm screen by hand. The shop test sets
 * location properties only while the service screen opens, then follows the order detail into
 * LightningCarActivity and polls for the freeze answer. send posts with the stored Authorization
 * header, so AppDriver.login must run before redeem or couponState.
 */
package com.calretor.avis.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.calretor.avis.AppDriver;
import com.calretor.avis.R;
import com.calretor.avis.TextUtilsFind;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.config.Config;
import com.lorviren.rentcar.takecar.activity.OrderFinishActivity;
import com.lorviren.rentcar.takecar.activity.PayConfirmRetanlCarctivity;
import com.lorviren.rentcar.takecar.activity.SelectDiscountActivity;
import com.lorviren.rentcar.ui.activity.LightningCarActivity;
import com.lorviren.rentcar.ui.activity.MainActivityRent;
import com.lorviren.rentcar.ui.activity.OrderConfirmRentCarActivity;
import com.lorviren.rentcar.ui.activity.OrderdetailRentExemptedActivity;
import com.lorviren.rentcar.ui.activity.SelectServiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Coupons, no services, WeChat pay and the lightning deposit freeze. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
public class RentalChecksTest {

    @Before
    public void setUp() {
        // Runs RentalBookingJobsTest's setUp on a throwaway instance so these tests start from the
        // same state as that class; the event bus is renewed only after that.
        new RentalBookingJobsTest().setUp();
        AppDriver.freshEventBus();
    }

    @Test
    public void leadTimesComeInHoursOrHoursAndMinutes() {
        // A lead time is read as hours or hours.minutes and returned in minutes: "2" gives 2 x 60
        // = 120, and "2.30" gives 2 x 60 + 30 = 150, so the digits after the dot count as minutes,
        // not as a fraction of an hour.
        assertEquals(120, com.lorviren.rentcar.takecar.wegit.CarRentalPop.getDifference("2"));
        assertEquals(150, com.lorviren.rentcar.takecar.wegit.CarRentalPop.getDifference("2.30"));
    }

    @Test
    public void couponPickedOnConfirmThenWeChatPayEndsUnpaid() throws Exception {
        AppDriver.login("13911110001");
        // The two codes are kept so their server-side states can be compared at the end; CAR30's
        // code is not needed because it never shows in the picker.
        String welcome = redeem("WELCOME50"), spring = redeem("SPRING100");
        redeem("CAR30"); // a 专车券: not offered for a rental
        Activity service = serviceScreen("人民广场店");
        // 151 x 2 = 302, plus 100 insurance and 20 fee, gives 422; the confirm screen later shows
        // 422 - 50 = 372 with the first coupon.
        assertTrue(shows(service, "¥422"));          // 2 days: 151 x 2 + insurance 100 + fee 20
        service.findViewById(R.id.btn_next).performClick();
        Activity confirm = AppDriver.next();
        assertTrue(confirm instanceof OrderConfirmRentCarActivity);
        // The first coupon of the user's list is taken at once.
        assertTrue(shows(confirm, "在线付¥372") && shows(confirm, "立减¥50"));
        assertTrue(!confirm.findViewById(R.id.depositFreeDepositAView).isShown()); // no documents on file: no deposit-free
        confirm.findViewById(R.id.rl_youhui).performClick();
        // The request intent is peeked before next() takes it, because receiveResult below must be
        // given this same intent to match it to the confirm screen's request.
        Intent asked = shadowOf(AppDriver.app()).peekNextStartedActivity();
        Activity coupons = AppDriver.next();
        assertTrue(coupons instanceof SelectDiscountActivity);
        RecyclerView list = shownList(root(coupons));
        // Two rows are expected, WELCOME50 and SPRING100, since CAR30 is not offered; the wait
        // covers the list filling only after the server answers.
        assertTrue(AppDriver.waitFor(() -> list.getChildCount() == 2, 15000));
        assertTrue(TextUtilsFind.containsText(list.getChildAt(1), "满2天可用") && list.getChildAt(1).findViewById(R.id.tv_rmb).isShown()); // a cash coupon
        list.getChildAt(1).performClick();
        assertTrue(TextUtilsFind.clickText(root(coupons), "确认选择"));
        // The two activities are not linked under Robolectric, so the picker's result code and
        // intent are delivered to the confirm screen explicitly.
        shadowOf(confirm).receiveResult(asked, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        AppDriver.idle();
        // With the 100 coupon in place of the 50 one, the price becomes 422 - 100 = 322.
        assertTrue(shows(confirm, "在线付¥322") && shows(confirm, "立减¥100") && shows(confirm, "100元租车券"));
        confirm.findViewById(R.id.btn_to_pay).performClick();
        assertEquals("请完善驾驶员信息", ShadowToast.getTextOfLatestToast()); // no real name on file to fill the driver
        fillDriver(confirm, "钱七");
        // The clause must be accepted before btn_to_pay goes on to place the order.
        confirm.findViewById(R.id.tv_clause_yes).performClick();
        confirm.findViewById(R.id.btn_to_pay).performClick();
        // The confirm screen finishes only once the order request has been answered, hence the
        // wait.
        assertTrue(AppDriver.waitFor(confirm::isFinishing, 15000));
        Activity pay = AppDriver.next();
        assertTrue(pay instanceof PayConfirmRetanlCarctivity);
        // The server checked the coupon, took it off its own price and used it up.
        Map<String, Object> order = lastServerOrder();
        // Both totalAmt and dueAmt are 322, so the server itself took 100 off 422 rather than
        // trusting the screen's figure.
        assertEquals("322", order.get("totalAmt"));
        assertEquals("322", order.get("dueAmt"));
        // The chosen SPRING100 coupon reads "2" and the untouched WELCOME50 reads "1", so only the
        // coupon on the order changed state.
        assertTrue(couponState(spring).equals("2") && couponState(welcome).equals("1"));

        // WeChat: not installed here, the app says so and nothing is paid.
        assertTrue(shows(pay, "支付剩余时间"));
        pay.findViewById(R.id.wxplay).performClick();
        pay.findViewById(R.id.btn_order).performClick();
        assertTrue(AppDriver.waitFor(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertEquals("80030001", order.get("orderState"));
        // Installed: WeChat answers through WXPayEntryActivity, unpaid; the pay screen stays.
        System.setProperty("standin.wx.installed", "true");
        try {
            AppDriver.idleFor(1000);
            pay.findViewById(R.id.btn_order).performClick();
            assertTrue(AppDriver.waitFor(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 15000));
            Activity wx = AppDriver.next();
            assertTrue(wx instanceof com.calretor.avis.wxapi.WXPayEntryActivity);
            // WXPayEntryActivity finishes at once after passing the unpaid answer back.
            assertTrue(wx.isFinishing());
        } finally {
            System.clearProperty("standin.wx.installed");
        }
        AppDriver.idle();
        // After an unpaid answer the pay screen stays open and the order keeps state 80030001.
        assertTrue(!pay.isFinishing());
        assertEquals("80030001", order.get("orderState"));
    }

    @Test
    public void shopWithoutServicesThenLightningFreezeEndsUnpaid() throws Exception {
        AppDriver.login("13912110001");
        // Located in Guangzhou: its shop offers no services, and lightning rental without deposit-free.
        System.setProperty("standin.lat", "23.1322");
        System.setProperty("standin.lng", "113.3239");
        Activity service;
        // Clearing the coordinates in finally limits them to the service screen's location lookup
        // and keeps them away from other tests, even when that screen fails to open.
        try {
            service = serviceScreen("天河店");
        } finally {
            System.clearProperty("standin.lat");
            System.clearProperty("standin.lng");
        }
        // The toast means the shop returned no value-added products, so lv_service1 holds no rows.
        assertTrue(AppDriver.waitFor(() -> "增值产品数据为空".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertEquals(0, ((ViewGroup) service.findViewById(R.id.lv_service1)).getChildCount());
        service.findViewById(R.id.btn_next).performClick();
        Activity confirm = AppDriver.next();
        assertTrue(shows(confirm, "门店付¥318"));       // 159 x 2, no services
        fillDriver(confirm, "孙八");
        // Choosing radio_store means paying at the shop, so placing the order leads to
        // OrderFinishActivity instead of a pay screen.
        confirm.findViewById(R.id.radio_store).performClick();
        confirm.findViewById(R.id.tv_clause_yes).performClick();
        confirm.findViewById(R.id.btn_to_pay).performClick();
        assertTrue(AppDriver.waitFor(confirm::isFinishing, 15000));
        Activity done = AppDriver.next();
        assertTrue(done instanceof OrderFinishActivity);
        Map<String, Object> order = lastServerOrder();
        String code = (String) order.get("orderCode");
        assertEquals("318", order.get("totalAmt"));
        // lightningCarFlag "1" with canSecretFree "0" marks a lightning order that has no
        // deposit-free option.
        assertTrue("1".equals(order.get("lightningCarFlag")) && "0".equals(order.get("canSecretFree")));

        // The detail's lightning row opens the freeze step (no deposit-free offered).
        done.findViewById(R.id.btn_detail).findViewById(R.id.btn).performClick();
        Activity detail = AppDriver.next();
        assertTrue(detail instanceof OrderdetailRentExemptedActivity);
        assertTrue(AppDriver.waitFor(() -> detail.findViewById(R.id.ll_lightcar).isShown(), 15000));
        detail.findViewById(R.id.ll_lightcar).performClick();
        // LightningCarActivity is built from the intent the detail started, which gives a typed
        // reference to its views.
        LightningCarActivity light = org.robolectric.Robolectric.buildActivity(LightningCarActivity.class,
                shadowOf(AppDriver.app()).getNextStartedActivity()).setup().get();
        AppDriver.idle();
        // Only ll_light, the freeze row, shows; ll_light2 stays hidden because canSecretFree is
        // "0".
        assertTrue(light.findViewById(R.id.ll_light).isShown() && !light.findViewById(R.id.ll_light2).isShown());
        // No app for the Alipay page: it can't start.
        light.findViewById(R.id.ll_light).performClick();
        assertTrue(AppDriver.waitFor(() -> "您手机未安装支付宝，无法使用闪电租服务".equals(ShadowToast.getTextOfLatestToast()), 15000));
        RentalBookingJobsTest.installAlipay();
        AppDriver.idleFor(1000);
        light.findViewById(R.id.ll_light).performClick();
        assertTrue(AppDriver.waitFor(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 15000));
        // The started page carries this order's code, which ties the freeze to the booked order.
        assertTrue(shadowOf(AppDriver.app()).getNextStartedActivity().getDataString().contains("freeze.html?orderCode=" + code));
        // Alipay hands back through the app's link; the state is polled (30 s) and stays unfrozen.
        ActivityController<LightningCarActivity> back = org.robolectric.Robolectric.buildActivity(LightningCarActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("avisrent://lightpay?orderCode=" + code))).setup();
        // The state is polled every 30 s, so up to 45 s of wall time is allowed. Each round waits
        // 300 ms of real time, because the condition is always false, and then runs 3 s of looper
        // time.
        long end = System.currentTimeMillis() + 45000;
        while (!"资金冻结失败".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            AppDriver.waitFor(() -> false, 300);
            AppDriver.idleFor(3000);
        }
        assertEquals("资金冻结失败", ShadowToast.getTextOfLatestToast());
        // A failed freeze leaves the returned screen open, and isFreeze stays "0".
        assertTrue(!back.get().isFinishing());
        assertEquals("0", order.get("isFreeze"));
    }

    // ------------------------------------------------------------------ helpers

    /** Launcher → 租车自驾 (the located shop for both sides) → 挑选车型 → the first model → services. */
    private static Activity serviceScreen(String shop) {
        // Each step starts from the launcher and takes the next started activity, so every click
        // here must start exactly one screen.
        Activity main = AppDriver.mainScreen();
        assertTrue(main instanceof MainActivityRent);
        main.findViewById(R.id.iv_zuche).performClick();
        Activity take = AppDriver.next();
        assertTrue(shows(take, shop));
        take.findViewById(R.id.bnt_select_car).performClick();
        Activity models = AppDriver.next();
        assertTrue(shows(models, "大众朗逸"));
        // The first model row's rl_onclik is tapped; the model list must already show 大众朗逸.
        shownList(root(models)).getChildAt(0).findViewById(R.id.rl_onclik).performClick();
        Activity service = AppDriver.next();
        assertTrue(service instanceof SelectServiceActivity);
        return service;
    }

    /**
     * shows, root, shownList and fillDriver forward to RentalBookingJobsTest so both classes
     * search views the same way.
     */
    private static boolean shows(Activity a, String text) {
        return RentalBookingJobsTest.shows(a, text);
    }

    private static View root(Activity a) {
        return RentalBookingJobsTest.root(a);
    }

    private static RecyclerView shownList(View v) {
        return RentalBookingJobsTest.shownList(v);
    }

    private static void fillDriver(Activity confirm, String name) {
        RentalBookingJobsTest.fillDriver(confirm, name);
    }

    private static Map<String, Object> lastServerOrder() throws Exception {
        Map<String, Object> last = RentalBookingJobsTest.lastServerOrder();
        // A missing order fails here with a clear assertion instead of a later
        // NullPointerException.
        assertNotNull(last);
        return last;
    }

    /** Redeems a code for the logged-in user (as 兑换优惠券 sends it) and returns the coupon's code. */
    static String redeem(String code) throws Exception {
        // The code goes unencoded into the form body, so it must hold no characters that need URL
        // encoding.
        String answer = send("user/1.0.0/couponExchange", "couponCode=" + code);
        // Only the first couponCode value in the answer is taken; the raw answer becomes the
        // failure message when none is found.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"couponCode\":\"([^\"]+)\"").matcher(answer);
        assertTrue(answer, m.find());
        return m.group(1);
    }

    static String couponState(String coupon) throws Exception {
        // The list is fetched with state=2, and the couponState of the entry whose couponCode
        // matches is returned.
        for (com.google.gson.JsonElement e : new com.google.gson.JsonParser().parse(send("user/1.0.1/queryCouponList", "state=2")).getAsJsonObject().getAsJsonArray("content")) {
            if (coupon.equals(e.getAsJsonObject().get("couponCode").getAsString())) return e.getAsJsonObject().get("couponState").getAsString();
        }
        // An empty string comes back when no entry matches, which makes the equals checks in the
        // test fail.
        return "";
    }

    /** A request with the stored login. */
    static String send(String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(Config.getBaseUrlRent() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", CPersisData.getAuthorization());
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setDoOutput(true);
        // The form body is written and closed before the response is read, so the request is
        // complete first.
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            // With the "\\A" delimiter the whole response becomes one token; an empty body makes
            // next() throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }
}
