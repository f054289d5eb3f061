package com.dormelor.sdk.library;

import android.app.Activity;

import com.dormelor.sdk.api.FnBaseListener;
import com.fn.sdk.api.splash.FnSplashAd;

/**
 * The DormeLor splash: loads the splash of a placement through the ad pipeline (FnSplashAd) over
 * the activity's content. A listener that is an FnSplashAdListener also hears loaded, exposure,
 * click and close.
 */
public class SplashAd {
    public static SplashAd instance;

    public void load(Activity activity, String placementCode, FnBaseListener listener) {
        // The splash goes into the activity's content view. A new FnSplashAd per call keeps each
        // load separate.
        new FnSplashAd().loadAd(activity, activity.findViewById(android.R.id.content), placementCode, listener);
    }
}
