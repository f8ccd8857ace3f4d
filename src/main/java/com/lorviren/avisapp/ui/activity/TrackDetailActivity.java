/*
 * Shows an order's driving track or its pickup and return points on an AMap map. The order id,
 * both coordinate pairs and the order state arrive as one string array in an InfoExtra. init picks
 * what to draw from the state. For the track case it first tries a JSON file cached under the
 * order id. If that file is missing or can't be parsed, it requests the track through OrderLogic.
 * Track points are turned into TraceLocation lists and passed to AmapUtil for processing. Results
 * come back as EventBus events filtered by this activity's tag. A processed trace result is drawn
 * with OrderUIUtil.
 */
package com.lorviren.avisapp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.trace.TraceLocation;
import com.lorviren.avisapp.R;
import com.lorviren.avisapp.logic.OrderLogic;
import com.lorviren.avisapp.model.GPSBean;
import com.lorviren.avisapp.model.QueryProcessedTraceInHistoryEvent;
import com.lorviren.avisapp.model.event.GetOrderTrackEvent;
import com.lorviren.avisapp.net.response.OrderTrackResponse;
import com.lorviren.avisapp.utils.AmapUtil;
import com.lorviren.avisapp.utils.OrderUIUtil;
import com.lorviren.common.controller.AMAPLocationManager;
import com.lorviren.common.model.extra.InfoExtra;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.FileUtils;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.PathHelper;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.util.ArrayList;

/**
 * 轨迹
 *
 */
public class TrackDetailActivity extends BaseActivity implements AMapLocationListener {
    /**
     * Sent with every request and matched in the event handlers, so events raised for other
     * screens are ignored here.
     */
    private String tag = this.getClass().getName();
    private String orderId = "";
    private String fromLatitude;// 取车点纬度
    private String fromLongitude;// 取车点经度
    private String toLatitude;// 还车点纬度
    private String toLongitude;// 还车点经度
    private String orderState;// 订单状态
    /**
     * Last device position from onLocationChanged; addMarkersToMap skips drawing while it is still
     * null.
     */
    private LatLng mylatlng;

    private ImageView iv_back;// 返回
    private OrderLogic orderLogic;

    private AMap aMap;// 地图实例
    private MapView mapView;
    private Marker mymarker;// 我的位置坐标

    private UiSettings mUiSettings;// 地图设置

