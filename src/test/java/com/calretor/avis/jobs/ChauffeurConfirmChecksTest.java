/*
 * Checks chauffeur rules that depend on the server's data: flight legs and unserved airports, the
 * map's served cities, city search, empty model lists, enterprise cost centres, price expiry, the
 * rider from contacts and saved passengers, login mid-order, round-trip and day-charter estimates,
 * and the confirm screen's required points. It drives screens with the static helpers of
 * ChauffeurBookingJobsTest, so it relies on the same screen order those helpers assume. Several
 * tests edit the JSON returned by StandInServer.data() and put the original back in finally, so
 * later tests read the original data. PhoneContacts answers the contacts queries made by the rider
 * screen.
 */
package com.calretor.avis.jobs;

import static com.calretor.avis.jobs.ChauffeurBookingJobsTest.findPart;
import static com.calretor.avis.jobs.ChauffeurBookingJobsTest.openTab;
import static com.calretor.avis.jobs.ChauffeurBookingJobsTest.pickDay;
import static com.calretor.avis.jobs.ChauffeurBookingJobsTest.pickTime;
import static com.calretor.avis.jobs.ChauffeurBookingJobsTest.pickTip;
import static com.calretor.avis.jobs.ChauffeurBookingJobsTest.visible;
import static com.calretor.avis.jobs.ChauffeurBookingJobsTest.waitDialog;
import static com.calretor.avis.jobs.ChauffeurBookingJobsTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.calretor.avis.AppDriver;
import com.calretor.avis.R;
import com.calretor.avis.TextUtilsFind;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorviren.avisapp.avishome.activity.MainActivity;
import com.lorviren.avisapp.avishome.activity.OrderConfirmActivity;
import com.lorviren.avisapp.avishome.activity.SelectAddressActivity;
import com.lorviren.avisapp.avishome.homemodel.CommitOrderInfo;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.avishome.utils.citypicker.CityPickerActivity;
import com.lorviren.avisapp.ui.activity.LoginActivity;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.ui.widget.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The checks of the flight search, the chauffeur home and the confirm screen that rest on the server's data. */
@RunWith(RobolectricTestRunner.class)
public class ChauffeurConfirmChecksTest {

    @Before
    public void setUp() {
        // Unlike ChauffeurBookingJobsTest, this does not clear the user name; tests that need no
        // user name clear it themselves.
        AppDriver.startServer();
        AppDriver.freshEventBus();
    }

    @Test
    public void aFlightWithTwoLegsIsPickedOnTheWheelAndAnUnservedAirportIsRefused() {
        AppDriver.login("13913030001");
        // Clears saved flights so the final contains("MU5188") check proves this search stored it.
        CPersisData.setFlightlist("");
        MainActivity home = openTab("接机");
        ((View) visible(home, R.id.homeAirportItemView)).findViewById(R.id.layout_item).performClick();
        Activity flight = AppDriver.next();
        EditText number = flight.findViewById(R.id.et_choose);
        AppDriver.type(number, "MU5188");
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        pickDay(2); // tomorrow
        WheelView legs = legsWheel();
        // The flight has two legs, so the wheel lists two entries.
        assertEquals(2, legs.getViewAdapter().getItemsCount());
        ((View) legs.getParent()).findViewById(R.id.time_wheel_ok).performClick(); // the wheel starts on the second leg
        // Picking the leg into the unserved airport must give this toast and keep the flight
        // screen open.
        assertEquals("萧山国际机场暂时未开通专车服务,请重新选择航班信息", ShadowToast.getTextOfLatestToast());
        assertFalse(flight.isFinishing());
        // Reopens the date pop to search the same flight again.
        flight.findViewById(R.id.chooseTime).performClick();
        pickDay(2);
        legs = legsWheel();
        legs.setCurrentItem(0, true); // the leg landing at Hongqiao
        AppDriver.idleFor(1000);
        // computeScroll applies the animated move; without it the wheel stays on its starting leg.
        legs.computeScroll();
        ((View) legs.getParent()).findViewById(R.id.time_wheel_ok).performClick();
        // Accepting a served leg closes the flight screen within 15 s.
        assertTrue(AppDriver.waitFor(flight::isFinishing, 15000));
        assertTrue(CPersisData.getFlightlist().contains("MU5188"));
        // off the pick-up tab, whose map keeps to the airport (the next test runs on the same looper)
        TextUtilsFind.clickText(home.getWindow().getDecorView(), "点到点");
    }

