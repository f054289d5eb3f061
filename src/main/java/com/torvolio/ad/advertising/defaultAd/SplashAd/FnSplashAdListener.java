package com.torvolio.ad.advertising.defaultAd.SplashAd;

/**
 * The app's splash events, relayed by SplashAd.
 */
public interface FnSplashAdListener {
    void onAdShow();

    void onAdClick();

    void onAdClosed();

    void onAdLoaded();

    /**
     * This gives only a code and message, with no type, unlike the banner listener.
     */
    void onAdError(int code, String message);
}
