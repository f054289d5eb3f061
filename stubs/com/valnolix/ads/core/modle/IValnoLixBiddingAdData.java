/*
 * Stand-in for the ValnoLix ad SDK's ad-serving core (an ad service, not rebuilt here): a loaded ad's
 * price and the bidding notices the app sends back.
 */
package com.valnolix.ads.core.modle;

public interface IValnoLixBiddingAdData {

    int getEcpm();

    void notifyWin(float price);

    void notifyLoss(float price, LOSS_REASON reason, String winner);

    enum LOSS_REASON {
        PRICE_FILTER
    }
}
