/*
 * Adapts a ValnoLix reward video ad to WindMill's custom reward adapter. loadAd checks the
 * context, the placementId and the app id, then creates a ValnoLixRewardVideoAd. Its listener
 * turns each ValnoLix event into the matching WindMill callback: load result, show, click,
 * completion, reward, skip and close. The loaded bidding data is kept in mAdData for
 * notifyBiddingResult. showAd, isReady and destroyAd all act on rewardVideoAd, so loadAd must run
 * before they do anything.
 */
package com.jt.tobid.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valnolix.ads.core.ValnoLixAdSlot;
import com.valnolix.ads.core.modle.AdError;
import com.valnolix.ads.core.modle.IValnoLixBiddingAdData;
import com.valnolix.ads.core.reward.ValnoLixRewardVideoAd;
import com.valnolix.ads.core.reward.ValnoLixRewardVideoAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridges a ValnoLix reward video ad into WindMill. Unlike the native adapter it does not clear
 * mAdData or rewardVideoAd before a new load.
 */
public class JTCustomRewardAdapter extends WMCustomRewardAdapter {

    private static final String TAG = JTCustomRewardAdapter.class.getSimpleName();
    /**
     * Assigned only in onAdLoaded, with a non-null value. It is read only by notifyBiddingResult.
     */
    private IValnoLixBiddingAdData mAdData;
    /**
     * Each loadAd assigns a new instance. showAd, isReady and destroyAd act on whichever instance
     * was assigned last.
     */
    private ValnoLixRewardVideoAd rewardVideoAd;
    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        if (context == null) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "context is null"));
            return;
        }
        // A missing key gives null, which TextUtils.isEmpty treats as empty, leading to the "less
        // appId or slotId" failure.
        String slotId = (String) serverExtras.get("placementId");
        String appID = JTAdSetting.getAppId();
        Log.i(TAG, "slotId " + slotId + "; appId " + appID);
        if (TextUtils.isEmpty(slotId) || TextUtils.isEmpty(appID)) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "less appId or slotId"));
            return;
        }
        ValnoLixAdSlot valnoLixAdSlot = new ValnoLixAdSlot.Builder().setSlotId(slotId).setAdType(18).build();
        rewardVideoAd = new ValnoLixRewardVideoAd(context, valnoLixAdSlot, new ValnoLixRewardVideoAdListener() {

            @Override
            public void onNoAd(AdError adError) {
                // The ValnoLix error code and message are passed to WindMill unchanged.
                Log.i(TAG, "onNoAd errorCode=" + adError.getCode() + ",ErrorMessage=" + adError.getMessage());
                callLoadFail(new WMAdapterError(adError.getCode(),adError.getMessage()));
            }

            @Override
            public void onAdLoaded(IValnoLixBiddingAdData iValnoLixBiddingAdData) {
                // A null result is turned into a load failure with code 20000 instead of a success
                // with no ad data.
                if (iValnoLixBiddingAdData == null) {
                    callLoadFail(new WMAdapterError(20000,"广告返回为null"));
                    return;
                }
                mAdData = iValnoLixBiddingAdData;
                Log.i(TAG, "onAdLoaded ， bidding type " + getBiddingType());
                // When the bidding type is 1, the ecpm is sent as a string price before
                // callLoadSuccess; an ecpm of 8 becomes String.valueOf(8).
                if (getBiddingType() == 1) {
                    // 竞价广告返回该值
                    callLoadBiddingSuccess(new BidPrice(String.valueOf(iValnoLixBiddingAdData.getEcpm())));
                }
                callLoadSuccess();
            }
            @Override
            public void onVideoCached() {
                // Caching is only logged. Readiness comes from isValid, not from this event.
                Log.i(TAG, "onVideoCached");
            }

            @Override
            public void onVideoAdComplete() {
                Log.i(TAG, "onVideoAdComplete");
                callVideoAdPlayComplete();
            }

            @Override
            public void onVideoRewarded() {
                Log.i(TAG, "onVideoRewarded");
                // The reward is always reported as granted, and no amount or reward type is passed
                // on.
                callVideoAdReward(true);
            }

            @Override
            public void onVideoSkipped() {
                Log.i(TAG, "onVideoSkipped");
                callVideoAdSkipped();
            }

            @Override
            public void onAdDismissed() {
                Log.i(TAG, "onAdDismissed");
                callVideoAdClosed();
            }

            @Override
            public void onAdPresent() {
                Log.i(TAG, "onAdPresent");
                callVideoAdShow();
            }

            @Override
            public void onAdClicked() {
                Log.i(TAG, "onAdClicked");
                callVideoAdClick();
            }

            @Override
            public void onShowError(AdError adError) {
                Log.i(TAG, "onShowError errorCode=" + adError.getCode() + ",ErrorMessage=" + adError.getMessage());
                // A show error is sent to WindMill as a close, so the session ends through the
                // normal close callback.
                callVideoAdClosed();
            }
        });
        rewardVideoAd.loadAd();
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> localExtras, Map<String, Object> serverExtras) {
        Log.i(TAG, "showAd");
        // If loadAd has never run, showAd does nothing and no WindMill callback fires.
        if (rewardVideoAd != null) {
            rewardVideoAd.show(activity);
        }
    }

    @Override
    public boolean isReady() {
        // Readiness comes from the ValnoLix ad's own validity rather than a local flag, so an expired
        // ad reads as not ready.
        return rewardVideoAd != null ? rewardVideoAd.isValid() : false;
    }



    @Override
    public void notifyBiddingResult(boolean isWin, String nextPrice, Map<String, Object> extra) {
        // The base class is told first. A null or non-numeric nextPrice is logged and sends no
        // result.
        super.notifyBiddingResult(isWin, nextPrice, extra);
        Log.i(TAG, "notifyBiddingResult isWin " + isWin + "; price " + nextPrice);
        if (mAdData != null) {
            try {
                if (isWin) {
                    // Float.parseFloat turns "8.75" into 8.75f before the win is sent.
                    mAdData.notifyWin(Float.parseFloat(nextPrice));
                } else {
                    mAdData.notifyLoss(Float.parseFloat(nextPrice), IValnoLixBiddingAdData.LOSS_REASON.PRICE_FILTER, "");
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "notifyBiddingResult price " + nextPrice, e);
            }
        }
    }

    @Override
    public void destroyAd() {
        Log.i(TAG, "destroyAd");
        if (rewardVideoAd != null) {
            // mAdData is left set, so a notifyBiddingResult after destroyAd still reaches the
            // earlier ad data.
            rewardVideoAd.destroy();
        }
    }
}
