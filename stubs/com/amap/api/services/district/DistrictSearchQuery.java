package com.amap.api.services.district;

// Stand-in for the AMap search SDK's DistrictSearchQuery: the keyword (name or code) of the area to look up.

public class DistrictSearchQuery {
    private String keywords;
    private boolean showBoundary;

    public DistrictSearchQuery() {
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setShowBoundary(boolean showBoundary) {
        this.showBoundary = showBoundary;
    }
}
