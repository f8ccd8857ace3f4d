/*
 * Pairs an AMap PoiItem and an input Tip with an isSelect flag that defaults to false. Nothing
 * here requires either object to be set, so both getters may return null.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;

public class PoiAdressInfo {

  private boolean isSelect;
  private PoiItem poiItem;
  private Tip tip;


  public boolean isSelect() {
    return isSelect;
  }

  public void setSelect(boolean select) {
    isSelect = select;
  }

  public PoiItem getPoiItem() {
    return poiItem;
  }

  public void setPoiItem(PoiItem poiItem) {
    this.poiItem = poiItem;
  }

  public Tip getTip() {
    return tip;
  }

  public void setTip(Tip tip) {
    this.tip = tip;
  }

}
