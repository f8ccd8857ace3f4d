/*
 * Starts turn-by-turn driving navigation in an installed third-party map app. The destination
 * coordinates and name go into an intent URI. The Baidu path first converts the coordinates with
 * gcj02_To_Bd09; the Amap path puts the raw strings into its URI. Both paths check with
 * isInstallByread before launching and show a toast naming the missing app instead.
 */
package com.lorviren.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.growingio.android.sdk.agent.VdsAgent;
import com.lorviren.common.App;

import java.net.URISyntaxException;

/**
 * description：从界面跳转到其它地图应用进行导航
 * customerLat 终点纬度,customerLon 终点经度 endString 终点名称
 * 目前只对百度、高德地图进行判断和跳转，
 * 隐式跳转到相关其他app
 */

public class AppMapNaviUtil {

    private static final String TAG = "AppMapNaviUtil";
    /**
     * Pi scaled by 3000/180, which gcj02_To_Bd09 uses as the frequency of its small sine and
     * cosine corrections.
     */
    public static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

    /**
     * 调起百度地图导航
     *
     * @param context
     * @param customerLat 终点纬度
     * @param customerLon 终点经度
     * @param endString   终点名称
     */
    public static void setUpBaiduAPPByMine(Context context, String customerLat, String customerLon, String endString) {
        try {
            double dd_lat = 0d, dd_lon = 0d;
            // Strings that cannot be parsed become 0 through the default value of strToDouble. The
            // point (0, 0) then converts to (0.006, 0.0065), so bad input still yields a
            // destination instead of an error.
            double[] latlon = gcj02_To_Bd09(FormatUtils.strToDouble(customerLat, 0), FormatUtils.strToDouble(customerLon, 0));
            if (latlon.length >= 2) {
                dd_lat = latlon[0];
                dd_lon = latlon[1];
            }
            // A blank or null name becomes the empty string, so Uri.encode always gets a string
            // and the URI keeps its name field.
            String destinationString = "";
            if (StringUtils.isNotBlank(endString)) {
                destinationString = endString;
            }
            // Intent.getIntent parses the whole intent: URI, including the bdapp scheme and the
            // target package. A URISyntaxException is only printed, and nothing is launched.
            Intent intent = Intent.getIntent("intent://map/direction?origin=我的位置&destination=latlng:"
                    + dd_lat + "," + dd_lon + "|name:" + Uri.encode(destinationString) + "&mode=driving&" +
                    "src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            if (isInstallByread("com.baidu.BaiduMap")) {
                if (!(context instanceof Context))
                    context.startActivity(intent);
                else
                    VdsAgent.startActivity(context, intent);
            } else {
                ToasterManager.showToast("没有安装百度地图客户端");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }


    /**
     * 调起高德地图导航
     *
     * @param context
     */
    public static void setUpGaodeAppByMine(Context context, String customerLat, String customerLon, String endString) {
        try {
            String destinationString = "";
            if (StringUtils.isNotBlank(endString)) {
                destinationString = endString;
            }
            // Latitude and longitude are pasted into the URI exactly as the caller passed them,
            // with no parsing or conversion.
            Intent intent = Intent.getIntent("androidamap://route?sourceApplication=softname&sname=我的位置&dlat="
                    + customerLat + "&dlon=" + customerLon + "&dname=" + Uri.encode(destinationString) + "&dev=0&m=0&t=0");
            if (isInstallByread("com.autonavi.minimap")) {
                if (!(context instanceof Context))
                    context.startActivity(intent);
                else
                    VdsAgent.startActivity(context, intent);
            } else {
                ToasterManager.showToast("没有安装高德地图客户端");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查看手机软件是否安装
     *
     * @param packageName
     * @return
     */
    public static boolean isInstallByread(String packageName) {
        // Asks the package manager. The manifest's <queries> lists the map apps, which current
        // Android versions require before it answers for them.
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed; the
            // method maps that exception to false.
            App.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Converts to polar form, nudges the radius by 0.00002·sin(lat·x_pi) and the angle by
     * 0.000003·cos(lon·x_pi), converts back, and then adds fixed offsets. For example, (0, 0)
     * gives z = 0 and theta = 0.000003, so the result is {0.006, 0.0065}. The result is ordered
     * latitude first.
     */
    public static double[] gcj02_To_Bd09(double lat, double lon) {
        double x = lon, y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double tempLon = z * Math.cos(theta) + 0.0065;
        double tempLat = z * Math.sin(theta) + 0.006;
        double[] gps = {tempLat, tempLon};
        return gps;
    }
}
