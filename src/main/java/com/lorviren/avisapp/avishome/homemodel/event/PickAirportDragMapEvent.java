/*
 * Pairs a map PoiItem with a ListCityHostInfo. The constructor stores both references as given,
 * with no null check, and the two getters return them; there are no setters.
 */
package com.lorviren.avisapp.avishome.homemodel.event;

import com.amap.api.services.core.PoiItem;
import com.lorviren.common.model.ListCityHostInfo;

public class PickAirportDragMapEvent {
    private PoiItem poiItem;
    private ListCityHostInfo listCityHostInfo;
    public PickAirportDragMapEvent(PoiItem poiItem, ListCityHostInfo listCityHostInfo) {
        this.poiItem = poiItem;
        this.listCityHostInfo = listCityHostInfo;
    }

    public PoiItem getPoiItem() {
        return poiItem;
    }

    public ListCityHostInfo getListCityHostInfo() {
        return listCityHostInfo;
    }
}
