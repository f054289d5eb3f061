/*
 * Adapts a ValnoLix splash ad to WindMill's custom splash adapter. loadAd clears isLoaded and
 * checks the context, the placementId and the app id. initSplashAd then sizes the slot to the full
 * physical screen and starts the load. Listener callbacks map to WindMill's load, show, click and
 * close callbacks. showAd renders into the given ViewGroup only after checking the activity, and
 * notifyBiddingResult uses the ad data captured in onAdLoaded.
 */
package com.jt.tobid.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.valnolix.ads.core.ValnoLixAdSlot;
import com.valnolix.ads.core.modle.AdError;
import com.valnolix.ads.core.modle.IValnoLixBiddingAdData;
import com.valnolix.ads.core.splash.ValnoLixSplashAd;
import com.valnolix.ads.core.splash.ValnoLixSplashListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

/**
 * Bridges a ValnoLix splash ad into WindMill. isLoaded is the only readiness signal and goes true
 * only in onAdLoaded.
 */
public class JTCustomSplashAdapter extends WMCustomSplashAdapter {

    private static final String TAG = JTCustomSplashAdapter.class.getSimpleName();
    private ValnoLixSplashAd splashAd = null;
    /**
     * Cleared at the start of loadAd and set in onAdLoaded. destroyAd does not clear it, so
     * isReady stays true after destroy until the next loadAd.
     */
    private boolean isLoaded;
    /**
     * Not cleared when a new load starts, so a bidding result that arrives during a new load goes
     * to the previous ad data.
     */
    private IValnoLixBiddingAdData splashAdData;

    @Override
    public void loadAd(Context context, ViewGroup viewGroup, Map<String, Object> localMap, Map<String, Object> serverMap) {
        // Clearing before the checks means a load that fails validation leaves isReady false.
        isLoaded = false;
        if (context == null) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "context is null"));
            return;
        }
        String slotId = (String) serverMap.get("placementId");
        String appID = JTAdSetting.getAppId();
        Log.i(TAG, "slotId " + slotId + "; appId " + appID);
        if (TextUtils.isEmpty(slotId) || TextUtils.isEmpty(appID)) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "less appId or slotId"));
            return;
        }
        initSplashAd(context, slotId);
    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> serverMap) {
        // A missing or finishing activity is reported through callLoadFail, not through a show
        // callback, and the ad is not shown.
        if (activity == null || activity.isFinishing()) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is not use"));
            return;
        }
        // If no ad was created by initSplashAd, showAd does nothing and WindMill gets no callback.
        if (splashAd != null) {
            splashAd.show(viewGroup);
        }
    }

    @Override
    public boolean isReady() {
        return isLoaded;
    }


    @Override
    public void destroyAd() {
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    private void initSplashAd(Context context, String slotId) {
        // getRealMetrics is fetched twice, each time for the full display including system bars.
        // On a 1080x2400 screen the slot is 1080 wide and 2400 high.
        ValnoLixAdSlot adSlot = new ValnoLixAdSlot.Builder().setSlotId(slotId).setHeight(getRealMetrics(context).heightPixels).setWidth(getRealMetrics(context).widthPixels).setAdType(5).build();
        splashAd = new ValnoLixSplashAd(context, adSlot, new ValnoLixSplashListener() {
            @Override
            public void onAdDismissed() {
                Log.i(TAG, "onAdDismissed");
                // Normal dismissal maps to WindMill's splash close.
                callSplashAdClosed();
            }

            @Override
            public void onNoAd(AdError adError) {
                Log.i(TAG, "onNoAd code " + adError.getCode() + "; msg " + adError.getMessage());
                // The ValnoLix error code and message are passed to WindMill unchanged.
                callLoadFail(new WMAdapterError(adError.getCode(), adError.getMessage()));
            }

            @Override
            public void onAdPresent() {
                Log.i(TAG, "onAdPresent");
                callSplashAdShow();
            }

            @Override
            public void onAdClicked() {
                Log.i(TAG, "onAdClicked");
                callSplashAdClick();
            }

            @Override
            public void onAdLoaded(IValnoLixBiddingAdData iValnoLixBiddingAdData) {
                // Unlike the reward adapter, a null iValnoLixBiddingAdData is not checked here. It
                // only throws when getEcpm is called for bidding type 1.
                Log.i(TAG, "onAdLoaded ， bidding type " + getBiddingType());
                if (getBiddingType() == 1) {
                    // 竞价广告返回该值
                    callLoadBiddingSuccess(new BidPrice(String.valueOf(iValnoLixBiddingAdData.getEcpm())));
                }
                // Data and readiness are set before callLoadSuccess, so isReady already returns
                // true when WindMill handles the success.
                splashAdData = iValnoLixBiddingAdData;
                isLoaded = true;
                callLoadSuccess();
            }

            @Override
            public void onShowError(AdError adError) {
                Log.i(TAG, "onShowError code " + adError.getCode() + "; msg " + adError.getMessage());
                // A show error is sent to WindMill as a close, ending the splash through the same
                // path as a dismissal.
                callSplashAdClosed();
            }
        });
        splashAd.loadAd();
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String nextPrice, Map<String, Object> extra) {
        // A null or non-numeric nextPrice is logged and sends no result. No result is sent before
        // a load has succeeded.
        if (splashAdData != null) {
            Log.i(TAG, "notifyBiddingResult isWin " + isWin + "; price " + nextPrice);
            try {
                if (isWin) {
                    // Float.parseFloat turns "5.5" into 5.5f before the win is sent.
                    splashAdData.notifyWin(Float.parseFloat(nextPrice));
                } else {
                    splashAdData.notifyLoss(Float.parseFloat(nextPrice), IValnoLixBiddingAdData.LOSS_REASON.PRICE_FILTER, "");
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "notifyBiddingResult price " + nextPrice, e);
            }
        }
    }


    /**
     * Divides pixels by density and adds 0.5 before truncating, which rounds to the nearest dip.
     * For example, 300px at density 2.75 gives 109.09 + 0.5, which truncates to 109. A
     * non-positive density is treated as 1.
     */
    public int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        if (scale <= 0) scale = 1;
        return (int) (pxValue / scale + 0.5f);
    }


    private DisplayMetrics getRealMetrics(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the whole display, including areas that system decorations cover,
        // which is why the splash slot gets the full screen size.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
