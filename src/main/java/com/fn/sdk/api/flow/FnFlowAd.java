/*
 * Loads a flow ad for a position through the shared strategy request, with ChannelAdapter::fLowAd
 * as each channel's loader, and passes the channel events the request receives as a
 * NativeAdListener on to the app's FnFlowAdListener. Each loadAd builds a fresh Request, so
 * separate loads share no state.
 */
package com.fn.sdk.api.flow;

import android.app.Activity;
import android.view.ViewGroup;

import com.fn.sdk.api.flow.model.FnFlowData;
import com.fn.sdk.library.AdConfig;
import com.fn.sdk.library.AdType;
import com.fn.sdk.library.ChannelAdapter;
import com.fn.sdk.library.NativeAdListener;
import com.fn.sdk.library.StrategyRequest;

import java.util.List;

/**
 * Flow (native template) ads: loadAd shows the flow ad of a position in the container.
 */
public class FnFlowAd {
    public void loadAd(Activity activity, ViewGroup container, String posId, FnFlowAdListener listener) {
        // FLOW names the strategy type to ask for, and the hook names the ChannelAdapter method
        // each channel of the run loads through.
        new Request(listener).load(activity, container, posId, AdType.FLOW, ChannelAdapter::fLowAd);
    }

    private static class Request extends StrategyRequest implements NativeAdListener {
        private final FnFlowAdListener listener;

        Request(FnFlowAdListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onFailed(int code, String message, String posId) {
            // Each forward checks listener, because loadAd accepts a null listener and still
            // starts the load.
            if (listener != null) listener.onError(code, message, posId);
        }

        /**
         * Load start is dropped, since FnFlowAdListener has no matching event.
         */
        @Override
        public void onAdLoadStart(AdConfig info) {
        }

        @Override
        public void onAdLoaded(List<FnFlowData> ads, AdConfig info) {
            if (listener != null) listener.onLoaded(ads);
        }

        @Override
        public void onAdShow(FnFlowData ad, AdConfig info) {
            if (listener != null) listener.onExposure(ad);
        }

        @Override
        public void onAdClicked(FnFlowData ad, AdConfig info) {
            if (listener != null) listener.onClick(ad);
        }

        @Override
        public void onAdClosed(FnFlowData ad, AdConfig info) {
            if (listener != null) listener.onClose(ad);
        }
    }
}
