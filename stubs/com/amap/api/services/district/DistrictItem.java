package com.amap.api.services.district;

// Stand-in for the AMap search SDK's DistrictItem: an area (city or district) with its codes,
// centre and the areas below it.

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DistrictItem {
    private final String name;
    private final String adcode;
    private final String citycode;
    private final String level;
    private final LatLonPoint center;
    private final List<DistrictItem> subDistrict = new ArrayList<DistrictItem>();

    DistrictItem(String name, String adcode, String citycode, String level, LatLonPoint center) {
        this.name = name;
        this.adcode = adcode;
        this.citycode = citycode;
        this.level = level;
        this.center = center;
    }

    public String getName() {
        return name;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getCitycode() {
        return citycode;
    }

    /** "city" or "district". */
    public String getLevel() {
        return level;
    }

    public LatLonPoint getCenter() {
        return center;
    }

    public List<DistrictItem> getSubDistrict() {
        return subDistrict;
    }
}
