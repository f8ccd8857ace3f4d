/*
 * Resolves a city's ad code into either host-city info or car-rental city info and reports it
 * through ViewCallBack. Each get call first looks the given ad code up in CityInfoUtils and
 * answers at once on a hit. On a miss it queues the callback and sends an asynchronous district
 * search for the city name, then looks up the ad code of the first district returned. The two
 * callback lists are shared by all get calls and are emptied as results arrive. stopCityInfo
 * clears both lists and drops the searcher, after which pending results notify nobody.
 */
package com.lorviren.common.controller;

import android.content.Context;

import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.CarRentalListCityContent;
import com.lorviren.common.model.ListCityHostInfo;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.common.utils.CityInfoUtils;
import com.lorviren.common.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市信息 区域码等
 */
public class CityInfoController {

    /**
     * Sends the district searches; stopCityInfo sets it to null, and after that getDiscode sends
     * nothing.
     */
    private DistrictSearchPerenter searchPerenter;
    /**
     * The flag is read when the search is sent, so each search result serves the callback list of
     * the get call that started it.
     */
    private boolean isSpecial = false;
    /**
     * Callbacks waiting for a host-city search result; a callback is stored at most once and is
     * removed once it has been called.
     */
    private List<ViewCallBack<ListCityHostInfo>> viewCallBackSpecials;
    /**
     * Callbacks waiting for a car-rental search result, kept by the same rules as
     * viewCallBackSpecials.
     */
    private List<ViewCallBack<CarRentalListCityContent>> viewCallBackRents;

    public CityInfoController(Context mContext) {
        searchPerenter = new DistrictSearchPerenter(mContext);
        viewCallBackSpecials = new ArrayList<>();
        viewCallBackRents = new ArrayList<>();
    }

