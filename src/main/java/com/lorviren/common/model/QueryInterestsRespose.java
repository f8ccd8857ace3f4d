/*
 * Response type whose content is a read-only list of QueryInterestsContent groups; it is null if
 * absent.
 */
package com.lorviren.common.model;

import com.lorviren.common.net.response.base.BaseResponse;

import java.util.ArrayList;

public class QueryInterestsRespose extends BaseResponse {

    private ArrayList<QueryInterestsContent> content;

    public ArrayList<QueryInterestsContent> getContent() {
        return content;
    }


}
