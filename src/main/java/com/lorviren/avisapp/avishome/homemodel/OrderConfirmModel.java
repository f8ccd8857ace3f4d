/*
 * Holds five strings: img_car, tv_car_type, tv_money, tv_array_content and img_help. Unlike most
 * models here, its getters return stored values unchanged with no blank-to-empty guard, so any of
 * them can come back null.
 */
package com.lorviren.avisapp.avishome.homemodel;

public class OrderConfirmModel {
    private String img_car;
    private String tv_car_type;

    private String tv_money;

    private String tv_array_content;

    private String img_help;

    /**
     * Returns null if never set, so callers must check before using the value.
     */
    public String getImg_car() {
        return img_car;
    }

    public void setImg_car(String img_car) {
        this.img_car = img_car;
    }

    public String getTv_car_type() {
        return tv_car_type;
    }

    public void setTv_car_type(String tv_car_type) {
        this.tv_car_type = tv_car_type;
    }

    public String getTv_money() {
        return tv_money;
    }

    public void setTv_money(String tv_money) {
        this.tv_money = tv_money;
    }

    public String getTv_array_content() {
        return tv_array_content;
    }

    public void setTv_array_content(String tv_array_content) {
        this.tv_array_content = tv_array_content;
    }

    public String getImg_help() {
        return img_help;
    }

    public void setImg_help(String img_help) {
        this.img_help = img_help;
    }
}
