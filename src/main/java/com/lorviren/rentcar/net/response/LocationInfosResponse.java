/*
 * A response model for a single location query: a content wrapper holds one Location, and all of
 * its details are kept as strings. getLocation on the response returns null when content is
 * missing, and otherwise whatever Location the content holds. Every Location getter replaces a
 * value that StringUtils.isBlank reports as blank with an empty string. Callers therefore always
 * get text to display or compare, but cannot tell an absent field from an empty one.
 */
package com.lorviren.rentcar.net.response;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.StringUtils;

/**
 * Description 网点接口
 */
public class LocationInfosResponse extends BaseResponse{

    /**
     * Null when the response carries no content; getLocation handles that case.
     */
    private Content content;

    public Location getLocation() {
        // Only the wrapper is null-checked. If content is present but holds no location, this
        // still returns null.
        return content != null ? content.getLocation() : null;
    }

    /**
     * A non-static inner class, so each Content instance is tied to an enclosing
     * LocationInfosResponse.
     */
    public class Content {

        private Location location;

        public Location getLocation(){
            return  location;
        }
    }

    /**网点*/
    public class Location{

        /**
         * These hold the raw values; the blank-to-empty rule is applied only in the getters.
         * Coordinates come as two pairs, plain and BaiDu-suffixed, and are stored as text.
         */
        private String locationId;
        private String locationName;
        private String address;
        private String seqNo;
        private String openEndTime;
        private String longitude;
        private String longitudeBaiDu;
        private String latitudeBaiDu;
        private String locationType;
        private String advBookingHour;
        private String cityId;
        private String isServiceSite;
        private String isFranchisee;
        private String maxBookingDay;
        private String distName;
        private String tel;
        private String state;
        private String locationCode;
        private String openStartTime;
        private String latitude;
        private String updateDate;

        public String getUpdateDate() {
            // Every getter in Location follows this pattern: a blank value comes back as "" and
            // any other value is returned as stored.
            return StringUtils.isBlank(updateDate) ? "" : updateDate;
        }

        public String getLocationName() {
            return StringUtils.isBlank(locationName) ? "" : locationName;
        }

        public String getAddress() {
            return StringUtils.isBlank(address) ? "" : address;
        }

        public String getSeqNo() {
            return StringUtils.isBlank(seqNo) ? "" : seqNo;
        }

        public String getOpenEndTime() {
            return StringUtils.isBlank(openEndTime) ? "" : openEndTime;
        }

        public String getLatitude() {
            return StringUtils.isBlank(latitude) ? "" : latitude;
        }

        public String getLongitudeBaiDu() {
            return StringUtils.isBlank(longitudeBaiDu) ? "" : longitudeBaiDu;
        }

        public String getLatitudeBaiDu() {
            return StringUtils.isBlank(latitudeBaiDu) ? "" : latitudeBaiDu;
        }

        public String getLocationType() {
            //2是自驾、3是代送、1是两者都有,
            return StringUtils.isBlank(locationType) ? "" : locationType;
        }

        public String getAdvBookingHour() {
            return StringUtils.isBlank(advBookingHour) ? "" : advBookingHour;
        }

        public String getCityId() {
            return StringUtils.isBlank(cityId) ? "" : cityId;
        }

        /**0否1是 是否是服务站 0不为服务站*/
        public String getIsServiceSite() {
            // A blank value comes back as "" rather than "0", so a check for "0" does not match a
            // missing value.
            return StringUtils.isBlank(isServiceSite) ? "" : isServiceSite;
        }
        /**0否1是 是否是加盟商*/
        public String getIsFranchisee() {
            return StringUtils.isBlank(isFranchisee) ? "" : isFranchisee;
        }

        public String getLocationId() {
            return StringUtils.isBlank(locationId) ? "" : locationId;
        }

        /**
         * Numeric values such as this one stay strings. Callers that parse them must handle "" for
         * a missing value.
         */
        public String getMaxBookingDay() {
            return StringUtils.isBlank(maxBookingDay) ? "" : maxBookingDay;
        }

        public String getDistName() {
            return StringUtils.isBlank(distName) ? "" : distName;
        }

        public String getTel() {
            return StringUtils.isBlank(tel) ? "" : tel;
        }

        public String getState() {
            return StringUtils.isBlank(state) ? "" : state;
        }

        public String getLocationCode() {
            return StringUtils.isBlank(locationCode) ? "" : locationCode;
        }

        public String getOpenStartTime() {
            return StringUtils.isBlank(openStartTime) ? "" : openStartTime;
        }

        public String getLongitude() {
            return StringUtils.isBlank(longitude) ? "" : longitude;
        }
    }


}
