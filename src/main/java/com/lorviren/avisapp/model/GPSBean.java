/*
 * A plain mutable holder for one track point: latitude and longitude as doubles, and direction and
 * speed as floats. All four start at 0 until set, and nothing is validated.
 */
package com.lorviren.avisapp.model;

/**
 * 轨迹点：经纬度、方向与速度
 */
public class GPSBean {
    private double latitude;
    private double longitude;
    private float direction;
    private float speed;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
