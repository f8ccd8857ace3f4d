/*
 * Robolectric tests cover push registration and push messages, the two Cordova plug-ins, and the
 * posting of queued user logs, each against the local server that setUp starts before every test.
 * Messages are injected by broadcasting the receive action straight to the app (push). Shown
 * notices are read from the shadowed NotificationManager, and what the order screens would receive
 * is caught by an EventBus subscriber (OrderScreenEvents). Posted logs are counted from the bodies
 * in StandInServer.logs() (postedContaining), and started screens are taken from the shadow
 * application's queue of started activities.
 */
package com.calretor.avis.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calretor.avis.AppDriver;
import com.calretor.avis.R;
import com.lorviren.avisapp.avishome.activity.MainActivity;
import com.lorviren.avisapp.avishome.homemodel.JpushJsonInfo;
import com.lorviren.avisapp.avishome.utils.SPUtils;
import com.lorviren.avisapp.ui.activity.EnterpriseBindActivity;
import com.lorviren.avisapp.ui.activity.drawbill.DrawBillActivity;
import com.lorviren.common.config.CMemoryData;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.config.Config;
import com.lorviren.rentcar.ui.activity.MainActivityRent;
import com.plugin.chauffeurApp.ChauffeurApp;
import com.plugin.getMain.GetMain;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginHost;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import de.greenrobot.event.EventBus;