    Marker markers;
    Marker markere;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = (MapView) this.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // Gets the map and applies the gesture settings only when no map is held yet: drag and
        // pinch zoom on, tilt, rotate and zoom buttons off.
        if (aMap == null) {
            aMap = mapView.getMap();
            // 以下为地图的相关设置
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setScrollGesturesEnabled(true);// 设置地图是否可以拖动手势
            mUiSettings.setZoomGesturesEnabled(true);// 设置地图是否可以缩放手势
            mUiSettings.setTiltGesturesEnabled(false);// 设置启动手势（正视-侧视）
            mUiSettings.setRotateGesturesEnabled(false);// 设置旋转手势
            mUiSettings.setZoomControlsEnabled(false);// 缩放按钮
            mUiSettings.setGestureScaleByMapCenter(true);// 手势缩放地图是以地图中心点缩放还是手势中心缩放
        }
        // init reads orderId, orderState and the coordinates, so those fields must already be
        // filled by initData when this runs.
        init();
    }

    /**
     * Each lifecycle callback forwards to the MapView, which needs them to pause, resume, save and
     * release its map.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Guarded because mapView may not be set if the activity is destroyed before onCreate
        // assigned it.
        if (mapView != null) {
            mapView.onDestroy();// 此方法必须重写
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_track_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        InfoExtra extra = (InfoExtra) getIntentExtra(InfoExtra.getExtraName());
        // Without the extra, orderId stays "" and the other fields stay null; init then parses the
        // state as 0.
        if (extra != null) {
            // The array order is fixed: id, pickup lat, pickup lng, return lat, return lng, state;
            // a shorter array throws here.
            orderId = extra.getInfo()[0];
            fromLatitude = extra.getInfo()[1];
            fromLongitude = extra.getInfo()[2];
            toLatitude = extra.getInfo()[3];
            toLongitude = extra.getInfo()[4];
            orderState = extra.getInfo()[5];

        }

    }

    @Override
    protected void initViews() {
        super.initViews();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                TrackDetailActivity.this.finish();
            }
        });

    }

    @Override
    protected void initRequests() {
        super.initRequests();
    }

    private void init() {
        // The state is parsed with a default of 0, so "3", "10" or an unparseable value all take
        // this branch, "8" or "9" takes the track branch, and anything else, for example "12",
        // only clears markers.
        if (FormatUtils.strToDouble(orderState, 0) <= 7 || FormatUtils.strToDouble(orderState, 0) == 10 || FormatUtils.strToDouble(orderState, 0) == 11) {
            OrderUIUtil.clearMyMarker(markers);
            OrderUIUtil.clearMyMarker(markere);
            //显示取还车点
            OrderUIUtil.markerMoveAll200(aMap, FormatUtils.strToDouble(fromLatitude, 0), FormatUtils.strToDouble(fromLongitude, 0)
                    , FormatUtils.strToDouble(toLatitude, 0), FormatUtils.strToDouble(toLongitude, 0), TrackDetailActivity.this);

        } else if (FormatUtils.strToDouble(orderState, 0) == 8 || FormatUtils.strToDouble(orderState, 0) == 9) {
            //显示轨迹路线，优先读取本地保存的轨迹
            String txtFile = orderId + ".txt";
            // For orderId "A1" this becomes the location-text directory plus "/A1.txt", the same
            // path the track handler writes to.
            String fileName = PathHelper.getLocationTxt() + "/" + txtFile;
            final File file = new File(fileName);
            // An empty file is treated as absent so that it leads to a fresh request.
            if (file.exists() && file.length() > 0) {
                // Reading and parsing the file happen off the main thread because the file can be
                // large.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        String jsonTxt = FileUtils.txt2String(file);
                        ArrayList<GPSBean> gpsList = OrderUIUtil.jsonToListGps(jsonTxt);
                        // Unparseable JSON falls back to the network request, which also
                        // overwrites the bad file on success.
                        if (gpsList == null) {
                            getOrderlogic().getOrderTrack(orderId, tag);
                            return;
                        }

                        // A valid but empty cached list draws nothing and sends no request.
                        if (gpsList.size() == 0) {
                            return;
                        }
                        ArrayList<TraceLocation> mTraceList = new ArrayList<>();
                        for (int i = 0; i < gpsList.size(); i++) {
                            TraceLocation grecord = new TraceLocation();
                            grecord.setLatitude(gpsList.get(i).getLatitude());
                            grecord.setLongitude(gpsList.get(i).getLongitude());
                            // Direction and speed go through a string so whatever numeric type
                            // GPSBean holds becomes a float, defaulting to 0 if parsing fails.
                            grecord.setBearing(FormatUtils.strToFloat(gpsList.get(i).getDirection() + "", 0));
                            grecord.setSpeed(FormatUtils.strToFloat(gpsList.get(i).getSpeed() + "", 0));
                            mTraceList.add(grecord);
                        }
                        // The processed result comes back asynchronously as a
                        // QueryProcessedTraceInHistoryEvent with this tag.
                        AmapUtil.queryProcessedTraceInHistory(mTraceList, tag);
                    }
                }.start();
            } else {
                getOrderlogic().getOrderTrack(orderId, tag);
            }
        } else {
            OrderUIUtil.clearMyMarker(markers);
            OrderUIUtil.clearMyMarker(markere);
        }
    }

    /**
     * Starts AMap location updates with this activity as listener; the first fix is handled in
     * onLocationChanged.
     */
    private void initlocation() {
        AMAPLocationManager.getInstance().startLocating(this);
    }

    /**
     * Creates OrderLogic lazily, so the same instance is reused for every track request.
     */
    private OrderLogic getOrderlogic() {
        if (orderLogic == null) {
            orderLogic = new OrderLogic(TrackDetailActivity.this);
        }
        return orderLogic;
    }

    /**
     * 订单轨迹回调
     *
     * @param event 事件
     */
    public void onEventMainThread(GetOrderTrackEvent event) {
        // Tags are compared first so events from other screens sharing the bus are ignored.
        if (event.getTag().equals(tag)) {
            if (event.isSuccess()) {
                ArrayList<OrderTrackResponse.OrderTrackList> lists = event.getOrderTrackList();
                // The points are saved as JSON on a background thread so the next visit to this
                // order reads the file instead of asking the server.
                if (lists != null && lists.size() > 0) {
                    final ArrayList<GPSBean> listsgps = OrderUIUtil.orderTrackLists2GPSBean(lists);
                    //保存轨迹
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            String txtFile = orderId + ".txt";
                            String fileName = PathHelper.getLocationTxt() + "/" + txtFile;
                            FileUtils.writeFile(fileName, new Gson().toJson(listsgps), false);
                        }
                    }.start();
                }
                if (lists != null && lists.size() > 0) {
                    // Same conversion as the cached-file path, so both sources feed the trace
                    // processor alike.
                    ArrayList<TraceLocation> mTraceList = new ArrayList<TraceLocation>();
                    // 初始化轨迹信息集合
                    for (int i = 0; i < lists.size(); i++) {
                        TraceLocation grecord = new TraceLocation();
                        grecord.setLatitude(lists.get(i).getLatitude());
                        grecord.setLongitude(lists.get(i).getLongitude());
                        grecord.setBearing(FormatUtils.strToFloat(lists.get(i).getDirection() + "", 0));
                        grecord.setSpeed(FormatUtils.strToFloat(lists.get(i).getSpeed() + "", 0));
                        mTraceList.add(grecord);
                    }
                    AmapUtil.queryProcessedTraceInHistory(mTraceList, tag);
                } else {
                    ToasterManager.showToast("无轨迹点");
                }

            } else {
                // Failures with a blank message are dropped silently.
                if (StringUtils.isNotBlank(event.getMsg()))
                    ToasterManager.showToast(event.getMsg());
            }
        }
    }

    /**
     * 轨迹生成回调
     *
     * @param event 事件
     */
    public void onEventMainThread(QueryProcessedTraceInHistoryEvent event) {
        if (event.getTag().equals(tag)) {
            if (event.isSuccess()) {
                // The map is made visible only once a processed trace is ready to draw.
                mapView.setVisibility(View.VISIBLE);
                OrderUIUtil.showTrackInMap(aMap, event.getLinepoints(), iv_back, false, TrackDetailActivity.this);

            } else {
                ToasterManager.showToast("生成轨迹失败,请重试");
            }

        }
    }

    @Override
    public void onLocationChanged(AMapLocation loc) {
        VdsAgent.onLocationChanged(this, loc);
        // Location is stopped on the first callback, making this a one-shot fix even when that fix
        // failed.
        AMAPLocationManager.getInstance().destroyLocation();
        if (null != loc) {
            // AMap reports a good fix with error code 0; other codes leave the marker and camera
            // untouched.
            if (loc.getErrorCode() == 0) {
                Logger.i("TTT", "TrackDetailActivity" + loc.getLatitude() + "," + loc.getLongitude());
                mylatlng = new LatLng(loc.getLatitude(), loc.getLongitude());
                addMarkersToMap();// 往地图上添加marker
                moveCamera();
            }
        } else {
            Logger.i("TTT", "定位失败，loc is null");
        }
    }

    private void addMarkersToMap() {

        if (mylatlng != null) {
            // Removes the previous position marker before adding a new one so repeated fixes don't
            // stack markers.
            OrderUIUtil.clearMyMarker(mymarker);
            MarkerOptions markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_direction)).position(mylatlng).draggable(true);// 设置Marker可拖动
            mymarker = aMap.addMarker(markerOption);
        }
    }

    private void moveCamera() {
        // Centres on the device position first, then zooms to level 16 in a separate update.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(mylatlng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
    }
}
