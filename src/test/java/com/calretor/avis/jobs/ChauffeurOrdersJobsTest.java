/*
 * Drives the app's chauffeur-order screens under Robolectric against the server that AppDriver
 * starts: the list with its tabs and paging, the detail with its fees and call buttons,
 * cancelling, rating and the route map. Each test logs in with its own mobile number and books
 * orders over HTTP with newOrder. It then sets their paid flag and state on StandInServer, and
 * walks the screens from the main screen. next and openOrderList record every screen they reach in
 * the shared screens list, so tearDown can unregister them from the default EventBus before the
 * next test.
 */
package com.calretor.avis.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calretor.avis.AppDriver;
import com.calretor.avis.R;
import com.calretor.avis.TextUtilsFind;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorviren.avisapp.model.event.RefreshOrderDetailEvent;
import com.lorviren.avisapp.ui.activity.OrderDetailActivity;
import com.lorviren.avisapp.ui.activity.OrderListActivity;
import com.lorviren.avisapp.ui.activity.EvaluateActivity;
import com.lorviren.avisapp.ui.activity.TrackDetailActivity;
import com.lorviren.avisapp.model.QueryProcessedTraceInHistoryEvent;
import com.lorviren.common.utils.PathHelper;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.config.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.Date;
import java.util.Locale;

import de.greenrobot.event.EventBus;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** My chauffeur orders (list, detail, cancel, track, rate). */
@RunWith(RobolectricTestRunner.class)
public class ChauffeurOrdersJobsTest {

    /** Screens this test opened; Robolectric keeps them (and EventBus keeps them registered) after the test. */
    private static final List<Activity> screens = new ArrayList<>();

    @Before
    public void setUp() {
        // Each test starts with a running server, so the test that stops it mid-way still leaves
        // the next one a working backend.
        AppDriver.startServer();
    }

    @After
    public void tearDown() {
        // Without this, screens left over from an earlier test would still get events such as
        // RefreshOrderDetailEvent and react to a later test's orders.
        for (Activity a : screens) {
            if (EventBus.getDefault().isRegistered(a)) {
                EventBus.getDefault().unregister(a);
            }
        }
        // The list is static, so it must be emptied or it would keep growing across tests.
        screens.clear();
    }

    /**
     * Takes the next screen AppDriver reports, fails with that screen's description if it is of
     * another type, and records it for tearDown.
     */
    private static <T extends Activity> T next(Class<T> type) {
        Activity a = AppDriver.next();
        assertTrue(String.valueOf(a), type.isInstance(a));
        screens.add(a);
        return type.cast(a);
    }

    /** Books a fixed-price order through the server's newOrder path as the app sends it; returns its id and code. */
    private static String[] newOrder(long startInMinutes) throws Exception {
        // The start time is now plus the given minutes, converted to milliseconds: 60 gives one
        // hour ahead and 60 * 24 gives one day ahead.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + startInMinutes * 60000L));
        // Positions go as "longitude,latitude", so 人民广场 is at longitude 121.4752 and latitude
        // 31.2335; ROUTE_ENDS lists the same points the other way round.
        FormBody body = new FormBody.Builder().add("carModelId", "1").add("prodType", "1").add("orderDate", date)
                .add("fromAddress", "人民广场").add("fromPosition", "121.4752,31.2335").add("toAddress", "虹桥机场")
                .add("toPosition", "121.3363,31.1979").add("estimatedKm", "18").add("estimatedTime", "40")
                .add("payType", "1").add("custName", "").add("mobile", CPersisData.getMobile()).build();
        Request request = new Request.Builder().url(Config.getBaseUrl() + "order/1.0.4/newOrder")
                .addHeader("Authorization", CPersisData.getAuthorization()).post(body).build();
        // Sent synchronously on the test thread, so the order exists on the server before any
        // screen asks for it.
        String answer = new OkHttpClient().newCall(request).execute().body().string();
        JsonObject content = new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("content");
        // Index 0 is the server's order id, which the StandInServer calls take; index 1 is the
        // order code, which the list rows and detail show.
        return new String[]{content.get("orderId").getAsString(), content.get("orderCode").getAsString()};
    }

