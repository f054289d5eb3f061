package com.torvolio.ad.advertising.defaultAd.interstitialAd;

import android.app.Activity;
import android.view.ViewGroup;

import com.fn.sdk.api.interstitial.FnInterstitialAd;
import com.fn.sdk.api.interstitial.FnInterstitialAdListener;
import com.torvolio.ad.advertising.defaultAd.AdListener;

/**
 * Process-wide singleton that loads the interstitial of a position through FnInterstitialAd; the
 * ad shows over the activity, so no container is used.
 */
public class InterstitialAd implements AdListener<InterstitialAdListener> {
    private static InterstitialAd instance;

    private InterstitialAd() {
    }

    /**
     * This is unsynchronized, so concurrent first calls may each build one; the wrapper holds no
     * state, so either instance works.
     */
    public static InterstitialAd getInstance() {
        if (instance == null) {
            instance = new InterstitialAd();
        }
        return instance;
    }

    /**
     * The page's arguments are not read for interstitials.
     */
    @Override
    public void loadAd(Activity context, Object msg, String posId, ViewGroup parentContainer, InterstitialAdListener listener) {
        loadAd(context, posId, parentContainer, listener);
    }

    /**
     * onLoad is reported on the UI thread before the request starts; with a null activity nothing
     * happens.
     */
    @Override
    public void loadAd(Activity context, String posId, ViewGroup parentContainer, InterstitialAdListener listener) {
        if (context == null) {
            return;
        }
        // The load starts on the UI thread whatever thread called, and onLoad always comes before
        // the request.
        context.runOnUiThread(() -> {
            if (listener != null) {
                listener.onLoad();
            }
            // A new FnInterstitialAd is made for each load.
            new FnInterstitialAd().loadAd(context, posId, new FnInterstitialAdListener() {
                @Override
                public void onLoaded() {
                    if (listener != null) listener.onLoaded();
                }

                @Override
                public void onClick() {
                    if (listener != null) listener.onClick();
                }

                @Override
                public void onClose() {
                    if (listener != null) listener.onClosed();
                }

                @Override
                public void onError(int code, String message, String detail) {
                    // The SDK's message arrives as the listener's type, and its detail as msg.
                    if (listener != null) listener.onError(code, message, detail);
                }
            });
        });
    }
}
