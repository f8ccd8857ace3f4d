/*
 * Fetches the device location through the AMap location client and delivers each fix to a
 * listener. getInstance hands out one lazily created manager. startLocating builds the client on
 * first use, attaches either the caller's listener or a default one that toasts and logs the
 * result, and starts updates. stopLocation pauses the client. destroyLocation releases it so the
 * next start builds a new one. The single-shot flag is read only when the client is built, so it
 * has to be set before that point.
 */
package com.lorviren.common.controller;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lorviren.common.App;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.common.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * 高德地图定位管理
 */
public class AMAPLocationManager {

	private static AMAPLocationManager sAMAPLocationManager;
	/**
	 * Read only by getDefaultOption, which runs when the client is created; changing it afterwards
	 * does not reach a client that already exists.
	 */
	private boolean IsOnceLocation = false;
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;

	/**
	 * Default callback until a caller passes a non-null listener. For a fix with error code 0 it
	 * lists every location field; otherwise it lists the error code, info and detail. It then adds
	 * the callback time and both toasts and logs the text.
	 */
	private AMapLocationListener locationListener = new AMapLocationListener() {

		@Override
		public void onLocationChanged(AMapLocation loc) {
			// Reports the callback to the GrowingIO agent before the result is handled.
			VdsAgent.onLocationChanged(this, loc);
			// A null location is reported as a failure message instead of being dereferenced.
			if (null != loc) {
				StringBuffer sb = new StringBuffer();
				// 错误码0，表示定位成功。
				if (loc.getErrorCode() == 0) {
					// 解析定位结果，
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
					// 定位完成的时间
					sb.append("定位时间: " + Utils.formatUTC(loc.getTime(), "yyyy-MM-dd HH:mm:ss") + "\n");

				} else {
					// 定位失败
					sb.append("定位失败" + "\n");
					sb.append("错误码:" + loc.getErrorCode() + "\n");
					sb.append("错误信息:" + loc.getErrorInfo() + "\n");
					sb.append("错误描述:" + loc.getLocationDetail() + "\n");
				}
				// 定位之后的回调时间
				sb.append("回调时间: " + Utils.formatUTC(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + "\n");

				// 定位结果
				String result = sb.toString();
				ToasterManager.showLongToast(result);
				Logger.i("TTT", result);
			} else {
				ToasterManager.showLongToast("定位失败，loc is null");
				Logger.i("TTT", "定位失败，loc is null");
			}
		}

	};

	private AMAPLocationManager() {
		
	}

	/**
	 * Creates the manager on first call and returns that same object on every later call.
	 */
	public static AMAPLocationManager getInstance() {
		if (sAMAPLocationManager == null) {
			sAMAPLocationManager = new AMAPLocationManager();
		}

		return sAMAPLocationManager;
	}

	/**
	 * 初始化定位
	 */
	private void initLocation() {
		// 初始化client
		locationClient = new AMapLocationClient(App.getInstance());
		// 获取AMapLocationClientOption对象
		locationOption = getDefaultOption();
		// 设置定位参数
		locationClient.setLocationOption(locationOption);

	}

	/**
	 * 默认的定位参数
	 */
	private AMapLocationClientOption getDefaultOption() {
		// A fresh option object is built each time the client is initialised.
		AMapLocationClientOption mOption = new AMapLocationClientOption();
		mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 可选，设置定位模式为高精度模式
		mOption.setGpsFirst(false);// 可选，设置是否gps优先，只在高精度模式下有效
		// The network timeout is 15000 ms, longer than the 10000 ms interval between fixes in
		// continuous mode.
		mOption.setHttpTimeOut(15000);// 可选，设置网络请求超时时间
		mOption.setInterval(10000);// 可选，设置定位间隔
		mOption.setNeedAddress(true);// 可选，设置是否返回逆地理地址信息
		mOption.setOnceLocation(IsOnceLocation);// 可选，设置是否单次定位
		mOption.setOnceLocationLatest(false);// 可选，设置是否等待wifi刷新
		// This setter is static, so the HTTP protocol choice applies to the whole location library
		// rather than to this one option object.
		AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);// 可选，
																				// 设置网络请求的协议
		mOption.setSensorEnable(false);// 可选，设置是否使用传感器
		mOption.setLocationCacheEnable(false); // 可选，设置是否使用缓存定位
		mOption.setWifiScan(true); // 可选，设置是否开启wifi扫描
		return mOption;
	}
    /**
     *
     * @param listener  定位回调
     */
	public void startLocating(AMapLocationListener listener) {

		// A null argument keeps the current listener. That is the toast-and-log default until a
		// non-null listener is passed, and the replacement stays set even after destroyLocation.
		if (null != listener) {
			locationListener = listener;
		}

		// The client is built only on the first start or after destroyLocation, and that is the
		// only time IsOnceLocation is applied.
		if (locationClient == null) {
			initLocation();
		}

		// 设置定位监听
		locationClient.setLocationListener(locationListener);

		// 启动定位
		if (locationClient != null) {
			locationClient.startLocation();
		} else {
			Logger.d("Can not locate");
		}
	}
	/**
	 *  @param listener  定位回调
	 * @param onceLocation 设置是否是单次定位
     */
	public void startLocating(AMapLocationListener listener ,boolean onceLocation) {
		// Example: startLocating(l, false) then startLocating(l, true) with no destroyLocation in
		// between keeps continuous updates, because the existing client's options are not rebuilt.
		this.setOnceLocation(onceLocation);
		if (null != listener) {
			locationListener = listener;
		}

		if (locationClient == null) {
			initLocation();
		}

		// 设置定位监听
		locationClient.setLocationListener(locationListener);

		// 启动定位
		if (locationClient != null) {
			locationClient.startLocation();
		} else {
			Logger.d("Can not locate");
		}
	}
	
	/**
	 * 停止定位
	 */
	public void stopLocation(){
		// Stopping keeps the client and its options, so a later startLocating resumes with the
		// same settings.
		if(locationClient != null){
			locationClient.stopLocation();
		}
	}

	/**
	 * 销毁定位
	 */
	public void destroyLocation() {
		if (locationClient != null) {
			// 如果AMapLocationClient是在当前Activity实例化的，
			// 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
			stopLocation();
			locationClient.onDestroy();
			// Clearing the client makes the next startLocating build a new one, which picks up the
			// current single-shot flag.
			locationClient = null;
			locationOption = null;
		}
	}

	/**
	 * 设置当前定位是否是单次定位
	 * @param onceLocation true:表示是单次定位   false：表示每隔一定的时间获取一次
     */
	public void setOnceLocation(boolean onceLocation) {
		this.IsOnceLocation = onceLocation;
	}


}
