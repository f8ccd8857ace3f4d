package com.lorviren.rentcar.takecar.control;

import com.lorviren.rentcar.takecar.model.QueryShopContent;

/**
 * Process-wide holder of the shop picked for taking the car and the one for returning it. Both
 * stay null until set.
 */
public class ShopContentControl {
    private static ShopContentControl control = null;
    private QueryShopContent takeCarShopContent;
    private QueryShopContent returnCarShopContent;

    private ShopContentControl() {}

    /**
     * Created on first call; every later call returns that same instance.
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
}
