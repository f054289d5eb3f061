/*
 * Loads an interstitial for a position and maps two channel callback styles onto one
 * FnInterstitialAdListener. Request implements both AdEventListener and InterstitialAdCallback.
 * The second style's onAdLoaded, onAdClicked and onAdClosed delegate to the first style's
 * onAdCached, onAdClick and onAdClose, so the app hears the same loaded, click and close events
 * whichever style a channel calls.
 */
package com.fn.sdk.api.interstitial;

import android.app.Activity;

import com.fn.sdk.library.AdConfig;
import com.fn.sdk.library.AdEventListener;
import com.fn.sdk.library.AdType;
import com.fn.sdk.library.ChannelAdapter;
import com.fn.sdk.library.InterstitialAdCallback;
import com.fn.sdk.library.StrategyRequest;

/**
 * Interstitial ads: loadAd shows the interstitial of a position over the activity once it has
 * loaded. Its channel loaders call either listener: AdEventListener (CSJ, XY) or
 * InterstitialAdCallback (GDT).
 */
public class FnInterstitialAd {
    public void loadAd(Activity activity, String posId, FnInterstitialAdListener listener) {
        // The container is null because the interstitial shows over the activity rather than
        // inside a view.
        new Request(listener).load(activity, null, posId, AdType.INTERSTITIAL, ChannelAdapter::interstitialAd);
    }

    private static class Request extends StrategyRequest implements AdEventListener, InterstitialAdCallback {
        private final FnInterstitialAdListener listener;

        Request(FnInterstitialAdListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onFailed(int code, String message, String posId) {
            if (listener != null) listener.onError(code, message, posId);
        }

        /**
         * onAdLoaded also routes here, so onLoaded fires for either style's loaded event.
         */
        @Override
        public void onAdCached(AdConfig entity) {
            if (listener != null) listener.onLoaded();
        }

        @Override
        public void onAdLoaded(AdConfig info) {
            onAdCached(info);
        }

        @Override
        public void onAdClick(AdConfig entity) {
            if (listener != null) listener.onClick();
        }

        @Override
        public void onAdClicked(AdConfig info) {
            onAdClick(info);
        }

        @Override
        public void onAdClose(AdConfig entity) {
            if (listener != null) listener.onClose();
        }

        @Override
        public void onAdClosed(AdConfig info) {
            onAdClose(info);
        }

        /**
         * Start, prepared, show and error events are not forwarded. In the shown Request, a failed
         * load reaches the app only through onFailed.
         */
        @Override
        public void onAdLoadStart(AdConfig entity) {
        }

        @Override
        public void onAdPrepared(AdConfig info) {
        }

        @Override
        public void onAdShow(AdConfig entity) {
        }

        @Override
        public void onAdError(AdConfig entity) {
        }
    }
}
