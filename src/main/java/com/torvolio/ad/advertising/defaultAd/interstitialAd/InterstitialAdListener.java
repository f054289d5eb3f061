package com.torvolio.ad.advertising.defaultAd.interstitialAd;

/**
 * The app's interstitial events, relayed by InterstitialAd: onLoad when the request starts, then
 * onLoaded, onClick and onClosed, or onError with the SDK's code, message and detail, as the
 * other ad wrappers pass them on.
 */
public interface InterstitialAdListener {
    void onLoad();

    void onLoaded();

    void onClosed();

    void onClick();

    /**
     * The code is an Integer, unlike the other wrappers' int; the SDK's int code is boxed.
     */
    void onError(Integer code, String type, String msg);
}
