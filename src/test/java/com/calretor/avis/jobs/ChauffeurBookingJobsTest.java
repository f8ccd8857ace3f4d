/*
 * Drives the chauffeur booking flows end to end under Robolectric, from the app's main screen
 * through address search, the confirm screen, the rider form and payment, against the server that
 * setUp starts before every test. Screens are walked in the order the app opens them: each helper
 * acts on one screen and hands back the next one that AppDriver.next returns, so the helpers must
 * be called in screen order. Shared static helpers find the shown fragment's view by id, wait for
 * text or dialogs, and confirm wheel pops. ChauffeurConfirmChecksTest reuses these helpers. The
 * static field coupon carries the redeemed coupon from confirmPointToPoint to the test that checks
 * it.
 */
package com.calretor.avis.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calretor.avis.AppDriver;
import com.calretor.avis.R;
import com.calretor.avis.ShadowPaidPayTask;
import com.calretor.avis.TextUtilsFind;
import com.lorviren.avisapp.avishome.activity.MainActivity;
import com.lorviren.avisapp.avishome.activity.OrderConfirmActivity;
import com.lorviren.avisapp.avishome.activity.SelectAddressActivity;
import com.lorviren.avisapp.avishome.activity.ChooseAirportActivity;
import com.lorviren.avisapp.avishome.activity.ChooseFlightInfomationActivity;
import com.lorviren.avisapp.avishome.perecenter.AirportModelPerecenter;
import com.lorviren.avisapp.avishome.view.HomeAirportItemView2;
import com.lorviren.avisapp.ui.activity.AddRiderActivity;
import com.lorviren.avisapp.ui.activity.PayConfirmActivity;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.ui.widget.wheel.WheelView;
import android.view.inputmethod.EditorInfo;
import com.lorviren.avisapp.ui.activity.OrderDetailActivity;
import com.lorviren.avisapp.avishome.view.SearchAddressView;
import com.lorviren.avisapp.avishome.view.HomeCurrentAddressView;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Book a chauffeur (home, airport pick-up and drop-off, point to point, charter, addresses, confirm, pay). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.alipay.sdk.app") // for the test that names ShadowPaidPayTask; class-wide, so all share one sandbox and one server
public class ChauffeurBookingJobsTest {

    @Before
    public void setUp() {
        // Each test starts from a running server and a fresh event bus, so no test depends on what
        // an earlier test left behind in either.
        AppDriver.startServer();
        AppDriver.freshEventBus();
        CPersisData.setUserName(""); // no user name: an order needs a rider
    }

    /** Launcher → splash → main screen → "专车": the chauffeur home. */
    static MainActivity openChauffeurHome() {
        // Opens the app from the launcher; the chauffeur home is a second MainActivity started by
        // tapping the iv_zhuanche icon.
        Activity main = AppDriver.mainScreen();
        main.findViewById(R.id.iv_zhuanche).performClick();
        // The click only queues the start, so this polls for up to 5 s until an intent is queued;
        // AppDriver.next would otherwise find nothing.
        AppDriver.waitFor(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 5000);
        Activity home = AppDriver.next();
        assertTrue(String.valueOf(home), home instanceof MainActivity);
        // Gives the new home a second of looper time before any caller reads its views.
        AppDriver.idleFor(1000);
        return (MainActivity) home;
    }

    @Test
    public void chauffeurHomeShowsFourTabsAndTheAddressAtTheMapCentre() {
        MainActivity home = openChauffeurHome();
        android.view.View root = home.getWindow().getDecorView();
        // Each of the four tab labels must appear somewhere in the window; the label itself is the
        // assertion message, so a failure names the missing tab.
        for (String tab : new String[]{"接机", "送机", "点到点", "包车"}) assertTrue(tab, TextUtilsFind.containsText(root, tab));
        TextUtilsFind.clickText(root, "点到点");
        AppDriver.idleFor(1000);
        // visible is used because several tab fragments may hold a view with this id; it returns
        // the one in the shown fragment.
        HomeCurrentAddressView start = visible(home, R.id.currentaddress);
        assertTrue(start.getTvContent(), start.getTvContent().length() > 0);
    }

