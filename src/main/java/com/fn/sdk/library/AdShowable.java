package com.fn.sdk.library;

/**
 * A loaded ad that can be shown later: what a channel loader hands to its strategy run
 * (AdLoader.addReadyAd), held in a ReadyAdSlot.
 */
public interface AdShowable<T> {
    /**
     * Shows the ad; the channel loaders return themselves.
     */
    T show();
}
