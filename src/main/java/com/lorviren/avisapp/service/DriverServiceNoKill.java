/*
 * Keeps continuous location updates running and records each callback. Every start command starts
 * the shared AMAPLocationManager with this service as listener. Unlike DriverService, it never
 * stops locating, so callbacks keep arriving until onDestroy destroys the manager. Each non-null
 * result is shown as a toast and logged, and its fix time and callback time are written to a text
 * file under external storage. While CPersisData.getServiceNoKill() is true, onDestroy broadcasts
 * the app_service_destroy action, and RestartReceiver answers it by starting this service again.
 */
package com.lorviren.avisapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.lorviren.avisapp.R;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.controller.AMAPLocationManager;
import com.lorviren.common.utils.FileUtils;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.PathHelper;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.common.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;

public class DriverServiceNoKill extends Service implements AMapLocationListener {

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This runs on every start, including repeat starts and restarts from RestartReceiver, and
        // each call registers this service as listener again.
        startLocating();
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        AMAPLocationManager.getInstance().destroyLocation();
        // The flag is read at destroy time, so clearing it before the service stops ends the
        // restart cycle.
        if(CPersisData.getServiceNoKill()) {
            // The intent carries only an action, so delivery depends on receivers listening for
            // app_service_destroy, such as RestartReceiver.
            Intent localIntent = new Intent(ResourceUtils.getString(R.string.app_service_destroy));
            sendBroadcast(localIntent);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void startLocating() {
        AMAPLocationManager.getInstance().startLocating(this);
    }

    @Override
    public void onLocationChanged(AMapLocation loc) {
        VdsAgent.onLocationChanged(this, loc);
        // No stop call follows a result here, so results keep arriving for as long as the manager
        // runs.
        if (null != loc) {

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
            sb.append("回调时间: " + Utils.formatUTC(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + "\n");

            String str = sb.toString();
            ToasterManager.showLongToast(str);
            Logger.i("TTT", str);

            // The path is fixed, so every callback writes to the same file under
            // PathHelper.globalExternal().
            String filePicPath = PathHelper.globalExternal() + "/123.txt";

            // Each entry holds the fix time and the callback time on one line, followed by three
            // newlines; for example, a fix at 10:00:00 and a callback at 10:00:02 show a
            // two-second delivery delay.
            FileUtils.writeFile(filePicPath, "定位时间: " + Utils.formatUTC(loc.getTime(), "yyyy-MM-dd HH:mm:ss") + "回调时间: " + Utils.formatUTC(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + "\n\n\n", true);

        } else {
            // A null result is only reported: locating stays running and nothing is written to the
            // file.
            ToasterManager.showLongToast("定位失败，loc is null");
            Logger.i("TTT", "定位失败，loc is null");
        }
    }
}
