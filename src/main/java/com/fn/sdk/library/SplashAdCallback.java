package com.fn.sdk.library;

/**
 * Splash callbacks; each receives the AdConfig of the channel that produced the event.
 */
public interface SplashAdCallback extends AdLoadListener {
    void onAdPrepared(AdConfig info);

    /**
     * The GDT interstitial reuses these events through InterstitialAdCallback.
     */
    void onAdLoaded(AdConfig info);

    void onAdShow(AdConfig info);

    void onAdClicked(AdConfig info);

    void onAdClosed(AdConfig info);
}
