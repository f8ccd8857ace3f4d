/*
 * Static helpers that fill an order screen from server order data and draw the trip on an AMap.
 * One group maps string codes for order state, product type, pay type and invoice state onto text,
 * colours, icons and view visibility, and another copies fee data into a MyOrderFee. The map group
 * adds start and end markers, frames them with camera animations, converts track data to GPSBean
 * lists and draws a textured polyline. showTrackInMap clears the map before reusing
 * addMarkerToMap, and coordinates equal to 0 are treated as absent in the camera and marker
 * helpers.
 */
package com.lorviren.avisapp.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.perecenter.AmapPerecenter;
import com.lorviren.avisapp.avishome.view.ScaleView;
import com.lorviren.avisapp.model.GPSBean;
import com.lorviren.avisapp.model.MyOrderFee;
import com.lorviren.avisapp.net.response.MyOrderInfoResponse;
import com.lorviren.avisapp.net.response.OrderTrackResponse;
import com.lorviren.common.utils.BitmapUtils;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.MeasureViewUtil;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.ScreenUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class OrderUIUtil {


    /**
     * Returns null when the fee object is null. Otherwise it returns a new MyOrderFee that
     * combines the caller's order state, product type, day count and order id with the distance,
     * time, amount, penalty, fee list, coupon and discount values taken from the fee object.
     */
    public static MyOrderFee initMyorderFee(MyOrderInfoResponse.CustomerOrderFeeObj customerOrderFeeObj,
                                            String orderState, String orderid, String prodType,int orderDay) {
        MyOrderFee myOrderFee = null;
        if (customerOrderFeeObj == null) {
            myOrderFee = null;
        } else {
            myOrderFee = new MyOrderFee();
            myOrderFee.setOrderState(orderState);
            myOrderFee.setProdType(prodType);
            myOrderFee.setOrderDay(orderDay);

            myOrderFee.setOrderId(orderid);
            myOrderFee.setTotalKm(customerOrderFeeObj.getTotalKm());
            myOrderFee.setTotalTime(customerOrderFeeObj.getTotalTime());
            myOrderFee.setShowTotalAmt(customerOrderFeeObj.getShowTotalAmt());
            myOrderFee.setPenaltyFee(customerOrderFeeObj.getPenaltyFee());

            myOrderFee.setOrderFeeList(customerOrderFeeObj.getOrderFeeList());

            myOrderFee.setCouponName(customerOrderFeeObj.getCouponName());
            myOrderFee.setCouponCode(customerOrderFeeObj.getCouponCode());
            myOrderFee.setCouponId(customerOrderFeeObj.getCouponId());
            myOrderFee.setDiscountAmt(customerOrderFeeObj.getDiscountAmt());
            myOrderFee.setUnPayAmtNoCoupon(customerOrderFeeObj.getUnPayAmtNoCoupon());
        }
        return myOrderFee;
    }

    /**
     * Product types "5" and "6" show a day count: 0 and 1 use the first two entries of
     * R.array.usecar_days, and larger values print the number followed by 天, so 3 gives "3天".
     * Every other product depends on the numeric order state: states 8 and 9 show the formatted
     * realEndTime, and any other state shows the R.string.ordertime text.
     */
    public static void Settv_ordertime(String orderState, String prodType, int orderDay, String realEndTime, TextView tv_ordertime) {
        if (prodType.equals("5") || prodType.equals("6")) {
            String[]usecar_days = ResourceUtils.getStringArray(R.array.usecar_days);
            if (orderDay == 0) {
                tv_ordertime.setText(usecar_days[0]);

            } else if (orderDay == 1) {
                tv_ordertime.setText(usecar_days[1]);

            } else {
                tv_ordertime.setText(orderDay + "天");

            }

        } else {
            //其他产生出租、预约  、接机还和送机
            if (FormatUtils.strToDouble(orderState, 0) <= 7) {

                tv_ordertime.setText(ResourceUtils.getString(R.string.ordertime));
            } else if (FormatUtils.strToDouble(orderState, 0) == 8 || FormatUtils.strToDouble(orderState, 0) == 9) {

                // realEndTime is in seconds, and multiplying by 1000 turns it into milliseconds
                // for formatting, so 1500000000 becomes 1500000000000. Long.parseLong throws
                // NumberFormatException on a non-numeric string.
                tv_ordertime.setText(TimeUtils.getFormatDate(Long.parseLong(realEndTime) * 1000L, "MM月dd日 HH:mm"));
            } else if (FormatUtils.strToDouble(orderState, 0) == 10) {
                tv_ordertime.setText(ResourceUtils.getString(R.string.ordertime));

            } else {//其他状态 显示预约时间
                tv_ordertime.setText(ResourceUtils.getString(R.string.ordertime));

            }
        }
    }

    /**
     * A blank state returns without touching either view. Otherwise the driver row is shown only
     * when a driver name is present. The call icon is visible only for states 4, 5 and 6; states 1
     * to 3 and any other value hide it.
     */
    public static void SetDriverVisible(LinearLayout ll_driver, ImageView iv_call_driver, String orderState, String driverName) {
        if (!StringUtils.isBlank(orderState)) {
            if (StringUtils.isBlank(driverName)) {
                ll_driver.setVisibility(View.GONE);
            } else {
                ll_driver.setVisibility(View.VISIBLE);
            }
            if (orderState.equals("1") || orderState.equals("2") || orderState.equals("3")) {
                iv_call_driver.setVisibility(View.GONE);
            } else if (orderState.equals("4") || orderState.equals("5") || orderState.equals("6")) {
                iv_call_driver.setVisibility(View.VISIBLE);
            } else {
                iv_call_driver.setVisibility(View.GONE);

            }


        }
    }

    public static void Setbtn_order(Button btn_order_evaluation, Button btn_order_cancel, String orderState,
                                    boolean canEvaluation1, String supplierId,
                                    Button btn_order_invoice, boolean isCanInvoice, String invoiceState) {
        //评价按钮仅在订单行程结束后显示
        btn_order_evaluation.setVisibility(View.GONE);
        // Both buttons start hidden, so every later branch only needs to switch one on.
        btn_order_cancel.setVisibility(View.GONE);
        // For a blank state the invoice button is not touched at all and keeps its previous
        // visibility.
        if (StringUtils.isBlank(orderState)) {
            btn_order_evaluation.setVisibility(View.GONE);
            btn_order_cancel.setVisibility(View.GONE);
        } else {

            // Cancel is offered for states 1 through 6, that is, from booking until the trip is
            // under way.
            if (orderState.equals("1") || orderState.equals("2") || orderState.equals("3") || orderState.equals("4") || orderState.equals("5") || orderState.equals("6")) {
                btn_order_cancel.setVisibility(View.VISIBLE);
            } else {
                btn_order_cancel.setVisibility(View.GONE);
            }

            if (orderState.equals("8") || orderState.equals("9")) {
                // Evaluation appears only for states 8 or 9, and only when evaluation is allowed
                // and supplierId is blank; in every other case it stays hidden from the reset
                // above.
                if (canEvaluation1 && StringUtils.isBlank(supplierId)) {
                    btn_order_evaluation.setVisibility(View.VISIBLE);

                }
            }
            // The invoice button hides when invoicing is not allowed. Otherwise invoiceState "1"
            // shows it, "2" and "3" hide it, and any other value leaves its visibility unchanged.
            if (!isCanInvoice) {
                btn_order_invoice.setVisibility(View.GONE);

            } else {
                //1-可申请；
                // 2-申请中；3-已开票;4-可下载电子发票
                if (invoiceState.equals("1")) {
                    btn_order_invoice.setVisibility(View.VISIBLE);

                } else if (invoiceState.equals("2")) {
                    btn_order_invoice.setVisibility(View.GONE);

                } else if (invoiceState.equals("3")) {
                    btn_order_invoice.setVisibility(View.GONE);

                }
            }
        }
   }

    /**
     * Maps product codes "1" to "6" onto prodType_array indexes 0 to 5, with a colour and an icon
     * per pair. Codes 1 and 2 use order_plane_color2 with icon_diandaodian, 3 and 4 use
     * order_plane_color with icon_plane, and 5 and 6 use order_plane_color3 with icon_baoche. Any
     * other code leaves both views unchanged, and code 6 needs at least six array entries.
     */
    public static void initTvIvprodType(String prodType, TextView tv_prodType, ImageView iv_prodType, String[] prodType_array) {
        switch (prodType) {
            //产品类型   1-一口价接车   2-预约跳表接车
            case "1":
                tv_prodType.setText(prodType_array[0]);
                tv_prodType.setTextColor(ResourceUtils.getColor(R.color.order_plane_color2));
                iv_prodType.setImageResource(R.drawable.icon_diandaodian);

                break;
            case "2":
                tv_prodType.setText(prodType_array[1]);
                tv_prodType.setTextColor(ResourceUtils.getColor(R.color.order_plane_color2));
                iv_prodType.setImageResource(R.drawable.icon_diandaodian);

                break;
            case "3":
                tv_prodType.setText(prodType_array[2]);
                tv_prodType.setTextColor(ResourceUtils.getColor(R.color.order_plane_color));
                iv_prodType.setImageResource(R.drawable.icon_plane);

                break;
            case "4":
                tv_prodType.setText(prodType_array[3]);
                tv_prodType.setTextColor(ResourceUtils.getColor(R.color.order_plane_color));
                iv_prodType.setImageResource(R.drawable.icon_plane);

                break;
            case "5":
                tv_prodType.setText(prodType_array[4]);
                tv_prodType.setTextColor(ResourceUtils.getColor(R.color.order_plane_color3));
                iv_prodType.setImageResource(R.drawable.icon_baoche);

                break;
            case "6":
                tv_prodType.setText(prodType_array[5]);
                tv_prodType.setTextColor(ResourceUtils.getColor(R.color.order_plane_color3));
                iv_prodType.setImageResource(R.drawable.icon_baoche);
                break;
        }
    }

    /**
     * Uses the same code-to-index mapping as initTvIvprodType for codes 1 to 4, but codes 5 and 6
     * both return index 4. Unknown codes return the empty string.
     */
    public static String initContentprodType(String prodType, String[] prodType_array) {
        String type = "";
        switch (prodType) {
            //产品类型   1-一口价接车   2-预约跳表接车
            case "1":
                type = prodType_array[0];
                break;
            case "2":
                type = prodType_array[1];

                break;
            case "3":
                type = prodType_array[2];

                break;
            case "4":
                type = prodType_array[3];

                break;
            case "5":
            case "6":
                type = prodType_array[4];

                break;
        }
        return type;
}

    /**
     * Each state code from "1" to "11" reads orderState_array at the code minus one, so "10" reads
     * index 9 and the array needs eleven entries. Unmatched codes leave the text unchanged.
     */
    public static void initTextVieworderState_array(String orderState, TextView tv_orderState, String[] orderState_array) {

        switch (orderState) {
            //订单状态 Integer	1-预约成功；2-分配中；3-行程不可下单（目前为抢单成功）；
            // 4-正在接驾；5-行程准备中；6-行程开始；7-行程结束；8-已完成；9-已取消；10-已掉单；11-已废弃
            case "1":
                tv_orderState.setText(orderState_array[0]);
                break;
            case "2":
                tv_orderState.setText(orderState_array[1]);
                break;
            case "3":
                tv_orderState.setText(orderState_array[2]);
                break;
            case "4":
                tv_orderState.setText(orderState_array[3]);
                break;
            case "5":
                tv_orderState.setText(orderState_array[4]);
                break;
            case "6":
                tv_orderState.setText(orderState_array[5]);
                break;
            case "7":
                tv_orderState.setText(orderState_array[6]);
                break;
            case "8":
                tv_orderState.setText(orderState_array[7]);
                break;
            case "9":
                tv_orderState.setText(orderState_array[8]);
                break;

            case "10":
                tv_orderState.setText(orderState_array[9]);
                break;
            case "11":
                tv_orderState.setText(orderState_array[10]);
                break;
        }
    }

    /**
     * Codes "1" to "3" read payType_array at the code minus one. Any other code leaves the text
     * unchanged.
     */
    public static void initTextViewpayType_array(String payType, TextView tv_payType, String[] payType_array) {
        switch (payType) {
//            支付方式  1:支付宝支付  2:微信支付  3:现金支付
            case "1":
                tv_payType.setText(payType_array[0]);
                break;
            case "2":
                tv_payType.setText(payType_array[1]);
                break;
            case "3":
                tv_payType.setText(payType_array[2]);
                break;
        }
    }

    /**
     * 在地图上添加起终点marker并更新地图相机位置
     */
    public static void markerMoveAll(final AMap aMap,
                                     double startlat, double startlon,
                                     double endlat, double endlon, Activity activity) {
        // The start marker, the end marker and then a camera fit padded 50, 50, 90 and 90 pixels;
        // the returned markers are not kept.
        addMarkerToMap(aMap, startlat, startlon, true, activity);
        addMarkerToMap(aMap, endlat, endlon, false, activity);

        animateCamera(aMap, startlat, startlon, endlat, endlon);

    }

    /**
     * Same as markerMoveAll, except that the camera fit uses a uniform 200 pixel padding through
     * animateCamera200.
     */
    public static void markerMoveAll200(final AMap aMap,
                                        double startlat, double startlon,
                                        double endlat, double endlon, Activity activity) {
        addMarkerToMap(aMap, startlat, startlon, true, activity);
        addMarkerToMap(aMap, endlat, endlon, false, activity);

        animateCamera200(aMap, startlat, startlon, endlat, endlon);

    }

    /**
     * Two separate, unanimated camera updates: the map is first centred on the point and then
     * zoomed to level 16.
     */
    public static void moveCamera(AMap aMap, double startlat, double startlon) {
        LatLng mylatlng = new LatLng(startlat, startlon);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(mylatlng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
    }


    /**
     * The bounds include each endpoint only when both of its coordinates are nonzero, so a point
     * with a zero latitude or longitude is skipped. newLatLngBoundsRect then animates to those
     * bounds with a padding of 50, 50, 90 and 90 pixels on its four sides.
     */
    public static void animateCamera(AMap aMap,
                                     double startlat, double startlon,
                                     double endlat, double endlon) {
        if (aMap != null) {

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            if (startlat != 0 && startlon != 0) {
                LatLng solatlng = new LatLng(startlat, startlon);
                builder = builder.include(solatlng);
            }
            if (endlat != 0 && endlon != 0) {
                LatLng solatlng = new LatLng(endlat, endlon);
                builder = builder.include(solatlng);
            }
            LatLngBounds latlngBounds = builder.build();
            if (aMap != null) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(latlngBounds, 50, 50, 90, 90));
            }
        }
    }

    /**
     * Builds the same bounds as animateCamera, but pads each side by a single 200 pixel margin.
     */
    public static void animateCamera200(AMap aMap,
                                        double startlat, double startlon,
                                        double endlat, double endlon) {
        if (aMap != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            if (startlat != 0 && startlon != 0) {
                LatLng solatlng = new LatLng(startlat, startlon);
                builder = builder.include(solatlng);
            }
            if (endlat != 0 && endlon != 0) {
                LatLng solatlng = new LatLng(endlat, endlon);
                builder = builder.include(solatlng);
            }
            LatLngBounds latlngBounds = builder.build();
            if (aMap != null) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latlngBounds, 200));
            }
        }
    }

    /**
     * 在地图上添加marker
     */
    public static Marker addMarkerToMap(AMap aMap, double lat, double lon, boolean isStart, Activity activity) {
        // Returns null and adds nothing when lat or lon is exactly 0. A start point gets the
        // icon_pin_start_2 marker at the default anchor. An end point gets icon_termini centred at
        // 0.5, 0.5, and both kinds are draggable.
        Marker mymarker = null;
        if (lat != 0 && lon != 0) {
            LatLng latlng = new LatLng(lat, lon);
            MarkerOptions markerOption = null;

            if (isStart) {
                markerOption = new MarkerOptions()
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.icon_pin_start_2))
                        .position(latlng)
                        .draggable(true);
            } else {

                markerOption = new MarkerOptions()
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.icon_termini))
                        .position(latlng)
                        .anchor(0.5f, 0.5f)
                        .draggable(true);
            }

            Marker marker0 = null, mymarker0 = null;
            // End points get two extra centred markers at the same position, added before the main
            // marker. The first is a 35 dp ScaleView and the second a white 28 dp ScaleView, each
            // laid out at that size and rendered into a bitmap icon.
            if (!isStart) {

                ScaleView scaleview0 = new ScaleView(activity);
                MeasureViewUtil.layoutView(scaleview0, ScreenUtils.dpToPx(activity, 35),
                        ScreenUtils.dpToPx(activity, 35));
                Bitmap bitmap0 = BitmapUtils.loadBitmapFromView(scaleview0);
                marker0 = aMap.addMarker(new MarkerOptions()
                        .position(latlng)
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap0)));

                ScaleView scaleview = new ScaleView(activity);
                scaleview.setColor(R.color.white);
                MeasureViewUtil.layoutView(scaleview
                        , ScreenUtils.dpToPx(activity, 28), ScreenUtils.dpToPx(activity, 28));
                Bitmap bitmap = BitmapUtils.loadBitmapFromView(scaleview);
                mymarker0 = aMap.addMarker(new MarkerOptions()
                        .position(latlng).anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));


            }
            // Only this marker is returned. The two end-point ScaleView markers are not returned,
            // so calling clearMyMarker on the result leaves them on the map.
            mymarker = aMap.addMarker(markerOption);
            if (!isStart) {
                final Marker finalMarker = marker0;
                // The 35 dp marker is passed to AmapPerecenter.apha and the 28 dp marker to
                // AmapPerecenter.scaeAnimation.
                AmapPerecenter.apha(finalMarker);
                final Marker finalMymarker0 = mymarker0;
                AmapPerecenter.scaeAnimation(finalMymarker0);
            }
        }
        return mymarker;
    }

    /**
     * A null marker is ignored, so the method can be called before any marker has been added.
     */
    public static void clearMyMarker(Marker mymarker) {
        if (mymarker != null) {
            mymarker.remove();
        }
    }

    /**
     * Removes every on-screen marker whose title is exactly "MyLocationY". The comparison starts
     * from the literal, so markers without a title are skipped instead of failing.
     */
    public static void clearMyMarker3D(AMap aMap) {
        List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
        for (int i = 0; i < mapScreenMarkers.size(); i++) {
            Marker marker = mapScreenMarkers.get(i);
            if ("MyLocationY".equals(marker.getTitle())) {
                marker.remove();
            }

        }
    }


    /**
     * 将json字符串转换成list<GPSBean>集合
     *
     * @param json
     * @return
     */
    public static ArrayList<GPSBean> jsonToListGps(String json) {
        ArrayList<GPSBean> mygpsbeans = null;
        try {
            // Parses a JSON array into GPSBean objects through a Gson TypeToken. Any exception is
            // caught and printed, so malformed JSON returns null.
            mygpsbeans = new Gson().fromJson(json,
                    new TypeToken<List<GPSBean>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mygpsbeans;
    }

    /**
     * 将orderTrackLists 转换成GPSBean list 集合
     *
     * @param orderTrackLists
     * @return
     */
    public static ArrayList<GPSBean> orderTrackLists2GPSBean(List<OrderTrackResponse.OrderTrackList> orderTrackLists) {
        ArrayList<GPSBean> mygpsbeans = null;
        // Null or empty input returns null rather than an empty list, so callers must check for
        // null.
        if (orderTrackLists == null || orderTrackLists.size() == 0) {
            return null;
        }

        mygpsbeans = new ArrayList<>();
        for (int i = 0; i < orderTrackLists.size(); i++) {
            GPSBean gpsBean = new GPSBean();
            gpsBean.setLatitude(orderTrackLists.get(i).getLatitude());
            gpsBean.setLongitude(orderTrackLists.get(i).getLongitude());
            // Direction and speed are turned into strings and parsed back as floats with 0f as the
            // fallback, so an unparsable value stores 0.
            gpsBean.setDirection(FormatUtils.strToFloat("" + orderTrackLists.get(i).getDirection(), 0f));
            gpsBean.setSpeed(FormatUtils.strToFloat("" + orderTrackLists.get(i).getSpeed(), 0f));
            mygpsbeans.add(gpsBean);
        }


        return mygpsbeans;
    }

    /**
     * A null or empty point list returns before anything changes. Otherwise the map is cleared of
     * all earlier overlays. A start marker is placed at the first point and an end marker at the
     * last, and a 40 px polyline textured with custtexture is drawn through every point.
     */
    public static void showTrackInMap(final AMap aMap, List<LatLng> linepoints, View view, final boolean isOrderdetail, Activity activity) {
        if (linepoints == null || linepoints.size() == 0) {
            return;
        }
        if (aMap != null) {
            aMap.clear();
        }
        Logger.i("TTT", linepoints.get(0).latitude + "," + linepoints.get(0).longitude + "::" + linepoints.get(linepoints.size() - 1).latitude + "," + linepoints.get(linepoints.size() - 1).longitude);
        addMarkerToMap(aMap, linepoints.get(0).latitude, linepoints.get(0).longitude, true, activity);
        addMarkerToMap(aMap, linepoints.get(linepoints.size() - 1).latitude,
                linepoints.get(linepoints.size() - 1).longitude, false, activity);
        ArrayList<LatLng> latLngs = new ArrayList<>();//turn to latlng
        for (int i = 0; i < linepoints.size(); i++) {
            latLngs.add(i, new LatLng(linepoints.get(i).latitude, linepoints.get(i).longitude));
        }

        aMap.addPolyline(new PolylineOptions().
                setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.custtexture)).addAll(latLngs).useGradient(true)
                .width(40f));
        // The bounds cover every point of the track, so the camera fit shows the whole route and
        // not just its ends.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng p : latLngs) {
            builder = builder.include(p);
        }
        final LatLngBounds latlngBounds = builder.build();


        // The camera fit is posted on the view to run 1000 ms later; without a view the camera
        // does not move. Order detail screens use a padding of 50, 50, 90 and 90 pixels, and other
        // screens use a uniform 200 px.
        if (view != null) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (aMap != null) {
                        if (isOrderdetail) {
                            aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(latlngBounds, 50, 50, 90, 90));

                        } else {
                            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latlngBounds, 200));
                        }
                    }
                }
            }, 1000);

        }
    }
}
