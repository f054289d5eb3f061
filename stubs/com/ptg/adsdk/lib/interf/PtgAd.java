/*
 * Stand-in for the PTG ad SDK (an ad network, not rebuilt here), written from the calls of the PTG
 * adapters in com.velrilio.ptg: what every loaded ad offers, with the bidding notices.
 */
package com.ptg.adsdk.lib.interf;

import com.ptg.adsdk.lib.model.AdBidLossReason;

public interface PtgAd {

    long getEcpm();

    boolean isReady();

    void destroy();

    void notifyBidWin(double winPrice, double secondPrice);

    void notifyBidLoss(AdBidLossReason reason);
}
