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
import com.lorviren.avisapp.avishome.utils.SPUtils;
import com.lorviren.avisapp.model.event.RefreshOrderDetailEvent;
import com.lorviren.avisapp.ui.activity.OrderDetailActivity;
import com.lorviren.avisapp.ui.activity.OrderListActivity;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.config.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import de.greenrobot.event.EventBus;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Issue 14: my chauffeur orders (list, detail, cancel, track, rate). */
@RunWith(RobolectricTestRunner.class)
public class ChauffeurOrdersJobsTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
    }

    /** Books a fixed-price order through the server's newOrder path as the app sends it; returns its id and code. */
    private static String[] newOrder(long startInMinutes) throws Exception {
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + startInMinutes * 60000L));
        FormBody body = new FormBody.Builder().add("carModelId", "1").add("prodType", "1").add("orderDate", date)
                .add("fromAddress", "人民广场").add("fromPosition", "121.4752,31.2335").add("toAddress", "虹桥机场")
                .add("toPosition", "121.3363,31.1979").add("estimatedKm", "18").add("estimatedTime", "40")
                .add("payType", "1").add("custName", "").add("mobile", CPersisData.getMobile()).build();
        Request request = new Request.Builder().url(Config.getBaseUrl() + "order/1.0.4/newOrder")
                .addHeader("Authorization", CPersisData.getAuthorization()).post(body).build();
        String answer = new OkHttpClient().newCall(request).execute().body().string();
        JsonObject content = new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("content");
        return new String[]{content.get("orderId").getAsString(), content.get("orderCode").getAsString()};
    }

    /** Launcher → splash → main screen → 我的 → 专车订单: the order list. */
    private static OrderListActivity openOrderList() {
        SPUtils.setParam("isfirtstime", false);
        AppDriver.grantStartPermissions();
        AppDriver.launch();
        AppDriver.next();
        AppDriver.idleFor(2000);
        Activity main = AppDriver.next();
        main.findViewById(R.id.rb_personal_center).performClick();
        AppDriver.idle();
        main.findViewById(R.id.persion_zhuanche).performClick();
        Activity[] list = new Activity[1];
        assertTrue(AppDriver.waitFor(() -> (list[0] = AppDriver.next()) != null, 5000));
        assertTrue(String.valueOf(list[0]), list[0] instanceof OrderListActivity);
        return (OrderListActivity) list[0];
    }

    /** The row of the list that shows this order code (its root view), or null. */
    private static View row(Activity list, String code) {
        TextView text = TextUtilsFind.find(list.findViewById(R.id.lv_content), code);
        return text == null ? null : (View) text.getParent().getParent();
    }

    private static int rows(Activity list) {
        return ((ListView) list.findViewById(R.id.lv_content)).getAdapter().getCount()
                - ((ListView) list.findViewById(R.id.lv_content)).getFooterViewsCount();
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listShowsTheOrdersByTabAndLoadsMorePagesOnScroll() throws Exception {
        AppDriver.login("13914010001");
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
        assertTrue(AppDriver.waitFor(() -> rows(list) == 10, 5000));
        // Newest first: the unpaid orders fill page 1; scrolling to its end loads page 2.
        View r = row(list, unpaid[1]);
        assertTrue(shown(r, R.id.btn_order_pay) && shown(r, R.id.btn_order_cancel) && !shown(r, R.id.btn_order_evaluation));
        assertTrue(TextUtilsFind.containsText(r, "待支付"));
        ListView lv = list.findViewById(R.id.lv_content);
        lv.setSelection(9);
        AppDriver.idle();
        AppDriver.idleFor(3000);
        System.out.println("DBG " + ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() + " " + lv.getAdapter().getCount());
        lv.requestLayout(); AppDriver.idle();
        System.out.println("DBG " + ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() + " " + lv.getAdapter().getCount()+ " " + lv.getCount());
        assertTrue("rows " + rows(list) + " " + lv.getAdapter().getCount() + " " + lv.getFooterViewsCount() + " " + lv.getAdapter(), AppDriver.waitFor(() -> rows(list) == 12, 5000));
        lv.setSelection(11);
        AppDriver.waitFor(() -> row(list, finished[1]) != null, 5000);
        View done = row(list, finished[1]);
        assertTrue(shown(done, R.id.btn_order_evaluation) && shown(done, R.id.btn_order_invoice));
        assertTrue(!shown(done, R.id.btn_order_pay) && !shown(done, R.id.btn_order_cancel));
        assertTrue(TextUtilsFind.containsText(done, "已完成"));

        assertTrue(TextUtilsFind.clickText(list.findViewById(R.id.homeTabView_order_tab), "待评价"));
        assertTrue(AppDriver.waitFor(() -> rows(list) == 1 && row(list, finished[1]) != null, 5000));
        assertTrue(TextUtilsFind.clickText(list.findViewById(R.id.homeTabView_order_tab), "未完成"));
        assertTrue(AppDriver.waitFor(() -> rows(list) == 10 && row(list, unpaid[1]) != null, 5000));
        assertTrue(TextUtilsFind.clickText(list.findViewById(R.id.homeTabView_order_tab), "待支付"));
        assertTrue(AppDriver.waitFor(() -> rows(list) == 10 && row(list, paid[1]) == null, 5000));
    }

    /** Taps the row of this order and returns the detail screen once its answer has arrived. */
    private static OrderDetailActivity openDetail(Activity list, String code) {
        assertTrue(AppDriver.waitFor(() -> row(list, code) != null, 5000));
        row(list, code).findViewById(R.id.layou_click).performClick();
        OrderDetailActivity detail = (OrderDetailActivity) AppDriver.next();
        assertTrue(AppDriver.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_orderCode)).getText().toString().contains(code), 5000));
        return detail;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a text in the dialog shown last. */
    private static void tapInDialog(String text) {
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
        assertEquals("128", text(detail, R.id.tv_estimatedDisplayAmt));
        assertTrue(detail.findViewById(R.id.btn_order_cancel).isShown() && !detail.findViewById(R.id.btn_order_pay).isShown());
        // The fee breakdown.
        detail.findViewById(R.id.rl_total).performClick();
        AppDriver.idle();
        View pop = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        assertTrue(TextUtilsFind.containsText(pop, "起步价") && TextUtilsFind.containsText(pop, "里程费"));
        assertTrue(TextUtilsFind.containsText(pop, "舒适型"));
        // Customer service.
        detail.findViewById(R.id.iv_call).performClick();
        AppDriver.idle();
        assertTrue(TextUtilsFind.containsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "4000000000"));
        tapInDialog("呼叫");
        assertEquals("tel:4000000000", shadowOf(AppDriver.app()).getNextStartedActivity().getData().toString());
        // The driver can be called while on the way (state 4), once the screen refreshes.
        assertTrue(!detail.findViewById(R.id.iv_call_driver).isShown());
        standin.StandInServer.setOrderState(order[0], "4");
        EventBus.getDefault().post(new RefreshOrderDetailEvent(true, ""));
        assertTrue(AppDriver.waitFor(() -> detail.findViewById(R.id.iv_call_driver).isShown(), 5000));
        detail.findViewById(R.id.iv_call_driver).performClick();
        AppDriver.idle();
        tapInDialog("呼叫");
        assertEquals("tel:13900000000", shadowOf(AppDriver.app()).getNextStartedActivity().getData().toString());
    }
}
