/*
 * Loads one native ad from the Ptg ad SDK for the WindMill mediation layer and hands it back
 * through the adapter's callbacks. loadAd reads the placement id and an optional JSON custom_info
 * string from serverExtra, builds an AdSlot, and, when the SDK delivers an ad, wraps it as
 * self-render or template data depending on the self_render flag. The loaded ad is kept both in
 * ptgNativeExpressAd, which isReady, notifyBiddingResult and destroyAd read later, and in
 * nativeAdDataList, which is handed to callLoadSuccess. When the bidding type is 1, the ad's eCPM
 * is reported as a bid before load success.
 */
package com.velrilio.ptg;

import android.content.Context;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Default native ad
 */

public class PtgNativeAdapter extends WMCustomNativeAdapter {
    private final String TAG = "PtgNativeAdapterTag";

    protected PtgNativeExpressAd ptgNativeExpressAd;
    /**
     * The same list instance is cleared at the start of each loadAd, filled by the load callback,
     * passed to callLoadSuccess and returned by getNativeAdDataList.
     */
    protected final List<WMNativeAdData> nativeAdDataList = new ArrayList<>();

    /**
     * Only reassigned when custom_info is a String, so a load without custom_info keeps the value
     * left by the previous load.
     */
    protected boolean selfRender = false;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            nativeAdDataList.clear();
            String placementId = (String) serverExtra.get("placementId");
            Object info = serverExtra.get("custom_info");

            if (info instanceof String) {
                JSONObject jsonObject = new JSONObject((String) info);
                // For example, custom_info {"self_render":"1"} gives true; a missing key gives ""
                // from optString and so false.
                selfRender = "1".equals(jsonObject.optString("self_render"));
            }
            PtgLogUtils.d(TAG, "loadAd:" + placementId + " selfRender: " + selfRender);
            // A null context fails the load without calling the SDK; the placement id and flag are
            // read and logged first.
            if (context == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadAd with context is null"));
                return;
            }
            AdSlot adSlot = new AdSlot
                    .Builder()
                    .setPtgSlotId(placementId)
                    .setSelfRender(selfRender)
                    .setAdLoadType(PtgSdkUtils.buildLoadType(serverExtra))
                    .build();
            // The listener fires later and keeps context and selfRender in use when it builds the
            // wrapper.
            PtgAdSdk.get().loadNativeExpressAd(context, adSlot, new PtgAdNative.NativeExpressAdListener() {
                @Override
                public void onError(AdError error) {
                    PtgLogUtils.d(TAG, "onError");
                    callLoadFail(PtgAdapterProxy.getAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), error));
                }

                @Override
                public void onNativeExpressAdLoad(PtgNativeExpressAd nativeExpressAd) {
                    PtgLogUtils.d(TAG, "onNativeExpressAdLoad");
                    // The ad is stored before the null check, so a null delivery also clears any
                    // earlier ad and makes isReady return false.
                    PtgNativeAdapter.this.ptgNativeExpressAd = nativeExpressAd;
                    if (ptgNativeExpressAd == null) {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "adModel is null"));
                        return;
                    }
                    WMNativeAdData nativeAdData;
                    if (selfRender) {
                        nativeAdData = new PtgNativeSelfRender(context, ptgNativeExpressAd, PtgNativeAdapter.this);
                    } else {
                        nativeAdData = new PtgNativeTemplate(context, ptgNativeExpressAd, PtgNativeAdapter.this);
                    }
                    nativeAdDataList.add(nativeAdData);

                    // bidding type 1: report the ad's own eCPM as the bid price
                    if (getBiddingType() == 1) {
                        long ecpm = nativeExpressAd.getEcpm();
                        // Worked case: an eCPM of 0 or -5 is reported as "0", and an eCPM of 150
                        // as "150".
                        String price = String.valueOf(0);
                        if (ecpm > 0) {
                            price = String.valueOf(ecpm);
                        }
                        callLoadBiddingSuccess(new BidPrice(price));
                    }
                    callLoadSuccess(nativeAdDataList);
                }
            });
        } catch (Throwable e) {
            // Any exception thrown while starting the load fails it with the exception's message,
            // including a JSON parse error in custom_info or a non-String placementId.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        return nativeAdDataList;
    }

    /**
     * Bidding result notifications
     */
    @Override
    public void notifyBiddingResult(boolean isWin, String realBiddingEcpm, Map<String, Object> extra) {
        // The result is forwarded only while an ad is held and reports ready, so after destroyAd
        // nothing is sent.
        if (isReady()) {
            PtgBiddingNotice.receiveBidResult(ptgNativeExpressAd, isWin, realBiddingEcpm, extra);
        }
    }

    @Override
    public boolean isReady() {
        return ptgNativeExpressAd != null && ptgNativeExpressAd.isReady();
    }

    @Override
    public void destroyAd() {
        if (ptgNativeExpressAd != null) {
            ptgNativeExpressAd.destroy();
            // Clearing the field makes isReady false and makes repeated destroyAd calls do
            // nothing.
            ptgNativeExpressAd = null;
        }
    }
}
