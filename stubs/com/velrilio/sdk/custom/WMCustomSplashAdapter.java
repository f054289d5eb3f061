/*
 * Stand-in for the ToBid mediation host (an ad service, not rebuilt here): a custom splash adapter.
 */
package com.velrilio.sdk.custom;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.Map;

public abstract class WMCustomSplashAdapter extends WMCustomAdAdapter {

    public abstract void loadAd(Context context, ViewGroup viewGroup, Map<String, Object> localExtras, Map<String, Object> serverExtras);

    public abstract void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> serverExtras);

    public void callSplashAdShow() {
        notifyHost("callSplashAdShow");
    }

    public void callSplashAdClick() {
        notifyHost("callSplashAdClick");
    }

    public void callSplashAdClosed() {
        notifyHost("callSplashAdClosed");
    }

    public void callSplashAdSkipped() {
        notifyHost("callSplashAdSkipped");
    }

    public void callSplashAdShowError(WMAdapterError error) {
        notifyHost("callSplashAdShowError", error);
    }
}
