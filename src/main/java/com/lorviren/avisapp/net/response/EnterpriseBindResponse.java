/*
 * Holds the bind or switch enterprise reply: an enterprise name and id, a payment-type list and an
 * isSanKe flag. The text getters replace a blank value with a default. payType is returned without
 * any fallback.
 */
package com.lorviren.avisapp.net.response;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.StringUtils;

import java.util.List;

/** 绑定/切换企业
 */
public class EnterpriseBindResponse extends BaseResponse {
    private Content content;

    public Content getContent() {
        return content;
    }

    public class Content{

        private List<String> payType;
        private String entName,entId,isSanKe;

        public String getEntName() {
            return StringUtils.isBlank(entName) ? "" : entName;
        }

        public String getEntId() {
            return StringUtils.isBlank(entId) ? "" : entId;
        }

        public String getIsSanKe() {
            // Falls back to "1" rather than an empty string when the field is blank.
            return StringUtils.isBlank(isSanKe) ? "1" : isSanKe;
        }

        public List<String> getPayType() {
            return payType;
        }
    }
}
