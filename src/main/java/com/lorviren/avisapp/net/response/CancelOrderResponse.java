/*
 * Holds the cancel-order reply, whose content carries one info text. getContent can return null,
 * and getInfo turns a blank value into an empty string.
 */
package com.lorviren.avisapp.net.response;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.StringUtils;

/**
 * 接口名称：取消订单
 **/
public class CancelOrderResponse extends BaseResponse {
    private Content content;

    public Content getContent() {
        return content;
    }

    /**
     * content
     */
    public class Content {
        private String info;

        public String getInfo() {
            return StringUtils.isBlank(info) ? "" : info;
        }
    }
}