    /** Launcher → splash → main screen → 我的 → 专车订单: the order list. */
    private static OrderListActivity openOrderList() {
        Activity main = AppDriver.mainScreen();
        main.findViewById(R.id.rb_personal_center).performClick();
        AppDriver.idle();
        main.findViewById(R.id.persion_zhuanche).performClick();
        // A one-element array lets the lambda store the screen it found, since a lambda may only
        // capture effectively final locals.
        Activity[] list = new Activity[1];
        // Polls for up to 15 seconds because the list screen opens only after the click's work has
        // run.
        assertTrue(AppDriver.waitFor(() -> (list[0] = AppDriver.next()) != null, 15000));
        assertTrue(String.valueOf(list[0]), list[0] instanceof OrderListActivity);
        screens.add(list[0]);
        return (OrderListActivity) list[0];
    }

    /** The row of the list that shows this order code (its root view), or null. */
    private static View row(Activity list, String code) {
        TextView text = TextUtilsFind.find(list.findViewById(R.id.lv_content), code);
        // Climbs two levels up from the matching text view to reach the row root, on which the
        // row's buttons are looked up.
        return text == null ? null : (View) text.getParent().getParent();
    }

    private static int rows(Activity list) {
        // Footer views are counted by the list's adapter, so they are subtracted to count order
        // rows only. For example, 10 orders plus a loading footer gives 11 - 1 = 10.
        return ((ListView) list.findViewById(R.id.lv_content)).getAdapter().getCount()
                - ((ListView) list.findViewById(R.id.lv_content)).getFooterViewsCount();
    }

