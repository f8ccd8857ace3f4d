/*
 * Groups two lists of AirportTrainStationContent, one for train stations and one for airports.
 * Both lists are passed through as is and may be null if never set.
 */
package com.lorviren.common.model;

import java.util.List;

public class QueryAirportInfoContent {
    private List<AirportTrainStationContent> trainStation;
    private List<AirportTrainStationContent> airport;

    public List<AirportTrainStationContent> getTrainStation() {
        return trainStation;
    }

    public void setTrainStation(List<AirportTrainStationContent> trainStation) {
        this.trainStation = trainStation;
    }

    public List<AirportTrainStationContent> getAirport() {
        return airport;
    }

    public void setAirport(List<AirportTrainStationContent> airport) {
        this.airport = airport;
    }
}