    /**
     * 利用CityAdCode判断是否是异地城市集合
     *
     * @param CityAdCode 城市编码
     * @param mCity      当前城市
     * @param callBack   异地城市集合
     */
    public void getSpecialCityCode(String CityAdCode, String mCity, ViewCallBack<ListCityHostInfo> callBack) {
        // Set before the lookup so that a miss sends its search under the host-city branch.
        isSpecial = true;
        ListCityHostInfo info = CityInfoUtils.getCityHostInfoAdCode(CityAdCode);
        // A hit answers synchronously and sends no search; an exception thrown by the callback is
        // printed and not passed on.
        if (info != null) {
            if (callBack != null) {
                try {
                    callBack.onSuccess(info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Duplicates are skipped, but a search is still sent on every call: if the same
            // callback is passed twice before any result, two searches go out, the first result
            // calls and removes it, and the second result does not call it again. A null callback
            // is not stored but still triggers a search.
            if (!viewCallBackSpecials.contains(callBack) && callBack != null) {
                viewCallBackSpecials.add(callBack);
            }
            getDiscode(mCity);
        }
    }

    /**
     * 利用CityAdCode获取租车城市信息
     *
     * @param CityAdCode 城市编码
     * @param mCity      当前城市
     * @param callBack   租车城市信息
     */
    public void getRentCityCode(String CityAdCode, String mCity, ViewCallBack<CarRentalListCityContent> callBack) {
        // Clearing the flag routes a miss to the car-rental branch of the search result.
        isSpecial = false;
        CarRentalListCityContent info = CityInfoUtils.getCarRentalListCityContentAdCode(CityAdCode);
        if (info != null) {
            if (callBack != null) {
                try {
                    callBack.onSuccess(info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Same queuing rule as for host-city callbacks: each callback is stored once, and each
            // call sends one search.
            if (!viewCallBackRents.contains(callBack) && callBack != null) {
                viewCallBackRents.add(callBack);
            }
            getDiscode(mCity);
        }
    }

    /**
     * 获取区域码
     *
     * @param mCity 当前城市
     */
    private void getDiscode(String mCity) {
        final boolean special = isSpecial;
        if (searchPerenter != null) {
            searchPerenter.DistrictSearch(mCity, new DistrictSearch.OnDistrictSearchListener() {
                @Override
                public void onDistrictSearched(DistrictResult r) {
                    // Stays empty when the search reports a code other than 1000 or returns no
                    // districts; the lookup below still runs with it.
                    String mAdCode = "";
                    //解析result获取区域信息
                    if (r.getAMapException().getErrorCode() == 1000) {
                        List<DistrictItem> districtList = r.getDistrict();
                        if (!ListUtils.isEmpty(districtList)) {
                            // Only the first district returned is used.
                            DistrictItem districtItem = districtList.get(0);
                            mAdCode = districtItem.getAdcode();
                        }
                    }
                    // special decides which list is served; callbacks in the other list keep
                    // waiting for a search sent by their own kind of get call.
                    if (special) {
                        ListCityHostInfo mListCityHostInfo = CityInfoUtils.getCityHostInfoAdCode(mAdCode);
                        // The list is null once stopCityInfo has run, so a result that arrives
                        // after that notifies nobody.
                        if (viewCallBackSpecials != null) {
                            for (int i = 0; i < viewCallBackSpecials.size(); i++) {
                                Object object = viewCallBackSpecials.get(i);
                                try {
                                    if (object != null) {
                                        // Outcome order: a found entry gives success; otherwise
                                        // code 1000 means the search worked but the ad code has no
                                        // entry (-100), and any other code means the search itself
                                        // failed (-101).
                                        if (mListCityHostInfo != null) {
                                            viewCallBackSpecials.get(i).onSuccess(mListCityHostInfo);
                                        } else if (r.getAMapException().getErrorCode() == 1000) {
                                            viewCallBackSpecials.get(i).onFailed(new SimpleMsg(-100, "该城市无服务"));
                                        } else {
                                            viewCallBackSpecials.get(i).onFailed(new SimpleMsg(-101, "获取行政区域信息失败"));
                                        }
                                        // Each notified callback is removed, and i is stepped back
                                        // so the element that slides into slot i is not skipped;
                                        // with three callbacks, i returns to 0 after each removal
                                        // until the list is empty.
                                        viewCallBackSpecials.remove(i);
                                        i--;
                                    }
                                } catch (Exception e) {
                                    // A callback that throws is removed as well, so it is not
                                    // called again, and the loop goes on with the next one.
                                    e.printStackTrace();
                                    viewCallBackSpecials.remove(i);
                                    i--;
                                }
                            }
                        }
                    } else {
                        // The car-rental branch mirrors the host-city one, using the rental lookup
                        // and list.
                        CarRentalListCityContent carRentalListCityContent = CityInfoUtils.getCarRentalListCityContentAdCode(mAdCode);
                        if (viewCallBackRents != null) {
                            for (int i = 0; i < viewCallBackRents.size(); i++) {
                                Object object = viewCallBackRents.get(i);
                                try {
                                    if (object != null) {
                                        if (carRentalListCityContent != null) {
                                            viewCallBackRents.get(i).onSuccess(carRentalListCityContent);
                                        } else if (r.getAMapException().getErrorCode() == 1000) {
                                            viewCallBackRents.get(i).onFailed(new SimpleMsg(-100, "该城市无服务"));
                                        } else {
                                            viewCallBackRents.get(i).onFailed(new SimpleMsg(-101, "获取行政区域信息失败"));
                                        }
                                        viewCallBackRents.remove(i);
                                        i--;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    viewCallBackRents.remove(i);
                                    i--;
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * A search already sent still delivers its result, which finds both lists null and calls no
     * one.
     */
    public void stopCityInfo() {
        if (searchPerenter != null) {
            searchPerenter = null;
        }
        if (viewCallBackRents != null) {
            viewCallBackRents.clear();
            viewCallBackRents = null;
        }
        if (viewCallBackSpecials != null) {
            viewCallBackSpecials.clear();
            viewCallBackSpecials = null;
        }
    }
}
