/*
 * Holds a list of driving licence entries, each with a code, level, type, holder name and start
 * and end dates. All fields are plain strings read through getters that return an empty string for
 * blank values, so the dates are neither parsed nor checked here.
 */
package com.lorviren.rentcar.net.response;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.StringUtils;

import java.util.ArrayList;

public class CardListRentResponse extends BaseResponse{
    private ArrayList<Content> content;

    /**
     * Gives the caller the stored list itself; it is null if the list was never set.
     */
    public ArrayList<Content> getContent() {
        return content;
    }

    public class Content{
        private String licenseCode;
        private String licenseLevel;
        private String licenseType;
        private String realName;
        private String licenseStartDate;
        private String licenseEndDate;

        public String getLicenseType() {
            return StringUtils.isBlank(licenseType) ? "" : licenseType;
        }

        public String getLicenseEndDate() {
            return StringUtils.isBlank(licenseEndDate) ? "" : licenseEndDate;
        }

        public String getLicenseCode() {
            return StringUtils.isBlank(licenseCode) ? "" : licenseCode;
        }

        public String getLicenseLevel() {
            return StringUtils.isBlank(licenseLevel) ? "" : licenseLevel;
        }

        public String getLicenseStartDate() {
            return StringUtils.isBlank(licenseStartDate) ? "" : licenseStartDate;
        }

        public String getRealName() {
            return StringUtils.isBlank(realName) ? "" : realName;
        }
    }
}
