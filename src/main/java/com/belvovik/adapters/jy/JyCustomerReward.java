/*
 * Connects the network SDK's rewarded video ad to the mediation framework's reward adapter. loadAd
 * checks custom_info and requests a rewarded video for the placementId. The load callback stores
 * the ad, optionally reports its eCPM as a bid, then signals success or failure. showAd attaches
 * an interaction listener to the stored ad and shows it, forwarding show, click, close, completion
 * and reward events. isReady and destroyAd work off the same stored field.
 */
package com.belvovik.adapters.jy;

import static com.belvovik.adapters.jy.Constants.V_TAG;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.jy.ad.sdk.AdSdk;
import cn.jy.ad.sdk.jyapi.JyRewardVideo;
import cn.jy.ad.sdk.jycfg.AdCode;
import cn.jy.ad.sdk.jyinter.JyAdNative;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JyCustomerReward extends WMCustomRewardAdapter {

    private JyAdNative adNative;
    /**
     * Written only by the load callback and cleared by destroyAd; showAd, isReady and destroyAd
     * all depend on it.
     */
    private JyRewardVideo rewardVideoAd;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            // A missing, non-String or non-JSON custom_info throws here, and the catch turns it
            // into a load failure before any request is made.
            String customInfo = (String) serverExtras.get("custom_info");
            //校验 custom_info 是否为合法 JSON
            new JSONObject(customInfo);

            String placementId = (String) serverExtras.get("placementId");
            Log.d(V_TAG, "loadAd:" + placementId);


            adNative = AdSdk.getAdManager().createAdNative(context);

            AdCode adCode = new AdCode.Builder()
                    .setCodeId(placementId)
                    .setUserId("")
                    .setOrientation(1)
                    .build();

            adNative.loadRewardVideoAd(adCode, new JyAdNative.RewardVideoAdLoadListener() {
                @Override
                public void onRewardVideoAdLoad(JyRewardVideo jyRewardVideo) {
                    rewardVideoAd = jyRewardVideo;
                    // A null ad from a successful callback is still reported as a load failure,
                    // and the return keeps the bid and success calls from running.
                    if (rewardVideoAd == null) {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "rewardVideoAd is null"));
                        return;
                    }

                    if (getBiddingType() == 1) {
                        //竞价类型为1时上报价格
                        int price = rewardVideoAd.getEcpm();
                        // The bid goes out before load success; e.g. an eCPM of 80 is sent as
                        // "80".
                        callLoadBiddingSuccess(new BidPrice("" + price));
                    }
                    callLoadSuccess();
                }

                @Override
                public void onError(int code, String message) {
                    Log.d(V_TAG, "onError " + code + ":" + message);
                    callLoadFail(new WMAdapterError(code, message));
                }
            });


        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }


    @Override
    public void showAd(Activity activity, HashMap<String, String> localExtras, Map<String, Object> serverExtras) {
        try {
            // Unlike isReady, this only checks for non-null; isValid is not consulted before
            // showing.
            if (rewardVideoAd != null) {
                rewardVideoAd.setAdInteractionListener(new JyRewardVideo.AdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        callVideoAdShow();
                    }

                    @Override
                    public void onAdClicked() {
                        callVideoAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        callVideoAdClosed();
                    }

                    @Override
                    public void onVideoComplete() {
                        callVideoAdPlayComplete();
                    }

                    @Override
                    public void onReward(String userId) {
                        // The reward is always reported as granted, and the userId passed by the
                        // network is not forwarded.
                        callVideoAdReward(true);
                    }
                });

                // The listener is set before showAd so that events raised by this display reach
                // the framework.
                rewardVideoAd.showAd(activity);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示!"));
            }

        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }

    }


    @Override
    public boolean isReady() {
        if (rewardVideoAd != null) {
            return rewardVideoAd.isValid();
        }
        return false;
    }


    @Override
    public void destroyAd() {
        if (rewardVideoAd != null) {
            // Only the reference is dropped, so isReady turns false and showAd reports a play
            // error until the next successful load.
            rewardVideoAd = null;
        }
    }
}
