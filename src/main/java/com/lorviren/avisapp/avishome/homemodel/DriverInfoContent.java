/*
 * Carries the details of a driver and vehicle: head image, name, plate, car series and its id,
 * mobile, star rating and score, all as strings. Each of the eight getters returns "" when
 * StringUtils.isBlank reports its field blank, so callers read "" instead of a blank value.
 * Setters store their argument unchanged, and no field has an initializer.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.lorviren.common.utils.StringUtils;

public class DriverInfoContent {
    private String driverHeadImage;

    private String driverName;

    private String plateNo;

    private String carSeries;

    private String driverMobile;
    /**
     * 个人评分
     */
    private String driverStar;
    /**
     * 车型id
     */
    private String carSeriesId;
    /**
     * Kept separate from driverStar; both are stored as text, and this class never parses or
     * compares them.
     */
    private String driverScore;

    public String getDriverHeadImage() {
        return StringUtils.isBlank(driverHeadImage)?"":driverHeadImage;
    }

    public void setDriverHeadImage(String driverHeadImage) {
        this.driverHeadImage = driverHeadImage;
    }

    public String getDriverName() {
        return StringUtils.isBlank(driverName)?"":driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getPlateNo() {
        return StringUtils.isBlank(plateNo)?"":plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getCarSeries() {
        return StringUtils.isBlank(carSeries)?"":carSeries;
    }

    public void setCarSeries(String carSeries) {
        this.carSeries = carSeries;
    }

    public String getDriverMobile() {
        return StringUtils.isBlank(driverMobile)?"":driverMobile;
    }

    public void setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
    }

    public String getDriverStar() {
        return StringUtils.isBlank(driverStar)?"":driverStar;
    }

    public void setDriverStar(String driverStar) {
        this.driverStar = driverStar;
    }

    public String getCarSeriesId() {
        return StringUtils.isBlank(carSeriesId)?"":carSeriesId;
    }

    public void setCarSeriesId(String carSeriesId) {
        this.carSeriesId = carSeriesId;
    }

    public String getDriverScore() {
        return StringUtils.isBlank(driverScore)?"":driverScore;
    }

    public void setDriverScore(String driverScore) {
        this.driverScore = driverScore;
    }

}
