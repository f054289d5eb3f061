/*
 * Stand-in for the ToBid mediation host (an ad service, not rebuilt here): a custom banner adapter.
 */
package com.velrilio.sdk.custom;

import android.content.Context;
import android.view.View;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.Map;

public abstract class WMCustomBannerAdapter extends WMCustomAdAdapter {

    public abstract void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras);

    public abstract View getBannerView();

    public void callBannerAdShow() {
        notifyHost("callBannerAdShow");
    }

    public void callBannerAdClick() {
        notifyHost("callBannerAdClick");
    }

    public void callBannerAdClosed() {
        notifyHost("callBannerAdClosed");
    }

    public void callBannerAdShowError(WMAdapterError error) {
        notifyHost("callBannerAdShowError", error);
    }
}
