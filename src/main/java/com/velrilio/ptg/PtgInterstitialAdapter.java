/*
 * Loads and shows a Ptg interstitial for WindMill. loadAd requests the ad and, on load, stores it,
 * reports the bid price when client-side bidding applies, and then reports load success; no
 * rendering or listener setup happens at load time. showAd attaches the interaction listener only
 * when the ad is ready, relays click, show, dismiss and render-error events to WindMill's video
 * callbacks, and then shows the ad on the given Activity. Bid results are forwarded only while the
 * ad is ready, and destroyAd releases it.
 */
package com.velrilio.ptg;

import android.app.Activity;
import android.content.Context;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

/**
 * 插屏广告
 */
public class PtgInterstitialAdapter extends WMCustomInterstitialAdapter {

    private final String TAG = "PtgInterstitialAdapterTag";

    /**
     * Set in onInteractionAdLoad and cleared by destroyAd; showAd, isReady and bid notices all
     * depend on it.
     */
    protected PtgInteractionAd ptgInteractionAd;

    /**
     * 下方为聚合组SDK真实的广告加载代码
     */
    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            // A null serverExtras or a non-String placementId throws here and becomes a load
            // failure through the outer catch.
            String placementId = (String) serverExtras.get("placementId");

            PtgLogUtils.d(TAG, "loadAd:" + placementId);

            if(context == null){
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadAd with context is null"));
                return;
            }

            AdSlot adSlot = new AdSlot.Builder().setPtgSlotId(placementId).setAdLoadType(PtgSdkUtils.buildLoadType(serverExtras)).build();

            PtgAdSdk.get().loadInteractionExpressAd(context, adSlot, new PtgAdNative.InteractionExpressAdListener() {
                @Override
                public void onInteractionAdLoad(PtgInteractionAd interactionAd) {
                    PtgLogUtils.d(TAG, "InteractionExpressAdListener_onInteractionAdLoad");
                    
                    if(interactionAd == null){
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "interactionAd is null"));
                        return;
                    }

                    // Stored before the bid price and load success are reported, so isReady can
                    // pass by the time WindMill acts on them.
                    ptgInteractionAd = interactionAd;

                    // 1 表示客户端竞价
                    if (getBiddingType() == 1) {
                        //上报竞价价格
                        String winnerEcpm = "0";

                        // An eCPM of 350 is reported as "350"; zero or below stays "0".
                        if (ptgInteractionAd.getEcpm() > 0l) {
                            winnerEcpm = String.valueOf(ptgInteractionAd.getEcpm());
                        }

                        callLoadBiddingSuccess(new BidPrice(winnerEcpm));
                    }

                    //广告准备成功回调
                    callLoadSuccess();
                }

                @Override
                public void onError(AdError adError) {
                    PtgLogUtils.d(TAG, "InteractionExpressAdListener_onError");

                    // Load errors keep the Ptg consumer code and message through the AdError
                    // overload of getAdapterError.
                    callLoadFail(PtgAdapterProxy.getAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), adError));
                }
            });

        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> lpmConfig, Map<String, Object> serverExtras) {
        try {
            PtgLogUtils.d(TAG, "show");

            // Calling this before a successful load, or after destroyAd, ends in a play error
            // instead of a show.
            if (isReady()) {

                // The listener is attached at show time, so events are relayed only for ads shown
                // through this method.
                ptgInteractionAd.setAdInteractionListener(new PtgInteractionAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked() {
                        PtgLogUtils.d(TAG, "AdInteractionListener_onAdClicked");

                        callVideoAdClick();
                    }

                    @Override
                    public void onAdShow() {
                        PtgLogUtils.d(TAG, "AdInteractionListener_onAdShow");

                        callVideoAdShow();
                    }

                    @Override
                    public void onAdDismiss() {
                        PtgLogUtils.d(TAG, "AdInteractionListener_onAdDismiss");

                        callVideoAdClosed();
                    }

                    @Override
                    public void onRenderError(AdError adError) {
                        PtgLogUtils.d(TAG, "AdInteractionListener_onRenderError");

                        // Uses the code-and-message overload, so the consumer code and message are
                        // left out here; the WindMill code is the play error.
                        callVideoAdPlayError(PtgAdapterProxy.getAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), adError.getErrorCode(), adError.getMessage()));
                    }
                });

                PtgLogUtils.d(TAG, "showInteractionAd");

                ptgInteractionAd.showInteractionAd(activity);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示！"));
            }
        } catch (Throwable e) {
            // A throw during listener setup or showInteractionAd becomes a play error instead of
            // reaching the caller.
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }


    @Override
    public void notifyBiddingResult(boolean isWinner, String realBiddingEcpm, Map<String, Object> extra) {
        // Unlike the banner adapter, results for an ad that is not ready, or is already destroyed,
        // are dropped here.
        if (isReady()) {
            PtgBiddingNotice.receiveBidResult(ptgInteractionAd, isWinner, realBiddingEcpm, extra);
        }
    }

    @Override
    public boolean isReady() {
        return ptgInteractionAd != null && ptgInteractionAd.isReady();
    }

    @Override
    public void destroyAd() {
        PtgLogUtils.d(TAG, "destroyAd");
        
        if (ptgInteractionAd != null) {
            ptgInteractionAd.destroy();
            // After this, isReady is false, so showAd reports a play error and bid results are
            // ignored.
            ptgInteractionAd = null;
        }
    }

}
