/*
 * Adapts ZFRewardVideoAd to the reward-video adapter. loadAd checks placementId, builds the ad,
 * calls doNoShow and starts loading, and showAd later displays it once isReady holds.
 * CustomerRewardVideoLoaderListener turns the callbacks into load, play and reward events, and
 * notifyBiddingResult sends the auction result back to the same ad.
 */
package com.daldeto.ad.tobid;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.daldeto.ad.ad.impl.ZFRewardVideoAd;
import com.daldeto.ad.ad.listener.ZFRewardVideoAdListener;

import java.util.HashMap;
import java.util.Map;

public class CustomerRewardVideoLoader  extends WMCustomRewardAdapter {
    private static final String TAG = "CustomerRewardVideoLoad.........";
    ZFRewardVideoAd zfRewardVideoAd;
    /**
     * Shared by load and show, so exposure, click, close and reward all go through this one
     * listener.
     */
    private ZFRewardVideoAdListener listener = new CustomerRewardVideoLoaderListener(this);

    final Boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    public void destroyAd() {
        if(zfRewardVideoAd != null){
            zfRewardVideoAd.release();
        }
    }

    @Override
    public boolean isReady() {
        return zfRewardVideoAd != null && !zfRewardVideoAd.isReleased();
    }

    @Override
    public void loadAd(Context context, Map localExtras, Map serverExtras) {
        try {
            // Every rejected input, and any exception during setup, is reported as the same -1
            // load failure.
            if (serverExtras != null && context instanceof Activity) {
                final Activity activity = (Activity) context;
                String placementId = ((String) serverExtras.get("placementId"));
                if (TextUtils.isEmpty(placementId)) {
                    callLoadFail(new WMAdapterError(-1, "代码位ID不合法"));
                    return;
                }
                zfRewardVideoAd= new ZFRewardVideoAd(activity);
                // doNoShow is called before the listener is attached and before loadZFAd. Within
                // this class, the ad's showAd is called only from showAd below.
                zfRewardVideoAd.doNoShow();
                zfRewardVideoAd.setZFAdId(placementId);
                zfRewardVideoAd.setZFAdListener(listener);
                zfRewardVideoAd.loadZFAd();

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
            if (zfRewardVideoAd != null) {
                // For a loss, "30.4" is sent as 30. A null or non-numeric price throws, and the
                // catch drops it.
                int ecpm = zfRewardVideoAd.getZFBidPrice();
                if (isSuccess) {
                    // 通知竞胜
                    zfRewardVideoAd.sendZFWinNotice(ecpm);
                } else {
                    // 通知竞败
                    zfRewardVideoAd.sendZFLossNotice((int) Double.parseDouble(hightestPrice));

                }
            }
        } catch (Throwable ignore) {
        }
    }


    @Override
    public void showAd(Activity activity, HashMap localExtras, Map serverExtras) {
        try {
            // A released or missing ad, or a show that throws, is reported as a play error.
            if (isReady()){
                zfRewardVideoAd.showAd();
            } else {
                callVideoAdPlayError(new WMAdapterError(-2, "广告未就绪"));
            }
        } catch (Throwable th) {
            // Show errors use code -2, unlike the -1 used for load failures.
            callVideoAdPlayError(new WMAdapterError(-2, th.getMessage()));
        }
    }
}
