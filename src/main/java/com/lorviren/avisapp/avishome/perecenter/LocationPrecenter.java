/*
 * Wraps one AMapLocationClient in a lazily created shared instance to get a one-shot,
 * high-accuracy location. Callers run initlocation with a context first, then setLocationListener,
 * which installs a listener and starts locating; stopLocation and destroyLocation end the request.
 * On a successful fix, the listener saves latitude, longitude and a trimmed city name through
 * SPUtils, copies the fix into a LocationSuccessMessage and passes it to
 * LocationCallBack.onSuccess. A non-zero error code or a null location goes to onFail as a
 * LocationErrorMessage.
 */
package com.lorviren.avisapp.avishome.perecenter;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.lorviren.avisapp.avishome.callback.LocationCallBack;
import com.lorviren.common.model.LocationErrorMessage;
import com.lorviren.avisapp.avishome.homemodel.LocationSuccessMessage;
import com.lorviren.avisapp.avishome.utils.SPUtils;
import com.growingio.android.sdk.agent.VdsAgent;

public class LocationPrecenter {
    /**
     * The shared instance is created on the first getLocationPrecenter call, and the client fields
     * below belong to it.
     */
    private static LocationPrecenter locationPrecenter = null;
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;

    public static LocationPrecenter getLocationPrecenter() {
        if (locationPrecenter == null) {
            locationPrecenter = new LocationPrecenter();
        }
        return locationPrecenter;
    }

    /**
     * 初始化
     * @param context
     */
    public void initlocation(Context context) {
        //初始化client
        mLocationClient = new AMapLocationClient(context);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Network positioning is not held back waiting for GPS, and setOnceLocation makes the
        // client deliver a single result per startLocation call.
        mLocationOption.setGpsFirst(false);
        mLocationOption.setOnceLocation(true);
        // Requests the most accurate recent fix for the one-shot location.
        mLocationOption.setOnceLocationLatest(true);
        // Network request timeout in milliseconds, so 20000 is 20 seconds.
        mLocationOption.setHttpTimeOut(20000);
        //不使用定位缓存
        mLocationOption.setLocationCacheEnable(false);
        // Lets the client trigger a Wi-Fi scan to help determine the position.
        mLocationOption.setWifiScan(true);
        // Applies the options to the client; setLocationListener relies on initlocation having
        // created this client.
        mLocationClient.setLocationOption(mLocationOption);
    }

    public void setLocationListener(final LocationCallBack locationCallBack) {
        //        设置定位监听
        if (mLocationClient != null) {
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // VdsAgent is notified of every callback before the result is examined.
                    VdsAgent.onLocationChanged(this, location);
                    if (null != location) {
                        //errCode等于0代表定位成功，其他的为定位失败
                        if (0 == location.getErrorCode()) {
                            // Coordinates are stored as strings built by concatenating each double
                            // with an empty string.
                            SPUtils.setParam("start_Lat",location.getLatitude()+"");
                            SPUtils.setParam("start_Lon",location.getLongitude()+"");
                            //保存当前城市（去掉最后一个字）
                            String city = location.getCity();
                            if (!TextUtils.isEmpty(city)) {
                                // Drops the last character of the city name, so a 3-character name
                                // ending in 市 keeps only its first two characters and a
                                // one-character name becomes empty.
                                SPUtils.setParam("current_city",city.substring(0,city.length()-1));
                            }
                            //定位成功回调信息，设置相关消息
                            LocationSuccessMessage locationSuccessMessage = new LocationSuccessMessage();
                            locationSuccessMessage.setmAdCode(location.getAdCode());
                            locationSuccessMessage.setCode(location.getErrorCode());
                            locationSuccessMessage.setmAddress(location.getAddress());
                            locationSuccessMessage.setmCity(location.getCity());
                            locationSuccessMessage.setmCityCode(location.getCityCode());
                            locationSuccessMessage.setmDistrict(location.getDistrict());
                            locationSuccessMessage.setmLatitude(location.getLatitude());
                            locationSuccessMessage.setmLongitude(location.getLongitude());
                            locationSuccessMessage.setmPoiName(location.getPoiName());
                            locationSuccessMessage.setmStreet(location.getStreet());
                            locationSuccessMessage.setBuildingId(location.getBuildingId());


                            locationSuccessMessage.setTime(location.getTime());//定位时间
                            locationSuccessMessage.setLocationType(location.getLocationType());//获取定位类型

                            locationSuccessMessage.setLatLonPoint(new LatLonPoint(location.getLatitude(), location.getLongitude()));
                            //获取定位类型
                            switch (location.getLocationType()) {
                                case 0:
                                    locationSuccessMessage.setStringLocationType("定位失败");//定位类型：失败
                                    break;
                                case 1:
                                    locationSuccessMessage.setStringLocationType("GPS定位");//定位类型：GPS定位
                                    break;
                                case 5:
                                    locationSuccessMessage.setStringLocationType("WIFI定位");//定位类型：WIFI定位
                                    break;
                                case 6:
                                    locationSuccessMessage.setStringLocationType("网络定位");//定位类型：网络定位
                                    break;
                                case 8:
                                    locationSuccessMessage.setStringLocationType("离线定位");//定位类型：离线定位
                                    break;
                            }//定位类型，可能为GPS WIFI等，不同的来源可以供额外的处理
                            // locationCallBack must be non-null, since it is invoked on the
                            // success path and on both failure paths without a check.
                            locationCallBack.onSuccess(locationSuccessMessage);
                        } else {//定位失败
                            LocationErrorMessage locationErrorMessage = new LocationErrorMessage();
                            // The non-zero SDK error code and its text are passed through
                            // unchanged.
                            locationErrorMessage.setmErrorCode(location.getErrorCode());
                            locationErrorMessage.setmErrorInfo(location.getErrorInfo());
                            locationCallBack.onFail(locationErrorMessage);
                        }
                    } else {
                        LocationErrorMessage locationErrorMessage = new LocationErrorMessage();
                        // A null location is reported with the local code -1 and a generic failure
                        // text.
                        locationErrorMessage.setmErrorCode(-1);
                        locationErrorMessage.setmErrorInfo("定位失败");
                        locationCallBack.onFail(locationErrorMessage);
                    }
                }

            });
        }
        // Each call replaces the listener and starts a new one-shot request, so repeated calls
        // lead to repeated fixes and callbacks.
        startLocation();
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if (mLocationClient != null)
            mLocationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    public void destroyLocation() {
        // Stops any pending request before the client is released with onDestroy.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

}
