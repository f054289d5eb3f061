/*
 * Stand-in for the Taku mediation host (an ad service, not rebuilt here): an adapter's bid, or why it has none.
 */
package com.anythink.core.api;

public class ATBiddingResult {

    public final boolean isSuccess;
    public final double price;
    public final ATAdConst.CURRENCY currency;
    public final String errorMsg;

    private ATBiddingResult(boolean isSuccess, double price, ATAdConst.CURRENCY currency, String errorMsg) {
        this.isSuccess = isSuccess;
        this.price = price;
        this.currency = currency;
        this.errorMsg = errorMsg;
    }

    /**
     * token identifies the bid to the adapter; biddingNotice, what the host tells of the auction's
     * outcome, is none for the adapters here.
     */
    public static ATBiddingResult success(double price, String token, Object biddingNotice, ATAdConst.CURRENCY currency) {
        return new ATBiddingResult(true, price, currency, null);
    }

    public static ATBiddingResult fail(String errorMsg) {
        return new ATBiddingResult(false, 0, null, errorMsg);
    }

    @Override
    public String toString() {
        return isSuccess ? "success " + price + " " + currency : "fail " + errorMsg;
    }
}
