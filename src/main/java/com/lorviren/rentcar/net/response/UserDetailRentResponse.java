/*
 * Carries a renter's detail record from a server response, nested in Content: login name, real
 * name, mobile number, and identity document type and code. Each getter swaps a blank field, as
 * StringUtils.isBlank judges it, for an empty string, so callers can display or compare the values
 * without their own blank check.
 */
package com.lorviren.rentcar.net.response;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.StringUtils;

public class UserDetailRentResponse extends BaseResponse {

    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public class Content {

        // 登录名
        private String loginName;
        private String realName;
        private String mobile;
        private String idType;
        private String idCode;

        public String getLoginName() {
            return StringUtils.isBlank(loginName)?"":loginName;
        }

        public String getRealName() {
            return StringUtils.isBlank(realName)?"":realName;
        }

        public String getMobile() {
            return StringUtils.isBlank(mobile)?"":mobile;
        }

        public String getIdType() {
            return StringUtils.isBlank(idType)?"":idType;
        }

        public String getIdCode() {
            return StringUtils.isBlank(idCode)?"":idCode;
        }
    }
}
