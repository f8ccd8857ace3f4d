/*
 * Holds a renting notice text from a server response, wrapped in a Content object whose getter
 * turns a blank notice into an empty string.
 */
package com.lorviren.rentcar.net.response;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.StringUtils;

public class RentingNoticeResponse extends BaseResponse {


    private Content content;

    public Content getContent() {
        return content;
    }

    public class Content {

        private String content;

        public String getContent() {
            return StringUtils.isBlank(content)?"":content;
        }
    }
}
