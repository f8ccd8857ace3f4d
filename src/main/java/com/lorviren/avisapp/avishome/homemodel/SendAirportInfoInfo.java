/*
 * Passes both constructor strings unchanged to BaseAirportInfo and adds nothing else.
 */
package com.lorviren.avisapp.avishome.homemodel;

public class SendAirportInfoInfo extends BaseAirportInfo {


    public SendAirportInfoInfo(String number, String time) {
        super(number, time);
    }
}
