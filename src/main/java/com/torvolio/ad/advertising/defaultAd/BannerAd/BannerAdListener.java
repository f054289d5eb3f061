package com.torvolio.ad.advertising.defaultAd.BannerAd;

/**
 * The app's banner events, relayed by BannerAd.
 */
public interface BannerAdListener {
    void onLoaded();

    void onClosed();

    void onClick();

    /**
     * type and message come as the SDK gives them, along with the code.
     */
    void onError(int code, String type, String message);
}
