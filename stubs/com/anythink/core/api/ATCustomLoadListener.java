/*
 * Stand-in for the Taku mediation host (an ad service, not rebuilt here): what the host hears from an adapter's load.
 */
package com.anythink.core.api;

public interface ATCustomLoadListener {

    void onAdCacheLoaded(BaseAd... baseAds);

    void onAdLoadError(String errorCode, String errorMsg);
}