    @Test
    public void pointToPointGoesThroughConfirmToACreatedOrder() throws Exception {
        Activity confirm = confirmPointToPoint("13913010001");
        order(confirm, false);
        // waitDialog asserts the dialog appears within 15 s; its view is kept so the button inside
        // it can be tapped.
        android.view.View dialog = waitDialog("已成功创建");
        assertEquals("2", RentalChecksTest.couponState(coupon)); // the order took the 专车券
        assertTrue(TextUtilsFind.clickText(dialog, "查看订单"));
        AppDriver.idleFor(300);
        // Tapping "查看订单" must open the order detail screen.
        Activity detail = AppDriver.next();
        assertTrue(String.valueOf(detail), detail instanceof OrderDetailActivity);
        // 去支付 asks the discounted amount, with the coupon's row
        assertTrue(AppDriver.waitFor(() -> detail.findViewById(R.id.btn_order_pay).isShown(), 15000));
        detail.findViewById(R.id.btn_order_pay).performClick();
        Activity pay = AppDriver.next();
        assertTrue(AppDriver.waitFor(() -> pay.findViewById(R.id.tv_discount).isShown(), 15000));
        // The discount row must read exactly this text for the 30 coupon.
        assertEquals("优惠券 -¥30", ((android.widget.TextView) pay.findViewById(R.id.tv_discount)).getText().toString());
        // Both texts must parse as whole numbers. Example: if tv_discount_forn shows "150",
        // tv_money must show "120".
        assertEquals(Integer.parseInt(((android.widget.TextView) pay.findViewById(R.id.tv_discount_forn)).getText().toString()) - 30,
                Integer.parseInt(((android.widget.TextView) pay.findViewById(R.id.tv_money)).getText().toString()));
    }

    /**
     * Written by confirmPointToPoint and read by the test afterwards; it holds whatever
     * RentalChecksTest.redeem returned.
     */
    private static String coupon;

    /** The chauffeur home with the given tab shown. */
    static MainActivity openTab(String tab) {
        // Same as openChauffeurHome, then taps the tab whose label matches and lets the looper
        // settle for a second.
        MainActivity home = openChauffeurHome();
        TextUtilsFind.clickText(home.getWindow().getDecorView(), tab);
        AppDriver.idleFor(1000);
        return home;
    }

    /** Runs the looper until a shown text contains the part; returns that text. */
    static String waitText(android.view.View root, String part) {
        // The one-slot array lets the lambda store the match it found, since a lambda cannot
        // assign a local variable.
        String[] found = new String[1];
        // The result of waitFor is ignored, so after 15 s with no match this returns null; callers
        // wrap it in assertNotNull.
        AppDriver.waitFor(() -> (found[0] = findPart(root, part)) != null, 15000);
        return found[0];
    }

