/*
 * Loads and shows a rewarded video through the XY ad SDK, using the inherited adLoader, sessionId
 * and adInfo. requestAd() gets a request object from XYAdSdk and starts the load. onADLoaded
 * stores the returned IAdModel, notifies the listener, and either shows at once or registers this
 * provider with the loader as a ready ad, depending on adInfo.loaderShow. When isBidding() holds,
 * the model's eCPM is reported as a bid, and showWhenReady() shows only on a win. show() needs the
 * stored model and an activity, and forwards playback events from the SDK to the
 * RewardVideoListener.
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

public class RewardVideoProvider extends XyAdLoaderBase<RewardVideoProvider> implements AdShowable<RewardVideoProvider> {

    public Activity activity;
    public int ecpm;
    public IAdModel adModel;

    public final RewardVideoListener listener;

    public RewardVideoProvider(Activity activity, String logTag, String appId, String channelPackage,
                        ViewGroup container, String sessionId, AdConfig adInfo, RewardVideoListener listener) {
        super(activity, logTag, appId, channelPackage, container, sessionId, adInfo);
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * Returns true once the load has been started, not when an ad arrives. It returns false only
     * when XYAdSdk gives no request object, after handleError(107).
     */
    @Override
    public boolean requestAd() throws NoSuchMethodException, ClassNotFoundException, InvocationTargetException, IllegalAccessException, InstantiationException {

        AdParams adParams = new AdParams.Builder()
                .placeId(adInfo.getAdsId())
                .adType(AdParams.ADTYPE_REWARDVIDEO)
                .build();
        IAdRequest adRequest = XYAdSdk.getInstance().getAdRequest();
        if (adRequest != null) {
            adRequest.load(activity, adParams, new IAdRequest.AdLoadListener() {
                @Override
                public void onADLoaded(IAdModel adModel) {
                    Log.e(LogTagProvider.getTag(), "onADLoaded");

                    // The model is stored before any show path runs, because show() reports "ad
                    // invalid" while adModel is null.
                    RewardVideoProvider.this.adModel = adModel;
                    adInfo.recordStep("22", System.currentTimeMillis());
                    // Showing waits for the loader's approval; with loaderShow set the
                    // loader triggers the show instead.
                    if (adLoader.isRequestValid(adInfo.getChannelId(), sessionId, adInfo.getAppId(), adInfo.getAdsId())) {
                        // onAdLoaded fires only inside the isRequestValid branch, so a rejected
                        // request loads without notifying the listener but can still bid below.
                        if (listener != null) {
                            listener.onAdLoaded(adInfo);
                        }
                        if (!adInfo.loaderShow) {
                            RewardVideoProvider.this.show();
                        } else {
                            // The ready slot gets the same channel, session, app and ad ids that
                            // isRequestValid checked.
                            adLoader.addReadyAd(RewardVideoProvider.this, ReadyAdSlot.ShowTrigger.TIME, 0L, adInfo.getChannelId(), sessionId, adInfo.getAppId(), adInfo.getAdsId());
                        }
                    }
                    // The eCPM goes to reportBidding as the bid price; -1 marks a missing model,
                    // reported only when isBidding() holds.
                    if (isBidding()) {
                        if (RewardVideoProvider.this.adModel != null) {
                            ecpm = RewardVideoProvider.this.adModel.getECPM();
                        } else {
                            ecpm = -1;
                        }
                        Log.e(LogTagProvider.getTag(), "onRewardAdLoadSuccess: " + ecpm);
                        adLoader.reportBidding(ecpm, sessionId, adInfo, RewardVideoProvider.this);
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    // The SDK's failure text is appended to a fixed prefix, so "no fill" becomes
                    // "XY inner failed.no fill".
                    handleError(107, "XY inner failed." + s);
                }
            });
        } else {
            handleError(107, "XY request failed.");
            return false;
        }


        return true;
    }

    @Override
    public RewardVideoProvider show() {
        // A missing model or activity becomes an error report through handleError(107) rather than
        // a NullPointerException.
        if (adModel == null || activity == null) {
            handleError(107, "ad invalid");
        } else {
            adModel.showRewardVideo(activity, new IAdModel.AdRewardVideoListener() {
                @Override
                public void onAdShow() {
                    adInfo.recordStep("2", System.currentTimeMillis());
                    if (listener != null) {
                        listener.onAdShow(adInfo);

                    }
                }

                @Override
                public void onAdClicked() {
                    adInfo.recordStep("3", System.currentTimeMillis());
                    if (listener != null) {
                        listener.onAdClicked(adInfo);
                    }
                }

                @Override
                public void onAdClose(Bundle bundle) {
                    if (listener != null) {
                        listener.onAdClosed(adInfo);
                    }
                }

                @Override
                public void onReward(Bundle bundle) {
                    // Step "5" is recorded before onReward, so it is kept even when there is no
                    // listener.
                    adInfo.recordStep("5", System.currentTimeMillis());
                    if (listener != null) {
                        listener.onReward(adInfo);
                    }
                }

                @Override
                public void onVideoComplete(Bundle bundle) {
                    if (listener != null) {
                        listener.onVideoComplete(adInfo);
                    }
                }

                @Override
                public void onSkippedVideo(Bundle bundle) {
                }

                @Override
                public void onVideoError(Bundle bundle) {
                    // The message is "onError" followed by the bundle's toString(), or just
                    // "onError" when the bundle is null. It goes to the listener with an empty
                    // first argument and code 107, not through handleError.
                    String error = "onError";
                    if (bundle != null) {
                        error += bundle.toString();
                    }

                    if (listener != null) {
                        listener.onError("", 107, error);
                    }
                }
            });

        }

        return this;
    }

    @Override
    public void notifyRequest() throws Throwable {
        if (listener != null) {
            listener.onAdPrepared(adInfo);
        }
    }

    @Override
    public RewardVideoProvider showWhenReady(boolean win, int price, int secondPrice) {
        Log.e("zvv-xy", "bindingShow" + win + " " + price + " " + secondPrice);
        if (win) {
            activity.runOnUiThread(this::show);
        }
        return this;
    }
}
