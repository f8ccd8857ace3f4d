/*
 * Wraps one penalty result, a description and a fee, both kept as strings; each getter turns a
 * blank value into an empty string.
 */
package com.lorviren.rentcar.net.response;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.StringUtils;

public class CalePenaltyResponse extends BaseResponse {

    private Content content;

    public Content getContent() {
        return content;
    }

    public class Content{
        private String penaltyDesc;

        private String penaltyFee;

        public String getPenaltyDesc() {
            return StringUtils.isBlank(penaltyDesc) ? "" : penaltyDesc;
        }

        /**
         * The fee stays text; no numeric parsing happens here.
         */
        public String getPenaltyFee() {
            return StringUtils.isBlank(penaltyFee) ? "" : penaltyFee;
        }
    }
}
