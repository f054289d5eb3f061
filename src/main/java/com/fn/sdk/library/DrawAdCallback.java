package com.fn.sdk.library;

/**
 * Draw ad callbacks: the count a load asks for, the loaded ads as one list (onAdListLoaded), then
 * each ad's events with the AdItem of that ad.
 */
public interface DrawAdCallback extends AdLoadListener {
    /**
     * Read when the request is built, as the number of ads to ask for.
     */
    int getAdCount();

    void onAdShow(AdItem ad);

    void onAdClicked(AdItem ad);

    void onVideoStart(AdItem ad);

    void onVideoPause(AdItem ad);

    void onVideoResume(AdItem ad);
}
