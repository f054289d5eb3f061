package com.fn.sdk.api.interstitial;

import com.dormelor.sdk.api.FnBaseListener;

/**
 * An interstitial ad's events; onError(code, message, posId) ends a request without an ad.
 */
public interface FnInterstitialAdListener extends FnBaseListener {
    /**
     * Fires from either onAdCached or onAdLoaded of the channel listener.
     */
    void onLoaded();

    void onClick();

    void onClose();
}
