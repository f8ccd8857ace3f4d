/*
 * Robolectric tests that drive the app's enterprise-binding and invoice screens through AppDriver,
 * against a server that setUp starts before every test. Each test logs in, walks the UI from the
 * main screen (pressBind, invoiceHub, tap) and checks toasts, dialogs and the next started
 * activity. Some data the screens list, such as invoice headers, rental orders and chauffeur
 * trips, is made beforehand by posting straight to the server with send(). send() sends the
 * Authorization held in CPersisData, so a login must come first. After that, StandInServer moves
 * each order into the state the invoice lists expect.
 */
package com.calretor.avis.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.calretor.avis.AppDriver;
import com.calretor.avis.R;
import com.calretor.avis.TextUtilsFind;
import com.lorviren.avisapp.avishome.activity.MainActivity;
import com.lorviren.avisapp.ui.activity.CreateEnpActivity;
import com.lorviren.avisapp.ui.activity.EnterpriseBindActivity;
import com.lorviren.avisapp.ui.activity.UnEnpActivity;
import com.lorviren.avisapp.ui.activity.drawbill.AddInvoiceActivity;
import com.lorviren.avisapp.ui.activity.drawbill.DrawBillActivity;
import com.lorviren.avisapp.ui.activity.drawbill.InvoiceHeadUpActivity;
import com.lorviren.avisapp.ui.activity.drawbill.SpecialCarCillingListActivity;
import com.lorviren.avisapp.ui.activity.drawbill.WebActivity;
import com.lorviren.rentcar.ui.activity.invoice.InvoiceOpenActivityRent;
import com.lorviren.rentcar.ui.activity.invoice.RentCarCillingDetailActivity;
import com.lorviren.rentcar.ui.activity.invoice.RentCarCillingHistoryListActivity;
import com.lorviren.rentcar.ui.activity.invoice.RentCarCillingListActivity;
import com.lorviren.rentcar.ui.activity.invoice.ViewInvoiceActivityRent;
import com.lorviren.avisapp.ui.activity.InvoiceOpenActivity;
import com.lorviren.avisapp.ui.activity.SelectInvoiceHeadActivity;
import com.lorviren.avisapp.ui.activity.drawbill.SpecialCarCillingDetailActivity;
import com.lorviren.avisapp.ui.activity.drawbill.SpecialCarCillingHistoryListActivity;
import com.lorviren.avisapp.ui.activity.drawbill.ViewInvoiceActivity;
import com.lorviren.common.config.CPersisData;
import com.lorviren.rentcar.ui.fragment.HomeFragment;
import com.lorviren.rentcar.ui.fragment.PersionCenterFragment;
import com.lorviren.common.config.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Enterprise binding (bind, unbind, ask for an account) and invoices. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseInvoiceJobsTest {

    @Before
    public void setUp() {
        // Runs before each test: the server has to be up before any login or send(), and the start
        // permissions have to be granted before main() launches the app.
        AppDriver.startServer();
        AppDriver.grantStartPermissions();
    }

    /** Logs in, starts from the launcher and returns the main screen. */
    private static FragmentActivity main(String phone) {
        AppDriver.login(phone);
        // The cast is needed because fragment() reads the support fragment manager of a
        // FragmentActivity.
        return (FragmentActivity) AppDriver.mainScreen();
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Scans the attached fragments in order and returns the first one of the wanted type; if
        // none is attached yet, the test fails with an AssertionError.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type);
    }

    private static boolean toast(String text) {
        // Polls for up to 10 s, and only the latest toast counts: a matching toast that a later
        // one has replaced makes this return false.
        return AppDriver.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    private static Dialog dialogWith(String text) {
        // The wait's own result is ignored; the assertion below checks again, so a missing dialog
        // fails with the expected text as its message.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TextUtilsFind.containsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text), 10000);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(text, d != null && TextUtilsFind.containsText(d.getWindow().getDecorView(), text));
        return d;
    }

    private static Activity pressBind(FragmentActivity main) {
        // The idle lets HomeFragment attach and lay out before its view is looked up. The same
        // button opens UnEnpActivity for a bound user and EnterpriseBindActivity otherwise, as the
        // first test shows.
        AppDriver.idleFor(1000);
        View home = fragment(main, HomeFragment.class).getView();
        home.findViewById(R.id.tv_ico3).performClick();
        // peekNextStartedActivity leaves the intent queued, so AppDriver.next() still receives it.
        AppDriver.waitFor(() -> org.robolectric.Shadows.shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 10000);
        return AppDriver.next();
    }

    /** Opens a link as the user would in a browser or mail client. */
    private static void open(String link) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(link).openConnection();
            // Only HTTP 200 passes. For a bind mail, opening the link completes the binding on the
            // server side.
            assertEquals(200, c.getResponseCode());
            c.disconnect();
        } catch (java.io.IOException e) {
            // The IOException is wrapped so callers need no throws clause and the test fails at
            // this point.
            throw new AssertionError(e);
        }
    }

    @Test
    public void unbindThenBindAnEnterprise() {
        FragmentActivity main = main("13800000003"); // staff whom 示例科技 lists: bound by the mobile
        Activity un = pressBind(main);
        assertTrue(un instanceof UnEnpActivity);
        AppDriver.type(un, R.id.et_email, "a@b");
        un.findViewById(R.id.btn_un_enp).performClick();
        assertTrue(toast("请填写正确的联系人邮箱"));
        AppDriver.type(un, R.id.et_email, "a@b.com");
        un.findViewById(R.id.btn_un_enp).performClick();
        assertTrue(toast("邮箱与绑定企业时的邮箱不一致"));
        AppDriver.type(un, R.id.et_email, "li.na@shili-tech.com");
        un.findViewById(R.id.btn_un_enp).performClick();
        assertTrue(toast("解绑成功！"));
        assertTrue(un.isFinishing());
        // The unbind stays: the same button opens the bind screen.
        Activity bind = pressBind(main);
        assertTrue(bind instanceof EnterpriseBindActivity);
        AppDriver.type(bind, R.id.et_code, "LV2024");
        AppDriver.type(bind, R.id.et_email, "a@b.com");
        bind.findViewById(R.id.btn_bind).performClick();
        Dialog sent = dialogWith("已发送绑定邮件至您的邮箱，请去邮箱查收并完成绑定");
        // The link is opened before "绑定完成" is pressed. Without it the dialog would answer "绑定未完成",
        // as the next test shows.
        open(standin.StandInServer.lastMail("a@b.com"));
        TextUtilsFind.clickText(sent.getWindow().getDecorView(), "绑定完成");
        AppDriver.waitFor(bind::isFinishing, 10000);
        assertTrue(AppDriver.next() instanceof MainActivity);
        // A finished bind persists the enterprise name, the bound flag and the pay-type list,
        // which is compared here as an exact JSON string.
        assertEquals("示例科技有限公司", CPersisData.getEntName());
        assertTrue(CPersisData.isbindEnp());
        assertEquals("[\"1\",\"2\"]", CPersisData.getpaytypelist());
        assertTrue(pressBind(main) instanceof UnEnpActivity);
    }

    @Test
    public void bindChecksTheFormAndTheServersAnswers() {
        FragmentActivity main = main("13915010002");
        Activity bind = pressBind(main);
        // An empty code is caught on the client. "NOPE" passes that local check, so the email
        // format is reported next. Only the server says the code does not exist.
        bind.findViewById(R.id.btn_bind).performClick();
        assertTrue(toast("企业编码不正确，请重新输入"));
        AppDriver.type(bind, R.id.et_code, "NOPE");
        AppDriver.type(bind, R.id.et_email, "c@d");
        bind.findViewById(R.id.btn_bind).performClick();
        assertTrue(toast("邮箱格式不正确，请重新输入"));
        AppDriver.type(bind, R.id.et_email, "c@d.com");
        bind.findViewById(R.id.btn_bind).performClick();
        TextUtilsFind.clickText(dialogWith("企业编码不存在，请核对后重新输入").getWindow().getDecorView(), "确定");
        // The lowercase form of the code the first test types is accepted, and the bind mail is
        // sent.
        AppDriver.type(bind, R.id.et_code, "lv2024");
        bind.findViewById(R.id.btn_bind).performClick();
        // "绑定完成" before the mail's link was opened: not finished, nothing kept.
        TextUtilsFind.clickText(dialogWith("已发送绑定邮件至您的邮箱，请去邮箱查收并完成绑定").getWindow().getDecorView(), "绑定完成");
        Dialog notYet = dialogWith("绑定未完成，请完成绑定后重试或点击重新申请");
        assertTrue(!CPersisData.isbindEnp() && !bind.isFinishing());
        // The link opened, the user asks again: the server says it is bound already (8019).
        open(standin.StandInServer.lastMail("c@d.com"));
        TextUtilsFind.clickText(notYet.getWindow().getDecorView(), "重新申请");
        bind.findViewById(R.id.btn_bind).performClick();
        // A second request after the binding is done gives the "already bound" toast, closes the
        // bind screen and returns to MainActivity.
        assertTrue(toast("已经绑定企业了"));
        assertTrue(bind.isFinishing());
        assertTrue(AppDriver.next() instanceof MainActivity);
    }

    @Test
    public void askForAnEnterpriseAccount() {
        FragmentActivity main = main("13915010003");
        // The iv_tu view on the bind screen opens the account request form.
        pressBind(main).findViewById(R.id.iv_tu).performClick();
        Activity create = AppDriver.next();
        assertTrue(create instanceof CreateEnpActivity);
        View ok = create.findViewById(R.id.btn_confirm);
        // Each press reports only the first invalid field, in form order: company name, contact
        // name, phone, email, city. "1391501" has seven digits and fails the phone check.
        ok.performClick();
        assertTrue(toast("请填写正确的企业名称"));
        AppDriver.type(create, R.id.et_enpname, "某某公司");
        ok.performClick();
        assertTrue(toast("请填写正确的联系人姓名"));
        AppDriver.type(create, R.id.et_name, "张三");
        AppDriver.type(create, R.id.et_phone, "1391501");
        ok.performClick();
        assertTrue(toast("请填写正确的联系人手机号"));
        AppDriver.type(create, R.id.et_phone, "13915010003");
        AppDriver.type(create, R.id.et_email, "zs@x");
        ok.performClick();
        assertTrue(toast("请填写正确的联系人邮箱"));
        AppDriver.type(create, R.id.et_email, "zs@x.com");
        ok.performClick();
        assertTrue(toast("请输入正确的提车城市"));
        AppDriver.type(create, R.id.et_offercity, "上海");
        ok.performClick();
        assertTrue(toast("您的申请已成功提交！"));
        assertTrue(create.isFinishing());
    }

    /** 我的 → 我要开票: the invoice hub. */
    private static Activity invoiceHub(String phone) {
        FragmentActivity main = main(phone);
        // The idle lets PersionCenterFragment attach before its view is searched.
        main.findViewById(R.id.rb_personal_center).performClick();
        AppDriver.idleFor(1000);
        fragment(main, PersionCenterFragment.class).getView().findViewById(R.id.persion_invoice).performClick();
        AppDriver.waitFor(() -> org.robolectric.Shadows.shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 10000);
        Activity hub = AppDriver.next();
        assertTrue(hub instanceof DrawBillActivity);
        return hub;
    }

    /** Taps the shown text where the user's finger lands: the nearest view that takes clicks. */
    private static void click(View root, String text) {
        View v = TextUtilsFind.find(root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        AppDriver.idle();
    }

    private static Activity tap(Activity a, String text) {
        // The idle lets the screen finish loading its list before the text is searched.
        AppDriver.idleFor(1000);
        click(a.getWindow().getDecorView(), text);
        return AppDriver.next();
    }

    @Test
    public void invoiceHubOpensItsScreensAndTheFaq() {
        Activity hub = invoiceHub("13915010004");
        assertTrue(tap(hub, "租车开票") instanceof RentCarCillingListActivity);
        java.util.List<String> codes = new java.util.ArrayList<>();
        // The eleven trips are created before the list opens, so its first load already sees them.
        // Index 1 of each pair is the order code the rows show.
        for (int i = 0; i < 11; i++) codes.add(finishedTrip()[1]);
        Activity special = tap(hub, "专车开票");
        assertTrue(special instanceof SpecialCarCillingListActivity);
        // Eleven trips to invoice: scrolling to the end of page 1 loads page 2, and each trip shows once.
        android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView)
                ((android.view.ViewGroup) special.findViewById(R.id.refresh_loadmore)).getChildAt(1);
        // The refresh_loadmore layout holds the RecyclerView as its second child. The last trip
        // created must appear on the first page.
        assertTrue(shows(special, codes.get(10)));
        // Scrolling to the last loaded row triggers the next page. The wait ends when the adapter
        // holds more than 11 items.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        assertTrue(AppDriver.waitFor(() -> rows.getAdapter().getItemCount() > 11, 15000));
        AppDriver.idleFor(500);
        java.util.List<String> seen = new java.util.ArrayList<>();
        for (int p = 0; p < rows.getAdapter().getItemCount(); p++) {
            // Each position is scrolled into view and given 50 ms to lay out, so
            // findViewHolderForAdapterPosition has a holder to return.
            rows.scrollToPosition(p);
            AppDriver.idleFor(50);
            for (String code : codes) {
                if (TextUtilsFind.containsText(rows.findViewHolderForAdapterPosition(p).itemView, code)) seen.add(code);
            }
        }
        // Every code seen, together with as many hits as codes, means each trip appears in exactly
        // one row.
        assertEquals(codes.size(), seen.size());
        assertTrue(seen.containsAll(codes));
        assertTrue(tap(hub, "发票抬头") instanceof InvoiceHeadUpActivity);
        AppDriver.idleFor(1000);
        hub.findViewById(R.id.btn_question).performClick();
        Activity faq = AppDriver.next();
        assertTrue(faq instanceof WebActivity);
        android.webkit.WebView web = findWeb(faq.getWindow().getDecorView());
        // The FAQ screen loads the URL that Config provides for invoice questions.
        assertEquals(Config.getInvoice_question_url(), org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(TextUtilsFind.containsText(faq.getWindow().getDecorView(), "发票常见问题"));
        // A page without a link says so.
        ShadowToast.reset();
        // The intent carries a title but no "url" extra, so the screen has no link to load.
        AppDriver.start(new android.content.Intent(AppDriver.app(), WebActivity.class).putExtra("title", "发票常见问题"));
        assertTrue(ShadowToast.showedToast("链接不存在")); // the lists opened above may still toast theirs
    }

    private static android.webkit.WebView findWeb(View v) {
        // Depth-first search that returns the first WebView in the tree, or null if there is none.
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = findWeb(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** The user comes back to a screen (it resumes). */
    private static void comeBack(Activity a) {
        // Pause then resume. The checks that follow expect the list to show the changed headers
        // after onResume runs.
        new android.app.Instrumentation().callActivityOnPause(a);
        new android.app.Instrumentation().callActivityOnResume(a);
    }

    private static void typeIn(Activity a, int field, String text) {
        // Each form field is a compound view, and the text goes into the R.id.edit_text inside it.
        AppDriver.type((android.widget.EditText) a.findViewById(field).findViewById(R.id.edit_text), text);
    }

    private static Activity save(Activity add, String toast) {
        // The save button is a wrapper, and the click goes to its inner R.id.btn.
        add.findViewById(R.id.btn_save).findViewById(R.id.btn).performClick();
        assertTrue(toast, toast(toast));
        return add;
    }

    @Test
    public void invoiceHeadersAreAddedEditedAndDeleted() {
        Activity heads = tap(invoiceHub("13915010005"), "发票抬头");
        Activity add = tap(heads, "新增");
        assertTrue(add instanceof AddInvoiceActivity);
        // Save reports one problem per press, in this order: empty title, missing taxpayer number,
        // a number that fails verification ("12345"), then a malformed email.
        save(add, "发票抬头不能为空");
        typeIn(add, R.id.invoice_company, "某某科技有限公司");
        save(add, "请输入纳税人识别号");
        typeIn(add, R.id.taxpayer_number, "12345");
        save(add, add.getString(R.string.verificationTaxpayerNumber));
        typeIn(add, R.id.taxpayer_number, "91310000MA1FL00000");
        typeIn(add, R.id.email_number, "x@y");
        save(add, add.getString(R.string.emialNumberToast));
        typeIn(add, R.id.email_number, "x@y.com");
        save(add, "添加成功");
        assertTrue(add.isFinishing());
        // A personal header needs no taxpayer number.
        Activity personal = tap(heads, "新增");
        ((android.widget.RadioButton) personal.findViewById(R.id.radio_personal)).setChecked(true);
        typeIn(personal, R.id.invoice_company, "张三");
        save(personal, "添加成功");
        comeBack(heads);
        // Personal headers are listed with the "个人-" prefix before the name.
        assertTrue(shows(heads, "个人-张三"));
        // Edit the company header.
        Activity edit = tap(heads, "某某科技有限公司");
        assertTrue(edit instanceof AddInvoiceActivity);
        typeIn(edit, R.id.invoice_company, "某某科技股份有限公司");
        save(edit, "修改成功");
        comeBack(heads);
        assertTrue(shows(heads, "某某科技股份有限公司"));
        // Long-press deletes after a confirmation.
        View row = TextUtilsFind.find(heads.getWindow().getDecorView(), "个人-张三");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        row.performLongClick();
        AppDriver.idle();
        TextUtilsFind.clickText(dialogWith("您确定要删除吗？").getWindow().getDecorView(), "确定");
        assertTrue(toast("删除成功"));
        // The row leaves after the server's delete, so the test waits for it. The company header
        // must stay.
        assertTrue(AppDriver.waitFor(() -> !TextUtilsFind.containsText(heads.getWindow().getDecorView(), "个人-张三"), 10000));
        assertTrue(TextUtilsFind.containsText(heads.getWindow().getDecorView(), "某某科技股份有限公司"));
    }

    /** A request to the server with the stored login, as the app's HTTP helpers send it. */
    private static String send(String url, String... form) {
        try {
            StringBuilder body = new StringBuilder();
            // Arguments alternate name and value, so the array needs an even length. Each value is
            // URL-encoded, so ("a", "x y") becomes the body "a=x+y".
            for (int i = 0; i < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(java.net.URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            c.setRequestMethod("POST");
            // The stored login's token goes with the request, so AppDriver.login must run before
            // this.
            c.setRequestProperty("Authorization", CPersisData.getAuthorization());
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.setDoOutput(true);
            c.getOutputStream().write(body.toString().getBytes("UTF-8"));
            try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
                // The "\\A" delimiter makes next() return the whole body. Any answer without
                // "code":100 fails the test and shows the body.
                String answer = in.useDelimiter("\\A").next();
                assertTrue(answer, answer.contains("\"code\":100"));
                return answer;
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String field(String answer, String name) {
        // Matches only a quoted value made of word characters. For {"orderCode":"R1"} it returns
        // R1. A numeric or unquoted value fails the assertion.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + name + "\":\"(\\w+)\"").matcher(answer);
        assertTrue(answer, m.find());
        return m.group(1);
    }

    /** A rental order booked as the app books it (pay at the shop), and the car returned. */
    private static String returnedRental(String model) {
        // Times are epoch seconds. With now at 1,000,000 s, the pickup is at 1,259,200 (72 h
        // later) and the return 172,800 s after that.
        long offer = System.currentTimeMillis() / 1000 + 72 * 3600L;
        String code = field(send(Config.getBaseUrlRent() + "rental/order/1.0.1/newOrderWithToken", "offerCityId", "21",
                "offerLocationId", "2101", "offerDate", String.valueOf(offer), "returnCityId", "21", "returnLocationId", "2101",
                "returnDate", String.valueOf(offer + 2 * 86400), "carModelId", model, "prepayFlag", "0", "prodCounterCheck", "",
                "isSecretFree", "0"), "orderCode");
        // The order's state is set on the server so the rental invoice list can show it.
        standin.StandInServer.setOrderState(code, "80030004");
        return code;
    }

    /** Waits until the screen shows the text (lets the frames that lay out new rows run). */
    private static boolean shows(Activity a, String text) {
        return AppDriver.waitFor(() -> {
            // Each poll idles 50 ms so newly bound rows get laid out, for up to 10 s in all.
            AppDriver.idleFor(50);
            return TextUtilsFind.containsText(a.getWindow().getDecorView(), text);
        }, 10000);
    }


    private static void tapButton(View button, String toast) {
        // The one-second idle lets earlier work settle before the click. The toast must match
        // exactly.
        AppDriver.idleFor(1000);
        button.performClick();
        assertTrue(toast, toast(toast));
    }

    /** The invoice form: the header checks, a saved header picked from the list, then the apply. */
    private static void fillAndApply(Activity form) {
        View ok = form.findViewById(R.id.btn_confirm);
        // Both fields are cleared first, so the first check always sees an empty title.
        AppDriver.type(form, R.id.et_enpname, "");
        AppDriver.type(form, R.id.et_code, "");
        tapButton(ok, form.getString(R.string.invoiceCompany_));
        AppDriver.type(form, R.id.et_enpname, "某某科技有限公司");
        tapButton(ok, form.getString(R.string.taxpayerNumberHint));
        AppDriver.type(form, R.id.et_code, "123");
        tapButton(ok, form.getString(R.string.verificationTaxpayerNumber));
        AppDriver.type(form, R.id.et_code, "91310000MA1FL00000");
        AppDriver.type(form, R.id.et_email, "");
        // An empty address and a malformed one give the same message.
        tapButton(ok, "请填写正确的电子邮箱");
        AppDriver.type(form, R.id.et_email, "x@y");
        tapButton(ok, "请填写正确的电子邮箱");
        // Picks the saved personal header, listed before the company one.
        form.findViewById(R.id.tv_title_right).performClick();
        Activity pick = AppDriver.next();
        assertTrue(pick instanceof SelectInvoiceHeadActivity);
        android.widget.ListView lv = pick.findViewById(R.id.lv_content);
        assertTrue(AppDriver.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0, 10000));
        // The company header is listed by its title alone.
        assertTrue(TextUtilsFind.containsText(lv.getAdapter().getView(1, null, lv), "某某科技有限公司"));
        // Picking row 0 fills the title field with the personal header's name and checks the
        // personal radio. The apply then succeeds with that header.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        AppDriver.idle();
        assertTrue(pick.isFinishing());
        assertEquals("李四", ((android.widget.EditText) form.findViewById(R.id.et_enpname)).getText().toString());
        assertTrue(((android.widget.RadioButton) form.findViewById(R.id.radio_personal)).isChecked());
        tapButton(ok, "开票信息已成功提交");
        assertTrue(form.isFinishing());
    }

    private static void savedHeader() {
        // Creates one personal and one company header for the logged-in user. The email given here
        // is the one the view screen later pre-fills.
        send(Config.getBaseUrl() + "user/1.0.2/newInvoiceTitle", "invoiceTitle", "李四", "email", "ls@y.com", "customerType", "840002");
        send(Config.getBaseUrl() + "user/1.0.2/newInvoiceTitle", "invoiceTitle", "某某科技有限公司", "taxpayerCode", "91310000MA1FL00000", "customerType", "840001");
    }

    @Test
    public void rentalInvoiceIsAppliedViewedAndMailed() {
        CPersisData.setInvoiceHead("");
        // The login comes before savedHeader() and returnedRental() because send() needs its
        // token. invoiceHub logs in again with the same number.
        AppDriver.login("13915010006");
        savedHeader();
        String code = returnedRental("101");
        Activity list = tap(invoiceHub("13915010006"), "租车开票");
        assertTrue(shows(list, "大众朗逸"));
        Activity form = tap(list, "大众朗逸");
        assertTrue(form instanceof InvoiceOpenActivityRent);
        assertEquals("438元", ((android.widget.EditText) form.findViewById(R.id.et_pay)).getText().toString()); // the order's amount
        fillAndApply(form);
        // History → detail → view: mail it, get the PDF.
        Activity history = tap(list, "开票历史");
        assertTrue(history instanceof RentCarCillingHistoryListActivity);
        assertTrue(shows(history, "已开票"));
        Activity detail = tap(history, "大众朗逸");
        assertTrue(detail instanceof RentCarCillingDetailActivity);
        assertTrue(shows(detail, "李四") && shows(detail, "租车服务费"));
        AppDriver.idleFor(1000);
        detail.findViewById(R.id.btn_email).performClick();
        Activity view = AppDriver.next();
        assertTrue(view instanceof ViewInvoiceActivityRent);
        mailAndDownload(view, code);
    }

    private static void mailAndDownload(Activity view, String orderId) {
        // The address field starts with the email from the personal header that was picked.
        assertEquals("ls@y.com", ((android.widget.EditText) view.findViewById(R.id.edit_text)).getText().toString());
        View send = view.findViewById(R.id.btn_send_email).findViewById(R.id.btn);
        AppDriver.type(view, R.id.edit_text, "");
        // Empty, malformed, then valid: each press of send must give its own toast.
        tapButton(send, view.getString(R.string.emialEmtipToast));
        AppDriver.type(view, R.id.edit_text, "z@y");
        tapButton(send, view.getString(R.string.emialNumberToast));
        AppDriver.type(view, R.id.edit_text, "z@y.com");
        tapButton(send, "邮件发送成功，请注意查收");
        AppDriver.idleFor(1000);
        view.findViewById(R.id.btn_save).findViewById(R.id.btn).performClick();
        android.content.Intent[] pdf = new android.content.Intent[1];
        // The lambda cannot assign a local variable, so the one-element array carries the started
        // intent out. getNextStartedActivity removes it from the queue.
        assertTrue(AppDriver.waitFor(() -> (pdf[0] = org.robolectric.Shadows.shadowOf(AppDriver.app()).getNextStartedActivity()) != null, 10000));
        assertEquals("application/pdf", pdf[0].getType());
        // The intent must point at a non-empty PDF file on disk.
        assertTrue(new java.io.File(pdf[0].getData().getPath()).length() > 0);
    }

    /** A chauffeur trip booked as the app books it, paid and ended; returns its id and code. */
    private static String[] finishedTrip() {
        // The trip is booked for 24 h from now, in the "yyyy-MM-dd HH:mm:ss" form the order call
        // takes.
        String date = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA)
                .format(new java.util.Date(System.currentTimeMillis() + 86400000L));
        String answer = send(Config.getBaseUrl() + "order/1.0.4/newOrder", "carModelId", "1", "prodType", "1", "orderDate", date,
                "fromAddress", "人民广场", "fromPosition", "121.4752,31.2335", "toAddress", "虹桥机场", "toPosition", "121.3363,31.1979",
                "estimatedKm", "18", "estimatedTime", "40", "payType", "1", "custName", "", "mobile", CPersisData.getMobile());
        String id = field(answer, "orderId");
        // The trip is marked paid and then given its end state, so the chauffeur invoice list
        // includes it. It returns {orderId, orderCode}.
        standin.StandInServer.markPaid(id);
        standin.StandInServer.setOrderState(id, "8");
        return new String[]{id, field(answer, "orderCode")};
    }

    @Test
    public void chauffeurInvoiceIsAppliedViewedAndMailed() {
        CPersisData.setInvoiceHead("");
        AppDriver.login("13915010007");
        savedHeader();
        String[] trip = finishedTrip();
        Activity list = tap(invoiceHub("13915010007"), "专车开票");
        assertTrue(shows(list, trip[1]));
        // "去开票" is the row's own apply button. The list holds only this user's one trip.
        Activity form = tap(list, "去开票");
        assertTrue(form instanceof InvoiceOpenActivity);
        fillAndApply(form);
        Activity history = tap(list, "开票历史");
        assertTrue(history instanceof SpecialCarCillingHistoryListActivity);
        assertTrue(shows(history, trip[1]));
        Activity detail = tap(history, trip[1]);
        assertTrue(detail instanceof SpecialCarCillingDetailActivity);
        assertTrue(shows(detail, "李四"));
        AppDriver.idleFor(1000);
        detail.findViewById(R.id.btn_email).performClick();
        Activity view = AppDriver.next();
        assertTrue(view instanceof ViewInvoiceActivity);
        mailAndDownload(view, trip[0]);
    }
}
