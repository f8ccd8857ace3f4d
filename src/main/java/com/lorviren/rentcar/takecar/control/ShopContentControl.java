/*
 * Holds, in one lazily created instance, the shops picked for taking and returning a car and four
 * chosen-address events, so one screen can store a choice that another screen reads later. Callers
 * reach it only through getShopContentControl and then use plain setter and getter pairs. Nothing
 * is checked or combined, so a getter returns the last object set, or null before any set. The
 * instance lives in a static field, so its values persist across screens for the life of the
 * process until overwritten.
 */
package com.lorviren.rentcar.takecar.control;

import com.lorviren.rentcar.takecar.model.QueryShopContent;
import com.lorviren.rentcar.takecar.model.event.ChooseAddressHomeEvent;

public class ShopContentControl {
    /**
     * Single shared instance, created on the first call to getShopContentControl and kept for the
     * life of the process.
     */
    private static ShopContentControl control = null;
    private QueryShopContent takeCarShopContent;
    private QueryShopContent returnCarShopContent;
    // Addresses chosen for taking and returning the car, for daily rent and for weekly/monthly rent.
    private ChooseAddressHomeEvent chooseAddressHomeEvent;
    private ChooseAddressHomeEvent chooseAddressMonltyEvent;
    private ChooseAddressHomeEvent chooseAddressHomeWeekMonthEvent;
    private ChooseAddressHomeEvent chooseAddressWeekMonthMonltyEvent;

    /**
     * Private, so no other class can make a second holder with its own separate values.
     */
    private ShopContentControl() {}

    /**
     * Creates the instance on the first call and returns the same object afterwards, so every
     * caller reads and writes the same stored values.
     */
    public static ShopContentControl getShopContentControl() {
        if (control == null) {
            control = new ShopContentControl();
        }
        return control;
    }

    public QueryShopContent getTakeCarShopContent() {
        return takeCarShopContent;
    }

    public void setTakeCarShopContent(QueryShopContent takeCarShopContent) {
        this.takeCarShopContent = takeCarShopContent;
    }

    public QueryShopContent getReturnCarShopContent() {
        return returnCarShopContent;
    }

    public void setReturnCarShopContent(QueryShopContent returnCarShopContent) {
        this.returnCarShopContent = returnCarShopContent;
    }

    public ChooseAddressHomeEvent getChooseAddressHomeEvent() {
        return chooseAddressHomeEvent;
    }

    public void setChooseAddressHomeEvent(ChooseAddressHomeEvent chooseAddressHomeEvent) {
        this.chooseAddressHomeEvent = chooseAddressHomeEvent;
    }

    public ChooseAddressHomeEvent getChooseAddressMonltyEvent() {
        return chooseAddressMonltyEvent;
    }

    public void setChooseAddressMonltyEvent(ChooseAddressHomeEvent chooseAddressMonltyEvent) {
        this.chooseAddressMonltyEvent = chooseAddressMonltyEvent;
    }

    public ChooseAddressHomeEvent getChooseAddressHomeWeekMonthEvent() {
        return chooseAddressHomeWeekMonthEvent;
    }

    public void setChooseAddressHomeWeekMonthEvent(ChooseAddressHomeEvent chooseAddressHomeWeekMonthEvent) {
        this.chooseAddressHomeWeekMonthEvent = chooseAddressHomeWeekMonthEvent;
    }

    public ChooseAddressHomeEvent getChooseAddressWeekMonthMonltyEvent() {
        return chooseAddressWeekMonthMonltyEvent;
    }

    public void setChooseAddressWeekMonthMonltyEvent(ChooseAddressHomeEvent chooseAddressWeekMonthMonltyEvent) {
        this.chooseAddressWeekMonthMonltyEvent = chooseAddressWeekMonthMonltyEvent;
    }
}
