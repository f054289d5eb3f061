/*
 * Requests one interstitial through the XYAdSdk singleton, keeps the returned IAdModel, and shows
 * it either at once or after the loader picks it, depending on adInfo.loaderShow. Loading is
 * asynchronous: requestAd returns once the request is sent, and onADLoaded later stores adModel,
 * tells the listener and, for bidding slots, reports the eCPM to adLoader. show and showWhenReady
 * both depend on adModel having been set by that callback first.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.solvinor.xylite.api.AdParams;
import com.solvinor.xylite.api.IAdModel;
import com.solvinor.xylite.api.IAdRequest;
import com.solvinor.xylite.api.XYAdSdk;

import java.lang.reflect.InvocationTargetException;

public class InterstitialAd extends XyAdLoaderBase<InterstitialAd> {
    public AdEventListener listener;
    public IAdModel adModel;

    /**
     * Set only on the bidding path: the model's getECPM value, or -1 when no model arrived.
     */
    public int ecpm;

    public InterstitialAd(Activity activity, String logTag, String appId, String sdkPackage, ViewGroup container, String sessionId, AdConfig adInfo, AdEventListener listener) {
        super(activity, logTag, appId, sdkPackage, container, sessionId, adInfo);
        this.listener = listener;
    }

    @Override
    public boolean requestAd() throws NoSuchMethodException, ClassNotFoundException, InvocationTargetException,
            IllegalAccessException, InstantiationException {
        AdParams adParams = new AdParams.Builder()
                .placeId(adInfo.getAdsId())
                .adType(AdParams.ADTYPE_INTERSTITIAL)
                .build();
        // A null request object means the SDK cannot serve this placement, so the error is
        // reported at once and false is returned.
        IAdRequest adRequest = XYAdSdk.getInstance().getAdRequest();
        if (adRequest != null) {
            //异步
            adRequest.load(activity, adParams, new IAdRequest.AdLoadListener() {
                @Override
                public void onAdFailed(String s) {
                    handleError(107, "XY inner failed." + s);
                }

                @Override
                public void onADLoaded(IAdModel ad) {
                    Log.e(LogTagProvider.getTag(), "onADLoaded");
                    // Stored before the validity check, so the bidding branch further down can
                    // still read the model's eCPM when the run has already dropped this request.
                    adModel = ad;
                    adInfo.recordStep("22", System.currentTimeMillis());
                    // Load is only counted, shown or stored if the run still accepts this
                    // request.
                    if (adLoader.isRequestValid(adInfo.getChannelId(), sessionId, adInfo.getAppId(), adInfo.getAdsId())) {
                        if (listener != null) {
                            listener.onAdCached(adInfo);
                        }

                        // loaderShow false shows the ad straight away; true registers it with
                        // adLoader under the IS_READ trigger, passing 0, so it is shown only when
                        // the loader decides.
                        if (!adInfo.loaderShow) {
                            show();
                        } else {
                            adLoader.addReadyAd(InterstitialAd.this, ReadyAdSlot.ShowTrigger.IS_READ, 0, adInfo.getChannelId(), sessionId, adInfo.getAppId(), adInfo.getAdsId());
                        }
                    }
                    // Runs whether or not the request was still valid, so a bid is reported even
                    // for an ad that was neither shown nor stored.
                    if (isBidding()) {
                        if (adModel != null) {
                            ecpm = adModel.getECPM();
                        } else {
                            ecpm = -1;
                        }
                        adLoader.reportBidding(ecpm, sessionId, adInfo, InterstitialAd.this);
                    }
                }
            });
            return true;
        } else {
            handleError(107, "XY request failed.");
            return false;
        }
    }

    @Override
    public  void notifyRequest() throws Throwable {
        if (listener != null) {
            listener.onAdLoadStart(adInfo);
        }
    }

    @Override
    public InterstitialAd show() {
        // Guards the case where show runs before onADLoaded or without an activity; the failure
        // goes through handleError with code 107.
        if (adModel == null || activity == null) {
            handleError(107, "ad invalid");
            return this;
        }

        // Show records step "2" and click step "3" before forwarding; a show failure goes to
        // listener.onError with an empty first argument and code 107 and records no step.
        adModel.showInteractionAd(activity, new IAdModel.AdInterstitialListener() {
            @Override
            public void onAdShow() {
                adInfo.recordStep("2", System.currentTimeMillis());
                if (listener != null) {
                    listener.onAdShow(adInfo);
                }
            }

            @Override
            public void onAdClicked() {
                Log.e(LogTagProvider.getTag(), "onAdClick");
                adInfo.recordStep("3", System.currentTimeMillis());

                if (listener != null) {
                    listener.onAdClick(adInfo);
                }
            }

            @Override
            public void onAdClose(Bundle bundle) {
                if (listener != null) {
                    listener.onAdClose(adInfo);
                }
            }

            @Override
            public void onAdShowFail(String errorMsg) {
                String message = "error:" + errorMsg;
                Log.e(LogTagProvider.getTag(), "onAdFailed: " + message);
                if (listener != null) {
                    listener.onError("", 107, message);
                }
            }
        });
        return this;
    }

    @Override
    public InterstitialAd showWhenReady(boolean win, int price, int secondPrice) {
        // Only a winning bid leads to a display, posted to the activity's UI thread; the price
        // arguments are not used and a losing bid does nothing.
        if (win) {
            activity.runOnUiThread(this::show);
        }
        return this;
    }

}
