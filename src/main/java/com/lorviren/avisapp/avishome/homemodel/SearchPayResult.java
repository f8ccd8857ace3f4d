/*
 * Wraps one SearchPayInfo in a BaseResponse subclass. Its getter returns null until setContent is
 * called.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.lorviren.common.net.response.base.BaseResponse;

public class SearchPayResult extends BaseResponse {

    private SearchPayInfo content;

    public SearchPayInfo getContent() {
        return content;
    }

    public void setContent(SearchPayInfo content) {
        this.content = content;
    }
}
