/*
 * Stand-in for the GroMore mediation host (an ad service, not rebuilt here): a custom splash loader, which the host creates by class name. The host sets the bidding type
 * (1: client bidding) and a Listener, which hears each call the loader makes by its name.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

public abstract class MediationCustomSplashLoader {

    private int biddingType;
    private Listener listener;

    public void setBiddingType(int biddingType) {
        this.biddingType = biddingType;
    }

    public int getBiddingType() {
        return biddingType;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig);

    public abstract void showAd(ViewGroup container);

    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public void onDestroy() {
    }

    public void callLoadSuccess() {
        notifyHost("callLoadSuccess");
    }

    /**
     * Client bidding: the loaded ad with its price.
     */
    public void callLoadSuccess(double price) {
        notifyHost("callLoadSuccess", price);
    }

    public void callLoadFail(int code, String message) {
        notifyHost("callLoadFail", code, message);
    }

    public void callSplashAdShow() {
        notifyHost("callSplashAdShow");
    }

    public void callSplashAdClicked() {
        notifyHost("callSplashAdClicked");
    }

    public void callSplashAdDismiss() {
        notifyHost("callSplashAdDismiss");
    }

    private void notifyHost(String method, Object... args) {
        if (listener != null) {
            listener.onLoaderCall(method, args);
        }
    }

    public interface Listener {

        void onLoaderCall(String method, Object... args);
    }
}
