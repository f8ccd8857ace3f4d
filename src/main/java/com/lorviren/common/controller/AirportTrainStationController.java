/*
 * Looks up airport and train-station information in two chained asynchronous steps.
 * getAirportTrains first resolves a rental city code through CityInfoController. Its success
 * callback then calls queryAirportInfo, which asks BaseHttpRequestController for the airport data.
 * Results and failures from either step are relayed to the caller's ViewCallBack. stopController
 * stops the city lookup and drops both helpers, after which later calls do nothing.
 */
package com.lorviren.common.controller;

import android.content.Context;

import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.CarRentalListCityContent;
import com.lorviren.common.model.QueryAirportInfoContent;
import com.lorviren.common.model.SimpleMsg;

/**
 * 机场火车站
 */
public class AirportTrainStationController {
    private Context mContext;
    private CityInfoController cityInfoController;
    private BaseHttpRequestController baseHttpRequestController;

    public AirportTrainStationController(Context context) {
        mContext = context;
        baseHttpRequestController = new BaseHttpRequestController(mContext);
        cityInfoController = new CityInfoController(context);
    }

    /**
     * 获取机场信息
     *
     * @param adCode       AMapLocation adCode
     * @param name         AMapLocation city
     * @param viewCallBack
     */
    public void getAirportTrains(String adCode, String name, final ViewCallBack<QueryAirportInfoContent>
            viewCallBack) {
        // After stopController has nulled cityInfoController, this call does nothing and the
        // caller's callback is never invoked.
        if (mContext != null && cityInfoController != null) {
            cityInfoController.getRentCityCode(adCode, name, new ViewCallBack<CarRentalListCityContent>() {
                @Override
                public void onSuccess(CarRentalListCityContent listCityHostInfo) throws Exception {
                    super.onSuccess(listCityHostInfo);
                    // The city code returned by the rental lookup, not the raw adCode, is what the
                    // airport query receives.
                    String areaCode = listCityHostInfo.getCityCode();
                    //获取机场信息
                    queryAirportInfo(areaCode, viewCallBack);
                }

                @Override
                public void onFailed(SimpleMsg simleMsg) {
                    super.onFailed(simleMsg);
                    // Only the one-argument onFailed is forwarded. A failure delivered through the
                    // two-argument overload is not relayed to the caller.
                    if (viewCallBack != null) {
                        viewCallBack.onFailed(simleMsg);
                    }
                }
            });
        }
    }

    /**
     * @param areaCode
     * @param viewCallBack
     */
    private void queryAirportInfo(String areaCode, final ViewCallBack<QueryAirportInfoContent> viewCallBack) {
        // The same null guard applies here, so a lookup that succeeds after stopController
        // silently drops the airport query.
        if (mContext != null && baseHttpRequestController != null) {
            baseHttpRequestController.getQueryAirportInfo(areaCode, new ViewCallBack<QueryAirportInfoContent>() {
                @Override
                public void onSuccess(QueryAirportInfoContent queryAirportInfoContent) throws Exception {
                    super.onSuccess(queryAirportInfoContent);
                    // Any exception thrown by the caller's onSuccess propagates out of this
                    // onSuccess, which declares throws Exception.
                    if (viewCallBack != null) {
                        viewCallBack.onSuccess(queryAirportInfoContent);
                    }
                }

                @Override
                public void onFailed(SimpleMsg simleMsg) {
                    super.onFailed(simleMsg);
                    if (viewCallBack != null) {
                        viewCallBack.onFailed(simleMsg);
                    }
                }
            });
        }
    }

    /**
     * 停止
     *
     * @return void
     */
    public void stopController() {
        // Stops the city lookup before dropping the reference, so that its pending work is halted
        // rather than merely forgotten.
        if (cityInfoController != null) {
            cityInfoController.stopCityInfo();
            cityInfoController = null;
        }
        if (baseHttpRequestController != null) {
            baseHttpRequestController = null;
        }
    }

}
