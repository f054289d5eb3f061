/*
 * Adapts a ValnoLix native ad load to WindMill's custom native adapter. loadAd first calls reset.
 * It then checks the context, the "placementId" server extra and the app id from JTAdSetting, and
 * starts an asynchronous load. On success the listener wraps every returned ad in JTNativeAdData,
 * reports a bid price when the bidding type is 1, and passes the wrapped list to callLoadSuccess.
 * The first raw ad is what notifyBiddingResult and isReady work from, and destroyAd tears down
 * both the loader and the wrappers.
 */
package com.jt.tobid.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valnolix.ads.core.ValnoLixAdSlot;
import com.valnolix.ads.core.modle.AdError;
import com.valnolix.ads.core.modle.IValnoLixBiddingAdData;
import com.valnolix.ads.core.nativead.ValnoLixNativeAd;
import com.valnolix.ads.core.nativead.ValnoLixNativeAdData;
import com.valnolix.ads.core.nativead.ValnoLixNativeAdLoadListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Bridges a ValnoLix native ad into the WindMill custom native adapter. State lives in fields that
 * reset() clears, so one instance serves one load at a time.
 */
public class JTCustomNativeAdapter extends WMCustomNativeAdapter {

    private static final String TAG = JTCustomNativeAdapter.class.getSimpleName();
    /**
     * Set true just before the request starts and false in onAdLoadSuccess; while it is true,
     * isReady returns false.
     */
    private boolean isLoading;
    private boolean isDestroy;
    private ValnoLixNativeAd nativeAd;
    /**
     * getNativeAdDataList returns this same list instance, and reset clears it in place, so a
     * caller holding the list sees it emptied.
     */
    private final List<WMNativeAdData> nativeAdDataList = new ArrayList<>();
    private ValnoLixNativeAdData nativeAdData;


    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        // reset runs before validation, so even a load that fails its checks leaves isReady false
        // and the list empty.
        reset();
        if (context == null) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "context is null"));
            return;
        }
        // A missing "placementId" key yields null, which TextUtils.isEmpty treats as empty, so it
        // ends in the "less appId or slotId" failure.
        String slotId = (String) serverExtras.get("placementId");
        String appID = JTAdSetting.getAppId();
        Log.i(TAG, "slotId " + slotId + "; appId " + appID);
        if (TextUtils.isEmpty(slotId) || TextUtils.isEmpty(appID)) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "less appId or slotId"));
            return;
        }
        isLoading = true;
        ValnoLixAdSlot valnoLixAdSlot = new ValnoLixAdSlot.Builder().setSlotId(slotId).setAdType(1).build();
        nativeAd = new ValnoLixNativeAd(context, valnoLixAdSlot, new ValnoLixNativeAdLoadListener() {
            @Override
            public void onAdLoadSuccess(List<ValnoLixNativeAdData> list) {
                isLoading = false;
                Log.i(TAG, "onAdLoadSuccess");
                // An empty result becomes a load failure with code 20000, so WindMill never
                // receives a success with no ads.
                if (list.isEmpty()) {
                    callLoadFail(new WMAdapterError(20000, "广告返回为null"));
                    return;
                }
                for (ValnoLixNativeAdData valnoLixNativeAdData : list) {
                    nativeAdDataList.add(new JTNativeAdData(valnoLixNativeAdData,JTCustomNativeAdapter.this));
                }
                // Only the first ad is kept for price reporting and bidding results, even when
                // several are wrapped.
                nativeAdData = list.get(0);
                // The price string comes from String.valueOf on the ecpm, so an ecpm of 12.5
                // becomes the BidPrice "12.5". It is reported before callLoadSuccess.
                if (getBiddingType() == 1) {
                    // 竞价广告返回该值
                    callLoadBiddingSuccess(new BidPrice(String.valueOf(nativeAdData.getEcpm())));
                }
                callLoadSuccess(nativeAdDataList);

            }

            @Override
            public void onAdLoadFail(AdError adError) {
                Log.i(TAG, "onAdLoadFailed " + adError.getMessage());
                callLoadFail(new WMAdapterError(adError.getCode(), adError.getMessage()));
            }
        });
        nativeAd.loadAd();

    }



    @Override
    public void notifyBiddingResult(boolean isWin, String nextPrice, Map<String, Object> extra) {
        try {
            // Results that arrive before onAdLoadSuccess, or after reset, have no ad to go to and
            // are dropped.
            if (nativeAdData == null) {
                return;
            }
            Log.e(TAG, "notifyBiddingResult isWin " + isWin + "; price " + nextPrice);

            if (isWin) {
                // Float.valueOf parses nextPrice, so "3.2" gives 3.2f. A null or non-numeric price
                // throws, and the catch below discards it, so no result is sent.
                nativeAdData.notifyWin(Float.valueOf(nextPrice));
            } else {
                // Every loss is reported with the PRICE_FILTER reason and an empty message,
                // whatever the extra map holds.
                nativeAdData.notifyLoss(Float.valueOf(nextPrice),IValnoLixBiddingAdData.LOSS_REASON.PRICE_FILTER,"");
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public boolean isReady() {
        // True only after a successful load has set nativeAdData and cleared isLoading, and before
        // reset runs again.
        return nativeAdData != null && !isLoading && !isDestroy ;
    }

    @Override
    public void destroyAd() {
        Log.i(TAG, "destroyAd");
        if(nativeAd != null) {
            nativeAd.destroy();
        }
        // Every wrapped ad is destroyed. reset() runs only when the first ad exists, so after a
        // failed load the list and fields stay as they were.
        if(nativeAdDataList.size() > 0 && nativeAdDataList.get(0) != null) {
            for (WMNativeAdData wrappedAd : nativeAdDataList) {
                wrappedAd.destroy();
            }
            reset();
        }
    }
    private void reset(){
        isLoading = false;
        isDestroy = false;
        nativeAdData = null;
        nativeAd = null;
        nativeAdDataList.clear();
    }


    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        // Returns the live field rather than a copy, so later loads and resets change what the
        // caller holds.
        return nativeAdDataList;
    }

}
