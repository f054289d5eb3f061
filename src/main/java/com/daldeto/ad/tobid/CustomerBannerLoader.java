/*
 * Wraps a ZFBannerAd as a banner adapter. loadAd creates a full-width, wrap-content RelativeLayout
 * and hands it to the ZFBannerAd as its container. getBannerView returns that same layout. Load
 * outcomes arrive through CustomerBannerLoaderListener, and notifyBiddingResult forwards the
 * auction result to the ad.
 */
package com.daldeto.ad.tobid;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;
import com.daldeto.ad.ad.impl.ZFBannerAd;
import com.daldeto.ad.ad.listener.ZFBannerAdListener;

import java.util.Map;

public class CustomerBannerLoader extends WMCustomBannerAdapter {

    ZFBannerAd mZFBannerAd;

    private ZFBannerAdListener listener = new CustomerBannerLoaderListener(this);
    /**
     * Null until loadAd passes validation; each load replaces it with a new layout.
     */
    private ViewGroup mBannerView;

    final Boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void destroyAd() {
        if (mZFBannerAd != null) {
            mZFBannerAd.release();
        }
    }

    @Override
    public View getBannerView() {
        return mBannerView;
    }

    @Override
    public boolean isReady() {
        return mZFBannerAd != null && !mZFBannerAd.isReleased();
    }

    @Override
    public void loadAd(Context context, Map localExtras, Map serverExtras) {
        try {
            // Missing serverExtras, a non-Activity context, an empty placementId or any exception
            // all end in the same -1 load failure.
            if (serverExtras != null && context instanceof Activity) {
                final Activity activity = (Activity) context;
                String placementId = ((String) serverExtras.get("placementId"));
                if (TextUtils.isEmpty(placementId)) {
                    callLoadFail(new WMAdapterError(-1, "代码位ID不合法"));
                    return;
                }
                mBannerView = new RelativeLayout(activity);
                mBannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mZFBannerAd = new ZFBannerAd(activity, mBannerView, false);
                mZFBannerAd.setZFAdId(placementId);
                mZFBannerAd.setZFAdListener(listener);
                mZFBannerAd.loadZFAd();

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
            if (mZFBannerAd != null) {
                // The win notice repeats this ad's own price. The loss notice sends the winning
                // price truncated to int, so "8.75" gives 8. A null or unparsable price throws
                // into the catch, which ignores it.
                int ecpm = mZFBannerAd.getZFBidPrice();
                if (isSuccess) {
                    // 通知竞胜
                    mZFBannerAd.sendZFWinNotice(ecpm);
                } else {
                    // 通知竞败
                    mZFBannerAd.sendZFLossNotice((int) Double.parseDouble(hightestPrice));
                }
            }
        } catch (Throwable ignore) {
        }
    }
}
