/*
 * Holds one car model entry: its id, name, image, remark, estimated stroke text and a product
 * package. The string getters shield callers from nulls, but the package getter does not.
 */
package com.lorviren.avisapp.avishome.homemodel;

import android.text.TextUtils;

public class CarModelListContent {
    private String carModelId;
    private String carModelName;
    private String carModelImg;
    private String carModelRemark;
    private String estimatedStroke;
    private ProdPackContent content;

    /**
     * TextUtils.isEmpty is true for both null and "", so this and the other string getters return
     * "" instead of null; the setters store null unchanged.
     */
    public String getCarModelId() {
        return TextUtils.isEmpty(carModelId) ? "" : carModelId;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    public String getCarModelName() {
        return TextUtils.isEmpty(carModelName) ? "" : carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public String getCarModelImg() {
        return TextUtils.isEmpty(carModelImg) ? "" : carModelImg;
    }

    public void setCarModelImg(String carModelImg) {
        this.carModelImg = carModelImg;
    }

    public String getCarModelRemark() {
        return TextUtils.isEmpty(carModelRemark) ? "" : carModelRemark;
    }

    public void setCarModelRemark(String carModelRemark) {
        this.carModelRemark = carModelRemark;
    }

    public String getEstimatedStroke() {
        return TextUtils.isEmpty(estimatedStroke) ? "" : estimatedStroke;
    }

    public void setEstimatedStroke(String estimatedStroke) {
        this.estimatedStroke = estimatedStroke;
    }

    /**
     * Unlike the string getters, this returns null when no package was set.
     */
    public ProdPackContent getContent() {
        return content;
    }

    public void setContent(ProdPackContent content) {
        this.content = content;
    }
}
