package com.amap.api.services.geocoder;

// Stand-in for the AMap search SDK's GeocodeQuery: an address (place name) to look up, and the city to look in.

public class GeocodeQuery {
    private final String locationName;
    private final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getCity() {
        return city;
    }
}
