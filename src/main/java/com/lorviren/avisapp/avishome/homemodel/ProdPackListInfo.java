/*
 * Wraps one ProdPackContent in a BaseResponse subclass. The content is returned unchanged and
 * stays null until set.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.lorviren.common.net.response.base.BaseResponse;

public class ProdPackListInfo extends BaseResponse {

    private ProdPackContent content;

    public ProdPackContent getContent() {
        return content;
    }

    public void setContent(ProdPackContent content) {
        this.content = content;
    }
}
