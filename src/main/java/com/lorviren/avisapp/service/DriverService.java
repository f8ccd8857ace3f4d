/*
 * Takes one location fix for each upload request and schedules the next request. onStartCommand
 * acts only on an intent whose action is ACTION_UPLOAD_DRIVER_LOCATION. It starts the shared
 * AMAPLocationManager with this service as listener, then posts a message. Fifteen seconds later,
 * on KitKat and above, that message asks AlarmHelper to schedule the next UPLOAD_DRIVER_LOCATION
 * alarm. onLocationChanged stops locating on the first non-null callback, then shows and logs a
 * text report of the fix or the error. onDestroy tears down the location manager and drops pending
 * handler messages, so no alarm is scheduled after the service is gone.
 */
package com.lorviren.avisapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.lorviren.avisapp.utils.AlarmHelper;
import com.lorviren.common.controller.AMAPLocationManager;
import com.lorviren.common.utils.CommonUtils;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.common.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;

public class DriverService extends Service implements AMapLocationListener {

    /**
     * The action is built by CommonUtils.getAction; start intents with any other action fall
     * through to the default return without locating or scheduling.
     */
    public static final String ACTION_UPLOAD_DRIVER_LOCATION = CommonUtils.getAction("UPLOAD_DRIVER_LOCATION");
    /**
     * The message code is not checked, so any message schedules the next upload alarm; below
     * KitKat nothing is scheduled here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AlarmHelper.startAlarmByService(DriverService.this,AlarmHelper.AlarmType.UPLOAD_DRIVER_LOCATION);
            }
        }
    };;

    @Override
    public void onCreate() {
        super.onCreate();
        initEventBus();
    }

    public void initEventBus() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent carries no action, for example when the system restarts the service, so it
        // only gets the default result.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String action = intent.getAction();
        if (ACTION_UPLOAD_DRIVER_LOCATION.equals(action)) {
            Logger.i("TTT","开始定位");
            startLocating();
            if (handler == null) {
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            AlarmHelper.startAlarmByService(DriverService.this,AlarmHelper.AlarmType.UPLOAD_DRIVER_LOCATION);
                        }
                    }
                };
            }
            // The delay runs whether or not the fix has arrived, and each matching start command
            // posts its own message, so two quick starts schedule the alarm twice.
            handler.sendEmptyMessageDelayed(1, 15000L);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        AMAPLocationManager.getInstance().destroyLocation();
        if(handler!=null){
            // Passing null removes every pending message, so a queued alarm request cannot fire
            // after the service is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 开始定位
     */
    private void startLocating() {
        AMAPLocationManager.getInstance().startLocating(this);
    }

    /**
     * 停止定位
     */
    private void stopLocating() {
        AMAPLocationManager.getInstance().stopLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation loc) {
        VdsAgent.onLocationChanged(this, loc);
        // Locating is stopped as soon as a non-null result arrives, so each start yields one
        // report; a null result leaves locating running.
        if (null != loc) {
            //解析定位结果
            stopLocating();
            StringBuffer sb = new StringBuffer();
            //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
            if(loc.getErrorCode() == 0){
                sb.append("定位成功" + "\n");
                sb.append("定位类型: " + loc.getLocationType() + "\n");
                sb.append("经    度    : " + loc.getLongitude() + "\n");
                sb.append("纬    度    : " + loc.getLatitude() + "\n");
                sb.append("精    度    : " + loc.getAccuracy() + "米" + "\n");
                sb.append("提供者    : " + loc.getProvider() + "\n");

                sb.append("速    度    : " + loc.getSpeed() + "米/秒" + "\n");
                sb.append("角    度    : " + loc.getBearing() + "\n");
                // 获取当前提供定位服务的卫星个数
                sb.append("星    数    : " + loc.getSatellites() + "\n");
                sb.append("国    家    : " + loc.getCountry() + "\n");
                sb.append("省            : " + loc.getProvince() + "\n");
                sb.append("市            : " + loc.getCity() + "\n");
                sb.append("城市编码 : " + loc.getCityCode() + "\n");
                sb.append("区            : " + loc.getDistrict() + "\n");
                sb.append("区域 码   : " + loc.getAdCode() + "\n");
                sb.append("地    址    : " + loc.getAddress() + "\n");
                sb.append("兴趣点    : " + loc.getPoiName() + "\n");
                //定位完成的时间
                sb.append("定位时间: " + Utils.formatUTC(loc.getTime(), "yyyy-MM-dd HH:mm:ss") + "\n");
            } else {
                //定位失败
                sb.append("定位失败" + "\n");
                sb.append("错误码:" + loc.getErrorCode() + "\n");
                sb.append("错误信息:" + loc.getErrorInfo() + "\n");
                sb.append("错误描述:" + loc.getLocationDetail() + "\n");
            }
            // The callback time is appended in both branches; on success, comparing it with the
            // fix time shows how long delivery took.
            sb.append("回调时间: " + Utils.formatUTC(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + "\n");

            String str = sb.toString();
            // The same text goes to a long toast and to the log under tag TTT.
            ToasterManager.showLongToast(str);
            Logger.i("TTT", str);
        } else {
            ToasterManager.showLongToast("定位失败，loc is null");
            Logger.i("TTT", "定位失败，loc is null");
        }
    }

}
