/*
 * Loads a Ptg express banner for WindMill and relays its events. loadAd creates an empty
 * FrameLayout container and requests the ad. On load, it stores the ad, attaches the interaction
 * listener, starts rendering, reports the bid price when client-side bidding applies, and then
 * reports load success. The rendered view enters the container only in onRenderSuccess, so
 * getBannerView can hand out the container before it has content. destroyAd releases the Ptg ad.
 */
package com.velrilio.ptg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

/**
 * Banner
 */
public class PtgBannerAdapter extends WMCustomBannerAdapter {

    private final String TAG = "PtgBannerAdapterTag";

    /**
     * Held from onNativeExpressAdLoad until destroyAd; isReady, bid notices and destroy all act on
     * it.
     */
    protected PtgNativeExpressAd ptgNativeExpressAd;
    /**
     * Container returned by getBannerView; it is created anew on every loadAd and is not cleared
     * by destroyAd.
     */
    protected FrameLayout viewGroup;

    /**
     * 下方为聚合组SDK真实的广告加载代码
     */
    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            // A null serverExtras or a non-String placementId throws here and is reported by the
            // outer catch as a load failure.
            String placementId = (String) serverExtras.get("placementId");

            PtgLogUtils.d(TAG, "loadAd:" + placementId);

            if(context == null){
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadAd with context is null"));
                return;
            }

            // Created before the request so onRenderSuccess has a target; it takes the full width
            // and a height that wraps the ad.
            viewGroup = new FrameLayout(context);
            viewGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            AdSlot adSlot = new AdSlot.Builder().setPtgSlotId(placementId).setAdLoadType(PtgSdkUtils.buildLoadType(serverExtras)).build();

            PtgAdSdk.get().loadBannerExpressAd(context, adSlot, new PtgAdNative.NativeExpressAdListener() {
                @Override
                public void onError(AdError adError) {
                    PtgLogUtils.d(TAG, "onError: " + adError.getErrorCode() + " Message: " + adError.getMessage());

                    callLoadFail(PtgAdapterProxy.getAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), adError));
                }

                @Override
                public void onNativeExpressAdLoad(final PtgNativeExpressAd nativeExpressAd) {
                    PtgLogUtils.d(TAG, "onNativeExpressAdLoad");

                    if (nativeExpressAd == null) {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "nativeExpressAd is null"));

                        return;
                    }

                    // Stored before the listener and render, so isReady and notifyBiddingResult
                    // can reach the ad once the load completes.
                    ptgNativeExpressAd = nativeExpressAd;

                    nativeExpressAd.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {

                        @Override
                        public void onAdDismiss() {
                            PtgLogUtils.d(TAG, "onAdDismiss");

                            callBannerAdClosed();
                        }

                        @Override
                        public void onAdClicked() {
                            PtgLogUtils.d(TAG, "onAdClicked");

                            callBannerAdClick();
                        }

                        @Override
                        public void onAdShow() {
                            PtgLogUtils.d(TAG, "onAdShow");

                            callBannerAdShow();
                        }

                        @Override
                        public void onRenderFail(AdError adError) {
                            PtgLogUtils.d(TAG, "onRenderFail code: " + adError.getErrorCode() + " msg:" + adError.getMessage());

                            // Render failures go to callBannerAdShowError with the JSON error from
                            // getAdapterError, not to callLoadFail.
                            callBannerAdShowError(PtgAdapterProxy.getAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), adError));
                        }

                        @Override
                        public void onRenderSuccess(View view) {
                            PtgLogUtils.d(TAG, "onRenderSuccess");

                            //渲染成功后将广告视图放入容器
                            if (viewGroup != null) {
                                // Clearing first keeps at most one ad view in the container if
                                // rendering succeeds more than once.
                                viewGroup.removeAllViews();
                                viewGroup.addView(view);
                            }
                        }
                    });

                    PtgLogUtils.d(TAG, "render");

                    //开始渲染广告
                    nativeExpressAd.render();

                    // 1 表示客户端竞价
                    if (getBiddingType() == 1) {
                        //上报竞价价格
                        String winnerEcpm = "0";

                        // An eCPM of 350 is sent as "350"; zero or a negative value is sent as
                        // "0".
                        if (nativeExpressAd.getEcpm() > 0l) {
                            winnerEcpm = String.valueOf(nativeExpressAd.getEcpm());
                        }

                        // The bid price goes out before callLoadSuccess, so WindMill already has
                        // the price when the load is reported.
                        callLoadBiddingSuccess(new BidPrice(winnerEcpm));
                    }

                    //广告准备成功回调
                    callLoadSuccess();
                }
            });
        } catch (Throwable e) {
            // Covers throws during request setup; failures that arrive by callback come through
            // onError instead.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWinner, String realBiddingEcpm, Map<String, Object> extra) {
        // Forwarded whether or not the ad is ready; PtgBiddingNotice returns early when the ad is
        // null, for example after destroyAd.
        PtgBiddingNotice.receiveBidResult(ptgNativeExpressAd, isWinner, realBiddingEcpm, extra);
    }

    @Override
    public boolean isReady() {
        return ptgNativeExpressAd != null && ptgNativeExpressAd.isReady();
    }

    @Override
    public void destroyAd() {
        PtgLogUtils.d(TAG, "destroyAd");

        // Nulling the reference makes isReady false and later bid notices no-ops; the container
        // and any view already in it are kept.
        if (ptgNativeExpressAd != null) {
            ptgNativeExpressAd.destroy();
            ptgNativeExpressAd = null;
        }
    }

    @Override
    public View getBannerView() {
        // Null if loadAd has not reached the container step; otherwise possibly still empty until
        // a render succeeds.
        return viewGroup;
    }
}
