/*
 * Wraps the AMap district search. Each search call builds a fresh DistrictSearch and query for the
 * given keyword, requests boundaries, attaches the caller's listener and starts the search
 * asynchronously, so the result comes back only through that listener. Only the latest search and
 * query are kept, and stopDistrictSearch releases them.
 */
package com.lorviren.common.controller;

import android.content.Context;

import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;

public class DistrictSearchPerenter {

    private DistrictSearch search;
    private DistrictSearchQuery query;
    private LocationPrecenter locationPrecenter;
    private Context mContext;
    public DistrictSearchPerenter(Context mContext) {
        this.mContext = mContext;
    }

    public DistrictSearch getDistrictSearch() {
        // Created on the first call and reused afterwards; stays null when no Context was given.
        // The search methods below do not use this getter and overwrite the field.
        if (search == null && mContext != null) {
            search = new DistrictSearch(mContext);
        }
        return search;
    }

    public DistrictSearchQuery getDistrictSearchQuery() {
        if (query == null && mContext != null) {
            query = new DistrictSearchQuery();
        }
        return query;
    }

    /**
     * 查询异地Code
     *
     * @param districtSearchPerenter
     * @param Keywords
     * @param mOnDistrictSearchListener
     */
    public void DistrictSearch(DistrictSearchPerenter districtSearchPerenter, String Keywords, DistrictSearch.OnDistrictSearchListener mOnDistrictSearchListener) {
        // The passed instance is only checked for null; the search runs on this instance's own
        // fields, just as in the overload below.
        if (districtSearchPerenter != null && mContext != null) {
            this.search = new DistrictSearch(mContext);
            this.query = new DistrictSearchQuery();
            query.setKeywords(Keywords);//传入关键字
            query.setShowBoundary(true);//是否返回边界值
            search.setQuery(query);
            search.setOnDistrictSearchListener(mOnDistrictSearchListener);
            search.searchDistrictAsyn();//开始搜索
        }
    }

    /**
     * 查询异地Code
     *
     * @param Keywords
     * @param mOnDistrictSearchListener
     */
    public void DistrictSearch(String Keywords, DistrictSearch.OnDistrictSearchListener mOnDistrictSearchListener) {
        if (mContext != null) {
            // Each call replaces the stored search and query, so a later stopDistrictSearch
            // reaches only the latest search; without a Context nothing is sent.
            this.search = new DistrictSearch(mContext);
            this.query = new DistrictSearchQuery();
            query.setKeywords(Keywords);//传入关键字
            query.setShowBoundary(true);//是否返回边界值
            search.setQuery(query);
            search.setOnDistrictSearchListener(mOnDistrictSearchListener);
            search.searchDistrictAsyn();//开始搜索
        }
    }

    /**
     * 停止区域查询
     */
    public void stopDistrictSearch() {
        // This detaches the listener and drops the references; the request itself is not cancelled.
        if (this.search != null) {
            this.search.setOnDistrictSearchListener(null);
            this.search = null;
        }
        if (this.query != null) {
            this.query = null;
        }
    }

}
