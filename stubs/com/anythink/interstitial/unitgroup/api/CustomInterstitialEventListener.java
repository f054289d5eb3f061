/*
 * Stand-in for the Taku mediation host (an ad service, not rebuilt here): what the host hears from a shown interstitial ad.
 */
package com.anythink.interstitial.unitgroup.api;

public interface CustomInterstitialEventListener {

    void onInterstitialAdShow();

    void onInterstitialAdClicked();

    void onInterstitialAdClose();
}
