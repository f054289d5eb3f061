package com.fn.sdk.library;

/**
 * Interstitial callbacks of the GDT loader (InterstitialAdProvider): the same events as a
 * splash's, each with the AdConfig of the channel that produced it.
 */
public interface InterstitialAdCallback extends SplashAdCallback {
}
