/*
 * Runs a one-shot AMap location fix and turns the result into a LocationSuccessMessage or a
 * LocationErrorMessage for a LocationCallBack. initlocation must run first to build the client and
 * its options. setLocationListener then installs the listener and starts locating; without a
 * client, both of these steps do nothing. A successful fix also saves the latitude, the longitude
 * and the trimmed city name through SPHomeUtils. stopLocation and destroyLocation end locating.
 */
package com.lorviren.common.controller;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.lorviren.common.callback.LocationCallBack;
import com.lorviren.common.model.LocationErrorMessage;
import com.lorviren.common.model.LocationSuccessMessage;
import com.lorviren.common.utils.SPHomeUtils;
import com.growingio.android.sdk.agent.VdsAgent;

public class LocationPrecenter {
    /**
     * Shared instance made on the first call to getLocationPrecenter; the public constructor still
     * allows separate instances, each with its own client.
     */
    private static LocationPrecenter locationPrecenter;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    //声明AMapLocationClient对象
    public AMapLocationClient mLocationClient = null;

    public LocationPrecenter(){

    }
    public static LocationPrecenter getLocationPrecenter(){
        if (locationPrecenter == null){
            locationPrecenter = new LocationPrecenter();
        }
        return locationPrecenter;
    }
    /**
     * 初始化定位
     *
     */
    public void  initlocation(Context mContext) {
        //初始化定位
        mLocationClient = new AMapLocationClient(mContext);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否优先GPS定位
        mLocationOption.setGpsFirst(false);
        //是否单次定位
        mLocationOption.setOnceLocation(true);
        //是否获取最近精度最高的定位结果
        mLocationOption.setOnceLocationLatest(true);
        //设置网络请求超时时间
        mLocationOption.setHttpTimeOut(20*1000);
        //是否使用缓存定位
        mLocationOption.setLocationCacheEnable(false);
        //开启wifi定位
        mLocationOption.setWifiScan(true);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }
    /**
     * 开始定位
     *
     * @param mlistener 定位回调
     */
    public void  setLocationListener(final LocationCallBack mlistener) {
        // Without a prior initlocation the listener is not set and startLocation below is skipped
        // too, so the callback is never called.
        if (mLocationClient != null) {
            //声明定位回调监听器
            AMapLocationListener mLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    // Every result is first handed to VdsAgent and then handled here.
                    VdsAgent.onLocationChanged(this, amapLocation);
                    if (amapLocation != null) {
                        // Error code 0 is the only success path; any other code is passed on, with
                        // the SDK's error info, through onFail.
                        if (amapLocation.getErrorCode() == 0) {
                            // Coordinates are stored as decimal strings built by concatenation
                            // with an empty string, so 31.23 becomes "31.23".
                            SPHomeUtils.setParam("start_Lat", amapLocation.getLatitude() + "");//纬度
                            SPHomeUtils.setParam("start_Lon", amapLocation.getLongitude() + "");//经度
                            // The last character of the city name is dropped, e.g. "上海市" becomes
                            // "上海". An empty name is kept as it is; a null one throws
                            // NullPointerException.
                            String city = amapLocation.getCity();
                            city = city.isEmpty() ? city : city.substring(0, city.length() - 1);
                            // The trimmed name is stored here and also set on the message below,
                            // so both hold the same value rather than the raw SDK name.
                            SPHomeUtils.setParam("current_city", city);//当前城市
                            LocationSuccessMessage locationSuccessMessage = new LocationSuccessMessage();
                            locationSuccessMessage.setmAdCode(amapLocation.getAdCode());
                            locationSuccessMessage.setCode(amapLocation.getErrorCode());
                            locationSuccessMessage.setmAddress(amapLocation.getAddress());
                            locationSuccessMessage.setmCity(city);
                            locationSuccessMessage.setmCityCode(amapLocation.getCityCode());
                            locationSuccessMessage.setmDistrict(amapLocation.getDistrict());
                            locationSuccessMessage.setmLatitude(amapLocation.getLatitude());
                            locationSuccessMessage.setmLongitude(amapLocation.getLongitude());
                            locationSuccessMessage.setmPoiName(amapLocation.getPoiName());
                            locationSuccessMessage.setmStreet(amapLocation.getStreet());
                            locationSuccessMessage.setBuildingId(amapLocation.getBuildingId());
                            locationSuccessMessage.setTime(amapLocation.getTime());
                            locationSuccessMessage.setLocationType(amapLocation.getLocationType());
                            // Repeats the same latitude and longitude as a LatLonPoint, the form
                            // the AMap search classes take.
                            locationSuccessMessage.setLatLonPoint(new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()));
                            // Only types 0, 1, 5, 6 and 8 get a text label; any other type leaves
                            // the label unset, while the numeric type above is still set.
                            switch (amapLocation.getLocationType()) {
                                case 0:
                                    locationSuccessMessage.setStringLocationType("定位失败");
                                    break;
                                case 1:
                                    locationSuccessMessage.setStringLocationType("GPS定位");
                                    break;
                                case 5:
                                    locationSuccessMessage.setStringLocationType("WIFI定位");
                                    break;
                                case 6:
                                    locationSuccessMessage.setStringLocationType("网络定位");
                                    break;
                                case 8:
                                    locationSuccessMessage.setStringLocationType("离线定位");
                                    break;
                            }
                            // mlistener is called without a null check, so the caller must pass a
                            // non-null callback.
                            mlistener.onSuccess(locationSuccessMessage);
                        } else {
                            LocationErrorMessage locationErrorMessage = new LocationErrorMessage();
                            locationErrorMessage.setmErrorCode(amapLocation.getErrorCode());
                            locationErrorMessage.setmErrorInfo(amapLocation.getErrorInfo());
                            mlistener.onFail(locationErrorMessage);
                        }
                    } else {
                        // A null location is reported with code -1 and a fixed failure message.
                        LocationErrorMessage locationErrorMessage = new LocationErrorMessage();
                        locationErrorMessage.setmErrorCode(-1);
                        locationErrorMessage.setmErrorInfo("定位失败");
                        mlistener.onFail(locationErrorMessage);
                    }
                }
            };
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
        }
        // Each call creates a new listener and starts a fix; with no client, startLocation does
        // nothing.
        startLocation();
    }

    /**
     * 开始定位
     */
    public void startLocation(){
        if (mLocationClient != null){
            // Starts a single fix, following the once-location option set in initlocation.
            mLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation(){
        if (mLocationClient != null){
            // Keeps the client and its listener; unlike destroyLocation, it does not call
            // onDestroy.
            mLocationClient.stopLocation();
        }
    }

    /**
     * 停止并销毁定位
     */
    public void destroyLocation(){
        if (mLocationClient != null){
            // The client is stopped before it is destroyed; mLocationClient still points at the
            // destroyed client afterwards, so a fresh client comes only from initlocation.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

}