/** Push registration and messages, the Cordova plug-ins, the remote logs. */
@RunWith(RobolectricTestRunner.class)
public class PushPluginLogJobsTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
        // The flag is written before any screen starts, so every launch in these tests reads it as
        // false.
        SPUtils.setParam("isfirtstime", false);
        AppDriver.grantStartPermissions();
    }

    @Test
    public void pushRegistersTagAndAliasAndRetriesFailures() {
        // Idling first lets the start-up registration run, so the registration id and tags read
        // below are the ones the app set.
        AppDriver.idle();
        assertFalse(JPushInterface.getRegistrationID(AppDriver.app()).isEmpty());
        assertEquals(Collections.singleton(Config.getjpushTag()), JPushInterface.getTags());
        AppDriver.login("13916010001");
        // The alias is compared only after login, against the web user id that login stored.
        assertEquals(CMemoryData.getWebUserId(), JPushInterface.getAlias());

        // The service refuses: the alias is sent again every 3 s, three times, then given up.
        System.setProperty("standin.jpush.errorCode", "6002");
        try {
            // Counting before init means only the answers caused by this init are measured.
            int before = aliasAnswers();
            com.lorviren.common.controller.JpushAliasController.getInstance().init("u16");
            // Six waits of 3.1 s are 18.6 s of looper time, well past the 9 s that three retries
            // need, so a fifth attempt would also be counted; 4 is the first try plus three
            // retries.
            for (int i = 0; i < 6; i++) {
                AppDriver.idleFor(3100);
            }
            assertEquals(4, aliasAnswers() - before);
        } finally {
            System.clearProperty("standin.jpush.errorCode");
        }
    }

    @Test
    public void pushMessagesNotifyAndATapReachesTheOrderScreens() throws Exception {
        OrderScreenEvents orderScreen = new OrderScreenEvents();
        List<JpushJsonInfo> got = orderScreen.got;
        // The subscriber is registered only for this test and unregistered in the finally, so no
        // events from other tests are collected.
        EventBus.getDefault().register(orderScreen);
        try {
            push("3", "{\"data\":{\"businessType\":\"2\",\"orderId\":\"O16\"}}", "您的订单已派车");
            AppDriver.waitFor(() -> false, 5); // pushed apart in time: a notice's id and request code are the time
            push("3", "{\"data\":{\"businessType\":\"2\",\"orderId\":\"O17\"}}", "您的订单已完成");
            NotificationManager nm = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
            List<Notification> shown = shadowOf(nm).getAllNotifications();
            // Two notices means the second push did not overwrite the first, which the gap before
            // it ensures.
            assertEquals(2, shown.size());
            // the older notice keeps its own order
            shown.stream().filter(n -> "您的订单已派车".equals(String.valueOf(shadowOf(n).getContentText()))).findFirst().get().contentIntent.send();
            AppDriver.idle();
            // Only the tapped notice delivers an event, and it carries O16, not O17.
            assertEquals(1, got.size());
            assertEquals("O16", got.get(0).getOrderId());

            // A default message without a business type shows nothing; an unknown type the default notice.
            push("0", "{\"data\":{}}", "活动");
            // A type 0 message with an empty data object leaves the count at 2; the unknown type 7
            // then adds one, giving 3.
            assertEquals(2, shadowOf(nm).getAllNotifications().size());
            push("7", "{}", "其它");
            assertEquals(3, shadowOf(nm).getAllNotifications().size());
            // A default message of business type 1: its notice opens the app from its start.
            AppDriver.waitFor(() -> false, 5);
            push("0", "{\"data\":{\"businessType\":\"1\"}}", "活动");
            shown = shadowOf(nm).getAllNotifications();
            // The fourth notice is the business-type-1 one, found below by its content text.
            assertEquals(4, shown.size());
            shown.stream().filter(n -> "活动".equals(String.valueOf(shadowOf(n).getContentText()))).findFirst().get().contentIntent.send();
            AppDriver.idle();
            assertEquals("com.calretor.avis.ui.activity.StartActivityP", shadowOf(AppDriver.app()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            EventBus.getDefault().unregister(orderScreen);
        }
    }

    @Test
    public void cordovaPluginsOpenTheNamedScreens() throws Exception {
        Activity host = launchMain();
        PluginHost cordova = new PluginHost(host);
        // execute hands back the CallbackContext, so success and the message are read from it;
        // GetMain needs no arguments, hence null.
        CallbackContext channel = cordova.execute(GetMain.class, "coolMethod", null);
        assertTrue(channel.isSuccess());
        assertEquals("official", channel.getMessage());
        assertFalse(cordova.execute(GetMain.class, "other", null).isSuccess());

        // Three empty strings are enough for goToChauffeur, which opens MainActivity without a
        // logged-in user.
        cordova.execute(ChauffeurApp.class, "goToChauffeur", new JSONArray("[\"\",\"\",\"\"]"));
        assertEquals(MainActivity.class.getName(), shadowOf(AppDriver.app()).getNextStartedActivity().getComponent().getClassName());

        AppDriver.login("13916030001");
        String id = CMemoryData.getWebUserId();
        // The three arguments are webUserId, mobile and name in that order, as the empty-field
        // toasts below show.
        cordova.execute(ChauffeurApp.class, "goToEnterpriseBinding", new JSONArray("[\"" + id + "\",\"13916030001\",\"张三\"]"));
        Intent bind = waitForStarted();
        assertEquals(EnterpriseBindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("1", bind.getStringExtra("type"));
        cordova.execute(ChauffeurApp.class, "goToInvoiceManager", new JSONArray("[\"" + id + "\",\"13916030001\",\"张三\"]"));
        assertEquals(DrawBillActivity.class.getName(), waitForStarted().getComponent().getClassName());

        cordova.execute(ChauffeurApp.class, "goToChauffeurOrderList", new JSONArray("[\"\",\"13916030001\",\"张三\"]"));
        assertEquals("webUserId为空", ShadowToast.getTextOfLatestToast());
        cordova.execute(ChauffeurApp.class, "goToInvoiceManager", new JSONArray("[\"" + id + "\",\"\",\"张三\"]"));
        assertEquals("mobile为空", ShadowToast.getTextOfLatestToast());
        // An unknown action and a one-element array both report failure on the returned context.
        assertFalse(cordova.execute(ChauffeurApp.class, "goToNowhere", new JSONArray("[\"1\",\"2\",\"3\"]")).isSuccess());
        assertFalse(cordova.execute(ChauffeurApp.class, "goToChauffeur", new JSONArray("[\"1\"]")).isSuccess());
    }

    @Test
    public void logsArePostedWhenTwentyAreQueuedAndAtTheNextStart() {
        MainActivityRent main = launchMain();
        int posted = standin.StandInServer.logs().size();
        // Only bodies holding the personal-centre text are counted, so the wait below ignores logs
        // from start-up.
        long before = postedContaining("app首页点击我的");
        for (int i = 0; i < 20; i++) {
            // Even indexes tap the personal centre and odd ones home, so every tap switches tab;
            // ten of the twenty taps are on the personal centre.
            main.findViewById(i % 2 == 0 ? R.id.rb_personal_center : R.id.rb_home).performClick();
            AppDriver.idle();
        }
        // Posting is asynchronous, hence the wait of up to 10 s before comparing counts.
        assertTrue(AppDriver.waitFor(() -> postedContaining("app首页点击我的") > before, 10000));
        assertTrue(standin.StandInServer.logs().size() > posted);

        // A few entries stay queued until the app starts again.
        main.findViewById(R.id.rb_phone).performClick();
        AppDriver.idle();
        // The phone tap's entry is only queued in the shared preference "user-log", not posted
        // yet.
        assertTrue(com.lorviren.common.utils.SPUtils.getString("user-log", "").contains("拨打客服电话"));
        long calls = postedContaining("拨打客服电话");
        // A crash is kept and logged as 闪退日志 by the main screen of the next start, once.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("闪退测试"));
        launchMain();
        assertTrue(AppDriver.waitFor(() -> postedContaining("拨打客服电话") > calls, 10000));
        assertEquals("", CPersisData.getDescription());
        AppDriver.launch();
        // Exactly 1 after two starts (launchMain and AppDriver.launch) checks that the crash entry
        // is not posted a second time.
        assertTrue(AppDriver.waitFor(() -> postedContaining("闪退日志：java.lang.IllegalStateException: 闪退测试") == 1, 10000));
    }

    /** Receives what the order screens receive. */
    public static class OrderScreenEvents {
        /**
         * EventBus fills this list on the main thread; the test reads it after idling.
         */
        final List<JpushJsonInfo> got = new ArrayList<>();

        /**
         * greenrobot EventBus finds this method by its onEventMainThread name and runs it on the
         * main thread for each posted JpushJsonInfo.
         */
        public void onEventMainThread(JpushJsonInfo e) {
            got.add(e);
        }
    }

    private static MainActivityRent launchMain() {
        return (MainActivityRent) AppDriver.mainScreen();
    }

    private static Intent waitForStarted() {
        Intent[] found = new Intent[1];
        // The one-element array lets the lambda keep the intent; getNextStartedActivity takes it
        // off the queue, so each call returns the next start.
        assertTrue(AppDriver.waitFor(() -> (found[0] = shadowOf(AppDriver.app()).getNextStartedActivity()) != null, 10000));
        return found[0];
    }

    private static long postedContaining(String text) {
        // Whole bodies are counted, not occurrences: a body holding the text twice counts once.
        return standin.StandInServer.logs().stream().filter(b -> b.contains(text)).count();
    }

    /** Does the push service's part: hands the app's receiver one message. */
    private static void push(String type, String message, String title) {
        // The extras carry the message type that picks the handling and a publishTime of the
        // current milliseconds.
        Intent intent = new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE).setPackage(AppDriver.app().getPackageName())
                .putExtra(JPushInterface.EXTRA_OPERATION, JPushInterface.OPERATION_MESSAGE)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"" + type + "\",\"publishTime\":\"" + System.currentTimeMillis() + "\"}")
                .putExtra(JPushInterface.EXTRA_MESSAGE, message)
                .putExtra(JPushInterface.EXTRA_TITLE, title);
        AppDriver.app().sendBroadcast(intent);
        // Idling runs the receiver before the caller's assertions.
        AppDriver.idle();
    }

    private static int aliasAnswers() {
        int n = 0;
        // Every alias broadcast the app has sent since the test started is counted, so callers
        // compare two counts rather than reading one.
        for (Intent i : shadowOf(AppDriver.app()).getBroadcastIntents()) {
            n += JPushInterface.OPERATION_ALIAS.equals(i.getStringExtra(JPushInterface.EXTRA_OPERATION)) ? 1 : 0;
        }
        return n;
    }
}
