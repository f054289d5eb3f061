/*
 * Per-ad event callbacks layered on the load callbacks; each method receives the AdConfig of the
 * ad it concerns.
 */
package com.fn.sdk.library;

public interface AdLifecycleListener extends AdLoadListener {

    void onAdReady(AdConfig adConfig);

    void onAdExposed(AdConfig adConfig);

    void onAdClicked(AdConfig adConfig);

    void onAdClosed(AdConfig adConfig);

    void onAdRewarded(AdConfig adConfig);

}
