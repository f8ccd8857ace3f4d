/*
 * Holds the saved-address list reply. Its content is a list of entries, each with an id, a city,
 * coordinates and address text, all kept as strings. Each entry getter returns an empty string in
 * place of a blank field, while getContent passes the list through as is.
 */
package com.lorviren.avisapp.net.response;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.StringUtils;

import java.util.ArrayList;

/**
 * 接口名称：常用地址列表
 **/
public class CusAddressListResponse extends BaseResponse{
    /**
     * getContent returns this list itself, which stays null if it is never assigned.
     */
    private ArrayList<Content> content;

    public ArrayList<Content> getContent() {
        return content;
    }

    public class Content{

        /**
         * Coordinates are kept as text, and no getter converts them to numbers.
         */
        private String uid, address, addressDtl, id, cityId, cityName, longitude, latitude;

        public String getId() {
            return StringUtils.isBlank(id) ? "" : id;
        }
        public String getCityId() {
            return StringUtils.isBlank(cityId) ? "" : cityId;
        }
        public String getCityName() {
            return StringUtils.isBlank(cityName) ? "" : cityName;
        }
        public String getLongitude() {
            return StringUtils.isBlank(longitude) ? "" : longitude;
        }
        public String getLatitude() {
            return StringUtils.isBlank(latitude) ? "" : latitude;
        }
        public String getUid() {
            return StringUtils.isBlank(uid) ? "" : uid;
        }
        public String getAddress() {
            return StringUtils.isBlank(address) ? "" : address;
        }
        public String getAddressDtl() {
            return StringUtils.isBlank(addressDtl) ? "" : addressDtl;
        }
        @Override
        public String toString() {
            // Reads the raw fields rather than the getters, so an unset field prints as null
            // instead of an empty string.
            return "CustomerCusAddressfoList{" +
                    "uid='" + uid + '\'' +
                    ", address='" + address + '\'' +
                    ", addressDtl='" + addressDtl + '\'' +
                    ", id='" + id + '\'' +
                    ", cityId='" + cityId + '\'' +
                    ", cityName='" + cityName + '\'' +
                    ", longitude='" + longitude + '\'' +
                    ", latitude='" + latitude + '\'' +
                    '}';
        }
    }
}
