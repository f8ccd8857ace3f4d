/*
 * Airport list entry that either wraps a flight search result or holds a name, a time string and a
 * numeric time.
 */
package com.lorviren.avisapp.avishome.homemodel;

public class AirportInfo extends BaseAirportInfo {
    private long time_long;
    private SearchFlightsContentItemInfo itemInfo;

    public AirportInfo( SearchFlightsContentItemInfo itemInfo) {
        // Passes empty strings to the base, so this entry's data lives in itemInfo, and time_long
        // stays 0.
        super("", "");
        this.itemInfo = itemInfo;
    }

    public AirportInfo(String name, String time, long time_long) {
        super(name, time);
        this.time_long = time_long;
    }

    public long getTime_long() {
        return time_long;
    }

    public void setTime_long(long time_long) {
        this.time_long = time_long;
    }

    public SearchFlightsContentItemInfo getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(SearchFlightsContentItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }
}
