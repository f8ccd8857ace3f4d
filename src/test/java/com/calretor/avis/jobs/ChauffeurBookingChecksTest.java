/*
 * Drives the chauffeur booking screens end to end under Robolectric. Each test logs in with its
 * own number, moves from screen to screen through AppDriver.next() and checks views, popup windows
 * and toasts. Navigation is shared through static helpers of ChauffeurBookingJobsTest and the
 * local toAirports. Work that finishes later is awaited in one of two ways: by polling
 * AppDriver.waitFor with a 15-second bound, or by idling for a set span with idleFor. Each
 * assertion therefore comes after the step that triggers its change.
 */
package com.calretor.avis.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.calretor.avis.AppDriver;
import com.calretor.avis.R;
import com.calretor.avis.TextUtilsFind;
import com.lorviren.avisapp.avishome.activity.ChooseAirportActivity;
import com.lorviren.avisapp.avishome.activity.MainActivity;
import com.lorviren.avisapp.avishome.activity.OrderConfirmActivity;
import com.lorviren.avisapp.avishome.activity.SelectAddressActivity;
import com.lorviren.avisapp.avishome.activity.TripRemarkActivity;
import com.lorviren.avisapp.avishome.perecenter.AirportModelPerecenter;
import com.lorviren.avisapp.avishome.utils.citypicker.CityPickerActivity;
import com.lorviren.avisapp.avishome.view.SearchAddressView;
import com.lorviren.avisapp.ui.activity.CusAddressListActivity;
import com.lorviren.avisapp.ui.activity.PayConfirmActivity;
import com.lorviren.common.config.CPersisData;

import static com.calretor.avis.jobs.ChauffeurBookingJobsTest.findPart;
import static com.calretor.avis.jobs.ChauffeurBookingJobsTest.openTab;
import static com.calretor.avis.jobs.ChauffeurBookingJobsTest.pickDay;
import static com.calretor.avis.jobs.ChauffeurBookingJobsTest.pickTime;
import static com.calretor.avis.jobs.ChauffeurBookingJobsTest.pickTip;
import static com.calretor.avis.jobs.ChauffeurBookingJobsTest.search;
import static com.calretor.avis.jobs.ChauffeurBookingJobsTest.visible;
import static com.calretor.avis.jobs.ChauffeurBookingJobsTest.waitDialog;
import static com.calretor.avis.jobs.ChauffeurBookingJobsTest.waitText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The checks of the chauffeur booking (addresses, airports of another city, confirm, pay). */
@RunWith(RobolectricTestRunner.class)
public class ChauffeurBookingChecksTest {

    /**
     * Runs before each test, so every test starts with the server started and a fresh event bus
     * from AppDriver.
     */
    @Before
    public void setUp() {
        AppDriver.startServer();
        AppDriver.freshEventBus();
    }

