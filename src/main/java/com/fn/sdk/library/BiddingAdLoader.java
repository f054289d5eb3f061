package com.fn.sdk.library;

/**
 * A strategy run whose channels bid: each channel that loads reports its price
 * (AdLoader.reportBidding) and is told whether it won (BaseAd.showWhenReady).
 * ParallelStrategy takes no bids, so no run is one yet.
 */
public interface BiddingAdLoader {
}
