/*
 * Extends ListAirportItemInfo with one extra string fixed at construction, so it can be held
 * wherever a ListAirportItemInfo is expected.
 */
package com.lorviren.avisapp.avishome.homemodel;

public class RegeocodeSearchInfo extends ListAirportItemInfo {

    private String regeocodeSearch;

    /**
     * Implicitly calls the no-argument ListAirportItemInfo constructor before storing the string,
     * and its getter returns the value without blank handling.
     */
    public RegeocodeSearchInfo(String regeocodeSearch){
        this.regeocodeSearch = regeocodeSearch;
    }

    public String getRegeocodeSearch() {
        return regeocodeSearch;
    }

    public void setRegeocodeSearch(String regeocodeSearch) {
        this.regeocodeSearch = regeocodeSearch;
    }
}