    /**
     * Depth-first search in child order, returning the full text of the first TextView containing
     * part. A view that is not VISIBLE is skipped together with all of its children.
     */
    static String findPart(android.view.View v, String part) {
        if (v.getVisibility() != android.view.View.VISIBLE) return null;
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(part)) return ((android.widget.TextView) v).getText().toString();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                String s = findPart(((android.view.ViewGroup) v).getChildAt(i), part);
                if (s != null) return s;
            }
        }
        return null;
    }

    /** Waits for a shown dialog with a text containing the part, among all those shown (a later one may be on top); returns its view. */
    static android.view.View waitDialog(String part) {
        // Each poll scans every dialog still showing and overwrites found, so the last matching
        // dialog in the list wins. That covers a later dialog on top of an earlier one with the
        // same text.
        android.view.View[] found = new android.view.View[1];
        // The part is the failure message, so a missing dialog names the text that was awaited.
        assertTrue(part, AppDriver.waitFor(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && findPart(d.getWindow().getDecorView(), part) != null) found[0] = d.getWindow().getDecorView();
            }
            return found[0] != null;
        }, 15000));
        return found[0];
    }

    @Test
    public void airportPickUpSearchesTheFlightThenTheDropOffPoint() {
        AppDriver.login("13913010002");
        // Empties the saved flight list so the later contains("CA1501") check can only pass
        // through this search.
        CPersisData.setFlightlist("");
        MainActivity home = openChauffeurHome();
        ((android.view.View) visible(home, R.id.homeAirportItemView)).findViewById(R.id.layout_item).performClick();
        Activity flight = AppDriver.next();
        assertTrue(String.valueOf(flight), flight instanceof ChooseFlightInfomationActivity);
        android.widget.EditText number = flight.findViewById(R.id.et_choose);
        // Pressing done on the empty field must give the "请输入航班号" toast and open nothing.
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("请输入航班号", ShadowToast.getTextOfLatestToast());
        AppDriver.type(number, "XX0000");
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Row 2 on the day wheel; the toast awaited below comes from the server's answer for that
        // day.
        pickDay(2);
        AppDriver.waitFor(() -> "未查询到该航班信息".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertEquals("未查询到该航班信息", ShadowToast.getTextOfLatestToast());
        AppDriver.type(number, "CA1501");
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        pickDay(0); // yesterday: landed already
        AppDriver.waitFor(() -> "航班落地时间不在服务时间范围内".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertEquals("航班落地时间不在服务时间范围内", ShadowToast.getTextOfLatestToast());
        // Reopens the date pop for the same flight number, this time to pick a served day.
        flight.findViewById(R.id.chooseTime).performClick();
        pickDay(2); // the wheel starts at yesterday: tomorrow
        // The flight screen finishes itself once a flight is accepted; up to 8 s is allowed for
        // the server answer.
        AppDriver.waitFor(flight::isFinishing, 8000);
        assertTrue(flight.isFinishing());
        assertTrue(CPersisData.getFlightlist().contains("CA1501"));
        // The picked flight time now shows in the home's time row.
        HomeAirportItemView2 time = visible(home, R.id.homeAirportItemView);
        assertTrue(time.getTvContent(), time.getTvContent().length() > 0);
        ((android.view.View) visible(home, R.id.adriveaddress)).performClick();
        // The drop-off point typed into the address search leads straight on to the confirm
        // screen.
        Activity confirm = pickTip(AppDriver.next(), "人民广场");
        assertTrue(String.valueOf(confirm), confirm instanceof OrderConfirmActivity);
        assertNotNull(waitText(confirm.getWindow().getDecorView(), "预估价¥"));
    }

    @Test
    public void airportDropOffGoesThroughTheSupplierOrderToThePayScreen() {
        Activity pay = orderDropOff("13913010003");
        assertTrue(String.valueOf(pay), pay instanceof PayConfirmActivity);
        assertTrue(((android.widget.TextView) pay.findViewById(R.id.tv_money)).getText().length() > 0);
        // Sends a back key to the pay screen; it must ask "确认暂不支付？" instead of closing.
        pay.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(TextUtilsFind.clickText(waitDialog("确认暂不支付？"), "继续支付"));
        // "继续支付" keeps the pay screen open.
        assertTrue(!pay.isFinishing());
    }

    @Test
    public void charterTakesTimeDaysAndStartPoint() {
        AppDriver.login("13913010004");
        MainActivity home = openChauffeurHome();
        TextUtilsFind.clickText(home.getWindow().getDecorView(), "包车");
        AppDriver.idle();
        // Takes the first time offered on the charter tab's wheel.
        pickTime(home);
        ((android.view.View) visible(home, R.id.adriveaddress)).performClick();
        AppDriver.idle();
        // On the charter tab, the drop-off row opens a pop (the days wheel); its OK takes the
        // wheel's first row.
        android.widget.PopupWindow pop = shadowOf(AppDriver.app()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.time_wheel_ok).performClick();
        AppDriver.idle();
        Activity confirm = AppDriver.next();
        // When the days pop does not lead to the confirm screen, the start point is chosen through
        // the address search, which then opens it.
        if (!(confirm instanceof OrderConfirmActivity)) {
            ((android.view.View) visible(home, R.id.currentaddress)).performClick();
            confirm = pickTip(AppDriver.next(), "静安寺");
        }
        assertTrue(String.valueOf(confirm), confirm instanceof OrderConfirmActivity);
        assertNotNull(waitText(confirm.getWindow().getDecorView(), "预估价¥"));
    }

    /** Taps "order"; the app asks for a rider first, who is added through AddRiderActivity (with its checks when asked). */
    private static void order(Activity confirm, boolean checks) {
        // First tap on order; without a rider the app shows the "请完善用车人信息" dialog instead of
        // ordering.
        confirm.findViewById(R.id.crb_order).performClick();
        // no rider yet and no user name: the app asks for the rider first
        assertTrue(TextUtilsFind.clickText(waitDialog("请完善用车人信息"), "确定"));
        // The intent is only peeked, not removed, so it can be passed back as the request in
        // receiveResult once the rider screen has finished.
        android.content.Intent asked = shadowOf(AppDriver.app()).peekNextStartedActivity();
        Activity rider = AppDriver.next();
        assertTrue(String.valueOf(rider), rider instanceof AddRiderActivity);
        // Each row holds name, area code, mobile, mail and the toast expected; each row breaks one
        // field. Example: the third row's seven-digit mobile "1391301" must give "请填写正确手机号".
        String[][] wrong = {{"", "86", "13913019999", "", "请填写姓名"}, {"张三", "", "13913019999", "", "请填写区号"},
                {"张三", "86", "1391301", "", "请填写正确手机号"}, {"张三", "86", "13913019999", "a@b", "邮箱格式不正确，请重新输入"}};
        // With checks false the loop runs over an empty array, so only the valid rider below is
        // entered.
        for (String[] w : checks ? wrong : new String[0][]) {
            fillRider(rider, w[0], w[1], w[2], w[3]);
            assertEquals(w[4], ShadowToast.getTextOfLatestToast());
        }
        fillRider(rider, "张三", "86", "13913019999", "zs@example.com");
        // A valid rider closes the form.
        assertTrue(rider.isFinishing());
        // Robolectric does not deliver results between activities itself, so the rider screen's
        // result code and intent are handed to the confirm screen by hand.
        shadowOf(confirm).receiveResult(asked, shadowOf(rider).getResultCode(), shadowOf(rider).getResultIntent());
        AppDriver.idleFor(1000);
        // Second tap on order, now that the rider is set.
        confirm.findViewById(R.id.crb_order).performClick();
    }

    private static void fillRider(Activity rider, String name, String area, String phone, String mail) {
        // Fills all four fields, then taps confirm and lets the looper run, so each call is one
        // whole submission and the caller reads the toast straight after.
        AppDriver.type(rider, R.id.et_name, name);
        AppDriver.type(rider, R.id.et_areacode, area);
        AppDriver.type(rider, R.id.et_mobile, phone);
        AppDriver.type(rider, R.id.et_mail, mail);
        rider.findViewById(R.id.tv_confirm).performClick();
        AppDriver.idle();
    }

    /** Turns the day wheel of the shown date pop to the given row and confirms. */
    static void pickDay(int row) {
        AppDriver.idle();
        // Takes the most recent popup as the date pop; its wheel_hours wheel holds the day rows.
        android.widget.PopupWindow pop = shadowOf(AppDriver.app()).getLatestPopupWindow();
        WheelView wheel = pop.getContentView().findViewById(R.id.wheel_hours);
        // An animated move, so the wheel only lands on the row after the looper runs and
        // computeScroll is called.
        wheel.setCurrentItem(row, true);
        AppDriver.idleFor(1000);
        wheel.computeScroll(); // the drawing pass that turns the wheel (Robolectric draws nothing)
        pop.getContentView().findViewById(R.id.time_wheel_ok).performClick();
        AppDriver.idle();
    }

    @Test
    @Config(shadows = ShadowPaidPayTask.class)
    public void payingFailsWhileUnpaidAndShowsDetailsOncePaid() {
        Activity pay = orderDropOff("13913010005");
        // The condition is never true, so this always waits the full second.
        AppDriver.waitFor(() -> false, 1000);
        // Alipay's app reports success, but the server has no payment: the state polling gives up after 30 s
        pay.findViewById(R.id.btn_order).performClick();
        long end = System.currentTimeMillis() + 40000; // the app times the polling by the wall clock
        // Stops as soon as the "支付失败" toast shows, or after 40 s of wall time, whichever comes
        // first.
        while (System.currentTimeMillis() < end && !"支付失败".equals(ShadowToast.getTextOfLatestToast())) {
            AppDriver.idleFor(3000);
            AppDriver.waitFor(() -> false, 1000);
        }
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        AppDriver.idleFor(1000);
        // WeChat's app reports success: the test hands WXPayEntryActivity a paid answer where WeChat's was unpaid
        pay.findViewById(R.id.wxplay).performClick();
        // The property is set only around this tap and cleared in finally, so no later test sees
        // it, even when the wait fails.
        System.setProperty("standin.wx.installed", "true");
        try {
            pay.findViewById(R.id.btn_order).performClick();
            // Waits up to 15 s for the pay tap to start another screen.
            assertTrue(AppDriver.waitFor(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 15000));
        } finally {
            System.clearProperty("standin.wx.installed");
        }
        // Takes the queued intent, so it is no longer pending for AppDriver.next.
        Intent answer = shadowOf(AppDriver.app()).getNextStartedActivity();
        // the payment reaches the server before WeChat's app hands back, so the first state query finds it paid
        standin.StandInServer.markPaid(pay.getIntent().getStringExtra("outTradeNo"));
        // Starts the screen that was asked for with WeChat's success code; it must finish at once.
        assertTrue(AppDriver.start(answer.putExtra(WXAPIFactory.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)).isFinishing());
        AppDriver.idleFor(3000);
        // After the success answer, the app shows a dialog with "查看详情" and "支付成功".
        android.view.View dialog = waitDialog("查看详情");
        assertTrue(TextUtilsFind.containsText(dialog, "支付成功"));
        assertTrue(TextUtilsFind.clickText(dialog, "查看详情"));
        AppDriver.idleFor(300);
        // "查看详情" opens the order detail screen.
        assertTrue(AppDriver.next() instanceof OrderDetailActivity);
    }

    /** Books an airport drop-off (time, pick-up point, airport) and orders it; returns the next screen. */
    private static Activity orderDropOff(String phone) {
        AppDriver.login(phone);
        MainActivity home = openChauffeurHome();
        TextUtilsFind.clickText(home.getWindow().getDecorView(), "送机");
        AppDriver.idle();
        // Takes the first time offered on the drop-off tab.
        pickTime(home);
        ((android.view.View) visible(home, R.id.currentaddress)).performClick();
        pickTip(AppDriver.next(), "上海南站");
        AppDriver.idleFor(2000); // the map moves there and names the point at its centre
        HomeCurrentAddressView start = visible(home, R.id.currentaddress);
        // The start row must show exactly the searched place once the map has moved there.
        assertEquals("上海南站", start.getTvContent());
        ((android.view.View) visible(home, R.id.adriveaddress)).performClick();
        Activity airports = AppDriver.next();
        assertTrue(String.valueOf(airports), airports instanceof ChooseAirportActivity);
        // Picking the airport closes the airport list, and the confirm screen opens next.
        assertTrue(TextUtilsFind.clickText(airports.getWindow().getDecorView(), "虹桥国际机场"));
        assertTrue(airports.isFinishing());
        Activity confirm = AppDriver.next();
        assertTrue(String.valueOf(confirm), confirm instanceof OrderConfirmActivity);
        // Waits for a price before ordering, so the order tap finds one.
        assertNotNull(waitText(confirm.getWindow().getDecorView(), "预估价¥"));
        // checks is true here, so every drop-off order also runs the rider form's checks.
        order(confirm, true);
        // Waits up to 15 s for the ordered booking to start the pay screen.
        assertTrue(AppDriver.waitFor(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 15000));
        Activity pay = AppDriver.next(); // the time left to pay has come (before it, paying and back take it as run out)
        // The countdown text on the pay screen is awaited before the pay screen is handed back.
        assertNotNull(waitText(pay.findViewById(R.id.remainderPaymentTimeView), "支付剩余时间"));
        return pay;
    }

    @Test
    public void aStarredAddressComesBackFromTheCommonAddresses() {
        AppDriver.login("13913010006");
        MainActivity home = openTab("点到点");
        ((android.view.View) visible(home, R.id.adriveaddress)).performClick();
        Activity select = AppDriver.next();
        android.widget.ListView list = search(select, "上海站");
        // getView with no recycled view builds a fresh first row from the adapter; tapping its
        // cb_selet stars the first tip.
        list.getAdapter().getView(0, null, list).findViewById(R.id.cb_selet).performClick(); // star it: addCusAddress
        // Polls the presenter until the common addresses come back non-empty, or fails after 15 s.
        assertTrue(AppDriver.waitFor(() -> {
            java.util.List<?> saved = AirportModelPerecenter.getCommontAddress();
            return saved != null && !saved.isEmpty();
        }, 15000));
        assertTrue(TextUtilsFind.clickText(select.getWindow().getDecorView(), "常用地址"));
        // "常用地址" opens a popup holding the list of common addresses.
        android.widget.PopupWindow pop = shadowOf(AppDriver.app()).getLatestPopupWindow();
        android.widget.ListView common = pop.getContentView().findViewById(R.id.list_address);
        // Exactly one common address must be listed: the one starred above.
        assertEquals(1, common.getAdapter().getCount());
        common.getAdapter().getView(0, null, common).findViewById(R.id.listAddressItemView).performClick();
        // Picking a common address closes the search screen at once.
        assertTrue(select.isFinishing());
        // The home's drop-off row then carries the picked address.
        assertEquals("上海站", ((android.widget.TextView) ((android.view.View) visible(home, R.id.adriveaddress)).findViewById(R.id.tv_content)).getText().toString());
    }

    /** Logs in, books point to point from the chauffeur home and returns the confirm screen once it shows a price. */
    /** With a 专车券 redeemed, which the price packs apply. */
    private static Activity confirmPointToPoint(String phone) throws Exception {
        AppDriver.login(phone);
        // Redeems the coupon code "CAR30" and keeps what redeem returns for the test's check
        // afterwards.
        coupon = RentalChecksTest.redeem("CAR30");
        MainActivity home = openTab("点到点");
        // Takes the first time on the point-to-point tab before choosing the drop-off point.
        pickTime(home);
        HomeCurrentAddressView start = visible(home, R.id.currentaddress);
        // The start row is filled from the map centre before any address is typed.
        assertTrue(start.getTvContent().length() > 0);
        ((android.view.View) visible(home, R.id.adriveaddress)).performClick();
        Activity select = AppDriver.next();
        assertTrue(String.valueOf(select), select instanceof SelectAddressActivity);
        Activity confirm = pickTip(select, "上海站");
        assertTrue(String.valueOf(confirm), confirm instanceof OrderConfirmActivity);
        assertTrue(AppDriver.waitFor(() -> confirm.findViewById(R.id.ll_discount) != null && confirm.findViewById(R.id.ll_discount).isShown(), 15000)); // the price struck through, less 30
        // The discount amount must read exactly "30".
        assertEquals("30", ((android.widget.TextView) confirm.findViewById(R.id.tv_discount_money)).getText().toString());
        return confirm;
    }

    /** Opens the time wheel on the shown tab and takes its first time. */
    static void pickTime(Activity home) {
        ((android.view.View) visible(home, R.id.homeAirportItemView)).findViewById(R.id.layout_item).performClick();
        AppDriver.idle();
        android.widget.PopupWindow pop = shadowOf(AppDriver.app()).getLatestPopupWindow();
        // The time pop must exist before its OK is pressed; the wheel is not moved, so the first
        // time is taken.
        assertNotNull(pop);
        pop.getContentView().findViewById(R.id.time_wheel_ok).performClick();
        AppDriver.idle();
    }

    /** One tap on the address search opens it (the list, 清除 and 取消 show); types and waits for the tips. */
    static android.widget.ListView search(Activity select, String text) {
        // Gives the search screen a second before it is touched.
        AppDriver.idleFor(1000);
        SearchAddressView bar = select.findViewById(R.id.searchAddressView);
        android.view.View field = bar.getAutoCompleteTextView();
        // A down and an up at the field's centre are sent through the view's own touch handling,
        // acting as one tap.
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            field.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, field.getWidth() / 2f, field.getHeight() / 2f, 0));
        }
        AppDriver.idle();
        android.widget.ListView list = select.findViewById(R.id.list_address);
        // The tap must have opened search mode: the list and both bar buttons are shown.
        assertTrue(list.isShown() && bar.findViewById(R.id.delet).isShown() && bar.findViewById(R.id.cannel).isShown());
        AppDriver.type(bar.getAutoCompleteTextView(), text);
        // Up to 15 s for the server's tips to fill the list.
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getCount() > 0, 15000));
        return list;
    }

    /** Types a place into the address search, waits for the tips and taps the first; returns the next screen. */
    static Activity pickTip(Activity select, String text) {
        android.widget.ListView list = search(select, text);
        // Builds the first tip row from the adapter, because no layout pass has drawn the list.
        android.view.View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.listAddressItemView).performClick();
        AppDriver.idle();
        // Choosing a tip finishes the search screen.
        assertTrue(select.isFinishing());
        return AppDriver.next();
    }

    @SuppressWarnings("unchecked")
    static <T extends android.view.View> T visible(Activity a, int id) {
        // The activity must be a support FragmentActivity, or the cast throws. The first visible
        // fragment whose view holds the id wins.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null && f.getView().findViewById(id) != null) return (T) f.getView().findViewById(id);
        }
        // With no matching fragment, falls back to the activity's own lookup. The cast is
        // unchecked, so a wrong T fails with ClassCastException at the caller.
        return (T) a.findViewById(id);
    }
}
