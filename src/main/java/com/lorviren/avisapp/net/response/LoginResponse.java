/*
 * Holds the login reply: a content block with profile text, car details, a token and a mobile
 * number. Within this class only getToken applies a blank fallback; every other getter returns its
 * field as is, which may be null. setContent lets the whole content block be replaced from
 * outside.
 */
package com.lorviren.avisapp.net.response;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.StringUtils;

/**
 * 接口名称：登录
 **/
public class LoginResponse extends BaseResponse {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public class Content {

        private String headImage, name, nameEn, officeName, plateNo, branch, carSeries, token,mobile;

        public String getHeadImage() {
            return headImage;
        }

        public String getName() {
            return name;
        }

        public String getNameEn() {
            return nameEn;
        }

        public String getOfficeName() {
            return officeName;
        }

        public String getPlateNo() {
            return plateNo;
        }

        public String getBranch() {
            return branch;
        }

        public String getCarSeries() {
            return carSeries;
        }

        public String getToken() {
            if(StringUtils.isBlank(token)){
                // Writes the empty string back into the field, so later reads return "" without
                // repeating the check.
                token = "";
            }
            return token;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
