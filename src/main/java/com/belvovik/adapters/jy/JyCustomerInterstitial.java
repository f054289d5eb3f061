/*
 * Bridges the network SDK's interstitial ad into the mediation framework's custom interstitial
 * adapter. loadAd checks the server-supplied custom_info and requests an ad for the placementId.
 * The load callback stores the returned ad in a field, optionally reports its eCPM as a bid, then
 * signals load success or failure. showAd, isReady and destroyAd all work off that stored field,
 * so they only act after a successful load callback. Show, click and close events from the network
 * are forwarded to the framework's video callbacks.
 */
package com.belvovik.adapters.jy;

import static com.belvovik.adapters.jy.Constants.V_TAG;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.jy.ad.sdk.AdSdk;
import cn.jy.ad.sdk.jyapi.JyInterstitial;
import cn.jy.ad.sdk.jycfg.AdCode;
import cn.jy.ad.sdk.jyinter.JyAdNative;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JyCustomerInterstitial extends WMCustomInterstitialAdapter {

    private JyAdNative adNative;
    /**
     * Set only by the load callback and cleared by destroyAd; null means nothing is loaded, which
     * makes isReady false and makes showAd report a play error.
     */
    private JyInterstitial interstitial;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            // A non-String value fails this cast, and a missing or malformed value fails the JSON
            // parse below; each such exception, like any other thrown here, lands in the catch and
            // is reported as a load failure.
            String customInfo = (String) serverExtras.get("custom_info");
            //校验 custom_info 是否为合法 JSON
            new JSONObject(customInfo);

            Log.d(V_TAG, "json :" + customInfo);

            String placementId = (String) serverExtras.get("placementId");
            Log.d(V_TAG, "loadAd:" + placementId);


            adNative = AdSdk.getAdManager().createAdNative(context);

            AdCode adCode = new AdCode.Builder()
                    .setCodeId(placementId)
                    .build();

            adNative.loadInterstitialAd(adCode, new JyAdNative.InterstitialAdLoadListener() {

                @Override
                public void onInterstitialAdLoad(JyInterstitial jyInterstitial) {
                    interstitial = jyInterstitial;
                    // A successful callback that carries a null ad is still treated as a load
                    // failure, so the framework never sees success without an object to show.
                    if (interstitial != null) {
                        if (getBiddingType() == 1) {
                            //竞价类型为1时上报价格
                            int price = interstitial.getEcpm();
                            Log.d(V_TAG, "i price:" + price);
                            // The bid price is reported before load success; e.g. an eCPM of 150
                            // is sent as the string "150".
                            callLoadBiddingSuccess(new BidPrice("" + price));
                        }
                        callLoadSuccess();
                    } else {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "i ad is null"));
                    }
                }

                @Override
                public void onError(int code, String message) {
                    Log.e(V_TAG, "i error:" + code + " msg:" + message);
                    callLoadFail(new WMAdapterError(code, message));
                }
            });

        } catch (Throwable e) {
            Log.e(V_TAG, "i exe :" + e.getMessage());
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "catch JY loadAd error " + e.getMessage()));
        }
    }


    @Override
    public void showAd(Activity activity, HashMap<String, String> extraParam, Map<String, Object> serverExtras) {
        try {
            if (null != interstitial && interstitial.isValid()) {
                // The listener is attached right before showAd, not at load time, so events raised
                // during this display are forwarded.
                interstitial.setAdInteractionListener(new JyInterstitial.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        callVideoAdClick();
                    }

                    @Override
                    public void onAdShow() {
                        callVideoAdShow();
                    }

                    @Override
                    public void onAdClose() {
                        callVideoAdClosed();
                    }
                });
                interstitial.showAd(activity);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示！"));
            }

        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "catch TT presentVideoAd error " + e.getMessage()));
        }
    }

    @Override
    public boolean isReady() {
        if (interstitial != null) {
            return interstitial.isValid();
        }
        return false;
    }

    @Override
    public void destroyAd() {
        if (interstitial != null) {
            // Only the reference is dropped; afterwards isReady returns false until another load
            // succeeds.
            interstitial = null;
        }
    }

}
