/*
 * Network response whose payload is the user's interests content; everything else is inherited
 * from BaseResponse.
 */
package com.lorviren.common.model;

import com.lorviren.common.net.response.base.BaseResponse;

/**
 * 用户标签
 */
public class UserInterestsInfoRespose extends BaseResponse {
    
    /**
     * Stays null until the response parser or a caller sets it.
     */
    private UserInterestsInfoContent content;

    public UserInterestsInfoContent getContent() {
        return content;
    }

    public void setContent(UserInterestsInfoContent content) {
        this.content = content;
    }
}
