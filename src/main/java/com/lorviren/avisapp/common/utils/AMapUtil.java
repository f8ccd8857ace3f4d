/*
 * Static helpers for map screens: a blank-string test, conversion of a LatLonPoint to a map
 * LatLng, and turning seconds into Chinese duration text.
 */
package com.lorviren.avisapp.common.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 地图相关的小工具：坐标转换、时长文字、空字符串判断
 */
public class AMapUtil {

    /**
     * 判断edittext的文字是否为空或只有空格
     */
    public static boolean IsEmptyOrNullString(String s) {
        // trim drops leading and trailing characters at or below a space, so "   " counts as
        // empty.
        return (s == null) || (s.trim().length() == 0);
    }

    /**
     * LatLonPoint转成地图用的LatLng
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        // A null point gives null, not an exception.
        if (latLonPoint == null) {
            return null;
        }
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * 秒数转成“x小时y分钟”，不足一分钟时显示“1分钟”
     */
    public static String getFriendlyTime(int second) {
        // The test is strictly greater, so exactly 3600 falls to the next branch and reads "60分钟";
        // 3725 gives "1小时2分钟".
        if (second > 3600) {
            int hour = second / 3600;
            int miniate = (second % 3600) / 60;
            return hour + "小时" + miniate + "分钟";
        }
        if (second >= 60) {
            int miniate = second / 60;
            return miniate + "分钟";
        }
        // Anything under 60 seconds, including 0 and negative values, reads "1分钟".
        return "1分钟";
    }
}
