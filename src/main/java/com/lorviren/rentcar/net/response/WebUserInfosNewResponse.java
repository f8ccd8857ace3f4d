/*
 * A response model for the user information query, holding one Content. Content's getters return
 * text fields with blank values replaced by "". The two exceptions are isSanKe, which falls back
 * to "1", and payType, which is returned as stored. The setter on the response replaces the whole
 * content object.
 */
package com.lorviren.rentcar.net.response;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.StringUtils;

import java.util.List;

/**
 * 信息查询接口
 */
public class WebUserInfosNewResponse extends BaseResponse{

    private Content content;

    /**
     * Returns the stored reference, which is null when the response had no content.
     */
    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * webUserId     //网站用户ID
     * entName       //企业名称
     * entId         //企业ID
     * realName      //真实姓名
     * mobile        //电话
     * idType        //证件类型 1是身份证
     * idCode        //证件号码
     * couponCount   //优惠券数量大于0显示数字，等于0的时候不显示数字。
     * freeCoins     //返利金额
     * userLevel     //用户等级
     * isRealName    //是否实名 0未实名 1实名
     * isSecretFree  //是否免押 0否 1是
     * riskEvalute   //风险评估值
     * riskLevel     //风险级别
     * isAuthUser    //是否已授权 1是
     * loginName
     */

    public class Content {
        private String webUserId;
        private String entName;
        private String entId;
        private String realName;
        private String mobile;
        private String idType;
        private String idCode;
        private String couponCount;
        private String freeCoins;
        private String userLevel;
        private String isRealName;
        private String isSecretFree;

        private String riskEvalute;
        private String riskLevel;
        private String isAuthUser;
        private String loginName;
        /**
         * Has no entry in the field list above. Its getter is the only one whose default is not an
         * empty string.
         */
        private String isSanKe;

        private List<String> payType;

        public String getEntName() {
            return StringUtils.isBlank(entName) ? "" : entName;
        }

        public String getEntId() {
            return StringUtils.isBlank(entId) ? "" : entId;
        }

        public String getIsSanKe() {
            // A blank value reads as "1". A caller checking for "1" therefore treats a missing
            // value the same as an explicit "1".
            return StringUtils.isBlank(isSanKe) ?  "1" : isSanKe;
        }
        public List<String> getPayType() {
            // Returns the field itself with no default and no copy: the list held here, or null
            // when none was set.
            return payType;
        }

        public String getRealName() {
            return StringUtils.isBlank(realName) ? "" : realName;
        }

        public String getMobile() {
            return StringUtils.isBlank(mobile) ? "" : mobile;
        }

        public String getIdType() {
            return StringUtils.isBlank(idType) ? "" : idType;
        }

        public String getIdCode() {
            return StringUtils.isBlank(idCode) ? "" : idCode;
        }

        public String getCouponCount() {
            // A blank count becomes "" rather than "0", so a caller parsing it as a number must
            // handle the empty string.
            return StringUtils.isBlank(couponCount) ? "" : couponCount;
        }

        public String getFreeCoins() {
            return StringUtils.isBlank(freeCoins) ? "" : freeCoins;
        }

        public String getWebUserId() {
            return StringUtils.isBlank(webUserId) ? "" : webUserId;
        }

        public String getUserLevel() {
            return StringUtils.isBlank(userLevel) ? "" : userLevel;
        }

        public String getIsRealName() {
            return StringUtils.isBlank(isRealName) ? "" : isRealName;
        }

        /**
         * The field list documents the values "0" and "1". A blank value becomes "", which matches
         * neither.
         */
        public String getIsSecretFree() {
            return StringUtils.isBlank(isSecretFree) ?  "" : isSecretFree;
        }

        public String getRiskEvalute() {
            return StringUtils.isBlank(riskEvalute) ?  "" : riskEvalute;
        }

        public String getRiskLevel() {
            return StringUtils.isBlank(riskLevel) ?  "" : riskLevel;
        }

        /**
         * The field list documents only "1" for this field. A blank value becomes "".
         */
        public String getIsAuthUser() {
            return StringUtils.isBlank(isAuthUser) ? "" : isAuthUser;
        }

        public String getLoginName() {
            return StringUtils.isBlank(loginName) ? "" : loginName;
        }
    }

}
