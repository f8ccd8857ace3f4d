/*
 * A value holder for a car model type name and its original price, both kept as strings. Two
 * instances are equal when both fields match.
 */
package com.lorviren.rentcar.model;

public class CarModel {

    /**车辆类型名称*/
    private String carModelTypeName;

    /**原价*/
    private String fixPriceAmt;

    public CarModel(String carModelTypeName, String fixPriceAmt) {
        this.carModelTypeName = carModelTypeName;
        this.fixPriceAmt = fixPriceAmt;
    }

    public String getCarModelTypeName() {
        return carModelTypeName;
    }

    public void setCarModelTypeName(String carModelTypeName) {
        this.carModelTypeName = carModelTypeName;
    }

    public String getFixPriceAmt() {
        return fixPriceAmt;
    }

    public void setFixPriceAmt(String fixPriceAmt) {
        this.fixPriceAmt = fixPriceAmt;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CarModel)) {
            return false;
        }
        CarModel p=(CarModel)obj;
        // Both fields are compared by calling equals on this object's values.
        boolean equal= carModelTypeName.equals(p.carModelTypeName)&&fixPriceAmt.equals(p.fixPriceAmt);
        return  equal;
    }

    @Override
    public int hashCode() {
        // A null field counts as 0. For example, a null name and a price with hash h give 31 * 0 +
        // h = h. Equal objects get equal hashes because both methods use the same two fields.
        int result = carModelTypeName == null ? 0 : carModelTypeName.hashCode();
        return 31 * result + (fixPriceAmt == null ? 0 : fixPriceAmt.hashCode());
    }
}
