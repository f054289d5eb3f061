/*
 * Stand-in for the Taku mediation host (an ad service, not rebuilt here): what the host hears from an adapter's client-side bid; a successful bid counts as the loaded ad.
 */
package com.anythink.core.api;

public interface ATBiddingListener {

    void onC2SBiddingResultWithCache(ATBiddingResult biddingResult, BaseAd baseAd);
}
