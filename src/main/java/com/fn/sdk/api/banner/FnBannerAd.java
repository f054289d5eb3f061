/*
 * Starts a banner request for a position. Each call builds a fresh Request, which runs the shared
 * StrategyRequest load with the BANNER type and ChannelAdapter's banner method. As an
 * AdEventListener, Request then receives the chosen channel's events and maps them onto the public
 * listener, which may be null.
 */
package com.fn.sdk.api.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.fn.sdk.library.AdConfig;
import com.fn.sdk.library.AdEventListener;
import com.fn.sdk.library.AdType;
import com.fn.sdk.library.ChannelAdapter;
import com.fn.sdk.library.StrategyRequest;

/**
 * Banner ads: loadAd adds the banner of a position to the container.
 */
public class FnBannerAd {
    public void loadAd(Activity activity, ViewGroup container, String posId, FnBannerAdListener listener) {
        // A new Request per call means two loads never share listener state.
        new Request(listener).load(activity, container, posId, AdType.BANNER, ChannelAdapter::bannerAd);
    }

    private static class Request extends StrategyRequest implements AdEventListener {
        private final FnBannerAdListener listener;

        Request(FnBannerAdListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onFailed(int code, String message, String posId) {
            // posId fills the listener's detail argument.
            if (listener != null) listener.onError(code, message, posId);
        }

        /**
         * Load start is not passed on to the listener.
         */
        @Override
        public void onAdLoadStart(AdConfig entity) {
        }

        @Override
        public void onAdCached(AdConfig entity) {
            // A cached ad is what the listener hears as received.
            if (listener != null) listener.onReceive();
        }

        @Override
        public void onAdShow(AdConfig entity) {
            if (listener != null) listener.onExposure();
        }

        @Override
        public void onAdClick(AdConfig entity) {
            if (listener != null) listener.onClicked();
        }

        @Override
        public void onAdClose(AdConfig entity) {
            if (listener != null) listener.onClosed();
        }

        /**
         * Channel errors stop here, so the listener's onError comes only through onFailed.
         */
        @Override
        public void onAdError(AdConfig entity) {
        }
    }
}
