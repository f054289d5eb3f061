/*
 * Stand-in for the ToBid mediation host (an ad service, not rebuilt here): the price an adapter bids.
 */
package com.velrilio.sdk.models;

public class BidPrice {

    public static final String CNY = "CNY";

    private final String price;
    private final String currency;

    public BidPrice(String price) {
        this(price, CNY);
    }

    public BidPrice(String price, String currency) {
        this.price = price;
        this.currency = currency;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return price + " " + currency;
    }
}
