/*
 * Carries a renter's account summary from a server response, nested in Content. It holds identity
 * and contact fields, coupon and free-coin counts, member number and level, real-name and
 * trust-plan flags, and a risk score and level. Every field is a String, counts and flags
 * included, so callers parse them themselves. Each getter swaps a blank field, as
 * StringUtils.isBlank judges it, for an empty string.
 */
package com.lorviren.rentcar.net.response;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.StringUtils;

public class UserInfoRentResponse extends BaseResponse {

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
        /**
         * Counts are kept as text, and a blank count comes back as an empty string rather than
         * zero, so parse with care.
         */
        private String couponCount;
        private String freeCoins;
        // 会员号
        private String webUserId;
        // 会员等级
        private String userLevel;
        // 是否实名认证
        private String isRealName;
        // 是否加入信任计划
        private String isSecretFree;
        // 用户分数
        private String riskEvalute;
        // 风险等级
        private String riskLevel;

        public String getRiskEvalute() {
            return StringUtils.isBlank(riskEvalute)?"":riskEvalute;
        }

        public String getRiskLevel() {
            return StringUtils.isBlank(riskLevel)?"":riskLevel;
        }

        public String getIsRealName() {
            return StringUtils.isBlank(isRealName)?"":isRealName;
        }

        public String getIsSecretFree() {
            return StringUtils.isBlank(isSecretFree)?"":isSecretFree;
        }

        public String getUserLevel() {
            return StringUtils.isBlank(userLevel)?"":userLevel;
        }

        public String getWebUserId() {
            return StringUtils.isBlank(webUserId)?"":webUserId;
        }

        public String getFreeCoins() {
            return StringUtils.isBlank(freeCoins)?"":freeCoins;
        }

        public String getCouponCount() {
            return StringUtils.isBlank(couponCount)?"":couponCount;
        }

        public String getLoginName() {
            return StringUtils.isBlank(loginName)?"":loginName;
        }

        public String getRealName() {
            return StringUtils.isBlank(realName)?"":realName;
        }

        public String getMobile() {
            return StringUtils.isBlank(mobile)?"":mobile;
        }
    }
}
