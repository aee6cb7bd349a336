package com.fendator.hotel.library.event;

/**
 * Sets the price range of the price/star sheet (priceStart below 0 clears it), or resets it.
 */
public class EventPriceStar {
    public int priceStart;
    public int priceEnd;
    public boolean reset;

    public EventPriceStar(int priceStart, int priceEnd, boolean reset) {
        this.priceStart = priceStart;
        this.priceEnd = priceEnd;
        this.reset = reset;
    }
}
