/*
 * Tests the rental order screens by creating orders straight over the HTTP API and then driving
 * the app under Robolectric: the list with its tabs and history footer, the detail with costs,
 * shop and notes, cancellation with and without a penalty, the review form, and deposit-free
 * signing for lightning rental. Each test logs in before newOrder, because requests carry the
 * stored Authorization header. Server-side helpers such as setOrderState, markPaid and
 * signSecretFree then move the order on, and field reads it back from the order detail answer.
 * Screens fill only after the server answers, so checks wait up to 15 s through waitText or
 * AppDriver.waitFor.
 */
package com.calretor.avis.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.calretor.avis.AppDriver;
import com.calretor.avis.R;
import com.calretor.avis.TextUtilsFind;
import com.lorviren.avisapp.avishome.utils.SPUtils;
import com.lorviren.common.config.Config;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.model.extra.InfoExtra;
import com.lorviren.rentcar.takecar.activity.CancelOrderActivity;
import com.lorviren.rentcar.takecar.activity.ShopDetailActivity;
import com.lorviren.rentcar.ui.activity.CostDetailActivityRentInDetail;
import com.lorviren.rentcar.ui.activity.EvaluateForRentActivity;
import com.lorviren.rentcar.ui.activity.LightningCarActivity;
import com.lorviren.rentcar.ui.activity.OrderListActivityRent;
import com.lorviren.rentcar.ui.activity.OrderdetailRentExemptedActivity;
import com.lorviren.rentcar.ui.dialog.RentDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** My rental orders - list, detail, cancel, review, lightning rental. */
@RunWith(RobolectricTestRunner.class)
public class RentalOrdersJobsTest {

    @Before
    public void setUp() {
        // The server starts before anything sends a request, and the first-run flag is set false
        // before any screen is opened.
        AppDriver.startServer();
        SPUtils.setParam("isfirtstime", false);
        AppDriver.grantStartPermissions();
        AppDriver.freshEventBus();
    }

    @Test
    public void ordersListShowsTabsButtonsAndHistory() {
        AppDriver.login("13912010001");
        // prepay "1" leaves an order awaiting payment, and "0" makes it payable at the shop; the
        // model ids 101, 102 and 103 show as 大众朗逸, 丰田凯美瑞 and 别克GL8.
        newOrder("1", 72, "101");                       // 待支付
        newOrder("0", 72, "102");                       // 已确认, pays at the shop
        String done = newOrder("0", 72, "103");         // returned: history, and 待点评
        // The state codes these tests rely on are 80030001 unpaid, 80030002 paid (after markPaid),
        // 80030004 returned and 80030005 cancelled.
        standin.StandInServer.setOrderState(done, "80030004");
        OrderListActivityRent list = openOrderList();
        assertTrue(waitText(list, "大众朗逸") && waitText(list, "丰田凯美瑞"));
        // A returned order is left out of the current list until the history footer is used.
        assertTrue(!shows(list, "别克GL8"));
        View unpaid = row(list, "大众朗逸"), confirmed = row(list, "丰田凯美瑞");
        // An unpaid row offers pay and cancel but not invoice or review; a confirmed row drops pay
        // and adds invoice.
        assertTrue(shown(unpaid, R.id.btn_order_pay) && shown(unpaid, R.id.btn_order_cancel));
        assertTrue(!shown(unpaid, R.id.btn_order_invoice) && !shown(unpaid, R.id.ll_order_evaluation));
        assertTrue(!shown(confirmed, R.id.btn_order_pay) && shown(confirmed, R.id.btn_order_cancel));
        assertTrue(shown(confirmed, R.id.btn_order_invoice));
        // tabs
        tab(list, "待支付");
        // Switching tabs reloads the list from the server, hence the wait for the other tab's
        // order to disappear.
        assertTrue(AppDriver.waitFor(() -> !shows(list, "丰田凯美瑞"), 15000));
        assertTrue(shows(list, "大众朗逸"));
        tab(list, "已确认");
        assertTrue(waitText(list, "丰田凯美瑞") && !shows(list, "大众朗逸"));
        tab(list, "待点评");
        assertTrue(waitText(list, "别克GL8") && !shows(list, "丰田凯美瑞"));
        assertTrue(shown(row(list, "别克GL8"), R.id.ll_order_evaluation));
        // 待支付 has no history
        tab(list, "待支付");
        assertTrue(waitText(list, "大众朗逸"));
        ShadowToast.reset();
        history(list);
        // The toast is reset first so the check cannot match an earlier 无历史订单.
        assertTrue(AppDriver.waitFor(() -> "无历史订单".equals(ShadowToast.getTextOfLatestToast()), 15000));
        // 全部: the history footer appends the returned order
        tab(list, "全部");
        assertTrue(waitText(list, "丰田凯美瑞"));
        history(list);
        // Three rows means the two current orders plus the returned one appended from history.
        assertTrue(AppDriver.waitFor(() -> ((ListView) list.findViewById(R.id.lv_content)).getCount() == 3, 15000));
        // A ListView keeps only laid-out rows as children, so the list scrolls to its end before
        // row or shows can find the appended order.
        scrollDown(list);
        assertTrue(waitText(list, "别克GL8") && shows(list, "已完成"));
    }

