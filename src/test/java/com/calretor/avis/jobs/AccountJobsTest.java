/*
 * Runs each account job end to end through the real screens, against the server that setUp starts.
 * Each test starts logged out, opens the main screen and its personal centre tab, and most first
 * register a phone number of their own. The helpers build on one another: tap adds the pause and
 * the inner-button rule, sendCode waits at the server for a new SMS code, and register chains
 * these through the register screen. Validation tests read the toast after each tap to pin the
 * order of the field checks. Server-backed steps wait with AppDriver.waitFor, because answers come
 * on other threads.
 */
package com.calretor.avis.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.calretor.avis.AppDriver;
import com.calretor.avis.R;
import com.calretor.avis.TextUtilsFind;
import com.lorviren.avisapp.ui.activity.LoginActivity;
import com.lorviren.common.config.CPersisData;
import com.lorviren.rentcar.mine.activity.ChangePhonePassWordActivity;
import com.lorviren.rentcar.mine.activity.CouponActivity;
import com.lorviren.rentcar.mine.activity.DocumentUploadingActivity;
import com.lorviren.rentcar.mine.activity.UploadIdentityCardActivity;
import com.lorviren.rentcar.ui.activity.DriverCardActivity;
import com.lorviren.rentcar.ui.activity.DriverCardEditActivity;
import com.lorviren.rentcar.ui.activity.IDCardActivity;
import com.lorviren.rentcar.ui.activity.IDCardEditActivity;
import com.lorviren.rentcar.mine.activity.FreeCurrencyActivity;
import com.lorviren.rentcar.mine.activity.PerfectInformationActivity;
import com.lorviren.rentcar.mine.activity.RegisterActivity;
import com.lorviren.rentcar.mine.activity.SettingActivity;
import com.lorviren.rentcar.mine.activity.RetrieveConfirmPasswordActivity;
import com.lorviren.rentcar.mine.activity.RetrievePasswordActivity;
import com.lorviren.rentcar.takecar.activity.NonSecretPaymentActivity;
import com.lorviren.rentcar.ui.fragment.PersionCenterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, run from the "我的" tab as a user would. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
        // An empty authorization makes every test start logged out, whatever an earlier test in
        // the same process stored.
        CPersisData.setAuthorization("");
    }

    /** Launcher → splash → main screen, then the "我的" tab; returns the main screen. */
    private static FragmentActivity center() {
        // mainScreen has already passed the splash, so only the tab switch is left.
        FragmentActivity main = (FragmentActivity) AppDriver.mainScreen();
        tap(main, R.id.rb_personal_center);
        AppDriver.idle();
        return main;
    }

    private static View centerView(FragmentActivity main) {
        // Finds the fragment by type and returns its root view; tests keep that view and query it
        // again after tab switches and later screens.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersionCenterFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no PersionCenterFragment");
    }

    /** Taps a view as a user would: after a pause (the app ignores quick repeats), on the inner button of a CornerRedButton. */
    private static void tap(View v) {
        // idleFor moves Robolectric's looper clock, not wall time, so the one-second pause does
        // not slow the test by a real second.
        AppDriver.idleFor(1000);
        // findViewById also matches v itself, so a view whose own id is btn is tapped directly; an
        // inner btn is used only when it is clickable.
        View b = v.findViewById(R.id.btn);
        (b != null && b.isClickable() ? b : v).performClick();
        AppDriver.idle();
    }

    private static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Taps "获取验证码" and returns the new code that the phone received. */
    private static String sendCode(Activity a, String phone) {
        // Remembers the last code for this phone, so that a code sent earlier, for example at
        // registration, is not taken for the new one.
        String before = standin.StandInServer.lastCode(phone);
        tap(a, R.id.tv_code_send);
        assertTrue(AppDriver.waitFor(() -> standin.StandInServer.lastCode(phone) != null
                && !standin.StandInServer.lastCode(phone).equals(before), 10000));
        return standin.StandInServer.lastCode(phone);
    }

    private static String toastAfter(Activity a, int button) {
        // Reset first so an earlier step's toast cannot be returned; if the tap shows no toast,
        // the result is null.
        ShadowToast.reset();
        tap(a, button);
        return ShadowToast.getTextOfLatestToast();
    }

    private static boolean waitToast(String text) {
        // Only the latest toast is compared, so a different toast shown later keeps the wait going
        // until the 10 s run out.
        return AppDriver.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** Registers a user with a password through the register screen opened from "我的". */
    private static Activity register(FragmentActivity main, String phone, String pwd) {
        centerView(main).findViewById(R.id.btn_register).performClick();
        // next() starts the activity that the register button asked for, so the click must come
        // first.
        Activity reg = AppDriver.next();
        assertTrue(reg instanceof RegisterActivity);
        AppDriver.type(reg, R.id.tv_phone_number, phone);
        // sendCode runs after the phone has been typed, because the screen sends the code to the
        // number in that field.
        AppDriver.type(reg, R.id.tv_code, sendCode(reg, phone));
        AppDriver.type(reg, R.id.tv_password, pwd);
        AppDriver.type(reg, R.id.tv_againpassword, pwd);
        tap(reg, R.id.btn_commit);
        // The register screen closes only after the server accepted the code and the password; a
        // refused attempt fails here after 10 s.
        assertTrue(AppDriver.waitFor(reg::isFinishing, 10000));
        return reg;
    }

    @Test
    public void registerFromTheCenterLogsIn() {
        FragmentActivity main = center();
        register(main, "13910010001", "abc123");
        assertEquals("13910010001", CPersisData.getMobile());
        assertFalse(CPersisData.getAuthorization().isEmpty());
        View v = centerView(main);
        // The centre swaps to its logged-in layout only after the user's data has come back, so
        // this waits instead of checking once.
        assertTrue(AppDriver.waitFor(() -> v.findViewById(R.id.linearLayout_login).isShown(), 10000));
    }

    @Test
    public void logInWithPasswordFromTheCenter() {
        FragmentActivity main = center();
        register(main, "13910010002", "abc123");
        // Clearing the stored authorization logs out locally, without the settings screen.
        CPersisData.setAuthorization("");
        centerView(main).findViewById(R.id.btn_login).performClick();
        Activity login = AppDriver.next();
        assertTrue(login instanceof LoginActivity);
        AppDriver.type(login, R.id.et_mobile, "13910010002");
        // A wrong password of valid length passes the local checks, so the refusal below comes
        // from the server.
        AppDriver.type(login, R.id.et_password, "wrong12");
        ShadowToast.reset();
        tap(login, R.id.btn_login);
        assertTrue(waitToast("手机号或密码错误"));
        AppDriver.type(login, R.id.et_password, "abc123");
        tap(login, R.id.btn_login);
        assertTrue(AppDriver.waitFor(login::isFinishing, 10000));
        assertFalse(CPersisData.getAuthorization().isEmpty());
        // with an SMS code
        CPersisData.setAuthorization("");
        // A number never registered before ends up stored as the mobile, which shows that the SMS
        // login created the account.
        AppDriver.login("13910010003");
        assertEquals("13910010003", CPersisData.getMobile());
    }

    @Test
    public void loginChecksPhoneAndPassword() {
        Activity login = AppDriver.start(new android.content.Intent(AppDriver.app(), LoginActivity.class));
        assertEquals("请输入手机号", toastAfter(login, R.id.btn_login));
        // Seven digits: the field is no longer empty, yet the empty-password message comes first,
        // so the format is checked only once both fields are filled.
        AppDriver.type(login, R.id.et_mobile, "1391001");
        assertEquals("请输入密码", toastAfter(login, R.id.btn_login));
        AppDriver.type(login, R.id.et_password, "abc123");
        assertEquals("手机号格式不正确", toastAfter(login, R.id.btn_login));
        AppDriver.type(login, R.id.et_mobile, "13910010004");
        AppDriver.type(login, R.id.et_password, "abc12");
        assertEquals("密码长度为6-16位", toastAfter(login, R.id.btn_login));
        // Seventeen characters, one over the limit; with the five-character case above, this pins
        // the accepted length to 6 to 16.
        AppDriver.type(login, R.id.et_password, "abcdefghij1234567");
        assertEquals("密码长度为6-16位", toastAfter(login, R.id.btn_login));
    }

    @Test
    public void registerChecksEachFieldAndTheTerms() {
        Activity reg = AppDriver.start(new android.content.Intent(AppDriver.app(), RegisterActivity.class));
        assertEquals("请输入手机号码", toastAfter(reg, R.id.btn_commit));
        // Eleven digits but starting with 2, so it fails the format rule; the next step shows that
        // the same rule also blocks sending a code.
        AppDriver.type(reg, R.id.tv_phone_number, "23910010014");
        assertEquals("请输入正确手机号码", toastAfter(reg, R.id.btn_commit));
        assertEquals("请输入正确手机号码", toastAfter(reg, R.id.tv_code_send));
        AppDriver.type(reg, R.id.tv_phone_number, "13910010014");
        assertEquals("请输入验证码", toastAfter(reg, R.id.btn_commit));
        // Five digits: present, but one short of the six required.
        AppDriver.type(reg, R.id.tv_code, "12345");
        assertEquals("请输入6位验证码", toastAfter(reg, R.id.btn_commit));
        AppDriver.type(reg, R.id.tv_code, "123456");
        assertEquals("请输入密码", toastAfter(reg, R.id.btn_commit));
        // All digits at a valid length are refused, and changePhoneThenPasswordFromSettings shows
        // all letters are refused too; letters with digits pass.
        AppDriver.type(reg, R.id.tv_password, "123456");
        assertEquals("密码为6-16位字母或数字", toastAfter(reg, R.id.btn_commit));
        AppDriver.type(reg, R.id.tv_password, "abc123");
        assertEquals("请再次输入密码", toastAfter(reg, R.id.btn_commit));
        AppDriver.type(reg, R.id.tv_againpassword, "abc124");
        assertEquals("两次输入密码不一致", toastAfter(reg, R.id.btn_commit));
        AppDriver.type(reg, R.id.tv_againpassword, "abc123");
        // The terms box starts ticked; unticking it is the last local check before any request
        // goes out.
        assertTrue(((android.widget.CheckBox) reg.findViewById(R.id.btn_read)).isChecked());
        ((android.widget.CheckBox) reg.findViewById(R.id.btn_read)).setChecked(false);
        assertEquals("请阅读并同意安飞士租车条款", toastAfter(reg, R.id.btn_commit));
        // ticked, a code the server never sent is refused and nobody is registered
        ((android.widget.CheckBox) reg.findViewById(R.id.btn_read)).setChecked(true);
        ShadowToast.reset();
        tap(reg, R.id.btn_commit);
        // The server's refusal arrives as some toast; its text is not checked, only that the
        // screen stays open and no token is stored.
        assertTrue(AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertFalse(reg.isFinishing());
        assertEquals("", CPersisData.getAuthorization());
    }

    @Test
    public void forgotPasswordThenLogInWithTheNewOne() {
        FragmentActivity main = center();
        register(main, "13910010005", "abc123");
        CPersisData.setAuthorization("");
        Activity login = AppDriver.start(new android.content.Intent(AppDriver.app(), LoginActivity.class));
        tap(login, R.id.tv_forget_password);
        Activity retrieve = AppDriver.next();
        assertTrue(retrieve instanceof RetrievePasswordActivity);
        AppDriver.type(retrieve, R.id.tv_phone_number, "13910010005");
        AppDriver.type(retrieve, R.id.tv_code, sendCode(retrieve, "13910010005"));
        tap(retrieve, R.id.btn_next);
        // RetrievePasswordActivity opens the next screen only after the server has checked the
        // code; peek waits for that intent and leaves it queued for next().
        assertTrue(AppDriver.waitFor(() -> org.robolectric.Shadows.shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 10000));
        Activity confirm = AppDriver.next();
        assertTrue(confirm instanceof RetrieveConfirmPasswordActivity);
        AppDriver.type(confirm, R.id.tv_password, "new456");
        AppDriver.type(confirm, R.id.tv_againpassword, "new456");
        tap(confirm, R.id.btn_commit);
        assertTrue(AppDriver.waitFor(confirm::isFinishing, 10000));
        login = AppDriver.start(new android.content.Intent(AppDriver.app(), LoginActivity.class));
        AppDriver.type(login, R.id.et_mobile, "13910010005");
        AppDriver.type(login, R.id.et_password, "new456");
        tap(login, R.id.btn_login);
        assertTrue(AppDriver.waitFor(login::isFinishing, 10000));
    }

    @Test
    public void realNameThenSettingsShowItAndLogOut() {
        FragmentActivity main = center();
        register(main, "13910010006", "abc123");
        View v = centerView(main);
        // persion_info shows only once the logged-in user's data has arrived, so the test waits
        // for it before tapping.
        assertTrue(AppDriver.waitFor(() -> v.findViewById(R.id.persion_info).isShown(), 10000));
        tap(v.findViewById(R.id.persion_info));
        Activity info = AppDriver.next();
        assertTrue(info instanceof PerfectInformationActivity);
        assertEquals("请输入姓名", toastAfter(info, R.id.btn_change));
        // A name with a Latin letter and a digit fails the name rule before the ID number is
        // looked at.
        AppDriver.type(info, R.id.et_name, "Z9");
        assertEquals("请输入正确的姓名", toastAfter(info, R.id.btn_change));
        AppDriver.type(info, R.id.et_name, "张三");
        assertEquals("请输入身份证号", toastAfter(info, R.id.btn_change));
        // Differs from the accepted number only in its last digit, so the screen checks that
        // digit, not just the length.
        AppDriver.type(info, R.id.et_card, "110105199001011014");
        assertEquals("请输入正确的身份证号", toastAfter(info, R.id.btn_change));
        AppDriver.type(info, R.id.et_card, "110105199001011013");
        tap(info, R.id.btn_change);
        assertTrue(AppDriver.waitFor(info::isFinishing, 10000));
        // back on "我的": the entry is gone once the server knows the real name
        main.findViewById(R.id.rb_home).performClick();
        tap(main, R.id.rb_personal_center);
        assertTrue(AppDriver.waitFor(() -> !v.findViewById(R.id.persion_info).isShown(), 10000));

        tap(v.findViewById(R.id.persion_set));
        assertTrue(AppDriver.waitFor(() -> org.robolectric.Shadows.shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 10000));
        Activity setting = AppDriver.next();
        assertTrue(setting instanceof SettingActivity);
        View root = setting.getWindow().getDecorView();
        assertTrue(TextUtilsFind.containsText(root, "张三"));
        assertTrue(TextUtilsFind.containsText(root, "身份证"));
        // Masked with the first four and last four characters kept and the ten between as
        // asterisks: 4 + 10 + 4 = 18 characters.
        assertTrue(TextUtilsFind.containsText(root, "1101**********1013"));
        assertTrue(TextUtilsFind.containsText(root, "13910010006"));
        // Logging out finishes settings at once and clears the authorization, with no server wait,
        // and the same centre view shows its logged-out layout.
        tap(setting, R.id.btn_quite);
        assertTrue(setting.isFinishing());
        assertEquals("", CPersisData.getAuthorization());
        assertTrue(v.findViewById(R.id.linearLayout_unlogin).isShown());
    }

    @Test
    public void changePhoneThenPasswordFromSettings() {
        FragmentActivity main = center();
        register(main, "13910010007", "abc123");
        tap(centerView(main).findViewById(R.id.persion_set));
        assertTrue(AppDriver.waitFor(() -> org.robolectric.Shadows.shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 10000));
        Activity setting = AppDriver.next();
        // change phone: a code for the old number, then one for the new number
        tap(setting, R.id.setting_phone);
        Activity change = AppDriver.next();
        assertTrue(change instanceof ChangePhonePassWordActivity);
        // Local checks come first on this screen: an empty code, then one shorter than six digits.
        assertEquals("请输入验证码", toastAfter(change, R.id.btn_next));
        AppDriver.type(change, R.id.tv_code, "123");
        assertEquals("请输入6位验证码", toastAfter(change, R.id.btn_next));
        AppDriver.type(change, R.id.tv_code, sendCode(change, "13910010007"));
        // Once the old number's code passes, the same screen shows the new-number field instead of
        // opening another screen.
        tap(change, R.id.btn_next);
        assertTrue(AppDriver.waitFor(() -> change.findViewById(R.id.tv_phone_number).isShown(), 10000));
        AppDriver.type(change, R.id.tv_phone_number, "1391001");
        assertEquals("请输入正确手机号码", toastAfter(change, R.id.btn_next));
        AppDriver.type(change, R.id.tv_phone_number, "13910010008");
        // This time the code is sent for the new number, not the old one.
        AppDriver.type(change, R.id.tv_code, sendCode(change, "13910010008"));
        tap(change, R.id.btn_next);
        assertTrue(AppDriver.waitFor(change::isFinishing, 10000));
        // change password with a code sent to the new number
        tap(setting, R.id.setting_change_password);
        Activity pwd = AppDriver.next();
        // The password screen already shows the new number, so the phone change reached the stored
        // user before this screen opened.
        assertTrue(TextUtilsFind.containsText(pwd.getWindow().getDecorView(), "13910010008"));
        AppDriver.type(pwd, R.id.tv_code, sendCode(pwd, "13910010008"));
        tap(pwd, R.id.btn_next);
        // Once the code passes, the screen switches to its change-password layout, where tv_code
        // serves as the repeat field, as the steps below use it.
        assertTrue(AppDriver.waitFor(() -> pwd.findViewById(R.id.layout_chang_password).isShown(), 10000));
        AppDriver.type(pwd, R.id.tv_newpassword, "abcdef");
        assertEquals("密码为6-16位字母或数字", toastAfter(pwd, R.id.btn_next));
        AppDriver.type(pwd, R.id.tv_newpassword, "xyz789");
        assertEquals("请再次输入密码", toastAfter(pwd, R.id.btn_next));
        AppDriver.type(pwd, R.id.tv_code, "xyz788");
        assertEquals("两次输入密码不一致", toastAfter(pwd, R.id.btn_next));
        AppDriver.type(pwd, R.id.tv_code, "xyz789");
        tap(pwd, R.id.btn_next);
        assertTrue(AppDriver.waitFor(pwd::isFinishing, 10000));
        // the new number and password log in
        CPersisData.setAuthorization("");
        Activity login = AppDriver.start(new android.content.Intent(AppDriver.app(), LoginActivity.class));
        AppDriver.type(login, R.id.et_mobile, "13910010008");
        AppDriver.type(login, R.id.et_password, "xyz789");
        tap(login, R.id.btn_login);
        assertTrue(AppDriver.waitFor(login::isFinishing, 10000));
    }

    @Test
    public void redeemACouponCode() {
        FragmentActivity main = center();
        register(main, "13910010009", "abc123");
        tap(centerView(main).findViewById(R.id.relativeLayout_coupon));
        Activity coupons = AppDriver.next();
        assertTrue(coupons instanceof CouponActivity);
        View root = coupons.getWindow().getDecorView();
        // A new user starts with no coupons; the count is part of a text on the screen, so it is
        // found by that text.
        assertTrue(AppDriver.waitFor(() -> TextUtilsFind.containsText(root, "我的优惠券(0)"), 10000));
        // An empty code is refused locally before any request.
        assertEquals("请输入兑换码", toastAfter(coupons, R.id.tv_content));
        AppDriver.type(coupons, R.id.edit_code, "NOSUCHCODE");
        ShadowToast.reset();
        tap(coupons, R.id.tv_content);
        assertTrue(waitToast("兑换码无效"));
        AppDriver.type(coupons, R.id.edit_code, "WELCOME50");
        tap(coupons, R.id.tv_content);
        assertTrue(waitToast("兑换成功"));
        // The count is updated on the open screen right after the success toast, without
        // reopening.
        assertTrue(TextUtilsFind.containsText(root, "我的优惠券(1)"));
        // opened again, the list comes from the server
        coupons.finish();
        // Reopened from the centre so that the list is loaded again from the server, not kept from
        // the earlier screen.
        tap(centerView(main).findViewById(R.id.relativeLayout_coupon));
        Activity again = AppDriver.next();
        assertTrue(AppDriver.waitFor(() -> TextUtilsFind.containsText(again.getWindow().getDecorView(), "我的优惠券(1)"), 10000));
        // The coupon's rental-days range is shown as text on its row.
        assertTrue(TextUtilsFind.containsText(again.getWindow().getDecorView(), "租期1天-30天"));
        // a chauffeur coupon is listed as one
        AppDriver.type(again, R.id.edit_code, "CAR30");
        tap(again, R.id.tv_content);
        assertTrue(AppDriver.waitFor(() -> TextUtilsFind.containsText(again.getWindow().getDecorView(), "专车券"), 10000));
        // its pick-up and return limits come as date-time text
        assertTrue(TextUtilsFind.containsText(again.getWindow().getDecorView(), "取还车限2026-12-01至2027-12-31"));
    }

    @Test
    public void exchangeRewardCoinsForCoupons() {
        FragmentActivity main = center();
        register(main, "13910010010", "abc123");
        View v = centerView(main);
        // A new account here starts with 200 coins; the wait covers the user data coming back
        // before the tap.
        assertTrue(AppDriver.waitFor(() -> "200".contentEquals(((android.widget.TextView) v.findViewById(R.id.tv_coin_number)).getText()), 10000));
        tap(v.findViewById(R.id.relativeLayout_coin));
        Activity coins = AppDriver.next();
        assertTrue(coins instanceof FreeCurrencyActivity);
        View root = coins.getWindow().getDecorView();
        assertTrue(TextUtilsFind.containsText(root, "200"));
        // Row positions follow the server's list: 200 - 150 leaves 50, which the screen shows
        // after the success toast.
        tap(row(coins, 1).findViewById(R.id.btn_exchange)); // 150 coins
        assertTrue(waitToast("兑换成功"));
        assertTrue(TextUtilsFind.containsText(root, "50"));
        ShadowToast.reset();
        // 250 is more than the 50 left, so the server refuses and the balance stays at 50.
        tap(row(coins, 2).findViewById(R.id.btn_exchange)); // 250 coins: too few
        assertTrue(waitToast("租车币不足"));
        assertTrue(TextUtilsFind.containsText(root, "50"));
        // the coupon bought is listed and the count on "我的" follows
        assertTrue(AppDriver.waitFor(() -> "1".contentEquals(((android.widget.TextView) v.findViewById(R.id.tv_number)).getText())
                && "50".contentEquals(((android.widget.TextView) v.findViewById(R.id.tv_coin_number)).getText()), 10000));
    }

    @Test
    public void depositFreeAccountShowsTermsAndUnsigns() throws Exception {
        FragmentActivity main = center();
        register(main, "13910010011", "abc123");
        // Called before the centre is read, so the documents are on file by the time signing is
        // attempted.
        RentalBookingJobsTest.documentsOnFile("周九"); // the risk evaluation that signing needs
        View v = centerView(main);
        // the user's data (not signed: "0") has come back before the screen reads it
        assertTrue(AppDriver.waitFor(() -> v.findViewById(R.id.persion_exempted).isShown() && "0".equals(CPersisData.getIsSecretFree()), 10000));
        tap(v.findViewById(R.id.persion_exempted));
        Activity unsigned = AppDriver.next();
        assertTrue(unsigned instanceof NonSecretPaymentActivity);
        // Not signed, so the option to close deposit-free payment stays hidden.
        assertFalse(unsigned.findViewById(R.id.aliplay).isShown());
        // The description link opens a dialog with the terms.
        tap(unsigned, R.id.tv_secret_description);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        unsigned.finish();
        // signed through Alipay (for tests only), the screen offers to close it
        standin.StandInServer.signSecretFree("13910010011");
        // A tab round trip before the wait, which must see the signed flag "1" stored.
        tap(main, R.id.rb_home);
        tap(main, R.id.rb_personal_center);
        assertTrue(AppDriver.waitFor(() -> "1".equals(CPersisData.getIsSecretFree()), 10000));
        tap(v.findViewById(R.id.persion_exempted));
        Activity pay = AppDriver.next();
        assertTrue(pay.findViewById(R.id.aliplay).isShown());
        // The option opens a popup; choosing to close asks again in a dialog before the request is
        // sent.
        tap(pay, R.id.aliplay);
        assertTrue(TextUtilsFind.clickText(org.robolectric.Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView(), "关闭支付宝信用免押"));
        // A second of looper time so the confirm dialog is up before it is looked for.
        AppDriver.idleFor(1000);
        assertTrue(TextUtilsFind.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(waitToast("解约成功"));
        assertFalse(pay.findViewById(R.id.aliplay).isShown());
        // The stored flag goes back to "0" once the user data is read again after unsigning.
        assertTrue(AppDriver.waitFor(() -> "0".equals(CPersisData.getIsSecretFree()), 10000));
    }

    @Test
    public void uploadTheIdCard() throws Exception {
        FragmentActivity main = center();
        register(main, "13910010012", "abc123");
        tap(centerView(main).findViewById(R.id.persion_card));
        Activity docs = AppDriver.next();
        assertTrue(docs instanceof DocumentUploadingActivity);
        // The document list shows its upload entries only after the server says what is on file.
        assertTrue(AppDriver.waitFor(() -> docs.findViewById(R.id.relative_ID).isShown(), 10000));
        tap(docs, R.id.relative_ID);
        Activity upload = AppDriver.next();
        assertTrue(upload instanceof UploadIdentityCardActivity);
        assertEquals("请上传身份证人像页", toastAfter(upload, R.id.btn_commit));
        // Both sides must be photographed before commit, and the face side is checked first.
        takePicture(upload, R.id.iv_face);
        assertEquals("请上传身份证国徽页", toastAfter(upload, R.id.btn_commit));
        takePicture(upload, R.id.iv_back);
        tap(upload, R.id.btn_commit);
        assertTrue(AppDriver.waitFor(upload::isFinishing, 10000));
        // Committing the pictures closes the upload screen and opens the edit screen for the
        // card's text.
        Activity edit = AppDriver.next();
        assertTrue(edit instanceof IDCardEditActivity);
        AppDriver.type(edit, R.id.et_name, "Qian3");
        assertEquals("请输入正确的姓名", toastAfter(edit, R.id.btn_confirm));
        AppDriver.type(edit, R.id.et_name, "李四");
        AppDriver.type(edit, R.id.et_card, "110105199001011021");
        // The validity period is checked before the ID number: the wrong number below is refused
        // only once a period has been chosen.
        assertEquals("请选择有效期", toastAfter(edit, R.id.btn_confirm));
        tap(edit, R.id.ll_days);
        // Accepts the value the picker offers first, in its popup.
        assertTrue(TextUtilsFind.clickText(org.robolectric.Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView(), "确定"));
        AppDriver.type(edit, R.id.et_card, "110105199001011022");
        assertEquals("请输入正确的身份证号", toastAfter(edit, R.id.btn_confirm));
        AppDriver.type(edit, R.id.et_card, "110105199001011021");
        tap(edit, R.id.btn_confirm);
        assertTrue(AppDriver.waitFor(edit::isFinishing, 10000));
        // the list shows the card; it opens with the pictures from the store
        docs.finish();
        tap(centerView(main).findViewById(R.id.persion_card));
        Activity docs2 = AppDriver.next();
        assertTrue(AppDriver.waitFor(() -> docs2.findViewById(R.id.relative_ID_suc).isShown(), 10000));
        assertTrue(TextUtilsFind.containsText(docs2.findViewById(R.id.relative_ID_suc), "李四"));
        // Clearing the stored face link makes the card screen fetch a newly signed one, which the
        // wait below sees arrive.
        CPersisData.setIdCardFace("");
        // Made before the tap so that its subscriber is registered before either link event can be
        // posted.
        SignedLinks links = new SignedLinks();
        tap(docs2, R.id.relative_ID_suc);
        Activity card = AppDriver.next();
        assertTrue(card instanceof IDCardActivity);
        // The links point at the local test server on 127.0.0.1.
        assertTrue(AppDriver.waitFor(() -> CPersisData.getIdCardFace().startsWith("http://127.0.0.1:"), 10000));
        // Passed as the face and back types that bothShown waits for.
        assertTrue(links.bothShown(1, 2));
    }

    @Test
    public void uploadTheDrivingLicence() throws Exception {
        FragmentActivity main = center();
        register(main, "13910010013", "abc123");
        tap(centerView(main).findViewById(R.id.persion_card));
        Activity docs = AppDriver.next();
        assertTrue(AppDriver.waitFor(() -> docs.findViewById(R.id.relative_driving_license).isShown(), 10000));
        tap(docs, R.id.relative_driving_license);
        Activity upload = AppDriver.next();
        takePicture(upload, R.id.iv_face);
        assertEquals("请上传驾驶证副页", toastAfter(upload, R.id.btn_commit));
        takePicture(upload, R.id.iv_back);
        tap(upload, R.id.btn_commit);
        assertTrue(AppDriver.waitFor(upload::isFinishing, 10000));
        Activity edit = AppDriver.next();
        assertTrue(edit instanceof DriverCardEditActivity);
        AppDriver.type(edit, R.id.et_name, "王五");
        assertEquals("请输入驾驶证号", toastAfter(edit, R.id.btn_confirm));
        AppDriver.type(edit, R.id.et_card, "110105199001011048");
        assertEquals("请选择准驾车型", toastAfter(edit, R.id.btn_confirm));
        // Each of the three pickers takes the value it offers first through its confirm button.
        for (int row : new int[] {R.id.ll_level, R.id.ll_startdate, R.id.ll_enddate}) {
            tap(edit, row);
            assertTrue(TextUtilsFind.clickText(org.robolectric.Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView(), "确定"));
        }
        tap(edit, R.id.btn_confirm);
        assertTrue(AppDriver.waitFor(edit::isFinishing, 10000));
        docs.finish();
        tap(centerView(main).findViewById(R.id.persion_card));
        Activity docs2 = AppDriver.next();
        assertTrue(AppDriver.waitFor(() -> docs2.findViewById(R.id.relative_driving_license_suc).isShown(), 10000));
        // The ID card entry still shows, since this user uploaded only the licence.
        assertTrue(docs2.findViewById(R.id.relative_ID).isShown());
        CPersisData.setDriverFace("");
        SignedLinks links = new SignedLinks();
        tap(docs2, R.id.relative_driving_license_suc);
        assertTrue(AppDriver.next() instanceof DriverCardActivity);
        assertTrue(AppDriver.waitFor(() -> CPersisData.getDriverFace().startsWith("http://127.0.0.1:"), 10000));
        // The licence's face and back types for bothShown, as with the ID card.
        assertTrue(links.bothShown(3, 4));
    }

    /**
     * Sees the signed picture links that the card screen receives (each from its own thread, through
     * the main-thread EventBus). A test waits for both sides before it ends: a link still on its way
     * when Robolectric clears the main looper leaves EventBus waiting for a lost message, and the
     * next test's events are never delivered.
     */
    public static class SignedLinks {
        /**
         * Written by onEventMainThread on the main thread and read by waitFor, which runs the main
         * looper on that same thread, so no locking is involved.
         */
        final java.util.Set<Integer> types = new java.util.HashSet<>();

        SignedLinks() {
            // Registration happens here, so an instance must exist before the tap that triggers
            // the events.
            de.greenrobot.event.EventBus.getDefault().register(this);
        }

        /**
         * EventBus 2 finds this handler by its onEventMainThread name and its event parameter
         * type, and calls it on the main thread.
         */
        public void onEventMainThread(com.lorviren.avisapp.model.event.IdCardDriverSeeEvent e) {
            types.add(e.getType());
        }

        boolean bothShown(int face, int back) {
            boolean both = AppDriver.waitFor(() -> types.contains(face) && types.contains(back), 10000);
            // Unregisters even when the wait failed, so a leftover subscriber gets none of the
            // next test's events.
            de.greenrobot.event.EventBus.getDefault().unregister(this);
            return both;
        }
    }

    /** Taps a picture frame and answers the camera with a picture, as the camera app would. */
    private static void takePicture(Activity a, int frame) throws Exception {
        android.widget.ImageView shown = a.findViewById(frame);
        android.graphics.drawable.Drawable before = shown.getDrawable();
        tap(a, frame);
        // Takes the camera intent off the queue, so later next() calls do not try to start it.
        android.content.Intent camera = org.robolectric.Shadows.shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The app chose the output file; the picture is written there because the result intent
        // carries no data.
        android.net.Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(640, 400, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream file = new java.io.FileOutputStream(out.getPath())) {
            picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, file);
        }
        // Delivers RESULT_OK to the activity's onActivityResult for that request, as the camera
        // app would.
        org.robolectric.Shadows.shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // The frame holds a new drawable once the app has loaded the picture, so comparing
        // identity with the old one is enough.
        assertTrue(AppDriver.waitFor(() -> shown.getDrawable() != before, 10000));
    }

    /** The row at a position of the screen's list, scrolled to as a user would. */
    private static View row(Activity a, int position) {
        java.util.List<View> lists = new java.util.ArrayList<>();
        collect(a.getWindow().getDecorView(), -1, lists);
        android.support.v7.widget.RecyclerView list = null;
        // Keeps the last RecyclerView in depth-first order when the tree holds more than one.
        for (View v : lists) {
            if (v instanceof android.support.v7.widget.RecyclerView) {
                list = (android.support.v7.widget.RecyclerView) v;
            }
        }
        // Scrolling first makes the adapter lay out the row; findViewHolderForAdapterPosition
        // returns only rows that are laid out.
        list.scrollToPosition(position);
        AppDriver.idleFor(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Views with the id (-1: all views) in the tree. */
    private static void collect(View root, int id, java.util.List<View> out) {
        // -1 matches every view, so row() gets the whole tree and filters it by type itself.
        if (id == -1 || root.getId() == id) {
            out.add(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                collect(((android.view.ViewGroup) root).getChildAt(i), id, out);
            }
        }
    }
}
