/*
 * Holds a penalty rule text as one string; getPenaltyRule returns "" for null or empty values
 * instead of null.
 */
package com.lorviren.rentcar.takecar.model;

import android.text.TextUtils;

public class PenaltyRuleContent {
    // 惩罚规则或者惩罚描述PenaltyRule
    private String penaltyRule;

    public String getPenaltyRule() {
        return TextUtils.isEmpty(penaltyRule) ? "" : penaltyRule;
    }

    public void setPenaltyRule(String penaltyRule) {
        this.penaltyRule = penaltyRule;
    }
}
