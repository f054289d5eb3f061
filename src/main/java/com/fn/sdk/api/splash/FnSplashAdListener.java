package com.fn.sdk.api.splash;

import com.dormelor.sdk.api.FnBaseListener;

/**
 * A splash ad's events; onError(code, message, posId) ends a request without an ad.
 */
public interface FnSplashAdListener extends FnBaseListener {
    void onExposure();

    void onClick();

    void onClose();

    /**
     * Called only when the listener passed to FnSplashAd.loadAd is of this type.
     */
    void onLoaded();
}
