/*
 * Event that carries a success result and message together with the payment type string given at
 * construction.
 */
package com.lorviren.common.model.event.base;

public class PayRetanlCarEvent extends BaseEvent {

    /**
     * Set only by the constructor and never changed, since there is no setter.
     */
    private String payType;

    public PayRetanlCarEvent(boolean success, String msg, String payType) {
        super(success, msg);
        this.payType = payType;
    }

    public String getPayType() {
        return payType;
    }
}