    /**
     * One address-selection activity stays open for the whole test. The address list and add
     * screens are opened on top of it, and the final map and search checks go back to it.
     */
    @Test
    public void commonAddressesAreUnstarredAddedDeletedAndAnUnservedCityIsShown() {
        AppDriver.login("13913020001");
        MainActivity home = openTab("点到点");
        ((View) visible(home, R.id.adriveaddress)).performClick();
        Activity select = AppDriver.next();
        ListView tips = search(select, "上海站");
        // Each getView call passes a null convertView, so a fresh row is built from the adapter's
        // current data. That is why the star is fetched again after the save, so its checked state
        // reflects the stored address.
        tips.getAdapter().getView(0, null, tips).findViewById(R.id.cb_selet).performClick(); // star: addCusAddress
        // The save lands later than the click, so the stored count is polled for up to 15 seconds
        // instead of being read once.
        assertTrue(AppDriver.waitFor(() -> saved() == 1, 15000));
        android.widget.CheckBox star = tips.getAdapter().getView(0, null, tips).findViewById(R.id.cb_selet);
        assertTrue(star.isChecked());
        star.performClick(); // unstar: delCusAddress
        // The count must fall back to 0 here. This empty list is what makes the common-address pop
        // show its no-data layout below.
        assertTrue(AppDriver.waitFor(() -> saved() == 0, 15000));
        // the common addresses pop is empty: add one through the address list
        assertTrue(TextUtilsFind.clickText(select.getWindow().getDecorView(), "常用地址"));
        // getLatestPopupWindow returns the most recently shown popup, so it has to be read
        // straight after the click that opens it.
        PopupWindow pop = shadowOf(AppDriver.app()).getLatestPopupWindow();
        assertEquals(View.VISIBLE, pop.getContentView().findViewById(R.id.ly_nodata).getVisibility());
        pop.getContentView().findViewById(R.id.btn_requset).performClick();
        Activity list = AppDriver.next();
        assertTrue(String.valueOf(list), list instanceof CusAddressListActivity);
        ListView rows = list.findViewById(R.id.listView);
        list.findViewById(R.id.btn_addAddress).performClick();
        Activity add = AppDriver.next();
        assertTrue(String.valueOf(add), add instanceof SelectAddressActivity);
        ListView addTips = search(add, "人民广场");
        addTips.getAdapter().getView(0, null, addTips).findViewById(R.id.listAddressItemView).performClick();
        // The add screen finishing is the sign that the pick was kept. The list is not reloaded by
        // itself in this test, so the refresh listener is called directly next.
        assertTrue(AppDriver.waitFor(add::isFinishing, 15000)); // type 100 saves and closes
        ((CusAddressListActivity) list).refreshListener.onRefresh(); // pulled down on return
        // A count of exactly 1 relies on the earlier unstar having left no other saved address.
        assertTrue(AppDriver.waitFor(() -> rows.getAdapter().getCount() == 1, 15000));
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("人民广场", ((TextView) row.findViewById(R.id.tv_cityName)).getText().toString());
        row.findViewById(R.id.tv_delete).performClick(); // the swiped row's delete
        // waitDialog finds the confirmation by its message. The row is only removed after its
        // confirm button is clicked.
        assertTrue(TextUtilsFind.clickText(waitDialog("是否删除该地址?"), "确定"));
        assertTrue(AppDriver.waitFor(() -> rows.getAdapter().getCount() == 0, 15000));
        // the map dragged into a city without the service
        ((TextureMapView) select.findViewById(R.id.mapView)).getMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(30.2741, 120.1551)));
        AppDriver.idleFor(2000);
        TextView current = select.findViewById(R.id.tv_curren_location);
        assertTrue(AppDriver.waitFor(() -> "该城市无订车服务".equals(current.getText().toString()), 15000));
        android.widget.AutoCompleteTextView field = ((SearchAddressView) select.findViewById(R.id.searchAddressView)).getAutoCompleteTextView();
        field.performClick(); // the search opened there
        assertEquals(View.VISIBLE, select.findViewById(R.id.tv_no_car_service).getVisibility());
        // The same query that gave tips at the start now gives zero rows. This shows the search is
        // limited to the city the map shows.
        AppDriver.type(field, "上海站"); // listed in Shanghai above
        AppDriver.idleFor(2000);
        assertEquals(0, ((ListView) select.findViewById(R.id.list_address)).getAdapter().getCount());
    }

    /**
     * The airport list starts with the Shanghai airports. It must switch to the picked city's
     * airports once the picker's result is delivered.
     */
    @Test
    public void dropOffAirportOfAnotherCityComesFromTheCityPicker() {
        AppDriver.login("13913020002");
        Activity airports = toAirports();
        assertTrue(TextUtilsFind.containsText(airports.getWindow().getDecorView(), "虹桥国际机场"));
        airports.findViewById(R.id.tv_city).performClick();
        // The start request is captured before next() so it can be paired with the picker's result
        // later. Robolectric does not hand results back between activities by itself.
        android.content.Intent asked = shadowOf(AppDriver.app()).peekNextStartedActivity();
        Activity picker = AppDriver.next();
        assertTrue(String.valueOf(picker), picker instanceof CityPickerActivity);
        // the side letters 热门, B, G, S, the cities in pinyin order: a tap on B (the first city's) jumps to 北京 (the row after 定位 and 热门)
        View letters = picker.findViewById(R.id.side_letter_bar);
        // The touch y of height times 1.5/4 lands in the middle of the second of four equal letter
        // slots. For example, a height of 400 gives y 150, inside the slot from 100 to 200, which
        // the comment above names as B.
        letters.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, letters.getHeight() * 1.5f / 4, 0));
        AppDriver.idle();
        ListView all = picker.findViewById(R.id.listview_all_city);
        // Position 2 is expected because rows 0 and 1 hold the located city and the hot cities.
        assertEquals(2, all.getSelectedItemPosition());
        assertEquals("北京", ((com.lorviren.common.model.ListCityHostInfo) all.getItemAtPosition(2)).getAreaName());
        // The pinyin query must narrow the results to exactly one city. Clicking position 0 picks
        // it and finishes the picker.
        AppDriver.type(picker, R.id.et_search, "bei");
        ListView found = picker.findViewById(R.id.listview_search_result);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        shadowOf(airports).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppDriver.idle();
        View root = airports.getWindow().getDecorView();
        assertEquals("北京", ((TextView) airports.findViewById(R.id.tv_city)).getText().toString());
        assertTrue(TextUtilsFind.containsText(root, "首都国际机场"));
        // The Shanghai airport being gone shows the list was replaced, not appended to.
        assertFalse(TextUtilsFind.containsText(root, "虹桥国际机场"));
    }

    @Test
    public void confirmShowsTheRemarkRulesAndThePickUpWait() {
        AppDriver.login("13913020003");
        // The history is stored as a JSON array string before the flight screen opens, so its
        // popup lists exactly one entry.
        CPersisData.setFlightlist("[\"CA1501\"]"); // taken before: offered from the history
        MainActivity home = openTab("接机");
        ((View) visible(home, R.id.homeAirportItemView)).findViewById(R.id.layout_item).performClick();
        Activity flight = AppDriver.next();
        // The short idle lets the history popup show before it is read through
        // getLatestPopupWindow.
        AppDriver.idleFor(500);
        ListView history = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_flight);
        assertEquals(1, history.getAdapter().getCount());
        history.performItemClick(null, 0, 0);
        assertEquals("CA1501", ((android.widget.EditText) flight.findViewById(R.id.et_choose)).getText().toString());
        pickDay(2); // tomorrow
        // Picking the day completes the flight choice, and the flight screen finishing is what the
        // test waits on.
        assertTrue(AppDriver.waitFor(flight::isFinishing, 15000));
        ((View) visible(home, R.id.adriveaddress)).performClick();
        Activity confirm = pickTip(AppDriver.next(), "人民广场");
        assertTrue(String.valueOf(confirm), confirm instanceof OrderConfirmActivity);
        View root = confirm.getWindow().getDecorView();
        // The estimated price showing means the quote has loaded. The card clicks below depend on
        // it.
        assertNotNull(waitText(root, "预估价¥"));
        // the price breakdown: none for a partner's price (ticked at first), shown for an own one
        View card = confirm.findViewById(R.id.rt_layou);
        card.performClick();
        AppDriver.idle();
        // This keeps whatever popup was last shown. The later check only passes if the second card
        // click opens a different popup that is showing.
        PopupWindow before = shadowOf(AppDriver.app()).getLatestPopupWindow();
        confirm.findViewById(R.id.hav_order_time_settlement_mode).findViewById(R.id.cb_is_self).performClick();
        AppDriver.idleFor(1000);
        card.performClick();
        AppDriver.idle();
        PopupWindow prices = shadowOf(AppDriver.app()).getLatestPopupWindow();
        assertTrue(prices != before && prices.isShowing());
        assertTrue(TextUtilsFind.containsText(prices.getContentView(), "起步价"));
        prices.dismiss();
        // the wait after landing: 30 minutes at first, then as picked from the wheel
        assertNotNull(findPart(root, "30分钟后上车"));
        // Confirming the wheel without turning it changes the label from 30 to 10 minutes.
        confirm.findViewById(R.id.hav_order_time_settlement_mode).findViewById(R.id.tv_content).performClick();
        PopupWindow wait = shadowOf(AppDriver.app()).getLatestPopupWindow();
        wait.getContentView().findViewById(R.id.time_wheel_ok).performClick();
        AppDriver.idle();
        assertNotNull(findPart(root, "10分钟后上车"));
        // the remark: the button stays off below a weighted length of 20
        assertTrue(TextUtilsFind.clickText(root, "添加备注"));
        android.content.Intent asked = shadowOf(AppDriver.app()).peekNextStartedActivity();
        Activity remark = AppDriver.next();
        assertTrue(String.valueOf(remark), remark instanceof TripRemarkActivity);
        // The first text has five Chinese characters and three Latin letters, the second has
        // twelve Chinese characters. Only the second enables the confirm button.
        AppDriver.type(remark, R.id.et_remark, "请在出口等abc");
        assertFalse(remark.findViewById(R.id.tv_confirm).isEnabled());
        AppDriver.type(remark, R.id.et_remark, "请在国际到达出口等我谢谢");
        assertTrue(remark.findViewById(R.id.tv_confirm).isEnabled());
        remark.findViewById(R.id.tv_confirm).performClick();
        assertTrue(remark.isFinishing());
        // The remark's result is fed back by hand, as with the city picker. Only then does the
        // confirm screen switch its link to the view-remark text.
        shadowOf(confirm).receiveResult(asked, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        assertTrue(TextUtilsFind.containsText(root, "查看备注"));
    }

    @Test
    public void payingChecksWeChatAnOrderPaidMeanwhileAndTheCountdown() {
        AppDriver.login("13913020004");
        Activity airports = toAirports();
        assertTrue(TextUtilsFind.clickText(airports.getWindow().getDecorView(), "虹桥国际机场"));
        Activity confirm = AppDriver.next();
        assertNotNull(waitText(confirm.getWindow().getDecorView(), "预估价¥"));
        // The user name is set just before ordering, so the order carries a rider name.
        CPersisData.setUserName("张三"); // the user's own name stands in for the rider
        confirm.findViewById(R.id.crb_order).performClick();
        // The latest toast is used as the failure message. If no activity starts within 15
        // seconds, the assertion shows what the screen reported instead.
        assertTrue(ShadowToast.getTextOfLatestToast(), AppDriver.waitFor(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 15000));
        Activity pay = AppDriver.next();
        assertTrue(String.valueOf(pay), pay instanceof PayConfirmActivity);
        // The condition is always false, so this call always times out. It only waits about a
        // second, and its result is ignored.
        AppDriver.waitFor(() -> false, 1000);
        TextView left = pay.findViewById(R.id.remainderPaymentTimeView).findViewById(R.id.tv_time);
        AppDriver.idleFor(1500);
        // The prefix 00:29: shows the 30-minute countdown has started and already ticked.
        assertTrue(left.getText().toString(), left.getText().toString().startsWith("00:29:")); // 30 minutes to pay
        // WeChat (not installed in the stand-in)
        pay.findViewById(R.id.wxplay).performClick();
        pay.findViewById(R.id.btn_order).performClick();
        assertTrue(AppDriver.waitFor(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()), 15000));
        // paid meanwhile: the server answers 9010 and the screen loads the amount again
        pay.findViewById(R.id.aliplay).performClick();
        // The order is marked paid by the outTradeNo taken from the pay screen's intent, before
        // pay is pressed. The next attempt therefore meets an order that is already paid.
        standin.StandInServer.markPaid(pay.getIntent().getStringExtra("outTradeNo"));
        // 150000 ms is two and a half minutes. Starting from about 29:57, that leaves about 27:27,
        // hence the 00:27: prefix.
        AppDriver.idleFor(150000);
        assertTrue(left.getText().toString(), left.getText().toString().startsWith("00:27:"));
        pay.findViewById(R.id.btn_order).performClick();
        assertTrue(AppDriver.waitFor(() -> "订单已支付".equals(ShadowToast.getTextOfLatestToast()), 15000));
        AppDriver.waitFor(() -> false, 1000);
        AppDriver.idleFor(1500);
        // The countdown is back at 00:29:, so the deadline comes from the amount loaded again, not
        // from the old countdown.
        assertTrue(left.getText().toString(), left.getText().toString().startsWith("00:29:")); // the deadline loaded again
        // the countdown runs out
        AppDriver.idleFor(31 * 60 * 1000);
        assertTrue(TextUtilsFind.containsText(pay.getWindow().getDecorView(), "支付超时"));
        pay.findViewById(R.id.btn_order).performClick();
        assertEquals("支付超时", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aModelWithoutAPriceInTheCityCannotBeOrdered() {
        // The coordinates are set as system properties before login. They are cleared in finally
        // so later tests do not inherit them, even when an assertion fails.
        System.setProperty("standin.lat", "23.1291"); // in Guangzhou, where the first model has no price
        System.setProperty("standin.lng", "113.2644");
        try {
            AppDriver.login("13913020005");
            MainActivity home = openTab("点到点");
            pickTime(home);
            ((View) visible(home, R.id.currentaddress)).performClick();
            pickTip(AppDriver.next(), "广州塔");
            AppDriver.idleFor(2000);
            ((View) visible(home, R.id.adriveaddress)).performClick();
            Activity confirm = pickTip(AppDriver.next(), "广州南站");
            assertTrue(String.valueOf(confirm), confirm instanceof OrderConfirmActivity);
            assertNotNull(waitText(confirm.getWindow().getDecorView(), "该城市暂无此车型价格")); // shown in the card
            confirm.findViewById(R.id.crb_order).performClick();
            // While the first model has no price, ordering is refused with a toast and no new
            // screen is started.
            assertEquals("暂无价格", ShadowToast.getTextOfLatestToast());
            // the next model, swiped to, has its own price
            android.view.ViewGroup banner = confirm.findViewById(R.id.banner);
            ((android.support.v4.view.ViewPager) banner.getChildAt(0)).setCurrentItem(1);
            assertNotNull(waitText(confirm.getWindow().getDecorView(), "预估价¥"));
        } finally {
            System.clearProperty("standin.lat");
            System.clearProperty("standin.lng");
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Drop-off: time, pick-up point, then the airport screen. */
    private static Activity toAirports() {
        // Pick-up comes from the drop-off tab: a time, a pick-up point from the search tips, then
        // the drop-off field that opens the airport list.
        MainActivity home = openTab("送机");
        pickTime(home);
        ((View) visible(home, R.id.currentaddress)).performClick();
        pickTip(AppDriver.next(), "上海南站");
        // The idle gives the home screen time to take the pick-up point before the drop-off field
        // is tapped.
        AppDriver.idleFor(2000);
        ((View) visible(home, R.id.adriveaddress)).performClick();
        Activity airports = AppDriver.next();
        // The failure message names the activity actually reached.
        assertTrue(String.valueOf(airports), airports instanceof ChooseAirportActivity);
        return airports;
    }

    private static int saved() {
        java.util.List<?> l = AirportModelPerecenter.getCommontAddress();
        // A null list counts as 0, so the polls in the first test can compare a count either way.
        return l == null ? 0 : l.size();
    }
}
