/*
 * Stand-in for the ValnoLix ad SDK's ad-serving core (an ad service, not rebuilt here): what the
 * listeners of its splash, interstitial and reward ads share.
 */
package com.valnolix.ads.core;

import com.valnolix.ads.core.modle.AdError;
import com.valnolix.ads.core.modle.IValnoLixBiddingAdData;

public interface ValnoLixAdListener {

    void onAdLoaded(IValnoLixBiddingAdData adData);

    void onNoAd(AdError adError);

    void onAdPresent();

    void onAdClicked();

    void onAdDismissed();

    void onShowError(AdError adError);
}
