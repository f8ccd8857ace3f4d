/*
 * Turns one coordinate into an address through AMap's reverse geocoding. Each call creates its own
 * GeocodeSearch and listener, so calls never share a callback. The call sends the query
 * asynchronously and returns at once. The listener later builds a CurrentAddressInfo from the
 * formatted address, city, city code, area code and nearby POIs and passes it to onSuccess.
 * Otherwise it reports a SimpleMsg carrying the result code to onFailed.
 */
package com.lorviren.avisapp.avishome.perecenter;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.avisapp.avishome.homemodel.CurrentAddressInfo;
import com.lorviren.common.model.SimpleMsg;

/**
 * Description:
 * 专车首页：根据经纬度逆地理编码，得到当前位置的城市、区域编号与附近的poi
 */

public class VehicleModePerecenter {

    /**
     * 逆地理编码，结果在主线程通过viewCallBack返回
     *
     * @param radius 搜索半径（米）
     */
    public static void getRegeocodeSearch(Context context, double latitude, double longitude, float radius, final ViewCallBack<CurrentAddressInfo> viewCallBack) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // With no callback the search still runs, but its result is dropped here.
                if (viewCallBack == null) {
                    return;
                }
                // Only rCode 1000 together with a non-null result and address builds a
                // CurrentAddressInfo. Any other code, or a missing result, goes to onFailed with
                // that same rCode.
                if (rCode == 1000 && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                    RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                    CurrentAddressInfo currentAddressInfo = new CurrentAddressInfo();
                    currentAddressInfo.setAddress(address.getFormatAddress());
                    currentAddressInfo.setCity(address.getCity());
                    currentAddressInfo.setmCityCode(address.getCityCode());
                    currentAddressInfo.setmAdCode(address.getAdCode());
                    currentAddressInfo.setPois(address.getPois());
                    // An exception thrown by onSuccess is caught and printed, so it does not
                    // escape into the search callback. onFailed has no such guard.
                    try {
                        viewCallBack.onSuccess(currentAddressInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    viewCallBack.onFailed(new SimpleMsg(rCode, "没有获取到相关地址"));
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

            }
        });
        // 第三个参数表示用高德坐标系
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), radius, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }
}
