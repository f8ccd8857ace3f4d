/*
 * Callback that hands back the chosen start and end address events in one call.
 */
package com.lorviren.rentcar.takecar.inteface;

import com.lorviren.rentcar.takecar.model.event.ChooseAddressHomeEvent;

public interface ChooseAddressHomeInteface {
    void getChooseAddressHome(ChooseAddressHomeEvent chooseAddressStartEvent, ChooseAddressHomeEvent chooseAddressEndEvent);
}
