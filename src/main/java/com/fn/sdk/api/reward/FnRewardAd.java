/*
 * Loads a reward video for a position, either showing it as soon as it loads or, through loadOnly,
 * keeping it for a later showOnly. Each load replaces the held Request, so showOnly acts on the
 * most recent load. The user id and extra info are read when a Request is built, so they must be
 * set before loadAd or loadOnly. Request passes the channel's RewardVideoListener events on to
 * FnRewardAdListener.
 */
package com.fn.sdk.api.reward;

import android.app.Activity;

import com.fn.sdk.library.AdConfig;
import com.fn.sdk.library.AdType;
import com.fn.sdk.library.ChannelAdapter;
import com.fn.sdk.library.RewardVideoListener;
import com.fn.sdk.library.StrategyRequest;

/**
 * Reward videos: loadAd loads the reward video of a position and shows it once loaded; loadOnly
 * loads it and keeps it until showOnly. The user id and extra info set before go with the request.
 */
public class FnRewardAd {
    private String userId;
    private String extraInfo;
    /**
     * The latest load's request; showOnly reaches the kept ad through it.
     */
    private Request request;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void loadAd(Activity activity, String posId, FnRewardAdListener listener) {
        load(activity, posId, listener, false);
    }

    public void loadOnly(Activity activity, String posId, FnRewardAdListener listener) {
        load(activity, posId, listener, true);
    }

    /**
     * Shows the video the last loadOnly loaded, once; does nothing before it loaded.
     */
    public void showOnly() {
        if (request != null) request.showOnly();
    }

    private void load(Activity activity, String posId, FnRewardAdListener listener, boolean loadOnly) {
        // Replacing request means showOnly can no longer reach an ad that an earlier loadOnly
        // kept.
        request = new Request(listener, loadOnly, userId, extraInfo);
        request.load(activity, null, posId, AdType.REWARD, ChannelAdapter::rewardAd);
    }

    private static class Request extends StrategyRequest implements RewardVideoListener {
        private final FnRewardAdListener listener;

        Request(FnRewardAdListener listener, boolean loadOnly, String userId, String extraInfo) {
            this.listener = listener;
            // loadOnly becomes loaderShow. When true, a loaded ad is handed to the run and kept
            // until showReadyAd, instead of showing at once.
            this.loaderShow = loadOnly;
            // The ids are read here, so a later setUserId or setExtraInfo affects only later
            // loads.
            params.put("userId", userId);
            params.put("extraInfo", extraInfo);
        }

        void showOnly() {
            // run is the strategy run that StrategyRequest starts. showReadyAd does nothing while
            // no ad is kept, and a kept ad shows only once.
            if (run != null) run.showReadyAd();
        }

        @Override
        protected void onFailed(int code, String message, String posId) {
            if (listener != null) listener.onError(code, message, posId);
        }

        @Override
        public void onAdPrepared(AdConfig info) {
        }

        @Override
        public void onAdLoaded(AdConfig info) {
            // Each loaded ad fires both events together, onLoaded first.
            if (listener != null) {
                listener.onLoaded();
                listener.onCached();
            }
        }

        @Override
        public void onAdShow(AdConfig info) {
            if (listener != null) listener.onShow();
        }

        @Override
        public void onAdExposure(AdConfig info) {
            if (listener != null) listener.onExpose();
        }

        @Override
        public void onAdClicked(AdConfig info) {
            if (listener != null) listener.onClick();
        }

        @Override
        public void onReward(AdConfig info) {
            // The order id comes from the run's StrategyConfig rather than from info, so it names
            // the request, not the channel.
            if (listener != null) listener.onReward(run.config.orderId);
        }

        @Override
        public void onVideoComplete(AdConfig info) {
            if (listener != null) listener.onComplete();
        }

        /**
         * Skips are not forwarded, since FnRewardAdListener has no skip event.
         */
        @Override
        public void onAdSkipped(AdConfig info) {
        }

        @Override
        public void onAdClosed(AdConfig info) {
            if (listener != null) listener.onClose();
        }
    }
}
