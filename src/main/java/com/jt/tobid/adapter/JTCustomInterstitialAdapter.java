/*
 * Loads and shows one interstitial ad from the custom network on behalf of the mediation layer.
 * loadAd takes the slot id from serverExtra["placementId"] and the app id stored by the init
 * adapter. It builds the ad with a listener that turns network load, show, click and close events
 * into mediation callbacks. showAd, isReady, notifyBiddingResult and destroyAd then act on the
 * loaded ad and its bid data.
 */
package com.jt.tobid.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valnolix.ads.core.ValnoLixAdSlot;
import com.valnolix.ads.core.interstitial.ValnoLixInterstitialAd;
import com.valnolix.ads.core.interstitial.ValnoLixInterstitialListener;
import com.valnolix.ads.core.modle.AdError;
import com.valnolix.ads.core.modle.IValnoLixBiddingAdData;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class JTCustomInterstitialAdapter extends WMCustomInterstitialAdapter {
    private static final String TAG = "JTCustomInterstitialAdapter";
    /**
     * Created by loadAd. It stays null until a load starts, and while it is null, showAd and
     * destroyAd do nothing and isReady returns false.
     */
    private ValnoLixInterstitialAd interstitialAd;
    /**
     * Set only when a non-null ad arrives, and used to report the bidding outcome.
     */
    private IValnoLixBiddingAdData mAdData;
    @Override
    public void loadAd(final Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        if (context == null) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"context is null"));
            return;
        }
        /*
         * 从serverExtra 中获取 slotId，appId 取自 JTAdSetting
         */
        String slotId = (String)serverExtra.get("placementId");
        // Empty if the init adapter has not stored one yet, and the check below then fails the
        // load.
        String appId = JTAdSetting.getAppId();
        Log.i(TAG,"slotId "+slotId+"; appId "+appId);


        // Missing either id fails the load before any network request is made.
        if (TextUtils.isEmpty(slotId) || TextUtils.isEmpty(appId)) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"less appId or slotId"));
            return;
        }

        ValnoLixAdSlot adSlot = new ValnoLixAdSlot.Builder()
                .setSlotId(slotId)
                .setAdType(2)
                .setFetchTime(5000)
                .build();

        interstitialAd = new ValnoLixInterstitialAd(context, adSlot, new ValnoLixInterstitialListener() {
            @Override
            public void onAdLoaded(IValnoLixBiddingAdData adData) {
                // A null ad counts as a load failure with a fixed code, so mAdData is never set to
                // null here.
                if(adData == null){
                    callLoadFail(new WMAdapterError(20000,"\u5e7f\u544a\u8fd4\u56de\u4e3anull"));
                    return;
                }

                mAdData = adData;
                Log.i(TAG,"onAdLoaded \uff0c bidding type "+getBiddingType());
                // A bid price, taken from the ad's eCPM, is reported only when the bidding type is
                // 1. It goes before callLoadSuccess, and the load is reported successful in every
                // case.
                if(getBiddingType() == 1) {
                    callLoadBiddingSuccess(new BidPrice(String.valueOf(adData.getEcpm())));
                }

                callLoadSuccess();
            }

            @Override
            public void onNoAd(AdError adError) {
                Log.i(TAG,"onAdLoadFailed errorCode="+adError.getCode()+",ErrorMessage="+adError.getMessage());
                callLoadFail(new WMAdapterError(adError.getCode(),adError.getMessage()));
            }

            @Override
            public void onAdPresent() {
                Log.i(TAG,"onAdPresent");
                callVideoAdShow();
            }

            @Override
            public void onAdClicked() {
                Log.i(TAG,"onAdClicked");
                callVideoAdClick();
            }

            @Override
            public void onAdDismissed() {
                Log.i(TAG,"onAdDismissed");
                callVideoAdClosed();
            }

            // A show error is reported as a close, not as a separate failure, so the mediation
            // layer sees the ad end.
            @Override
            public void onShowError(AdError adError) {
                Log.e(TAG,"onShowError errorCode="+adError.getCode()+",ErrorMessage="+adError.getMessage());
                callVideoAdClosed();
            }
        });

        interstitialAd.loadAd();

    }
    @Override
    public void showAd(Activity activity, HashMap<String, String> showParams, Map<String, Object> extra){
        /**
         * 在这里调用initializeADN（）里已经初始化好的SDK的广告展示方法
         */
        Log.i(TAG,"showAd");
        // Calling showAd before loadAd does nothing, with no callback.
        if(interstitialAd != null) {
            interstitialAd.show(activity);
        }

    }
    @Override
    public boolean isReady(){
        //返回SDK 广告是否有效
        boolean isReady = false;
        // False until a load has begun. After that, validity is decided by the network SDK.
        if (interstitialAd != null) {
            isReady = interstitialAd.isValid();
        }
        return isReady;
    }
    @Override
    public void notifyBiddingResult(boolean isWin, String winnerPrice, Map<String, Object> referBidInfo) {
        super.notifyBiddingResult(isWin, winnerPrice, referBidInfo);
        Log.i(TAG,"notifyBiddingResult isWin "+isWin+"; price "+winnerPrice);
        // Without loaded bid data, the result goes only to the superclass and the log.
        if(mAdData != null){
            try {
                // A loss is always reported with the price-filter reason and an empty detail
                // string, whatever the real cause.
                if(isWin) {
                    mAdData.notifyWin(Float.parseFloat(winnerPrice));
                }else {
                    //竞价失败
                    mAdData.notifyLoss(Float.parseFloat(winnerPrice), IValnoLixBiddingAdData.LOSS_REASON.PRICE_FILTER,"");
                }
            } catch (RuntimeException e) {
                // A null price throws NullPointerException and a non-numeric one throws
                // NumberFormatException. Both are RuntimeExceptions, so they are logged and no win
                // or loss is sent.
                Log.e(TAG,"notifyBiddingResult price "+winnerPrice, e);
            }
        }
    }

    @Override
    public void destroyAd() {
        // 释放广告
        Log.i(TAG,"destroyAd");
        // The reference is kept after destroy, so a later isReady call still asks the destroyed
        // ad.
        if(interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