    /** Waits for the wheel of the flight's legs (PickAirportWheelPop). */
    private static WheelView legsWheel() {
        // Polls until the latest popup is showing and holds the legs wheel; the one-slot array
        // lets the lambda hand the wheel out.
        WheelView[] wheel = new WheelView[1];
        assertTrue(AppDriver.waitFor(() -> {
            PopupWindow pop = shadowOf(AppDriver.app()).getLatestPopupWindow();
            return pop != null && pop.isShowing() && (wheel[0] = pop.getContentView().findViewById(R.id.wheel_airport_time)) != null;
        }, 15000));
        return wheel[0];
    }

    @Test
    public void theMapDraggedOutOfTheServedCitiesFallsBackToTheLocatedPlace() {
        MainActivity home = openTab("点到点"); // located in Shanghai
        com.amap.api.maps.AMap map = ((TextureMapView) home.findViewById(R.id.mapView)).getMap();
        // Keeps the TextView the info window adapter returns and polls its text below, so the
        // check reads that same view after each camera move.
        TextView window = (TextView) map.getInfoWindowAdapter().getInfoWindow(map.addMarker(new com.amap.api.maps.model.MarkerOptions()));
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(39.9087, 116.3975))); // Beijing, served
        AppDriver.idleFor(2000);
        // Over a served city the window reads "我在这里上车".
        assertTrue(AppDriver.waitFor(() -> "我在这里上车".equals(window.getText().toString()), 15000));
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(30.2741, 120.1551))); // Hangzhou, not served
        AppDriver.idleFor(2000);
        // Over an unserved city the window reads "该城市无订车服务".
        assertTrue(AppDriver.waitFor(() -> "该城市无订车服务".equals(window.getText().toString()), 15000));
        ((View) visible(home, R.id.adriveaddress)).performClick();
        // Takes the search screen's intent without starting it, only to read its "city" extra.
        Intent select = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(SelectAddressActivity.class.getName(), select.getComponent().getClassName());
        assertTrue(select.getStringExtra("city"), select.getStringExtra("city").startsWith("上海")); // not Beijing
    }

    @Test
    public void aCityThatTheMapDoesNotKnowFindsNothing() {
        // The new city's fields follow the shape of the server's "cities" entries.
        JsonObject city = new JsonObject(); // a newly served city whose name no map holds
        city.addProperty("areaId", "990100");
        city.addProperty("areaCode", "990100");
        city.addProperty("areaName", "新开城");
        city.addProperty("areaPinYin", "xinkaicheng");
        // Adds the city to the server's list for this test only; the finally below removes it.
        JsonArray cities = StandInServer.data().getAsJsonArray("cities");
        cities.add(city);
        try {
            MainActivity home = openTab("点到点");
            ((View) visible(home, R.id.adriveaddress)).performClick();
            Activity select = AppDriver.next();
            AppDriver.idleFor(1000);
            select.findViewById(R.id.tv_city).performClick();
            Intent asked = shadowOf(AppDriver.app()).peekNextStartedActivity();
            Activity picker = AppDriver.next();
            assertTrue(String.valueOf(picker), picker instanceof CityPickerActivity);
            AppDriver.type(picker, R.id.et_search, "xin");
            ListView found = picker.findViewById(R.id.listview_search_result);
            // Searching "xin" must match exactly one city in the data: the one added above.
            assertEquals(1, found.getAdapter().getCount());
            // Taps the first result; position 0 with a null view and id 0.
            found.performItemClick(null, 0, 0);
            // Hands the picker's result back to the search screen, because Robolectric does not.
            shadowOf(select).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            // The map finds nothing for the new city, so the search screen shows "没有查询到结果".
            assertTrue(AppDriver.waitFor(() -> "没有查询到结果".equals(ShadowToast.getTextOfLatestToast()), 15000));
        } finally {
            cities.remove(city);
        }
    }

    @Test
    public void noModelsMeansNoOrder() {
        JsonObject data = StandInServer.data();
        // Keeps the original model list so finally can put it back.
        JsonArray models = data.getAsJsonArray("chauffeurModels");
        data.add("chauffeurModels", new JsonArray()); // every model taken off
        try {
            AppDriver.login("13913030002");
            Activity confirm = toConfirm();
            // A plain two-second wait while the confirm screen loads with no models.
            AppDriver.waitFor(() -> false, 2000);
            confirm.findViewById(R.id.crb_order).performClick();
            // Ordering with no models gives this toast instead of placing an order.
            assertEquals("暂无车辆信息", ShadowToast.getTextOfLatestToast());
        } finally {
            data.add("chauffeurModels", models);
        }
    }

    @Test
    public void anEnterprisePriceNeedsACostCentre() {
        AppDriver.login("13800000002"); // staff of an enterprise without cost centres
        Activity confirm = toConfirm();
        // The enterprise price must show before the settlement rows are read.
        assertNotNull(waitText(confirm.getWindow().getDecorView(), "预估价¥"));
        assertNotNull(waitText(confirm.getWindow().getDecorView(), "企业"));
        assertFalse(monthlyOffered(confirm)); // the enterprise pays now only
        confirm.findViewById(R.id.crb_order).performClick();
        // With no cost centre chosen, the order is refused with this toast.
        assertEquals("请选择成本中心ID", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExpiredEnterprisePriceIsFetchedAgainBeforeTheOrder() {
        AppDriver.login("13800000001");
        JsonObject rules = StandInServer.data().getAsJsonObject("chauffeurRules");
        // A one-second validity, so the price fetched next lapses before the order tap below.
        rules.addProperty("priceValidSeconds", 1);
        Activity confirm;
        try {
            confirm = toConfirm();
            assertNotNull(waitText(confirm.getWindow().getDecorView(), "预估价¥"));
            assertTrue(monthlyOffered(confirm)); // and taken first
            assertEquals("月结", ((TextView) confirm.findViewById(R.id.hav_order_time_settlement_mode).findViewById(R.id.oneway_or_roundtrip_text)).getText().toString());
        } finally {
            // Restored to 600 right after the price is read, so the fresh fetch, and later tests,
            // get the long validity.
            rules.addProperty("priceValidSeconds", 600);
        }
        AppDriver.waitFor(() -> false, 1500); // the app reads the wall clock
        confirm.findViewById(R.id.crb_order).performClick();
        // The first tap on the stale price only refetches it and shows this toast.
        assertEquals("价格已失效,正在重新获取价格", ShadowToast.getTextOfLatestToast());
        AppDriver.waitFor(() -> false, 2000);
        AppDriver.idleFor(1000); // past the double-tap guard
        confirm.findViewById(R.id.crb_order).performClick();
        // The second tap, on the fresh price, creates the order.
        assertNotNull(waitDialog("已成功创建"));
    }

    @Test
    public void theRiderComesFromTheContactsThenFromTheSavedPassengers() {
        // Registers PhoneContacts under the "com.android.contacts" authority, so the rider
        // screen's contact queries reach it.
        org.robolectric.Robolectric.setupContentProvider(PhoneContacts.class, "com.android.contacts");
        AppDriver.login("13913030004");
        AppDriver.grantStartPermissions();
        // No user name, so the order tap below asks for a rider.
        CPersisData.setUserName("");
        MainActivity home = openTab("点到点");
        Activity confirm = toConfirm(home);
        assertNotNull(waitText(confirm.getWindow().getDecorView(), "预估价¥"));
        confirm.findViewById(R.id.crb_order).performClick();
        assertTrue(TextUtilsFind.clickText(waitDialog("请完善用车人信息"), "确定"));
        Intent asked = shadowOf(AppDriver.app()).peekNextStartedActivity();
        Activity rider = AppDriver.next();
        rider.findViewById(R.id.tv_contacts).performClick();
        // The contacts button must start an ACTION_PICK request, taken here to answer it.
        Intent pick = shadowOf(rider).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with contact 7; PhoneContacts then returns its id and its name and
        // number.
        shadowOf(rider).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://com.android.contacts/contacts/7")));
        assertEquals("李四", ((EditText) rider.findViewById(R.id.et_name)).getText().toString());
        assertEquals("13812345678", ((EditText) rider.findViewById(R.id.et_mobile)).getText().toString()); // "+86 138 1234 5678"
        // The contact supplies no area code, so it is typed before confirming.
        AppDriver.type(rider, R.id.et_areacode, "86");
        rider.findViewById(R.id.tv_confirm).performClick();
        // Passes the rider's result back to the confirm screen by hand.
        shadowOf(confirm).receiveResult(asked, shadowOf(rider).getResultCode(), shadowOf(rider).getResultIntent());
        AppDriver.idleFor(1000);
        confirm.findViewById(R.id.crb_order).performClick();
        // "再约一单" on the success dialog ends the confirm screen and returns to the home.
        assertTrue(TextUtilsFind.clickText(waitDialog("已成功创建"), "再约一单"));
        assertTrue(confirm.isFinishing()); // back on the chauffeur home
        // the next order: the rider is picked from the passengers the server kept
        ((View) visible(home, R.id.adriveaddress)).performClick();
        Activity next = pickTip(AppDriver.next(), "人民广场");
        assertNotNull(waitText(next.getWindow().getDecorView(), "预估价¥"));
        // Tapping the rider row on the new confirm screen opens the rider screen with the saved
        // passengers.
        next.findViewById(R.id.hav_order_rider).findViewById(R.id.tv_content).performClick();
        rider = AppDriver.next();
        ListView saved = rider.findViewById(R.id.lv_content);
        assertTrue(AppDriver.waitFor(() -> saved.getAdapter() != null && saved.getAdapter().getCount() > 0, 15000));
        // Picking the first saved passenger fills the form with the mobile saved from the contact.
        saved.performItemClick(null, 0, 0);
        assertEquals("13812345678", ((EditText) rider.findViewById(R.id.et_mobile)).getText().toString());
    }

    /** The phone's contacts (the host's part): one contact, "李四", whose number is written with the country code. */
    public static class PhoneContacts extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) {
            // A lookup of a single contact URI returns a one-column cursor holding only the id
            // from its last path segment. Example: ".../contacts/7" gives _id "7".
            if (uri.getPath().startsWith("/contacts/")) {
                android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{"_id"});
                c.addRow(new Object[]{uri.getLastPathSegment()});
                return c;
            }
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{"display_name", "data1"});
            // Any other query returns name and number columns, with a row only when the first
            // selection argument is "7". Null arguments give an empty cursor.
            if (args != null && "7".equals(args[0])) c.addRow(new Object[]{"李四", "+86 138 1234 5678"});
            return c;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // The rider flow only queries; type, insert, delete and update do nothing.
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Test
    public void loggedOutTheOrderAsksForTheLoginAndGoesOnAfterIt() {
        // No user is logged in, so ordering must go through the login screen.
        CPersisData.setUserName("");
        Activity confirm = toConfirm();
        assertNotNull(waitText(confirm.getWindow().getDecorView(), "预估价¥"));
        confirm.findViewById(R.id.crb_order).performClick();
        Activity login = AppDriver.next();
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        // Logs in through the login screen that opened; the confirm screen stays underneath.
        AppDriver.login(login, "13913030003");
        AppDriver.waitFor(() -> false, 2000); // the price again, now for the user
        AppDriver.idleFor(1000);
        confirm.findViewById(R.id.crb_order).performClick();
        // After login, ordering goes on to the rider dialog instead of the login screen.
        assertNotNull(waitDialog("请完善用车人信息")); // the order goes on: it asks for the rider
    }

    @Test
    public void aRoundTripIsEstimatedForTheWayBack() {
        MainActivity home = openTab("点到点");
        Activity first = toConfirm(home);
        // Reads the kilometres of the one-way estimate first.
        int oneWay = estimatedKm(first);
        first.onBackPressed();
        ((View) visible(home, R.id.homeAirportItemView)).findViewById(R.id.commonToggleButton).performClick();
        AppDriver.idle();
        ((View) visible(home, R.id.adriveaddress)).performClick();
        Activity confirm = pickTip(AppDriver.next(), "上海站");
        assertNotNull(waitText(confirm.getWindow().getDecorView(), "往返"));
        // The cast truncates. Example: 20 km one way gives 50, and 13 km gives (int) 32.5 = 32.
        assertEquals((int) (oneWay * 2.5), estimatedKm(confirm));
    }

    @Test
    public void aCharterOfDaysIsPricedByTheDay() {
        MainActivity home = openTab("包车");
        pickTime(home);
        AppDriver.idleFor(1000);
        ((View) visible(home, R.id.adriveaddress)).performClick();
        AppDriver.idle();
        // The drop-off row on the charter tab opens the days wheel as a popup.
        View days = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        WheelView wheel = days.findViewById(R.id.wheel);
        wheel.setCurrentItem(2, true); // "2天", after half a day and one day
        AppDriver.idleFor(1000);
        wheel.computeScroll();
        days.findViewById(R.id.time_wheel_ok).performClick();
        Activity confirm = AppDriver.next();
        assertTrue(String.valueOf(confirm), confirm instanceof OrderConfirmActivity);
        assertEquals("预估价¥1760", waitText(confirm.getWindow().getDecorView(), "预估价¥")); // two days of the first model at 880
    }

    /** Whether the settlement row offers monthly settlement besides paying now. */
    private static boolean monthlyOffered(Activity confirm) {
        // Only a VISIBLE option counts as offered; INVISIBLE and GONE both mean pay now only.
        return confirm.findViewById(R.id.hav_order_time_settlement_mode).findViewById(R.id.oneway_or_roundtrip).getVisibility() == View.VISIBLE;
    }

    /** The kilometres of the route estimate that the price breakdown of the own price shows. */
    private static int estimatedKm(Activity confirm) {
        assertNotNull(waitText(confirm.getWindow().getDecorView(), "预估价¥"));
        android.widget.CompoundButton partner = confirm.findViewById(R.id.hav_order_time_settlement_mode).findViewById(R.id.cb_is_self);
        // Unchecks cb_is_self when it is checked, so the breakdown is that of the own price, then
        // waits for the price to update.
        if (partner.isChecked()) partner.performClick();
        AppDriver.waitFor(() -> false, 1000);
        AppDriver.idleFor(1000);
        // rt_layou opens the price breakdown popup; it is dismissed before the number is parsed.
        confirm.findViewById(R.id.rt_layou).performClick();
        AppDriver.idle();
        PopupWindow prices = shadowOf(AppDriver.app()).getLatestPopupWindow();
        String shown = findPart(prices.getContentView(), "公里");
        prices.dismiss();
        assertNotNull(shown);
        // Takes the first run of digits right before "公里". Example: "约12公里" gives 12.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)公里").matcher(shown);
        assertTrue(shown, m.find());
        return Integer.parseInt(m.group(1));
    }

    @Test
    public void theConfirmScreenNeedsItsPoints() {
        MainActivity home = openTab("点到点");
        LatLonPoint start = new LatLonPoint(31.2304, 121.4737);
        // Each case holds the screen type passed to startOrderConfirmActivity, the start point,
        // and the toast expected; null means none about the end point.
        Object[][] cases = {{4, start, "终点未设置"}, {4, null, "起点未设置"}, {5, start, null}};
        for (Object[] c : cases) {
            // Clears earlier toasts, so the latest toast comes from this launch only.
            ShadowToast.reset();
            CommitOrderInfo info = new CommitOrderInfo();
            info.setStartLatLonPoint((LatLonPoint) c[1]);
            // Opens the confirm screen directly with an order that has no end point set.
            ActivityStartUtils.startOrderConfirmActivity(home, (Integer) c[0], info, new LatLng(31.2304, 121.4737));
            Activity confirm = AppDriver.next();
            assertTrue(String.valueOf(confirm), confirm instanceof OrderConfirmActivity);
            String toast = ShadowToast.getTextOfLatestToast();
            if (c[2] == null) assertFalse(toast, "终点未设置".equals(toast)); // a charter has no end point
            else assertEquals(c[2], toast);
        }
    }

    /** Point to point from the chauffeur home: the first time and "上海站" as the drop-off point. */
    private static Activity toConfirm() {
        // Opens a new chauffeur home on the point-to-point tab, then books as below.
        return toConfirm(openTab("点到点"));
    }

    private static Activity toConfirm(MainActivity home) {
        // Takes the first time, then searches "上海站" from the drop-off row; the confirm screen that
        // opens is returned without waiting for its price.
        pickTime(home);
        ((View) visible(home, R.id.adriveaddress)).performClick();
        Activity confirm = pickTip(AppDriver.next(), "上海站");
        assertTrue(String.valueOf(confirm), confirm instanceof OrderConfirmActivity);
        return confirm;
    }
}
