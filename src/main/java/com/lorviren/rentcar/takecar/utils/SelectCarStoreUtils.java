/*
 * Fills an OrderCarCommitInfo with pickup and return city ids, coordinates, addresses and times
 * taken from the user's choices. getOrderCarCommitInfo sets both places and both times, and makes
 * a fresh object when given null. getOrderCarCommitInfoTime sets only the times and
 * getOrderCarCommitInfoAddress only the places; both return null for a null object. Each place or
 * city field is written only when its source is non-null, so fields with no source keep whatever
 * the passed object already held. Times are stored as strings of whole seconds.
 */
package com.lorviren.rentcar.takecar.utils;

import com.lorviren.common.model.CarRentalListCityContent;
import com.lorviren.rentcar.takecar.model.OrderCarCommitInfo;
import com.lorviren.rentcar.takecar.model.event.ChooseAddressHomeEvent;

public class SelectCarStoreUtils {

    /**
     *  封装createCarOrder 参数
     *
     * @param orderCarCommitInfo  首页页面默认值
     * @param takeCarAddress     取车地址
     * @param returnCarAddress   还车地址
     * @param takeCarCityHostInfo   取车城市地址
     * @param returnCarCityHostInfo  还车城市地址
     * @param takeCarTime           取车时间
     * @param returnCarTime        还车时间
     *
     */
    public static OrderCarCommitInfo getOrderCarCommitInfo(OrderCarCommitInfo orderCarCommitInfo, ChooseAddressHomeEvent takeCarAddress,
                                                           ChooseAddressHomeEvent returnCarAddress, CarRentalListCityContent takeCarCityHostInfo,
                                                           CarRentalListCityContent returnCarCityHostInfo, long takeCarTime, long returnCarTime) {

        // A null input is replaced here, so this builder never returns null, unlike the two
        // narrower methods below.
        if (orderCarCommitInfo == null) {
            orderCarCommitInfo = new OrderCarCommitInfo();
        }

            //设置取车城市
            if (takeCarCityHostInfo != null) {
                orderCarCommitInfo.setOfferCityId(takeCarCityHostInfo.getCityId());
            }
            //设置取车经纬度
            if (takeCarAddress != null) {

                orderCarCommitInfo.setOfferPosition(takeCarAddress.getLatLonPoint());
                orderCarCommitInfo.setTakeCarLocationAddress(takeCarAddress.getAdress());

            }
            // Times arrive in milliseconds and integer division truncates to whole seconds, e.g.
            // 1700000000999 becomes "1700000000"; a zero or negative time leaves the existing
            // offer date as it was.
            if (takeCarTime > 0) {
                orderCarCommitInfo.setOfferDate(takeCarTime / 1000 + "");

            }
            //还车
            //设置还车城市
            if (returnCarCityHostInfo != null) {
                orderCarCommitInfo.setReturnCityId(returnCarCityHostInfo.getCityId());
            }
            //设置还车经纬度
            if (returnCarAddress != null) {

                orderCarCommitInfo.setReturnPosition(returnCarAddress.getLatLonPoint());
                orderCarCommitInfo.setReturnCarLocationAddress(returnCarAddress.getAdress());

            }
            // Same rule as the take time: only a positive value overwrites the return date.
            if (returnCarTime > 0) {
                orderCarCommitInfo.setReturnDate(returnCarTime / 1000 + "");
            }


        return orderCarCommitInfo;
    }

    /**
     * Overwrites both dates with no positive check, so a zero time is written as "0".
     */
    public static OrderCarCommitInfo getOrderCarCommitInfoTime(OrderCarCommitInfo orderCarCommitInfo, long takeCarTime, long returnCarTime) {

        if (orderCarCommitInfo == null) {
            return null;
        }

            orderCarCommitInfo.setOfferDate(takeCarTime / 1000 + "");
            orderCarCommitInfo.setReturnDate(returnCarTime / 1000 + "");


        return orderCarCommitInfo;
    }

    /**
     * Same place logic as the full builder but without the dates, and without creating an object
     * for null input.
     */
    public static OrderCarCommitInfo getOrderCarCommitInfoAddress(OrderCarCommitInfo orderCarCommitInfo, ChooseAddressHomeEvent takeCarAddress,
                                                                  ChooseAddressHomeEvent returnCarAddress, CarRentalListCityContent takeCarCityHostInfo,
                                                                  CarRentalListCityContent returnCarCityHostInfo) {

        // Returns null instead of building a new object, so callers must check the result.
        if (orderCarCommitInfo == null) {
            return null;
        }

            //设置取车城市
            if (takeCarCityHostInfo != null) {
                orderCarCommitInfo.setOfferCityId(takeCarCityHostInfo.getCityId());

            }
            //设置取车经纬度
            if (takeCarAddress != null) {

                orderCarCommitInfo.setOfferPosition(takeCarAddress.getLatLonPoint());
                orderCarCommitInfo.setTakeCarLocationAddress(takeCarAddress.getAdress());

            }

            //还车
            //设置还车城市
            if (returnCarCityHostInfo != null) {
                orderCarCommitInfo.setReturnCityId(returnCarCityHostInfo.getCityId());

            }
            //设置还车经纬度
            if (returnCarAddress != null) {

                orderCarCommitInfo.setReturnPosition(returnCarAddress.getLatLonPoint());
                orderCarCommitInfo.setReturnCarLocationAddress(returnCarAddress.getAdress());

            }


        return orderCarCommitInfo;
    }
}
