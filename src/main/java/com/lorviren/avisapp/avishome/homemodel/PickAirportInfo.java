/*
 * Holds a single private airportString field.
 */
package com.lorviren.avisapp.avishome.homemodel;

/**
 * Description:
 * 接机
 */

public class PickAirportInfo {
    private String airportString;
}
