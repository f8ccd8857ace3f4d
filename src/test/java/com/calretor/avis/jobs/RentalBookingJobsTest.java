/*
 * Robolectric tests walk a rental booking through the app's screens against the local server:
 * shops and cities, model, services, driver, then payment online or at the shop, checking shown
 * prices against the order the server stored. Screens come from the started-activity queue through
 * AppDriver.next, or through openNext where a test must later close or pause them; clearTop closes
 * those controllers and delivers onNewIntent. shows polls for text while frames are drawn,
 * shownList and countText search view trees, and lastServerOrder and serverOrder read the server's
 * order map by reflection. The fixed screen size gives lists room to lay out the rows that
 * getChildAt reads.
 */
package com.calretor.avis.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.lorviren.avisapp.avishome.utils.SPUtils;
import com.lorviren.rentcar.mine.activity.PerfectInformationActivity;
import com.lorviren.rentcar.takecar.activity.ChooseShopActivity;
import com.lorviren.rentcar.takecar.activity.OrderFinishActivity;
import com.lorviren.rentcar.takecar.activity.SelectionModelCarActivity;
import com.lorviren.rentcar.takecar.activity.TakeCarActivity;
import com.lorviren.rentcar.takecar.control.ShopContentControl;
import com.lorviren.rentcar.ui.activity.MainActivityRent;
import com.lorviren.rentcar.ui.activity.OrderConfirmRentCarActivity;
import com.lorviren.rentcar.ui.activity.SelectServiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Book a rental car (daily, weekly/monthly, shop, model, confirm, pay). */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
public class RentalBookingJobsTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
        // The shop and location singletons outlive a test, so each is reset here; otherwise a shop
        // picked earlier would be preselected.
        ShopContentControl.getShopContentControl().setTakeCarShopContent(null);
        ShopContentControl.getShopContentControl().setReturnCarShopContent(null);
        SPUtils.setParam("updateDate", ""); // the shop file it dates is gone with the last test's files
        com.lorviren.rentcar.takecar.control.LocationControl.getLocationControl().setSuccessMessage(null);
    }

    @Test
    public void dailyBookingFromTheHomeScreenPaidAtTheShop() throws Exception {
        AppDriver.login("13911010001");
        // Each test starts from the main screen reached by home(); iv_zuche opens the daily
        // booking screen.
        home().findViewById(R.id.iv_zuche).performClick();
        Activity take = AppDriver.next();
        assertTrue(take instanceof TakeCarActivity);
        // The located point (People's Square) picks the nearest shop for both sides.
        assertTrue(shows(take, "人民广场店"));
        // Only the pick-up side's address is tapped, yet the chosen shop fills both sides, as the
        // count of 2 below shows.
        take.findViewById(R.id.take_car).findViewById(R.id.tv_address).performClick();
        // openNext keeps the controller so clearTop can close the shop list later.
        org.robolectric.android.controller.ActivityController<?> shopsScreen = openNext();
        Activity shops = shopsScreen.get();
        assertTrue(shops instanceof ChooseShopActivity);
        assertTrue(shows(shops, "机场/火车站"));
        assertTrue(TextUtilsFind.containsText(root(shops), "附近门店"));
        TextUtilsFind.clickText(root(shops), "机场/火车站");
        // A short idle lets the tab switch redraw the list before its rows are read.
        AppDriver.idleFor(100);
        // Airport shops sorted by distance: Hongqiao before Pudong.
        RecyclerView list = shownList(root(shops));
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(TextUtilsFind.containsText(list.getChildAt(0), "虹桥机场店"));
        // Row 0 is the nearest airport shop, Hongqiao.
        list.getChildAt(0).performClick();
        // The shop list started the booking screen again; clearTop closes the list and hands that
        // intent to the running booking screen.
        clearTop(take, nextIntent(), shopsScreen);
        assertEquals(2, countText(root(take), "虹桥机场店")); // pick-up and return

        take.findViewById(R.id.bnt_select_car).performClick();
        Activity models = AppDriver.next();
        assertTrue(models instanceof SelectionModelCarActivity);
        assertTrue(shows(models, "大众朗逸"));
        assertTrue(TextUtilsFind.containsText(root(models), "151")); // 159 a day less 5% paid online
        shownList(root(models)).getChildAt(0).findViewById(R.id.rl_onclik).performClick();
        Activity service = AppDriver.next();
        assertTrue(service instanceof SelectServiceActivity);
        // 2 days: 151 x 2 + insurance 50 x 2 + fee 20
        assertTrue(shows(service, "¥422"));
        service.findViewById(R.id.btn_next).performClick();
        Activity confirm = AppDriver.next();
        assertTrue(confirm instanceof OrderConfirmRentCarActivity);
        // The shop price has no online discount: 159 x 2 + insurance 50 x 2 + fee 20 = 438.
        assertTrue(shows(confirm, "门店付¥438"));

        // The driver is filled through its own screen, whose result is handed back to confirm.
        fillDriver(confirm, "张三");
        confirm.findViewById(R.id.radio_store).performClick();
        confirm.findViewById(R.id.tv_clause_yes).performClick();
        confirm.findViewById(R.id.btn_to_pay).performClick();
        // Placing the order ends the confirm screen, so its finishing is the signal that the
        // server answered.
        assertTrue(AppDriver.waitFor(confirm::isFinishing, 15000));
        Activity done = AppDriver.next();
        assertTrue(done instanceof OrderFinishActivity);
        assertTrue(TextUtilsFind.containsText(root(done), "预订成功"));
        assertTrue(TextUtilsFind.containsText(root(done), "大众朗逸"));
        // The order code travels in the finish screen's intent; serverOrder fails when the server
        // has no order under it.
        Map<String, Object> order = serverOrder(done.getIntent().getStringExtra("orderCode"));
        assertEquals("0", order.get("prepayFlag"));
        // totalAmt 438 is the shop price shown on confirm, matching prepayFlag 0.
        assertEquals("438", order.get("totalAmt"));
        assertEquals("80030002", order.get("orderState"));
        assertEquals("2102", order.get("offerLocationId"));
        assertEquals("张三", order.get("driverName"));
        // Booking closes the screens before confirm as well, so the back stack holds only the
        // finish screen.
        assertTrue(take.isFinishing() && models.isFinishing() && service.isFinishing());
        done.findViewById(R.id.btn_home).findViewById(R.id.btn).performClick();
        assertTrue(AppDriver.next() instanceof MainActivityRent);
    }

    @Test
    public void dailyBookingShopsOneWayReturnAndUnservedCity() throws Exception {
        // No shop list yet (the server is out of reach on the first start): the pick-up shop is missing.
        standin.StandInServer.stop();
        try {
            Activity offline = AppDriver.start(new Intent(AppDriver.app(), TakeCarActivity.class));
            AppDriver.idleFor(500);
            offline.findViewById(R.id.bnt_select_car).performClick();
            assertEquals("取车门店不存在", ShadowToast.getTextOfLatestToast());
            // The toast replaces navigation: nothing was started.
            assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
            offline.finish();
        } finally {
            // The finally restarts the server even when an assertion fails, so later steps and
            // tests have it.
            AppDriver.startServer();
        }
        // Located in Hangzhou, which has no rental shops: 上海 is used, its shops ranked by distance.
        System.setProperty("standin.lat", "30.2741");
        System.setProperty("standin.lng", "120.1551");
        Activity take;
        try {
            home().findViewById(R.id.iv_zuche).performClick();
            take = AppDriver.next();
            // A count of 2 means the nearest shop fills both the pick-up and the return side.
            assertTrue(AppDriver.waitFor(() -> countText(root(take), "虹桥机场店") == 2, 15000));
        } finally {
            System.clearProperty("standin.lat");
            System.clearProperty("standin.lng");
        }
        // A return city whose price the server refuses: the message, and no shop is taken.
        take.findViewById(R.id.return_car).findViewById(R.id.layout).performClick();
        Activity cities = AppDriver.next();
        assertTrue(TextUtilsFind.clickText(root(cities), "广州"));
        // Choosing a city starts the shop list for that city.
        org.robolectric.android.controller.ActivityController<?> shopsScreen = openNext();
        assertTrue(AppDriver.waitFor(() -> shownList(root(shopsScreen.get())) != null, 15000));
        AppDriver.idleFor(100);
        // Tapping a shop asks the server for the one-way price, and the refusal arrives as a
        // toast.
        shownList(root(shopsScreen.get())).getChildAt(0).performClick();
        assertTrue(AppDriver.waitFor(() -> "该城市暂不支持异地还车".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
        // Nothing closes this shop list once the price is refused, so the test destroys it before
        // choosing again.
        shopsScreen.pause().stop().destroy();
        // Another city, found by the search box: the one-way price is accepted and the return shop is taken.
        AppDriver.type(cities, R.id.et_search, "杭州");
        // A city without shops leaves the search result empty and shows the empty view.
        assertTrue(cities.findViewById(R.id.empty_view).isShown());
        AppDriver.type(cities, R.id.et_search, "北京");
        android.widget.ListView found = cities.findViewById(R.id.listview_search_result);
        assertEquals(1, found.getAdapter().getCount());
        // Position 0 is the only match, so the search result is picked without a row view.
        found.performItemClick(null, 0, 0);
        org.robolectric.android.controller.ActivityController<?> shopsScreen2 = openNext();
        assertTrue(shows(shopsScreen2.get(), "首都机场店"));
        shownList(root(shopsScreen2.get())).getChildAt(0).performClick();
        AppDriver.waitFor(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 5000);
        // Only the shop list is closed by clearTop; the city list was opened by AppDriver.next and
        // is finished by hand next.
        clearTop(take, nextIntent(), shopsScreen2);
        cities.finish();
        assertTrue(TextUtilsFind.containsText(root(take), "首都机场店"));
        assertTrue(TextUtilsFind.containsText(root(take), "北京"));

        // The model list can't be loaded: the message and the retry button, which loads it.
        standin.StandInServer.stop();
        Activity models;
        try {
            take.findViewById(R.id.bnt_select_car).performClick();
            models = AppDriver.next();
            assertTrue(AppDriver.waitFor(() -> models.findViewById(R.id.ll_loading_error).isShown(), 15000));
            assertNotNull(ShadowToast.getTextOfLatestToast());
        } finally {
            AppDriver.startServer();
        }
        // A second of looper time passes before the retry, so the retry starts with the server
        // back up.
        AppDriver.idleFor(1000);
        models.findViewById(R.id.btn_resetLoading).performClick();
        assertTrue(shows(models, "大众朗逸"));
        assertTrue(!models.findViewById(R.id.ll_loading_error).isShown());

        // Both cars of 别克GL8 at the pick-up shop are booked over these dates: that model is full, the others are not.
        java.util.List<String> booked = new java.util.ArrayList<>();
        try {
            // Times are in seconds: the pick-up is one hour from now and the return 40 days later,
            // which covers the booking dates.
            long offer = System.currentTimeMillis() / 1000 + 3600;
            for (String phone : new String[] {"13911010021", "13911010022"}) {
                // Two orders from other phone numbers take both cars of model 103 at shop 2102,
                // the pick-up shop.
                String answer = RentalChecksTest.send("rental/order/1.0.0/newOrder", "offerCityId=21&offerLocationId=2102&offerDate=" + offer
                        + "&returnCityId=21&returnLocationId=2102&returnDate=" + (offer + 40 * 86400) + "&carModelId=103&prepayFlag=0&mobile=" + phone);
                // The order code is pulled from the JSON answer by regex, and find must succeed
                // for each order.
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"orderCode\":\"(\\w+)\"").matcher(answer);
                assertTrue(m.find());
                booked.add(m.group(1));
            }
            take.findViewById(R.id.bnt_select_car).performClick();
            Activity full = AppDriver.next();
            // Exactly one 已满 label means only one model is full.
            assertTrue(shows(full, "已满") && countText(root(full), "已满") == 1);
            assertTrue(!full.findViewById(R.id.relativeLayout_notes).isShown()); // 人工客服: only when all are full
        } finally {
            // The finally sets a new state on both orders even if the checks above fail.
            for (String code : booked) standin.StandInServer.setOrderState(code, "80030005");
        }

        // Paid online: the one-way fee (500) is in the car's price on each screen and in the order, so the payment is asked for.
        AppDriver.login("13911010005");
        shownList(root(models)).getChildAt(0).findViewById(R.id.rl_onclik).performClick();
        Activity service = AppDriver.next();
        assertTrue(shows(service, "¥922")); // 151 x 2 + 500 + insurance 50 x 2 + fee 20
        service.findViewById(R.id.btn_next).performClick();
        Activity confirm = AppDriver.next();
        // The shop price carries the one-way fee too: 159 x 2 + 500 + insurance 50 x 2 + fee 20 =
        // 938.
        assertTrue(shows(confirm, "在线付¥922") && shows(confirm, "门店付¥938"));
        confirm.findViewById(R.id.ll_cost).performClick();
        Activity cost = AppDriver.next(); // the price before the discount counts the one-way fee too
        // Before the discount: 159 x 2 + 500 = 818.
        assertEquals("¥818", ((android.widget.TextView) cost.findViewById(R.id.tv_fee)).getText().toString());
        // After the online discount: 151 x 2 + 500 = 802.
        assertEquals("¥802", ((android.widget.TextView) cost.findViewById(R.id.tv_fee_)).getText().toString());
        cost.finish();
        fillDriver(confirm, "孙七");
        confirm.findViewById(R.id.tv_clause_yes).performClick();
        confirm.findViewById(R.id.btn_to_pay).performClick();
        assertTrue(AppDriver.waitFor(confirm::isFinishing, 15000));
        Activity pay = AppDriver.next();
        // totalAmt holds the online price, 922, the same as the payment screen shows.
        assertEquals("922", lastServerOrder().get("totalAmt"));
        assertTrue(shows(pay, "922") && shows(pay, "支付剩余时间")); // the deadline has come: paying is open
        pay.findViewById(R.id.btn_order).performClick();
        // The payment answer is unpaid, so a toast appears and the payment screen stays open.
        assertTrue(AppDriver.waitFor(() -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertTrue(!pay.isFinishing());
    }

    @Test
    public void confirmVariantAChecksThenOnlinePayment() throws Exception {
        AppDriver.login("13911010002");
        // The real name and driving licence are saved on the server before the booking starts, so
        // the confirm screen can offer deposit-free.
        documentsOnFile("李四");
        home().findViewById(R.id.iv_zuche).performClick();
        Activity take = AppDriver.next();
        assertTrue(shows(take, "人民广场店"));
        take.findViewById(R.id.bnt_select_car).performClick();
        Activity models = AppDriver.next();
        assertTrue(shows(models, "丰田凯美瑞"));
        // Row 1 is the second model in the list, with a day price of 284 online.
        shownList(root(models)).getChildAt(1).findViewById(R.id.rl_onclik).performClick();
        Activity service = AppDriver.next();
        // 2 days: 284 x 2 + insurance 100 + fee 20; the optional cover (40 a day) adds 80.
        assertTrue(shows(service, "¥688"));
        ((ViewGroup) service.findViewById(R.id.lv_service2)).getChildAt(0).findViewById(R.id.cb).performClick();
        assertTrue(shows(service, "¥768"));
        service.findViewById(R.id.btn_next).performClick();
        // openNext keeps the controller, so the confirm screen can be paused and resumed to mimic
        // coming back from Alipay.
        org.robolectric.android.controller.ActivityController<?> confirmScreen = openNext();
        Activity confirm = confirmScreen.get();
        assertTrue(shows(confirm, "在线付¥768"));
        // The rental notice (with this car's deposits) and the price breakdown.
        confirm.findViewById(R.id.ll_notice).performClick();
        // The notice opens as a dialog whose WebView is loaded with HTML text that lists the
        // deposits.
        android.webkit.WebView notice = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        assertTrue(shadowOf(notice).getLastLoadDataWithBaseURL().data.contains("车辆押金¥5000"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        confirm.findViewById(R.id.ll_cost).performClick();
        Activity cost = AppDriver.next();
        assertTrue(cost instanceof com.lorviren.rentcar.ui.activity.CostDetailActivityRent);
        assertTrue(shows(cost, "不计免赔"));
        cost.finish();

        // Deposit-free, offered as the real name and driving licence are on file: without an app for
        // the Alipay sign page it can't start; with one, the account is still not deposit-free when the user comes back.
        assertTrue(confirm.findViewById(R.id.depositFreeDepositAView).isShown());
        View depositFree = confirm.findViewById(R.id.depositFreeDepositAView).findViewById(R.id.btn_order);
        depositFree.performClick();
        // Without an app for http pages the sign page can't open, so only a toast appears.
        assertTrue(AppDriver.waitFor(() -> "您手机未安装支付宝，无法使用闪电租服务".equals(ShadowToast.getTextOfLatestToast()), 15000));
        installAlipay();
        AppDriver.idleFor(1000);
        depositFree.performClick();
        AppDriver.waitFor(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 5000);
        // With an app installed, the sign page is started as a view intent whose data holds
        // secretfree.
        Intent sign = nextIntent();
        assertTrue(sign.getDataString().contains("secretfree"));
        confirmScreen.pause().resume(); // back from Alipay
        assertTrue(AppDriver.waitFor(() -> "开通免押失败".equals(ShadowToast.getTextOfLatestToast()), 15000));

        fillDriver(confirm, "李四");
        confirm.findViewById(R.id.btn_to_pay).performClick();
        // Paying before agreeing to the clause is refused with a toast and the screen stays open.
        assertEquals("请同意安飞士租车条款", ShadowToast.getTextOfLatestToast());
        confirm.findViewById(R.id.tv_clause_yes).performClick();
        confirm.findViewById(R.id.btn_to_pay).performClick();
        assertTrue(AppDriver.waitFor(confirm::isFinishing, 15000));
        Activity pay = AppDriver.next();
        assertTrue(pay instanceof com.lorviren.rentcar.takecar.activity.PayConfirmRetanlCarctivity);
        Map<String, Object> order = lastServerOrder();
        // Online payment: prepayFlag 1, and the total includes the optional cover.
        assertEquals("1", order.get("prepayFlag"));
        assertEquals("768", order.get("totalAmt"));
        assertEquals("80030001", order.get("orderState"));
        assertTrue(shows(pay, "支付剩余时间"));

        // The billing stand-in answers unpaid: the screen says so and stays.
        pay.findViewById(R.id.btn_order).performClick();
        assertTrue(AppDriver.waitFor(() -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertTrue(!pay.isFinishing());
        // The map is the object the server holds, so this reads the state after the failed
        // payment: unchanged.
        assertEquals("80030001", order.get("orderState"));
        // Back while the time runs asks first.
        pay.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(TextUtilsFind.containsText(ask.getWindow().getDecorView(), "确认暂不支付？"));
        // Choosing to keep paying closes only the dialog; the screen stays.
        assertTrue(TextUtilsFind.clickText(ask.getWindow().getDecorView(), "继续支付"));
        assertTrue(!pay.isFinishing());
        AppDriver.idleFor(1000);
        // Paid elsewhere (set by the test): the server refuses a second payment (7016), taken as paid.
        standin.StandInServer.markPaid((String) order.get("orderCode"));
        pay.findViewById(R.id.btn_order).performClick();
        assertTrue(AppDriver.waitFor(pay::isFinishing, 15000));
        Activity done = AppDriver.next();
        assertTrue(done instanceof OrderFinishActivity);
        assertTrue(TextUtilsFind.containsText(root(done), "预订成功"));
    }

    @Test
    public void monthlyBookingPaidOnlineRunsOutOfTime() throws Exception {
        AppDriver.login("13911010003");
        // tv_ico1 on the home screen opens the weekly/monthly booking screen.
        home().findViewById(R.id.tv_ico1).performClick();
        Activity monthly = AppDriver.next();
        assertTrue(monthly instanceof com.lorviren.rentcar.takecar.activity.MonthlyRentActivity);
        assertTrue(shows(monthly, "人民广场店"));
        assertTrue(shows(monthly, "30天"));
        // Five days is chosen and then thirty, so the price below is for thirty days.
        View five = monthly.findViewById(R.id.radio_five_days);
        five.setPressed(true); // a tap
        five.performClick();
        assertTrue(shows(monthly, "5天"));
        View thirty = monthly.findViewById(R.id.radio_thirty_days);
        thirty.setPressed(true);
        thirty.performClick();
        assertTrue(shows(monthly, "30天"));
        monthly.findViewById(R.id.bnt_select_car).performClick();
        Activity models = AppDriver.next();
        // 30 days and more: 20% off the day price (127), 5% more when paid online (121).
        assertTrue(shows(models, "121"));
        shownList(root(models)).getChildAt(0).findViewById(R.id.rl_onclik).performClick();
        Activity service = AppDriver.next();
        assertTrue(shows(service, "¥5150")); // 121 x 30 + insurance 50 x 30 + fee 20
        service.findViewById(R.id.btn_next).performClick();
        Activity confirm = AppDriver.next();
        assertTrue(shows(confirm, "在线付¥5150"));
        fillDriver(confirm, "王五");
        confirm.findViewById(R.id.tv_clause_yes).performClick();
        confirm.findViewById(R.id.btn_to_pay).performClick();
        assertTrue(AppDriver.waitFor(confirm::isFinishing, 15000));
        Activity pay = AppDriver.next();
        Map<String, Object> order = lastServerOrder();
        // The server stores 30 as the rental day count.
        assertEquals("30", order.get("rentalDay"));
        assertEquals("5150", order.get("totalAmt"));
        // The monthly screen closes after booking, like the daily screen.
        assertTrue(monthly.isFinishing());
        // The pay time runs out (30 minutes): no payment is asked for any more.
        assertTrue(shows(pay, "支付剩余时间"));
        // 31 minutes of looper time passes the 30-minute limit; the screen's timer runs on the
        // looper, so no real wait is needed.
        AppDriver.idleFor(31 * 60 * 1000);
        assertTrue(shows(pay, "支付超时"));
        pay.findViewById(R.id.btn_order).performClick();
        // Paying after the deadline is refused with a toast.
        assertEquals("支付超时", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopDetailNavigatesAndBooksFromThere() throws Exception {
        home().findViewById(R.id.iv_zuche).performClick();
        Activity take = AppDriver.next();
        assertTrue(shows(take, "人民广场店"));
        // Here the return side's address is tapped, so the shop chosen from the detail applies
        // only to the return side.
        take.findViewById(R.id.return_car).findViewById(R.id.tv_address).performClick();
        org.robolectric.android.controller.ActivityController<?> shopsScreen = openNext();
        assertTrue(shows(shopsScreen.get(), "机场/火车站"));
        TextUtilsFind.clickText(root(shopsScreen.get()), "机场/火车站");
        AppDriver.idleFor(100);
        // Row 1 of the airport shops, ordered by distance, is Pudong; its detail icon opens the
        // detail screen, not the booking.
        shownList(root(shopsScreen.get())).getChildAt(1).findViewById(R.id.ima_detail).performClick();
        org.robolectric.android.controller.ActivityController<?> detailScreen = openNext();
        Activity detail = detailScreen.get();
        assertTrue(shows(detail, "浦东机场店"));
        assertTrue(TextUtilsFind.containsText(root(detail), "07:00-23:00"));
        assertTrue(TextUtilsFind.containsText(root(detail), "上海市浦东新区启航路900号"));
        assertTrue(TextUtilsFind.containsText(root(detail), "021-63500003,021-63500033"));
        // Two numbers: a wheel picks one; 确定 on the wheel as it opens calls the first.
        detail.findViewById(R.id.tv_phone).performClick();
        // Confirming the wheel as it opens takes its first entry, the first number.
        shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.time_wheel_ok).performClick();
        assertTrue(TextUtilsFind.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "呼叫"));
        assertEquals("tel:021-63500003", shadowOf(AppDriver.app()).getNextStartedActivity().getDataString());
        // Navigation: the map dialog, then the map app (none is installed here).
        detail.findViewById(R.id.ll_address).performClick();
        AppDriver.idle();
        android.app.Dialog maps = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The Gaode choice checks for the map app's package and shows a toast when it is missing.
        maps.getWindow().getDecorView().findViewById(R.id.tv_gaode).performClick();
        assertEquals("没有安装高德地图客户端", ShadowToast.getTextOfLatestToast());
        android.content.pm.PackageInfo amap = new android.content.pm.PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installing the package makes the next tap start the map app's route intent.
        shadowOf(AppDriver.app().getPackageManager()).installPackage(amap);
        maps.getWindow().getDecorView().findViewById(R.id.tv_gaode).performClick();
        assertTrue(shadowOf(AppDriver.app()).getNextStartedActivity().getDataString().startsWith("androidamap://route?"));
        // "预订车辆" for the return side: the one-way check (same city), then back to the booking screen.
        detail.findViewById(R.id.btn_commit).findViewById(R.id.btn).performClick();
        AppDriver.waitFor(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 5000);
        // The controllers are passed top first: the detail screen, then the shop list.
        clearTop(take, nextIntent(), detailScreen, shopsScreen);
        // Once each: Pudong on the return side, People's Square on the pick-up side.
        assertEquals(1, countText(root(take), "浦东机场店"));
        assertEquals(1, countText(root(take), "人民广场店"));
    }

    @Test
    public void confirmVariantBPaidAtTheShop() throws Exception {
        // The flag makes the model-selection flow take its B variant; the finally clears it, so
        // other tests get the default.
        com.adhoc.adhocsdk.AdhocTracker.testFlags.put("selectcar_view_type", "B");
        try {
            AppDriver.login("13911010004");
            documentsOnFile("赵六");
            home().findViewById(R.id.iv_zuche).performClick();
            Activity take = AppDriver.next();
            assertTrue(shows(take, "人民广场店"));
            take.findViewById(R.id.bnt_select_car).performClick();
            Activity models = AppDriver.next();
            assertTrue(shows(models, "总价¥422")); // B's fixed total: 151 x 2 paid online + insurance 50 x 2 + fee 20
            // In variant B a model row opens the confirm screen directly, without the service
            // screen.
            shownList(root(models)).getChildAt(0).findViewById(R.id.rl_onclik).performClick();
            Activity confirm = AppDriver.next();
            android.widget.TextView total = confirm.findViewById(R.id.tv_total_money);
            assertTrue(AppDriver.waitFor(() -> "422".contentEquals(total.getText()), 15000)); // opens at the models row's total
            assertTrue(confirm instanceof com.lorviren.rentcar.takecar.activity.OrderConfirmRentCarExemptedActivity);
            // The cancel rule is text the confirm screen shows from the server's penaltyRule.
            assertTrue(shows(confirm, "取车前24小时以上取消免费；24小时内取消收取1天租金作为违约金。")); // penaltyRule
            View base = confirm.findViewById(R.id.sever_base); // the base service (base_insurance) under 基础服务费
            assertTrue(AppDriver.waitFor(() -> base.getVisibility() == View.VISIBLE && TextUtilsFind.containsText(base, "基本保障服务费") && TextUtilsFind.containsText(base, "¥100"), 15000));
            // The real name and driving licence are on file: 申请0元押金 starts the application (no Alipay app here).
            assertTrue(shows(confirm, "申请0元押金"));
            AppDriver.idleFor(1000);
            confirm.findViewById(R.id.depositFreeDepositView).findViewById(R.id.ll_sesame_credit).performClick();
            // The deposit-free application also needs an app for http pages, so without one only
            // the toast appears.
            assertTrue(AppDriver.waitFor(() -> "您手机未安装支付宝，无法使用闪电租服务".equals(ShadowToast.getTextOfLatestToast()), 15000));
            // The pay-mode dialog picks payment at the shop through rl_store.
            confirm.findViewById(R.id.discount_pay).performClick();
            android.app.Dialog mode = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            mode.getWindow().getDecorView().findViewById(R.id.rl_store).performClick();
            // Variant B's confirm screen opens the driver screen from ll_driver_edit, not
            // ll_driver.
            fillDriver(confirm, R.id.ll_driver_edit, "赵六");
            confirm.findViewById(R.id.cb_clause).performClick();
            AppDriver.idleFor(1000);
            confirm.findViewById(R.id.btn_to_pay).performClick();
            assertTrue(AppDriver.waitFor(confirm::isFinishing, 15000));
            Activity done = AppDriver.next();
            assertTrue(done instanceof OrderFinishActivity);
            Map<String, Object> order = lastServerOrder();
            // Shop payment: prepayFlag 0, and the driver name comes from the driver screen.
            assertEquals("0", order.get("prepayFlag"));
            assertEquals("赵六", order.get("driverName"));
        } finally {
            com.adhoc.adhocsdk.AdhocTracker.testFlags.clear();
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Installs an app for Alipay's http pages, as the Alipay app would be. */
    static void installAlipay() {
        // The component is registered before the filter, since the filter is attached to an
        // existing activity.
        android.content.ComponentName alipay = new android.content.ComponentName("com.eg.android.AlipayGphone", "AlipayActivity");
        android.content.IntentFilter pages = new android.content.IntentFilter(Intent.ACTION_VIEW);
        // ACTION_VIEW with the http scheme and the default category makes any http view intent
        // resolve to this activity.
        pages.addDataScheme("http");
        pages.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(AppDriver.app().getPackageManager()).addActivityIfNotPresent(alipay);
        shadowOf(AppDriver.app().getPackageManager()).addIntentFilterForActivity(alipay, pages);
    }

    /** Launcher → splash → main screen. */
    private static Activity home() {
        // mainScreen runs the launcher and splash screens; the cast checks that the rental main
        // screen is the one shown.
        Activity main = AppDriver.mainScreen();
        assertTrue(main instanceof MainActivityRent);
        return main;
    }

    /** Waits (with frames drawn) until the screen shows the text. */
    static boolean shows(Activity a, String text) {
        // Up to 16 s of real time for the server's answer, 4 s of the looper's clock for frames.
        for (int i = 0; i < 200 && !TextUtilsFind.containsText(root(a), text); i++) {
            AppDriver.waitFor(() -> TextUtilsFind.containsText(root(a), text), 80);
            AppDriver.idleFor(20);
        }
        // The result is checked once more after the loop, so a caller asserting it sees whether
        // the text ever appeared.
        return TextUtilsFind.containsText(root(a), text);
    }

    static View root(Activity a) {
        // The decor view covers the whole window, including toolbars outside the content view.
        return a.getWindow().getDecorView();
    }

    /** Opens the next screen that the app started, keeping its controller (to close it later). */
    @SuppressWarnings("unchecked")
    private static org.robolectric.android.controller.ActivityController<?> openNext() throws Exception {
        // The controller is built from the started intent's class name with the same intent, and
        // setup runs create, start and resume.
        Intent intent = nextIntent();
        org.robolectric.android.controller.ActivityController<?> c = org.robolectric.Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        AppDriver.idle();
        return c;
    }

    private static Intent nextIntent() {
        // Idling first lets a pending start reach the queue; the intent is then taken off it, and
        // null fails the test.
        AppDriver.idle();
        Intent intent = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** Hands a CLEAR_TOP/SINGLE_TOP intent to the running screen, closing those above it, as the system does. */
    private static void clearTop(Activity a, Intent intent, org.robolectric.android.controller.ActivityController<?>... above) throws Exception {
        // Closing each screen above with pause, stop and destroy in the order given mimics what
        // CLEAR_TOP does to the back stack.
        for (org.robolectric.android.controller.ActivityController<?> b : above) b.pause().stop().destroy();
        // onNewIntent is protected, so it is called by reflection on the running screen.
        java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onNewIntent", Intent.class);
        m.setAccessible(true);
        m.invoke(a, intent);
        AppDriver.idleFor(100);
    }

    static RecyclerView shownList(View v) {
        // Depth-first in child order, the first shown RecyclerView is returned; null when none is
        // shown, which callers can poll for.
        if (v instanceof RecyclerView && v.isShown()) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = shownList(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    private static int countText(View v, String text) {
        // Equal text is required, not containment, and hidden views are skipped; for example a
        // pick-up and a return label both reading Hongqiao give 2.
        int n = v instanceof android.widget.TextView && v.isShown() && text.contentEquals(((android.widget.TextView) v).getText()) ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += countText(((ViewGroup) v).getChildAt(i), text);
        }
        return n;
    }

    @Test
    public void aDriverNumberTypedWhileLoggedOutNeedsItsCode() {
        com.lorviren.rentcar.takecar.model.PerfectInfoIntent info = new com.lorviren.rentcar.takecar.model.PerfectInfoIntent();
        info.setName("");
        info.setPhone("");
        info.setID("");
        info.setTypeCode("");
        // Empty fields and activityType 1 open the driver screen as the confirm screen would for a
        // new driver.
        Activity driver = AppDriver.start(new Intent(AppDriver.app(), PerfectInformationActivity.class).putExtra("perfectInfoIntent", info).putExtra("activityType", 1));
        AppDriver.type(driver, R.id.et_name, "李四");
        AppDriver.type(driver, R.id.et_card, "11010519491231002X");
        AppDriver.type(driver, R.id.tv_phone_number, "13911010019");
        // A code that was never sent is refused by the server, so the screen stays open.
        AppDriver.type(driver, R.id.tv_code, "123456"); // no code was sent
        driver.findViewById(R.id.btn).performClick();
        assertTrue(AppDriver.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(driver.isFinishing());
        driver.findViewById(R.id.tv_code_send).performClick();
        // The server records the last code sent to the number, and the test reads it instead of an
        // SMS.
        assertTrue(AppDriver.waitFor(() -> standin.StandInServer.lastCode("13911010019") != null, 10000));
        AppDriver.type(driver, R.id.tv_code, standin.StandInServer.lastCode("13911010019"));
        AppDriver.idleFor(1000);
        driver.findViewById(R.id.btn).performClick();
        assertTrue(AppDriver.waitFor(driver::isFinishing, 10000));
        Intent result = shadowOf(driver).getResultIntent();
        // The result intent carries the filled info under infoIntent, with the phone typed here.
        assertEquals("13911010019", ((com.lorviren.rentcar.takecar.model.PerfectInfoIntent) result.getParcelableExtra("infoIntent")).getPhone());
    }

    /** Fills the driver through PerfectInformationActivity (type 1) and hands its result back. */
    static void fillDriver(Activity confirm, String name) {
        fillDriver(confirm, R.id.ll_driver, name);
    }

    private static void fillDriver(Activity confirm, int editId, String name) {
        confirm.findViewById(editId).performClick();
        // Peeking leaves the intent in the queue for AppDriver.next, and it is kept to match the
        // request when the result is handed back.
        Intent asked = shadowOf(AppDriver.app()).peekNextStartedActivity();
        Activity driver = AppDriver.next();
        assertTrue(driver instanceof PerfectInformationActivity);
        AppDriver.type(driver, R.id.et_name, name);
        AppDriver.type(driver, R.id.et_card, "11010519491231002X");
        // Saving finishes the driver screen at once with a result code and intent.
        driver.findViewById(R.id.btn).performClick();
        assertTrue(driver.isFinishing());
        // The result is delivered to confirm through its shadow, paired with the intent confirm
        // started.
        shadowOf(confirm).receiveResult(asked, shadowOf(driver).getResultCode(), shadowOf(driver).getResultIntent());
        AppDriver.idle();
    }

    /** A verified real name and a driving licence on file, saved as the documents screens save them. */
    static void documentsOnFile(String name) throws Exception {
        for (String card : new String[] {"saveIdentityCard", "saveDriverCard"}) {
            // The name is URL-encoded for the form body; both calls send the same licence number.
            RentalChecksTest.send("credentials/1.0.0/" + card, "realName=" + java.net.URLEncoder.encode(name, "UTF-8") + "&licenseCode=11010519491231002X");
        }
    }

    /** The last rental order that the stand-in server stored. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> lastServerOrder() throws Exception {
        // The server keeps orders in a static map field named orders on standin.RentApi, read by
        // reflection.
        java.lang.reflect.Field f = Class.forName("standin.RentApi").getDeclaredField("orders");
        f.setAccessible(true);
        Map<String, Object> last = null;
        // The result is the value reached last in the map's iteration order, or null when no order
        // is stored.
        for (Map<String, Object> o : ((Map<String, Map<String, Object>>) f.get(null)).values()) last = o;
        return last;
    }

    /** The rental order as the stand-in server stores it. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> serverOrder(String code) throws Exception {
        java.lang.reflect.Field f = Class.forName("standin.RentApi").getDeclaredField("orders");
        f.setAccessible(true);
        Map<String, Object> o = ((Map<String, Map<String, Object>>) f.get(null)).get(code);
        // A missing code fails the test with the code in the message.
        assertNotNull("no order " + code, o);
        return o;
    }
}