    private static boolean shown(View row, int id) {
        // Checks only this view's own visibility, not its parents', unlike isShown.
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listShowsTheOrdersByTabAndLoadsMorePagesOnScroll() throws Exception {
        AppDriver.login("13914010001");
        // Twelve orders are booked in all: one finished, one paid, nine plain and one more unpaid.
        // The later start offsets give the nine and the last order distinct times, making the last
        // one the newest.
        String[] finished = newOrder(60 * 24);
        standin.StandInServer.markPaid(finished[0]);
        standin.StandInServer.setOrderState(finished[0], "8");
        String[] paid = newOrder(60 * 24);
        standin.StandInServer.markPaid(paid[0]);
        for (int i = 0; i < 9; i++) {
            newOrder(60 * 24 + i);
        }
        String[] unpaid = newOrder(60 * 24 + 9);
        OrderListActivity list = openOrderList();
        // the line under the tabs marks 全部, the first of four, from the start
        android.view.ViewGroup tabs = list.findViewById(R.id.homeTabView_order_tab);
        AppDriver.idle();
        // Child 1 must be exactly a quarter of the tab strip's width and start at its left edge.
        assertTrue(tabs.getWidth() > 0 && tabs.getChildAt(1).getWidth() == tabs.getWidth() / 4 && tabs.getChildAt(1).getLeft() == 0);
        // Page 1 holds 10 of the 12 orders.
        assertTrue(AppDriver.waitFor(() -> rows(list) == 10, 15000));
        // Newest first: the unpaid orders fill page 1; scrolling to its end loads page 2.
        View r = row(list, unpaid[1]);
        assertTrue(shown(r, R.id.btn_order_pay) && shown(r, R.id.btn_order_cancel) && !shown(r, R.id.btn_order_evaluation));
        assertTrue(TextUtilsFind.containsText(r, "待支付"));
        // 去支付: the pay screen asks the server for the amount; while it can't be reached, the retry panel asks again
        standin.StandInServer.stop();
        com.lorviren.avisapp.ui.activity.PayConfirmActivity pay;
        try {
            r.findViewById(R.id.btn_order_pay).performClick();
            pay = next(com.lorviren.avisapp.ui.activity.PayConfirmActivity.class);
            assertTrue(AppDriver.waitFor(() -> pay.findViewById(R.id.btn_requset).isShown(), 15000));
        } finally {
            // Restarted in finally so a failed assertion does not leave the server down for the
            // rest of this test or for later ones.
            AppDriver.startServer();
        }
        pay.findViewById(R.id.btn_requset).performClick();
        assertTrue(AppDriver.waitFor(() -> !pay.findViewById(R.id.btn_requset).isShown(), 15000));
        // no coupon on this order, so no struck-through price or coupon row
        assertTrue(!AppDriver.waitFor(() -> pay.findViewById(R.id.tv_discount).isShown(), 3000));
        ListView lv = list.findViewById(R.id.lv_content);
        // Selecting row 9, the last of page 1, reaches the end of the list and triggers the next
        // page.
        lv.setSelection(9);
        AppDriver.idle();

        // Page 2 adds the remaining 2 orders, giving 12.
        assertTrue(AppDriver.waitFor(() -> rows(list) == 12, 15000));
        // Row 11 is the last one, the oldest finished order; selecting it brings it into view so
        // its row exists to be found.
        lv.setSelection(11);
        AppDriver.waitFor(() -> row(list, finished[1]) != null, 5000);
        View done = row(list, finished[1]);
        assertTrue(shown(done, R.id.btn_order_evaluation) && shown(done, R.id.btn_order_invoice));
        assertTrue(!shown(done, R.id.btn_order_pay) && !shown(done, R.id.btn_order_cancel));
        assertTrue(TextUtilsFind.containsText(done, "已完成"));

        assertTrue(TextUtilsFind.clickText(list.findViewById(R.id.homeTabView_order_tab), "待评价"));
        // Only the one order set to state 8 is waiting for a rating.
        assertTrue(AppDriver.waitFor(() -> rows(list) == 1 && row(list, finished[1]) != null, 15000));
        assertTrue(TextUtilsFind.clickText(list.findViewById(R.id.homeTabView_order_tab), "未完成"));
        // Eleven orders are not finished, but only the first page of 10 is loaded after switching
        // tabs.
        assertTrue(AppDriver.waitFor(() -> rows(list) == 10 && row(list, unpaid[1]) != null, 15000));
        assertTrue(TextUtilsFind.clickText(list.findViewById(R.id.homeTabView_order_tab), "待支付"));
        // The ten orders never marked paid fill this tab, and the paid one is left out.
        assertTrue(AppDriver.waitFor(() -> rows(list) == 10 && row(list, paid[1]) == null, 15000));
    }

    /** Taps the row of this order and returns the detail screen once its answer has arrived. */
    private static OrderDetailActivity openDetail(Activity list, String code) {
        // The row may not be in the list yet while the tab's page is still loading.
        assertTrue(AppDriver.waitFor(() -> row(list, code) != null, 15000));
        row(list, code).findViewById(R.id.layou_click).performClick();
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        // The detail's views are filled only when the server's answer arrives, so the order code
        // appearing marks that point.
        assertTrue(AppDriver.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_orderCode)).getText().toString().contains(code), 15000));
        return detail;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a text in the dialog shown last. */
    private static void tapInDialog(String text) {
        // The text is the failure message, so a missing button names itself.
        assertTrue(text, TextUtilsFind.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    @Test
    public void detailShowsDriverPenaltyRulesFeesAndCallsDriverOrService() throws Exception {
        AppDriver.login("13914010002");
        String[] order = newOrder(60 * 24);
        standin.StandInServer.markPaid(order[0]);
        OrderDetailActivity detail = openDetail(openOrderList(), order[1]);
        assertEquals("司机已接单", text(detail, R.id.tv_orderState));
        assertTrue(text(detail, R.id.tv_driverName).endsWith("师傅"));
        assertTrue(text(detail, R.id.tv_truckinfo).startsWith("舒适型•"));
        assertTrue(TextUtilsFind.containsText(detail.findViewById(R.id.ll_penalty), "用车前120分钟内取消，收取30%违约金"));
        // 128 is the estimated amount the server gives this fixed-price trip; the cancel test's
        // penalty is worked from it.
        assertEquals("128", text(detail, R.id.tv_estimatedDisplayAmt));
        assertTrue(detail.findViewById(R.id.btn_order_cancel).isShown() && !detail.findViewById(R.id.btn_order_pay).isShown());
        // The fee breakdown.
        detail.findViewById(R.id.rl_total).performClick();
        AppDriver.idle();
        // The fee breakdown appears as a popup window, not a dialog, so it is read from the
        // application's shadow.
        View pop = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        assertTrue(TextUtilsFind.containsText(pop, "起步价") && TextUtilsFind.containsText(pop, "里程费"));
        assertTrue(TextUtilsFind.containsText(pop, "舒适型"));
        // Customer service.
        detail.findViewById(R.id.iv_call).performClick();
        AppDriver.idle();
        assertTrue(TextUtilsFind.containsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "4000000000"));
        tapInDialog("呼叫");
        // Tapping 呼叫 starts a dial intent instead of placing a call, so its data URI is checked.
        assertEquals("tel:4000000000", shadowOf(AppDriver.app()).getNextStartedActivity().getData().toString());
        // The driver can be called while on the way (state 4), once the screen refreshes.
        assertTrue(!detail.findViewById(R.id.iv_call_driver).isShown());
        standin.StandInServer.setOrderState(order[0], "4");
        // The detail screen reloads only when this event arrives, which is why the screen must
        // still be registered with EventBus.
        EventBus.getDefault().post(new RefreshOrderDetailEvent(true, ""));
        assertTrue(AppDriver.waitFor(() -> detail.findViewById(R.id.iv_call_driver).isShown(), 15000));
        detail.findViewById(R.id.iv_call_driver).performClick();
        AppDriver.idle();
        tapInDialog("呼叫");
        assertEquals("tel:13900000000", shadowOf(AppDriver.app()).getNextStartedActivity().getData().toString());
    }

    @Test
    public void cancelAsksAgainWithThePenaltyInsideTheFreeWindowAndShowsTheOrderCancelled() throws Exception {
        AppDriver.login("13914010003");
        // Starts in 60 minutes, inside the 120-minute window in which a paid order's cancel
        // charges 30%.
        String[] soon = newOrder(60);
        standin.StandInServer.markPaid(soon[0]);
        String[] later = newOrder(60 * 24);
        OrderListActivity list = openOrderList();
        assertTrue(AppDriver.waitFor(() -> row(list, soon[1]) != null, 15000));
        // From the list: a paid order inside the free window costs 30% of 128.
        row(list, soon[1]).findViewById(R.id.btn_order_cancel).performClick();
        AppDriver.idle();
        assertTrue(TextUtilsFind.containsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认取消订单吗？"));
        tapInDialog("确定");
        // 30% of 128 is 38.4, shown as ¥38.
        String info = "距离用车时间不足2小时，取消将收取违约金¥38，确认取消吗？";
        assertTrue(AppDriver.waitFor(() -> TextUtilsFind.containsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), info), 15000));
        // While the second dialog is open the order is not yet cancelled, so the row keeps its old
        // state.
        assertTrue(TextUtilsFind.containsText(row(list, soon[1]), "司机已接单"));
        tapInDialog("确定");
        // The row is looked up again each time because the list rebuilds its rows after the
        // cancel.
        assertTrue(AppDriver.waitFor(() -> row(list, soon[1]) != null && TextUtilsFind.containsText(row(list, soon[1]), "已取消"), 15000));
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!shown(row(list, soon[1]), R.id.btn_order_cancel));
        // From the detail: an unpaid order is cancelled at the first confirmation.
        OrderDetailActivity detail = openDetail(list, later[1]);
        detail.findViewById(R.id.btn_order_cancel).performClick();
        AppDriver.idle();
        tapInDialog("确定");
        assertTrue(AppDriver.waitFor(() -> "已取消".equals(text(detail, R.id.tv_orderState)), 15000));
        // A cancelled order's detail labels this amount as the penalty.
        assertEquals("违约金", text(detail, R.id.tv_zjUI));
        assertTrue(!detail.findViewById(R.id.btn_order_cancel).isShown() && !detail.findViewById(R.id.btn_order_pay).isShown());
    }

    @Test
    public void rateTheDriverWithStarsAndARemarkOfMoreThanTenCharacters() throws Exception {
        AppDriver.login("13914010004");
        String[] order = newOrder(60 * 24);
        standin.StandInServer.markPaid(order[0]);
        standin.StandInServer.setOrderState(order[0], "8");
        OrderListActivity list = openOrderList();
        assertTrue(TextUtilsFind.clickText(list.findViewById(R.id.homeTabView_order_tab), "待评价"));
        assertTrue(AppDriver.waitFor(() -> row(list, order[1]) != null, 15000));
        row(list, order[1]).findViewById(R.id.btn_order_evaluation).performClick();
        Activity[] opened = new Activity[1];
        assertTrue(AppDriver.waitFor(() -> (opened[0] = AppDriver.next()) != null, 15000));
        assertTrue(String.valueOf(opened[0]), opened[0] instanceof EvaluateActivity);
        EvaluateActivity rate = (EvaluateActivity) opened[0];
        screens.add(rate);
        assertTrue(text(rate, R.id.tv_driverName).endsWith("师傅"));
        rate.findViewById(R.id.iv4).performClick();
        // This remark is exactly 10 characters (5 + comma + 4); the app wants more than 10, so
        // submitting it must fail and keep the screen open.
        AppDriver.type(rate, R.id.et_evaluate, "司机很准时，车很干净");
        assertTrue(TextUtilsFind.clickText(rate.findViewById(R.id.title), "提交"));
        assertEquals("评价字数必须10字以上", ShadowToast.getTextOfLatestToast());
        assertTrue(!rate.isFinishing());
        // Adding "，服务周到" makes it 15 characters, which is accepted.
        AppDriver.type(rate, R.id.et_evaluate, "司机很准时，车很干净，服务周到");
        assertTrue(TextUtilsFind.clickText(rate.findViewById(R.id.title), "提交"));
        assertTrue(AppDriver.waitFor(rate::isFinishing, 15000));
        assertEquals("感谢您的评价", ShadowToast.getTextOfLatestToast());
        // The order has left the 待评价 tab.
        assertTrue(TextUtilsFind.clickText(list.findViewById(R.id.homeTabView_order_tab), "待评价"));
        // With the only finished order rated, the tab loads nothing and shows its error panel.
        assertTrue(AppDriver.waitFor(() -> list.findViewById(R.id.ll_loading_error).isShown(), 15000));
        assertEquals(0, rows(list));
    }

    /** Receives the route that AmapUtil made. */
    public static final class Routes {
        /**
         * Filled on the thread that EventBus delivers on; the test only polls its size.
         */
        final List<QueryProcessedTraceInHistoryEvent> got = new ArrayList<>();

        /**
         * Public and named onEvent, which is how this EventBus finds a subscriber method for the
         * event type.
         */
        public void onEvent(QueryProcessedTraceInHistoryEvent e) {
            got.add(e);
        }
    }

    /**
     * The two trip ends as "latitude,longitude", the reverse of the order's positions; for
     * example, "121.4752,31.2335" becomes "31.2335,121.4752".
     */
    private static final Set<String> ROUTE_ENDS = new HashSet<>(Arrays.asList("31.2335,121.4752", "31.1979,121.3363"));

    private static Set<String> markedPoints(MapView map) {
        Set<String> points = new HashSet<>();
        for (Marker m : map.getMap().getMapScreenMarkers()) {
            // Concatenating the doubles directly gives the same text as ROUTE_ENDS, for example
            // 31.2335 stays "31.2335".
            points.add(m.getPosition().latitude + "," + m.getPosition().longitude);
        }
        return points;
    }

    @Test
    public void finishedOrderShowsItsRouteAndOpensTheTrackWithItsDistance() throws Exception {
        AppDriver.login("13914010005");
        String[] order = newOrder(60 * 24);
        standin.StandInServer.markPaid(order[0]);
        standin.StandInServer.setOrderState(order[0], "8");
        // Finished but never marked paid, this order is used for the empty-trip case.
        String[] noTrip = newOrder(60 * 24);
        standin.StandInServer.setOrderState(noTrip[0], "8");
        Routes routes = new Routes();
        // Registered before the detail opens so the first route event is not missed; the finally
        // block removes it even on failure.
        EventBus.getDefault().register(routes);
        try {
            OrderListActivity list = openOrderList();
            OrderDetailActivity detail = openDetail(list, order[1]);
            // The route is expected in a text file named after the order id under the location
            // folder.
            File kept = new File(PathHelper.getLocationTxt(), order[0] + ".txt");
            assertTrue(AppDriver.waitFor(() -> routes.got.size() == 1 && kept.length() > 0, 15000));
            // Gives the map time to place its markers after the route arrives.
            AppDriver.idleFor(3000);
            MapView map = detail.findViewById(R.id.map);
            assertEquals(ROUTE_ENDS, markedPoints(map));
            // Tapping the map opens the track, drawn from the kept file.
            map.performClick();
            TrackDetailActivity track = next(TrackDetailActivity.class);
            // The track screen produces a second route event, built from the file kept for the
            // order.
            assertTrue(AppDriver.waitFor(() -> routes.got.size() == 2, 15000));
            QueryProcessedTraceInHistoryEvent route = routes.got.get(1);
            assertEquals(11, route.getLinepoints().size());
            // 人民广场 → 虹桥机场 in a straight line is about 13.8 km.
            assertTrue(String.valueOf(route.getDistance()), Math.abs(route.getDistance() - 13800) < 300);
            AppDriver.idleFor(3000);
            assertEquals(ROUTE_ENDS, markedPoints(track.findViewById(R.id.map)));
            // An order without a recorded trip has no points.
            openDetail(list, noTrip[1]);
            assertTrue(AppDriver.waitFor(() -> "无轨迹点".equals(ShadowToast.getTextOfLatestToast()), 15000));
        } finally {
            EventBus.getDefault().unregister(routes);
        }
    }
}
