/*
 * Loads and shows a PTG rewarded video for the WindMill reward adapter framework. loadAd builds an
 * ad slot from the server placement id and load type. On load it keeps the PTG ad in a field and
 * reports success, sending a bid price first when the adapter is in bidding mode. showAd works
 * only after a load has made isReady true: it installs a listener that maps PTG playback events to
 * the adapter's callVideoAd methods, then shows the ad. Bidding results and destroyAd use the same
 * stored ad, and destroyAd clears it so isReady becomes false.
 */
package com.velrilio.ptg;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class PtgRewardVideoAdapter extends WMCustomRewardAdapter {

    private final String TAG = "PtgRewardVideoAdapterTag";
    /**
     * Set only when a load succeeds with a non-null ad, and cleared by destroyAd.
     */
    protected PtgRewardVideoAd ptgRewardVideoAd;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        // The catch below turns any exception here into a load failure, such as a failed cast of
        // placementId or a null serverExtras map.
        try {
            String slotId = (String) serverExtras.get("placementId");
            PtgLogUtils.d(TAG, "loadAd:" + slotId);
            // This check comes after the slot id is read, so the id is still logged before a null
            // context fails the load.
            if (context == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadAd with context is null"));
                return;
            }
            AdSlot adSlot = new AdSlot
                    .Builder()
                    .setPtgSlotId(slotId)
                    .setAdLoadType(PtgSdkUtils.buildLoadType(serverExtras))
                    .build();
            // Loading is asynchronous. The outcome is reported from one of the two callbacks, not
            // from loadAd itself.
            PtgAdSdk.get().loadRewardVideoAd(context, adSlot, new PtgAdNative.RewardVideoAdListener() {
                @Override
                public void onError(AdError error) {
                    PtgLogUtils.d(TAG, "loadRewardVideoAd_onError: " + error.getErrorCode());
                    callLoadFail(PtgAdapterProxy.getAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), error));
                }

                @Override
                public void onRewardVideoAdLoad(PtgRewardVideoAd rewardVideoAd) {
                    PtgLogUtils.d(TAG, "loadRewardVideoAd_onRewardVideoAdLoad");
                    if (rewardVideoAd == null) {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "rewardVideoAd is null"));
                        return;
                    }
                    ptgRewardVideoAd = rewardVideoAd;

                    // In bidding mode the price is sent before the load success. A non-positive
                    // eCPM is sent as "0", so an eCPM of 0 or -1 gives a price of "0".
                    if (getBiddingType() == 1) {
                        String price = ptgRewardVideoAd.getEcpm() > 0 ? String.valueOf(ptgRewardVideoAd.getEcpm()) : "0";
                        callLoadBiddingSuccess(new BidPrice(price));
                    }
                    callLoadSuccess();
                }
            });
        } catch (Throwable t) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), t.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> localExtras, Map<String, Object> serverExtras) {
        PtgLogUtils.d(TAG, "show");
        if (isReady()) {
            // The listener is installed before showRewardVideoAd so the show event is not missed.
            ptgRewardVideoAd.setRewardAdInteractionListener(new PtgRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    PtgLogUtils.d(TAG, "onAdShow");
                    callVideoAdShow();
                }
                @Override
                public void onAdVideoBarClick() {
                    PtgLogUtils.d(TAG, "onAdVideoBarClick");
                    callVideoAdClick();
                }
                @Override
                public void onAdClose() {
                    PtgLogUtils.d(TAG, "onAdClose");
                    callVideoAdClosed();
                }
                @Override
                public void onRenderError(AdError error) {
                    PtgLogUtils.d(TAG, "onRenderError");
                    callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), error.getMessage()));
                }
                @Override
                public void onVideoComplete() {
                    PtgLogUtils.d(TAG, "onVideoComplete");
                    callVideoAdPlayComplete();
                }
                @Override
                public void onVideoError(int errorCode, String extraMessage) {
                    PtgLogUtils.d(TAG, "onVideoError code: " + errorCode + " message: " + extraMessage);
                    // The SDK's code and message are only logged. The reported error always
                    // carries the fixed text.
                    callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "ptg onVideoError"));
                }
                @Override
                public void onRewardVerify(boolean rewardVerify, Bundle bundle) {
                    PtgLogUtils.d(TAG, "onRewardVerify: verify " + rewardVerify);
                    // The verify flag is passed through unchanged, so a false verification still
                    // reaches the adapter. The bundle is not read.
                    callVideoAdReward(rewardVerify);
                }
                @Override
                public void onSkippedVideo() {
                    PtgLogUtils.d(TAG, "onSkippedVideo");
                    callVideoAdSkipped();
                }
                @Override
                public void onVideoStart() {
                    // Start, pause, resume and progress events are only logged and produce no
                    // adapter callbacks.
                    PtgLogUtils.d(TAG, "onVideoStart");
                }

                @Override
                public void onVideoPause() {
                    PtgLogUtils.d(TAG, "onVideoPause");
                }

                @Override
                public void onVideoResume() {
                    PtgLogUtils.d(TAG, "onVideoResume");
                }

                @Override
                public void onVideoProgressUpdate(long position, long duration) {
                    PtgLogUtils.d(TAG, "onVideoProgressUpdate");
                }
            });
            ptgRewardVideoAd.showRewardVideoAd(activity);
        } else {
            // With no ready ad, nothing is shown and a play error with a fixed message is reported
            // instead.
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示!"));
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWinner, String highestPrice, Map<String, Object> nurlExt) {
        // Bidding results are sent only for a loaded, ready ad. Before a load or after destroyAd
        // they are dropped.
        if (isReady()) {
            PtgBiddingNotice.receiveBidResult(ptgRewardVideoAd, isWinner, highestPrice, nurlExt);
        }
    }

    @Override
    public boolean isReady() {
        // Needs both a stored ad and the SDK's own readiness.
        return ptgRewardVideoAd != null && ptgRewardVideoAd.isReady();
    }

    @Override
    public void destroyAd() {
        PtgLogUtils.d(TAG, "destroyAd");
        if (ptgRewardVideoAd != null) {
            ptgRewardVideoAd.destroy();
            ptgRewardVideoAd = null;
        }
    }
}
