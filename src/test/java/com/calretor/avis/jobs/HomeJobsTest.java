/*
 * Robolectric tests of the launch flow through SplashActivity to MainActivityRent: home banners
 * and their web page, the customer-service phone actions, and the app version check. setUp starts
 * the server and resets the stored first-time flag and banner cache, so each launch begins from
 * the same stored state. The version tests change the package's versionName before launching.
 * Started activities are read from the shadow application's queue; getNextStartedActivity consumes
 * each intent, so helpers such as startedSoFar and nextVersionDialog empty it as they read.
 */
package com.calretor.avis.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.calretor.avis.AppDriver;
import com.calretor.avis.R;
import com.calretor.avis.TextUtilsFind;
import com.lorviren.avisapp.avishome.utils.SPUtils;
import com.lorviren.avisapp.ui.activity.AppVersionDialogActivity;
import com.lorviren.common.config.CPersisData;
import com.lorviren.rentcar.ui.activity.AdvertisementActivity;
import com.lorviren.rentcar.ui.activity.MainActivityRent;
import com.lorviren.rentcar.ui.activity.SplashActivity;
import com.lorviren.rentcar.ui.activity.invoice.ViewInvoiceActivityRent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.bgabanner.BGABanner;

/** Home banners, calling customer service, the app version check. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
        SPUtils.setParam("isfirtstime", false);
        CPersisData.setBannerlist("");
        AppDriver.grantStartPermissions();
    }

    @Test
    public void bannersFromTheServerOpenTheirPageAndShareToWeChat() {
        // A one-entry cache is stored first. The checks then expect two banner views and the
        // server's text in the cache, so the server's list replaces and rewrites it.
        CPersisData.setBannerlist("[{\"title\":\"缓存\",\"imageUrl\":\"\",\"linkUrl\":\"\"}]");
        MainActivityRent main = launchMain();
        BGABanner banner = main.findViewById(R.id.banner_home);
        assertTrue(AppDriver.waitFor(() -> banner.getViews().size() == 2, 10000));
        assertTrue(CPersisData.getBannerlist().contains("新用户专享"));
        // Up to date (the manifest's version is the server's latest): no upgrade dialog.
        assertFalse(startedSoFar().contains(AppVersionDialogActivity.class.getName()));

        // The first banner opens AdvertisementActivity with its link.
        banner.getViews().get(0).performClick();
        Activity ad = AppDriver.next();
        assertTrue(ad instanceof AdvertisementActivity);
        WebView web = findWebView(ad.getWindow().getDecorView());
        // The app's own server gets the token; a foreign host whose name holds "avis" does not.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/banner/banner1.html?token=" + CPersisData.getAuthorization() + "&platform=ANDROID"));
        Activity foreign = AppDriver.start(new Intent(AppDriver.app(), AdvertisementActivity.class).putExtra("title", "活动").putExtra("url", "http://avis.example.org/a.html"));
        assertEquals("http://avis.example.org/a.html", shadowOf(findWebView(foreign.getWindow().getDecorView())).getLastLoadedUrl());

        // The property holds only inside this block and is cleared in finally, so later tests
        // never see it.
        System.setProperty("standin.wx.installed", "true");
        try {
            rightImage(ad.findViewById(R.id.title)).performClick();
            AppDriver.idle();
            // Picks the first item of the share dialog, which must answer with the "成功" toast.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            AppDriver.idle();
            assertEquals("成功", ShadowToast.getTextOfLatestToast());
        } finally {
            System.clearProperty("standin.wx.installed");
        }
    }

    @Test
    public void noBannersOrNoLinkSayWhy() {
        // With the server stopped, the banner holds a single view, and a tap says no ad was
        // fetched. finally restarts the server for the steps below.
        standin.StandInServer.stop();
        try {
            MainActivityRent main = launchMain();
            BGABanner banner = main.findViewById(R.id.banner_home);
            AppDriver.idleFor(1000);
            assertEquals(1, banner.getViews().size());
            banner.getViews().get(0).performClick();
            assertEquals("没有拉取到广告", ShadowToast.getTextOfLatestToast());
        } finally {
            AppDriver.startServer();
        }
        // A banner whose link is empty: the page says so and will not share it.
        Intent intent = new Intent(AppDriver.app(), AdvertisementActivity.class).putExtra("title", "活动").putExtra("url", "");
        Activity ad = AppDriver.start(intent);
        assertEquals("链接不存在", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The share button on a page with no link repeats the toast and opens no dialog.
        rightImage(ad.findViewById(R.id.title)).performClick();
        assertEquals("链接不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void phoneTabDialsCustomerServiceAndRefusedPermissionIsExplained() {
        MainActivityRent main = launchMain();
        main.findViewById(R.id.rb_phone).performClick();
        // The phone tab starts an ACTION_CALL at once and leaves the home tab checked.
        Intent call = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rb_home)).isChecked());

        // The invoice screen asks for the phone permission first.
        shadowOf(AppDriver.app()).denyPermissions("android.permission.CALL_PHONE");
        Activity invoice = AppDriver.start(new Intent(AppDriver.app(), ViewInvoiceActivityRent.class));
        invoice.findViewById(R.id.btn_phone).performClick();
        String[] asked = shadowOf(invoice).getLastRequestedPermission().requestedPermissions;
        // Robolectric records the permission request without answering it, so the test delivers
        // the denial itself.
        invoice.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请开启电话权限", ShadowToast.getTextOfLatestToast());
        shadowOf(AppDriver.app()).grantPermissions("android.permission.CALL_PHONE");
        invoice.findViewById(R.id.btn_phone).performClick();
        // Once granted, the button shows a dialog, and its "呼叫" action dials a hyphenated number.
        assertTrue(TextUtilsFind.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "呼叫"));
        assertEquals("tel:400-000-0000", shadowOf(AppDriver.app()).getNextStartedActivity().getDataString());
    }

    @Test
    public void olderVersionMayUpdateAndDownloadsFromTheServer() throws Exception {
        runningVersion("0.9.5");
        launchMain();
        Activity dialog = nextVersionDialog();
        assertTrue(((android.widget.TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("优化下单流程"));
        // An older version gets a dialog whose left button is visible. The right button closes it
        // and queues a download.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_left_confirm).getVisibility());
        dialog.findViewById(R.id.btn_right_confirm).performClick();
        assertTrue(dialog.isFinishing());
        DownloadManager dm = (DownloadManager) AppDriver.app().getSystemService(Context.DOWNLOAD_SERVICE);
        // The download request is found by the id stored in CPersisData. Its URL must point to the
        // local server, and reading one byte shows that the file is served.
        String url = shadowOf(shadowOf(dm).getRequest(CPersisData.getApkDownloadId())).getUri().toString();
        assertTrue(url.startsWith("http://127.0.0.1:") && url.endsWith("/download/app.apk"));
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void tooOldVersionMustUpdateAndClosesEveryScreen() {
        runningVersion("0.8");
        MainActivityRent main = launchMain();
        Activity dialog = nextVersionDialog();
        // A version this old gets no left button, and back does not close the dialog. The right
        // button closes both the dialog and the main screen.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_left_confirm).getVisibility());
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());
        dialog.findViewById(R.id.btn_right_confirm).performClick();
        AppDriver.idle();
        assertTrue(dialog.isFinishing());
        assertTrue(main.isFinishing());
    }

    private static MainActivityRent launchMain() {
        AppDriver.launch();
        assertTrue(AppDriver.next() instanceof SplashActivity);
        // Two idle seconds let the splash screen hand over to the main screen.
        AppDriver.idleFor(2000);
        Activity main = AppDriver.next();
        assertTrue(main instanceof MainActivityRent);
        return (MainActivityRent) main;
    }

    private static void runningVersion(String name) {
        // The versionName the app reads at launch is changed in place in the shadow package
        // manager.
        shadowOf(AppDriver.app().getPackageManager())
                .getInternalMutablePackageInfo(AppDriver.app().getPackageName()).versionName = name;
    }

    private static Activity nextVersionDialog() {
        Intent[] found = new Intent[1];
        assertTrue(AppDriver.waitFor(() -> {
            Intent i;
            // Drains started intents and drops every one that is not the version dialog, for up to
            // 10 s. The matching intent is then started by hand, since Robolectric only records
            // it.
            while (found[0] == null && (i = shadowOf(AppDriver.app()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(AppVersionDialogActivity.class.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        }, 10000));
        return AppDriver.start(found[0]);
    }

    private static java.util.List<String> startedSoFar() {
        java.util.List<String> names = new java.util.ArrayList<>();
        Intent i;
        while ((i = shadowOf(AppDriver.app()).getNextStartedActivity()) != null) {
            // Intents without a component are recorded by their action. The queue is left empty.
            names.add(i.getComponent() == null ? String.valueOf(i.getAction()) : i.getComponent().getClassName());
        }
        return names;
    }

    private static View rightImage(ViewGroup title) {
        for (int i = 0; i < title.getChildCount(); i++) {
            // The title bar's first visible ImageView child is taken to be the share button.
            if (title.getChildAt(i) instanceof ImageView && title.getChildAt(i).getVisibility() == View.VISIBLE) {
                return title.getChildAt(i);
            }
        }
        throw new AssertionError("no share button");
    }

    private static WebView findWebView(View v) {
        // Depth-first search that returns the first WebView in the tree, or null if there is none.
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
