package com.fn.sdk.api.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.dormelor.sdk.api.FnBaseListener;
import com.fn.sdk.library.AdConfig;
import com.fn.sdk.library.AdType;
import com.fn.sdk.library.ChannelAdapter;
import com.fn.sdk.library.SplashAdCallback;
import com.fn.sdk.library.StrategyRequest;

/**
 * Splash ads: loadAd shows the splash of a position ("" is the app's default) in the container.
 * A listener that is an FnSplashAdListener hears loaded, exposure, click and close; every
 * listener hears the error that ends a request without an ad.
 */
public class FnSplashAd {
    public void loadAd(Activity activity, ViewGroup container, String posId, FnBaseListener listener) {
        new Request(listener).load(activity, container, posId, AdType.SPLASH, ChannelAdapter::splashAd);
    }

    private static class Request extends StrategyRequest implements SplashAdCallback {
        private final FnBaseListener listener;
        private final FnSplashAdListener splash;

        Request(FnBaseListener listener) {
            this.listener = listener;
            // Decided once at construction; a null listener also leaves this null, since
            // instanceof is false for null.
            this.splash = listener instanceof FnSplashAdListener ? (FnSplashAdListener) listener : null;
        }

        @Override
        protected void onFailed(int code, String message, String posId) {
            // Uses the base listener, so errors reach listeners of either kind.
            if (listener != null) listener.onError(code, message, posId);
        }

        @Override
        public void onAdPrepared(AdConfig info) {
        }

        @Override
        public void onAdLoaded(AdConfig info) {
            if (splash != null) splash.onLoaded();
        }

        @Override
        public void onAdShow(AdConfig info) {
            if (splash != null) splash.onExposure();
        }

        @Override
        public void onAdClicked(AdConfig info) {
            if (splash != null) splash.onClick();
        }

        @Override
        public void onAdClosed(AdConfig info) {
            if (splash != null) splash.onClose();
        }
    }
}
