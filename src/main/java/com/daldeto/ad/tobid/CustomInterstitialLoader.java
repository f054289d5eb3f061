/*
 * Adapts a ZFNativeAd to the WMCustomInterstitialAdapter base class. loadAd checks placementId,
 * builds the ad and starts loading. CustomInterstitialLoaderListener keeps the received ad info in
 * mNativeAdInfo and reports the load result. showAd renders that stored info, and
 * notifyBiddingResult sends the auction result back to the same ZFNativeAd.
 */
package com.daldeto.ad.tobid;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.daldeto.ad.ad.bean.ZFNativeAdInfo;
import com.daldeto.ad.ad.impl.ZFNativeAd;
import com.daldeto.ad.ad.listener.ZFNativeAdListener;
import com.daldeto.ad.ad.utils.ZFAdUtil;

import java.util.HashMap;
import java.util.Map;

public class CustomInterstitialLoader extends WMCustomInterstitialAdapter {
    /**
     * Written by the listener on a successful load; showAd reports a play error while it is null.
     */
    ZFNativeAdInfo mNativeAdInfo;
    ZFNativeAd mZFNativeAd;
    /**
     * Created once with this loader as owner, so one listener gets both the load and the show
     * callbacks.
     */
    private ZFNativeAdListener listener = new CustomInterstitialLoaderListener(this);

    final Boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void destroyAd() {
        if (mZFNativeAd != null) {
            mZFNativeAd.release();
        }
    }

    @Override
    public boolean isReady() {
        return mZFNativeAd != null && !mZFNativeAd.isReleased();
    }

    @Override
    public void loadAd(Context context, Map localExtras, Map serverExtras) {
        try {
            // A null serverExtras or a non-Activity context ends in the same -1 load failure as an
            // empty placementId. Any exception thrown while building the ad is reported the same
            // way.
            if (serverExtras != null && context instanceof Activity) {
                final Activity activity = (Activity) context;
                String placementId = ((String) serverExtras.get("placementId"));
                if (TextUtils.isEmpty(placementId)) {
                    callLoadFail(new WMAdapterError(-1, "代码位ID不合法"));
                    return;
                }
                mZFNativeAd = new ZFNativeAd(activity, false);
                mZFNativeAd.setZFAdId(placementId);
                mZFNativeAd.setZFAdListener(listener);
                mZFNativeAd.loadZFAd();

                return;
            }
            callLoadFail(new WMAdapterError(-1, "代码位ID不合法"));
        } catch (Throwable unused) {
            callLoadFail(new WMAdapterError(-1, "代码位ID不合法"));
        }
    }

    @Override
    public void notifyBiddingResult(boolean isSuccess, String hightestPrice) {
        super.notifyBiddingResult(isSuccess, hightestPrice);
        try {
            if (mZFNativeAd != null) {
                // The win notice repeats the ad's own price. For a loss, the winning price string
                // is parsed and truncated, so "12.9" becomes 12. A null or non-numeric price
                // throws, the catch swallows it, and no notice is sent.
                int ecpm = mZFNativeAd.getZFBidPrice();
                if (isSuccess) {
                    // 通知竞胜
                    mZFNativeAd.sendZFWinNotice(ecpm);
                } else {
                    // 通知竞败
                    mZFNativeAd.sendZFLossNotice((int) Double.parseDouble(hightestPrice));

                }
            }
        } catch (Throwable ignore) {
        }
    }
    @Override
    public void showAd(Activity activity, HashMap localExtras, Map serverExtras) {
        try {
            // mNativeAdInfo is set only by onAdReceive, so calling show before a successful load
            // is reported as a play error.
            if (mNativeAdInfo != null) {
                // The close-view flag is set on ZFAdUtil before each show. The shared listener is
                // passed so that expose, click, close and render-failure events reach this
                // adapter.
                ZFAdUtil.setIsViewBottomCloseView(true);
                ZFAdUtil.showZFNativeAdConvenient(activity,mNativeAdInfo,true,listener);
            } else {
                callVideoAdPlayError(new WMAdapterError(-2, "广告未就绪"));
            }
        } catch (Throwable th) {
            callVideoAdPlayError(new WMAdapterError(-2, th.getMessage()));
        }
    }
}
