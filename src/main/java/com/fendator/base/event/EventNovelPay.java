package com.fendator.base.event;

/**
 * EventBus message asking to pay for reader products.
 */
public class EventNovelPay {
    public final String productCodes;
    public final String price;

    public EventNovelPay(String productCodes, String price) {
        this.productCodes = productCodes;
        this.price = price;
    }
}
