/*
 * Holds a step of the bind or switch enterprise reply. It has the same shape as
 * EnterpriseBindResponse, but carries an errorCode text in place of the isSanKe flag. The text
 * getters give an empty string for blank values, and payType can come back null.
 */
package com.lorviren.avisapp.net.response;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.StringUtils;

import java.util.List;

/** 绑定/切换企业
 */
public class EnterpriseBindStepResponse extends BaseResponse {
    private Content content;

    public Content getContent() {
        return content;
    }

    public class Content{



        private List<String> payType;
        private String entName,entId,errorCode;





        public String getEntName() {
            return StringUtils.isBlank(entName) ? "" : entName;
        }

        public String getEntId() {
            return StringUtils.isBlank(entId) ? "" : entId;
        }

        public List<String> getPayType() {
            return payType;
        }

        public String getErrorCode() {
            return StringUtils.isBlank(errorCode) ? "" : errorCode;
        }
    }
}
