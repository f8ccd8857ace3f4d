/*
 * Response holding two ProdPackInfo packs, packsSelf and packsGood, and a list of
 * FreeCancleInfoItem entries. All three getters return what was stored, so any of them can be
 * null. The FreeCancleInfoItem getters guard their own strings against null.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.lorviren.common.net.response.base.BaseResponse;

import java.util.List;

public class ProdPackContent  extends BaseResponse {
    private ProdPackInfo packsSelf;
    private ProdPackInfo packsGood;
    private List<FreeCancleInfoItem> freeCancleInfo;

    public ProdPackInfo getPacksSelf() {
        return packsSelf;
    }

    public void setPacksSelf(ProdPackInfo packsSelf) {
        this.packsSelf = packsSelf;
    }

    public ProdPackInfo getPacksGood() {
        return packsGood;
    }

    public void setPacksGood(ProdPackInfo packsGood) {
        this.packsGood = packsGood;
    }

    public List<FreeCancleInfoItem> getFreeCancleInfo() {
        return freeCancleInfo;
    }

    public void setFreeCancleInfo(List<FreeCancleInfoItem> freeCancleInfo) {
        this.freeCancleInfo = freeCancleInfo;
    }
}
