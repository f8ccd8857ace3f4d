/*
 * Wraps the AMap district search around a stored context. The two getters create their
 * DistrictSearch or DistrictSearchQuery lazily and keep it. The DistrictSearch method instead
 * builds fresh objects, replacing any kept ones, fills the query with a keyword and a boundary
 * request, and starts an asynchronous search whose result reaches the given listener.
 */
package com.lorviren.avisapp.avishome.perecenter;

import android.content.Context;

import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;

public class DistrictSearchPerenter {
    private Context mContext;
    private LocationPrecenter locationPrecenter;
    private DistrictSearch search;
    private DistrictSearchQuery query;

    public DistrictSearchPerenter(Context context) {
        this.mContext = context;
    }

    /**
     * 获取行政区划查询对象
     *
     * @return
     */
    public DistrictSearch getDistrictSearch() {
        // Returns null when constructed with a null context; otherwise it returns the same
        // instance on every later call until DistrictSearch replaces it.
        if (search == null && mContext != null) {
            search = new DistrictSearch(mContext);
        }
        return search;
    }

    /**
     * 获取行政区划查询条件
     *
     * @return
     */
    public DistrictSearchQuery getDistrictSearchQuery() {
        if (query == null && mContext != null) {
            query = new DistrictSearchQuery();
        }
        return query;
    }

    /**
     * 进行查询
     * @param searchPerenter
     */
    public void DistrictSearch(DistrictSearchPerenter searchPerenter, String Keywords, DistrictSearch.OnDistrictSearchListener searchListener) {
        // searchPerenter is only checked for null; the search itself uses this instance's context.
        if (searchPerenter == null || mContext == null)
            return;
        else {
            search = new DistrictSearch(mContext);
            query = new DistrictSearchQuery();
            query.setKeywords(Keywords);//城市关键字
            query.setShowBoundary(true);
            search.setQuery(query);
            search.setOnDistrictSearchListener(searchListener);
            search.searchDistrictAsyn();
        }
    }
}
