package com.fn.sdk.library;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base of a strategy run (ParallelStrategy): the request, its channels, and the calls the
 * channel loaders make back: reportError when a channel fails, isRequestValid when one has
 * loaded, reportBidding when one bids, and the hand-overs of loaded ads (showSplash; addReadyAd,
 * kept until showReadyAd).
 */
public abstract class AdLoader<T> {
    public String posId;
    public Activity activity;
    public ViewGroup container;
    public AdAdapter adAdapter = new AdAdapter();
    public AdLoadListener listener;
    /**
     * Volatile, so a stop is seen by channel callbacks on any thread; once false, isRequestValid
     * answers false.
     */
    public volatile boolean running;
    /**
     * Each failure appends "message; " in the order the failures arrive.
     */
    public StringBuffer errorBuffer = new StringBuffer();
    public List<AdConfig> channels;
    public StrategyConfig config;
    public StrategyOptions options;
    /** The loaded ad a channel handed over (addReadyAd), until showReadyAd shows it. */
    public volatile ReadyAdSlot readyAd;

    /**
     * The ChannelAdapter call each channel of this run loads through.
     */
    @SuppressWarnings("unchecked")
    public T setHook(AdAdapter.Hook hook) {
        adAdapter.hook = hook;
        // The unchecked cast holds only when T is the subclass itself, which keeps calls
        // chainable.
        return (T) this;
    }

    /**
     * True while no channel has loaded: all failed, or the wait ended first.
     */
    public boolean hasError() {
        return adAdapter.getSuccessCount() == 0;
    }

    /**
     * A channel failed: its message joins the run's errors and the channel counts as failed.
     * report: a bad config or the channel's own answer (true), rather than a channel SDK that is
     * missing or broken here (false).
     */
    public void reportError(String channelId, String sessionId, String appId, String adsId, int code, String message,
                            boolean report, AdConfig config) {
        errorBuffer.append(message).append("; ");
        adAdapter.onFail(config);
        AdLogger.info(String.valueOf(channelId), String.format("error %d session %s app %s ad %s: %s", code, sessionId, appId, adsId, message));
    }

    /**
     * Whether a channel's loaded ad is still wanted: the run is waiting and no other channel has
     * loaded. A true answer claims the run for that ad.
     */
    public boolean isRequestValid(String channelId, String sessionId, String appId, String adsId) {
        // running is checked first, so a stopped run never reaches onSuccess and counts no
        // success.
        return running && adAdapter.onSuccess();
    }

    /**
     * A loaded channel's bid (its eCPM, -1 when unknown) in a bidding run (BiddingAdLoader);
     * a plain run only logs it.
     */
    public void reportBidding(int price, String sessionId, AdConfig config, AdShowable<?> ad) {
        AdLogger.info(config.getChannelId(), String.format("bid %d session %s ad %s", price, sessionId, config.getAdsId()));
    }

    public void showSplash(SplashAdProvider provider) {
        // The splash shows on the main thread whichever thread the loader calls from.
        activity.runOnUiThread(provider::show);
    }

    /**
     * A channel whose config has loaderShow hands its loaded ad to the run instead of showing it:
     * the run keeps it, with the trigger and delay showReadyAd shows it by.
     */
    public void addReadyAd(AdShowable<?> ad, ReadyAdSlot.ShowTrigger trigger, long delay, String channelId, String sessionId,
                           String appId, String adsId) {
        ReadyAdSlot slot = new ReadyAdSlot();
        slot.setAd(ad);
        slot.setTrigger(trigger);
        slot.setDelay(delay);
        // A later hand-over replaces an earlier kept ad, and that earlier ad is never shown.
        readyAd = slot;
    }

    /**
     * Shows the kept ad once, on the main thread: at once (IS_READ), or after its delay (TIME).
     * Does nothing while no ad is kept.
     */
    public void showReadyAd() {
        ReadyAdSlot slot = readyAd;
        // Cleared before posting, so a later call does nothing until another ad is added.
        readyAd = null;
        if (slot != null) {
            // Any trigger other than TIME posts with a delay of 0.
            new Handler(Looper.getMainLooper()).postDelayed(slot::show, slot.trigger == ReadyAdSlot.ShowTrigger.TIME ? slot.delay : 0);
        }
    }
}
