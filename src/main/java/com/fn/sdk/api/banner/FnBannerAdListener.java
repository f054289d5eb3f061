package com.fn.sdk.api.banner;

import com.dormelor.sdk.api.FnBaseListener;

/**
 * A banner ad's events; onError(code, message, posId) ends a request without an ad.
 */
public interface FnBannerAdListener extends FnBaseListener {
    void onExposure();

    void onClosed();

    void onClicked();

    /**
     * Heard once the banner is cached, before onExposure.
     */
    void onReceive();
}
