/*
 * Drives the app's start through Robolectric, with the server started before each test. The
 * isfirtstime preference picks the path. True leads from StartActivityP to the welcome pages,
 * whose guide button clears the flag and opens MainActivityRent. False leads to the splash, which
 * opens the main screen after 2 s of looper time. Refusing every permission must show the
 * explanation dialog and close the start screen.
 */
package com.calretor.avis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import com.calretor.avis.ui.activity.StartActivityP;
import com.lorviren.avisapp.avishome.utils.SPUtils;
import com.lorviren.rentcar.ui.activity.MainActivityRent;
import com.lorviren.rentcar.ui.activity.SplashActivity;
import com.lorviren.rentcar.ui.activity.WellcomeActivity;
import com.lorviren.rentcar.ui.fragment.HomeFragment;
import com.lorviren.rentcar.ui.fragment.PersionCenterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start: launcher → permissions → welcome pages (first run) or splash → main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
    }

    @Test
    public void firstRunGoesThroughTheWelcomePagesToTheMainScreen() {
        // Set before launch, so the start screen takes the first-run path to the welcome pages.
        SPUtils.setParam("isfirtstime", true);
        // Granted in advance, so StartActivityP moves on without waiting for a permission answer.
        AppDriver.grantStartPermissions();
        Activity start = AppDriver.launch();
        assertTrue(start instanceof StartActivityP);
        Activity welcome = AppDriver.next();
        assertTrue(welcome instanceof WellcomeActivity);
        // Swipes to the last page, where the guide button shows.
        android.view.ViewGroup banner = welcome.findViewById(R.id.banner);
        // The banner's ViewPager has no id to look up, so it is found by type among the banner's
        // children.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof android.support.v4.view.ViewPager) {
                ((android.support.v4.view.ViewPager) banner.getChildAt(i)).setCurrentItem(2);
            }
        }
        AppDriver.idle();
        // isShown checks the whole parent chain, so this passes only once the pager really shows
        // the guide page.
        assertTrue(welcome.findViewById(R.id.ivGuide).isShown());
        welcome.findViewById(R.id.ivGuide).performClick();
        // Clicking the guide also clears the first-run flag, so later starts go through the
        // splash.
        assertEquals(false, SPUtils.getParam("isfirtstime", true));
        Activity main = AppDriver.next();
        assertTrue(main instanceof MainActivityRent);
        assertMainScreen((FragmentActivity) main);
    }

    @Test
    public void laterRunsGoThroughTheSplashToTheMainScreen() {
        SPUtils.setParam("isfirtstime", false);
        AppDriver.grantStartPermissions();
        AppDriver.launch();
        Activity splash = AppDriver.next();
        assertTrue(splash instanceof SplashActivity);
        // Moves the looper clock 2 s ahead so the splash's delayed start of the main screen runs.
        AppDriver.idleFor(2000);
        Activity main = AppDriver.next();
        assertTrue(main instanceof MainActivityRent);
        assertMainScreen((FragmentActivity) main);
    }

    @Test
    public void refusingThePermissionsExplainsWhyAndCloses() {
        // No permissions are granted in this test, so the start screen asks for them and the
        // shadow records what it asked.
        Activity start = AppDriver.launch();
        String[] asked = shadowOf(start).getLastRequestedPermission().requestedPermissions;
        int[] refused = new int[asked.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // Answers that request with a refusal for each permission asked, as the system dialog
        // would.
        start.onRequestPermissionsResult(1, asked, refused);
        AppDriver.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(TextUtilsFind.containsText(dialog.getWindow().getDecorView(),
                start.getString(R.string.permissi_info)));
        assertTrue(TextUtilsFind.clickText(dialog.getWindow().getDecorView(), "确定"));
        assertTrue(start.isFinishing());
        // Only the permission request itself was started; no screen of the app follows.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(AppDriver.app()).getNextStartedActivity().getAction());
        // Each getNextStartedActivity call takes one intent off the queue, so null on the second
        // call proves nothing else was started.
        assertEquals(null, shadowOf(AppDriver.app()).getNextStartedActivity());
    }

    /**
     * The |= over all fragments means one visible HomeFragment is enough, whatever other fragments
     * the manager holds.
     */
    private static void assertMainScreen(FragmentActivity main) {
        boolean home = false;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            home |= f instanceof HomeFragment && f.isVisible();
        }
        assertTrue(home);
        // Clicking the tab switches fragments; idle lets that transaction run before visibility is
        // checked.
        main.findViewById(R.id.rb_personal_center).performClick();
        AppDriver.idle();
        boolean center = false;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            center |= f instanceof PersionCenterFragment && f.isVisible();
        }
        assertTrue(center);
    }
}
