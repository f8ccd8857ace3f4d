/*
 * Callback delivering an address event together with the chosen city name, adcode and city ID.
 */
package com.lorviren.rentcar.takecar.inteface;

import com.lorviren.rentcar.takecar.model.event.ChooseAddressHomeEvent;

public interface CityAddressInteface {

    void getCityAddress(ChooseAddressHomeEvent homeEvent, String city,String adcode,String cityId);

}