    @Test
    public void detailShowsOrderCostsShopNotesAndPay() {
        AppDriver.login("13912020001");
        String code = newOrder("1", 72, "102");
        OrderListActivityRent list = openOrderList();
        assertTrue(waitText(list, "丰田凯美瑞"));
        row(list, "丰田凯美瑞").findViewById(R.id.ll_root).performClick();
        Activity detail = AppDriver.next();
        assertTrue(detail instanceof OrderdetailRentExemptedActivity);
        assertTrue(waitText(detail, "订单" + code));
        assertTrue(shows(detail, "待支付") && shows(detail, "人民广场店"));
        // 未上传 shows because this user has no documents on file.
        assertTrue(waitText(detail, "未上传"));          // no documents yet (queryCredentialsList)
        // costs
        detail.findViewById(R.id.ll_costDetail).performClick();
        Activity cost = AppDriver.next();
        assertTrue(cost instanceof CostDetailActivityRentInDetail);
        // The cost rows total 688: 568 rent plus 100 protection leaves 20 for 手续费.
        assertTrue(shows(cost, "基本保障服务费") && shows(cost, "¥100") && shows(cost, "手续费")); // the rows add up to 688
        assertEquals("¥568", ((android.widget.TextView) cost.findViewById(R.id.tv_fee_)).getText().toString()); // the rent
        tapText(cost, "关闭");
        assertTrue(cost.isFinishing());
        // the pick-up shop
        tapText(detail, "人民广场店");
        Activity shop = AppDriver.next();
        assertTrue(shop instanceof ShopDetailActivity);
        assertTrue(waitText(shop, "人民广场店"));
        // the city's notes open in a RentDialog
        tapText(detail, "上海门店营业时间08:00-20:00");
        assertTrue(ShadowDialog.getLatestDialog() instanceof RentDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TextUtilsFind.containsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上海门店营业时间08:00-20:00"));
        ShadowDialog.getLatestDialog().dismiss();
        // pay
        detail.findViewById(R.id.btn_order_pay).performClick();
        Activity pay = AppDriver.next();
        // The class is compared by simple name because PayConfirmRetanlCarctivity is not imported
        // here.
        assertEquals("PayConfirmRetanlCarctivity", pay.getClass().getSimpleName());
        assertTrue(waitText(pay, "688") || shows(pay, "¥688"));
        // paid (set by the test): the detail offers the invoice of the order's amount
        standin.StandInServer.markPaid(code);
        AppDriver.idleFor(1000);
        row(list, "丰田凯美瑞").findViewById(R.id.ll_root).performClick();
        Activity paid = AppDriver.next();
        assertTrue(AppDriver.waitFor(() -> paid.findViewById(R.id.tv_invoice).isShown(), 15000));
        paid.findViewById(R.id.tv_invoice).performClick();
        // The invoice form starts with the order's 688 amount already filled in.
        assertEquals("688元", ((android.widget.EditText) AppDriver.next().findViewById(R.id.et_pay)).getText().toString());
    }

    @Test
    public void cancelWithPenaltyFromTheListAndItsChecks() {
        AppDriver.login("13912030001");
        // paid 422 for two days, pick-up in 10 hours: one day's rent is due
        String code = newOrder("1", 10, "101");
        standin.StandInServer.markPaid(code);
        newOrder("0", 72, "102");
        OrderListActivityRent list = openOrderList();
        assertTrue(waitText(list, "大众朗逸") && waitText(list, "丰田凯美瑞"));
        row(list, "大众朗逸").findViewById(R.id.btn_order_cancel).performClick();
        // The penalty dialog appears only after the server's answer, so both the dialog and its
        // text are awaited.
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TextUtilsFind.containsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "违约金211元"), 15000));
        assertTrue(TextUtilsFind.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        Activity cancel = AppDriver.next();
        assertTrue(cancel instanceof CancelOrderActivity);
        assertTrue(waitText(cancel, "行程有变"));
        // no reason chosen
        cancel.findViewById(R.id.btn_commit).performClick();
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        assertEquals("80030002", state(code));
        // 其他 opens the text box for the user's own words
        tapText(cancel, "其他");
        assertTrue(cancel.findViewById(R.id.edit_content).isEnabled());
        tapText(cancel, "行程有变");
        assertTrue(!cancel.findViewById(R.id.edit_content).isEnabled());
        cancel.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppDriver.waitFor(cancel::isFinishing, 15000));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // A successful cancel finishes the screen, toasts 取消成功 and sets state 80030005.
        assertEquals("80030005", state(code));
        // the list reloads: the order left the current orders and shows as cancelled in history
        assertTrue(AppDriver.waitFor(() -> !shows(list, "大众朗逸"), 15000));
        history(list);
        // Two rows means the remaining 丰田凯美瑞 order plus the cancelled one from history.
        assertTrue(AppDriver.waitFor(() -> ((ListView) list.findViewById(R.id.lv_content)).getCount() == 2, 15000));
        scrollDown(list);
        assertTrue(waitText(list, "大众朗逸") && shows(list, "已取消"));
        // no order id
        Activity empty = AppDriver.start(new android.content.Intent(AppDriver.app(), CancelOrderActivity.class)
                .putExtra(InfoExtra.getExtraName(), new InfoExtra("")));
        // The screen is opened directly with an empty order id, and committing a reason only
        // toasts 订单id为空.
        assertTrue(waitText(empty, "行程有变"));
        tapText(empty, "行程有变");
        empty.findViewById(R.id.btn_commit).performClick();
        assertEquals("订单id为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelWithoutPenaltyFromTheDetail() {
        AppDriver.login("13912030002");
        String code = newOrder("0", 72, "102");
        OrderListActivityRent list = openOrderList();
        assertTrue(waitText(list, "丰田凯美瑞"));
        row(list, "丰田凯美瑞").findViewById(R.id.ll_root).performClick();
        Activity detail = AppDriver.next();
        assertTrue(waitText(detail, "订单" + code));
        // This order, paid at the shop and 72 h away, has no penalty, so no dialog comes first;
        // awaitNext waits for the screen started after the server answers.
        detail.findViewById(R.id.btn_order_cancel).performClick();
        // no fee: straight to the reasons
        Activity cancel = awaitNext();
        assertTrue(cancel instanceof CancelOrderActivity);
        assertTrue(waitText(cancel, "价格不合适"));
        tapText(cancel, "价格不合适");
        cancel.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppDriver.waitFor(cancel::isFinishing, 15000));
        assertEquals("80030005", state(code));
        // The still-open detail reloads after the cancel, shows 已取消 and hides its cancel button.
        assertTrue(waitText(detail, "已取消"));
        assertTrue(!detail.findViewById(R.id.btn_order_cancel).isShown());
    }

    @Test
    public void reviewFromTheToReviewTab() {
        AppDriver.login("13912040001");
        String code = newOrder("0", 72, "103");
        standin.StandInServer.setOrderState(code, "80030004");
        OrderListActivityRent list = openOrderList();
        tab(list, "待点评");
        assertTrue(waitText(list, "别克GL8"));
        row(list, "别克GL8").findViewById(R.id.ll_order_evaluation).performClick();
        Activity review = AppDriver.next();
        assertTrue(review instanceof EvaluateForRentActivity);
        assertTrue(shows(review, "别克GL8") && waitText(review, "服务"));
        android.view.ViewGroup items = review.findViewById(R.id.ll_evluate);
        // Three evaluation items are shown. The first gets 4 points and the second 2; the third is
        // left untouched and is sent as 5.
        assertEquals(3, items.getChildCount());
        items.getChildAt(0).findViewById(R.id.iv4).performClick();
        items.getChildAt(1).findViewById(R.id.iv2).performClick();
        AppDriver.type(review, R.id.et_evaluate, "车很干净");
        review.findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppDriver.waitFor(review::isFinishing, 15000));
        assertEquals("点评成功", ShadowToast.getTextOfLatestToast());
        // The server keeps the submitted ratings as a JSON string in _evaluation, and the text in
        // _comment.
        String sent = field(code, "_evaluation");
        assertTrue(sent, sent.contains("\"evaluationCfgId\":\"1\",\"point\":\"4\"")
                && sent.contains("\"evaluationCfgId\":\"2\",\"point\":\"2\"")
                && sent.contains("\"evaluationCfgId\":\"3\",\"point\":\"5\""));
        assertEquals("车很干净", field(code, "_comment"));
        // the order left 待点评
        assertTrue(AppDriver.waitFor(() -> !shows(list, "别克GL8"), 15000));
    }

    @Test
    public void lightningRentalSignsDepositFree() {
        String phone = "13912050001";
        AppDriver.login(phone);
        String code = newOrder("0", 72, "101");
        OrderListActivityRent list = openOrderList();
        assertTrue(waitText(list, "大众朗逸"));
        row(list, "大众朗逸").findViewById(R.id.ll_root).performClick();
        Activity detail = AppDriver.next();
        // The detail shows the 3000 deposit before any signing.
        assertTrue(waitText(detail, "3000元"));
        // a browser is installed to open the signing page
        android.content.ComponentName browser = new android.content.ComponentName("com.example.browser", "com.example.browser.Browser");
        org.robolectric.shadows.ShadowPackageManager pm = org.robolectric.Shadows.shadowOf(AppDriver.app().getPackageManager());
        pm.addActivityIfNotPresent(browser);
        android.content.IntentFilter filter = new android.content.IntentFilter(android.content.Intent.ACTION_VIEW);
        filter.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        pm.addIntentFilterForActivity(browser, filter);

        detail.findViewById(R.id.ll_lightcar).performClick();
        // The intent the detail started is turned into a real LightningCarActivity through a
        // controller, so pause and resume can imitate coming back from the browser.
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(AppDriver.app()).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<LightningCarActivity> controller =
                org.robolectric.Robolectric.buildActivity(LightningCarActivity.class, intent).setup();
        LightningCarActivity light = controller.get();
        AppDriver.idle();
        assertTrue(shows(light, "车辆押金¥3000") && shows(light, "违章押金¥2000"));
        // not signed on return: refused
        assertTrue(signPageOpens(light));
        // Coming back from the page with nothing signed on the server gives 开通免押失败, and
        // secretFreeFlag stays "0".
        controller.pause().resume();
        assertTrue(AppDriver.waitFor(() -> "开通免押失败".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertEquals("0", field(code, "secretFreeFlag"));
        // signed: the order becomes deposit-free
        assertTrue(signPageOpens(light));
        // The user is marked signed on the server before the resume, so the screen then shows both
        // deposits as 0 and the order's flag becomes "1".
        standin.StandInServer.signSecretFree(phone);
        controller.pause().resume();
        assertTrue(waitText(light, "车辆押金¥0元") && shows(light, "违章押金¥0元"));
        assertEquals("1", field(code, "secretFreeFlag"));
        assertTrue(waitText(detail, "0元"));
    }

    // ------------------------------------------------------------------ helpers

    /** Main screen → 我的 → 租车订单. */
    private static OrderListActivityRent openOrderList() {
        Activity main = AppDriver.mainScreen();
        main.findViewById(R.id.rb_personal_center).performClick();
        // The personal tab is allowed to settle before its rental-orders entry is tapped.
        AppDriver.idle();
        main.findViewById(R.id.persion_zuche).performClick();
        return (OrderListActivityRent) AppDriver.next();
    }

    private static String state(String code) {
        return field(code, "orderState");
    }

    /** A field of the order as the server keeps it (read through its detail answer). */
    private static String field(String code, String name) {
        // The detail answer's content.orderInfo member is read as a string; a missing member fails
        // with an exception.
        String answer = send("GET", "rental/order/1.0.1/queryRentalOrderInfo?orderCode=" + code, null);
        return new com.google.gson.JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("content")
                .getAsJsonObject("orderInfo").get(name).getAsString();
    }

    /** Taps 申请免押 and waits for the signing page that the app opens. */
    private static boolean signPageOpens(Activity light) {
        // Returns false if nothing starts within 5 s; otherwise it takes the started intent and
        // checks that its path ends in secretfree.html.
        light.findViewById(R.id.ll_light2).performClick();
        if (!AppDriver.waitFor(() -> org.robolectric.Shadows.shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 5000)) {
            return false;
        }
        android.net.Uri page = org.robolectric.Shadows.shadowOf(AppDriver.app()).getNextStartedActivity().getData();
        return page != null && page.getPath().endsWith("secretfree.html");
    }

    /** Opens the screen that the app starts once the server's answer has come. */
    private static Activity awaitNext() {
        // Waits up to 15 s for a started intent before next() takes it.
        assertTrue(AppDriver.waitFor(() -> org.robolectric.Shadows.shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 15000));
        return AppDriver.next();
    }

    /** Taps a shown text where a user would: on the nearest view around it that takes taps. */
    private static void tapText(Activity a, String text) {
        // The text must sit inside some ancestor with a click listener, because the walk up from
        // the matching view stops only at one.
        View v = TextUtilsFind.find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppDriver.idle();
    }

    private static boolean shown(View row, int id) {
        // isShown is true only when the view and all its ancestors are visible, so a hidden row
        // container also counts as not shown.
        return row.findViewById(id).isShown();
    }

    private static void tab(OrderListActivityRent list, String name) {
        // Fails at once if the tab bar holds no tab with this name.
        assertTrue(TextUtilsFind.clickText(list.findViewById(R.id.homeTabView_order_tab), name));
    }

    private static void scrollDown(Activity a) {
        ListView lv = a.findViewById(R.id.lv_content);
        // Selecting the last position makes the list lay out its final rows, the only ones row and
        // shows can see there.
        lv.setSelection(lv.getCount() - 1);
        AppDriver.idle();
    }

    /** Scrolls to the list's footer and taps 查看历史订单. */
    private static void history(OrderListActivityRent list) {
        scrollDown(list);
        assertTrue(TextUtilsFind.clickText(list.getWindow().getDecorView(), "查看历史订单"));
    }

    /** The shown row of the order list that names this car. */
    private static View row(OrderListActivityRent list, String car) {
        // Only laid-out children are searched; a car in an off-screen row throws AssertionError.
        ListView lv = list.findViewById(R.id.lv_content);
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (TextUtilsFind.containsText(lv.getChildAt(i), car)) {
                return lv.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + car);
    }

    private static boolean shows(Activity a, String text) {
        return TextUtilsFind.containsText(a.getWindow().getDecorView(), text);
    }

    private static boolean waitText(Activity a, String text) {
        // Waits up to 15 s for the text anywhere in the window.
        return AppDriver.waitFor(() -> shows(a, text), 15000);
    }

    /**
     * Books a Shanghai rental as the app's booking screen sends it (newOrderWithToken with the
     * stored login) and returns its order code.
     */
    private static String newOrder(String prepay, int offerInHours, String model) {
        // Dates are Unix seconds: 72 hours ahead adds 72 x 3600 = 259200 s, and the return is 2 x
        // 86400 = 172800 s later, always a two-day rental at location 2101.
        long offer = System.currentTimeMillis() / 1000 + offerInHours * 3600L;
        String body = form("offerCityId", "21", "offerLocationId", "2101", "offerDate", String.valueOf(offer),
                "returnCityId", "21", "returnLocationId", "2101", "returnDate", String.valueOf(offer + 2 * 86400),
                "carModelId", model, "prepayFlag", prepay, "prodCounterCheck", "", "isSecretFree", "0");
        String answer = send("POST", "rental/order/1.0.1/newOrderWithToken", body);
        // The order code is taken from the first orderCode value made of word characters; the raw
        // answer becomes the failure message when none is found.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"orderCode\":\"(\\w+)\"").matcher(answer);
        assertTrue(answer, m.find());
        return m.group(1);
    }

    /**
     * Arguments alternate key and value, so an odd count throws ArrayIndexOutOfBoundsException.
     */
    private static String form(String... kv) {
        StringBuilder sb = new StringBuilder();
        try {
            for (int i = 0; i < kv.length; i += 2) {
                // Only values are URL-encoded, and the first pair gets no leading &:
                // ("a","1","b","x y") becomes a=1&b=x+y.
                sb.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always supported by Java, so this branch only turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /** A request to the rental API with the stored login, as MyOkHttpUtilsForRent sends it. */
    private static String send(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Config.getBaseUrlRent() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", CPersisData.getAuthorization());
            // A null body sends neither output nor Content-Type, which is how the GET detail
            // requests are made.
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                // Reads in 4 KB chunks until read returns 0 or -1.
                for (int n; (n = in.read(b)) > 0; ) {
                    bo.write(b, 0, n);
                }
                return new String(bo.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            // getInputStream throws IOException for error statuses, so a failed request ends the
            // test as an IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
