/*
 * Drives a reward-video ad through the TT ad classes. initAdNative resolves TTAdSdk and
 * AdSlot$Builder by name under sdkPackage through reflection to build adNative and adSlot, and it
 * must run before loadAd, which otherwise reports code 105. loadAd starts the request, and
 * rewardListener receives the result: on the cached callback the holder stores the ad, attaches
 * interaction callbacks that forward show, click, reward, completion and close to adListener, and
 * then either shows the ad or registers itself with adLoader. Each failure path reports to
 * adLoader and records step "6".
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.lang.reflect.InvocationTargetException;

/**
 * Loads one reward video through the SDK under sdkPackage, then either shows it right away or
 * hands it to the loader to show later, depending on the config's loaderShow.
 */
public class RewardVideoAdHolder extends ChannelAdLoaderBase<RewardVideoAdHolder> implements AdShowable<RewardVideoAdHolder> {

    public Activity activity;
    public String logTag = "";
    public String appId = "";
    public String sdkPackage = "";
    public String sessionId = "";

    public RewardVideoListener adListener;
    public AdConfig adInfo;

    public AdSlot adSlot;
    public TTAdNative adNative;

    /**
     * resetState clears both flags; it runs at construction and on each setup or request failure.
     */
    public volatile boolean loading = false;
    public volatile boolean showing = false;
    /**
     * The anonymous listener passes this reference to adLoader.addReadyAd, because inside that
     * listener a plain this is the listener object, not the holder.
     */
    public RewardVideoAdHolder self;
    public TTRewardVideoAd rewardVideoAd;

    public final void resetState() {
        loading = showing = false;
    }

    public RewardVideoAdHolder(Activity activity, String logTag, String appId, String sdkPackage, String sessionId, AdConfig adInfo, RewardVideoListener listener) {
        this.activity = activity;
        this.logTag = logTag;
        this.appId = appId;
        this.sdkPackage = sdkPackage;
        this.sessionId = sessionId;
        this.adInfo = adInfo;
        this.adListener = listener;
        this.self = this;
        resetState();
    }

    public RewardVideoAdHolder initAdNative() {
        // Builds only once; a second call leaves adNative and adSlot as they are, and step "1" is
        // recorded only when building.
        if (adNative == null) {
            adInfo.recordStep("1", System.currentTimeMillis());
            try {
                DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                // Calls the static getAdManager through reflection with a null receiver; for
                // sdkPackage "p" the class looked up is "p.TTAdSdk".
                adNative = ((TTAdManager) findMethod(String.format("%s.%s", sdkPackage, "TTAdSdk"), "getAdManager").invoke(null)).createAdNative(activity);
                // The express size is the full screen width and half its height, so a 1080x2400
                // screen asks for 1080x1200.
                adSlot = ((AdSlot.Builder) findClass(String.format("%s.%s", sdkPackage, "AdSlot$Builder")).newInstance()).setCodeId(adInfo.getAdsId()).setOrientation(1).setExpressViewAcceptedSize(displayMetrics.widthPixels, displayMetrics.heightPixels / 2).build();
            } catch (ClassNotFoundException ex) {
                resetState();
                adLoader.reportError(adInfo.getChannelId(), sessionId, adInfo.getAppId(), adInfo.getAdsId(), 106, AdErrorMessages.build(adInfo.getChannelName(), adInfo.getChannelId(), 106, "No channel package at present " + ex.getMessage()), false, adInfo);
                adInfo.recordStep("6", System.currentTimeMillis());
            } catch (NoSuchMethodException ex) {
                resetState();
                adLoader.reportError(adInfo.getChannelId(), sessionId, adInfo.getAppId(), adInfo.getAdsId(), 106, AdErrorMessages.build(adInfo.getChannelName(), adInfo.getChannelId(), 106, "Channel interface error " + ex.getMessage()), false, adInfo);
                adInfo.recordStep("6", System.currentTimeMillis());
            } catch (IllegalAccessException | InvocationTargetException | InstantiationException ex) {
                resetState();
                adLoader.reportError(adInfo.getChannelId(), sessionId, adInfo.getAppId(), adInfo.getAdsId(), 106, AdErrorMessages.build(adInfo.getChannelName(), adInfo.getChannelId(), 106, "unknown error " + ex.getMessage()), false, adInfo);
                adInfo.recordStep("6", System.currentTimeMillis());
            }
        }
        return this;
    }

    public RewardVideoAdHolder loadAd() {
        // An empty ads id skips the request and is reported as code 107 with the true flag.
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getAdsId())) {
            // adNative is null when initAdNative was not called or failed before creating it, so
            // the request cannot start.
            if (adNative == null) {
                resetState();
                adLoader.reportError(adInfo.getChannelId(), sessionId, adInfo.getAppId(), adInfo.getAdsId(), 105, AdErrorMessages.build(adInfo.getChannelName(), adInfo.getChannelId(), 105, "ad api object null"), false, adInfo);
                AdLogger.logError(logTag, new SdkError(105, "ad api object null"));
                adInfo.recordStep("6", System.currentTimeMillis());
            } else {
                if (adListener != null) {
                    // The listener hears onAdPrepared before the request is sent, not after it
                    // succeeds.
                    adListener.onAdPrepared(adInfo);
                }
                adNative.loadRewardVideoAd(adSlot, rewardListener);
            }
        } else {
            resetState();
            // The true flag differs from the false used for setup failures; its meaning belongs to
            // the adLoader.
            adLoader.reportError(adInfo.getChannelId(), sessionId, adInfo.getAppId(), adInfo.getAdsId(), 107, AdErrorMessages.build(adInfo.getChannelName(), adInfo.getChannelId(), 107, "adId empty error"), true, adInfo);
            AdLogger.logError(logTag, new SdkError(107, "adId empty error"));
            adInfo.recordStep("6", System.currentTimeMillis());
        }
        return this;
    }

    @Override
    public RewardVideoAdHolder show() {
        // Acts only in loaderShow mode; in the other mode the cached callback already displayed
        // the ad, so this call does nothing.
        if (rewardVideoAd != null && adInfo != null && adInfo.loaderShow) {
            rewardVideoAd.showRewardVideoAd(activity);
        }
        return this;
    }

    /**
     * The callbacks read adInfo, sessionId and the other fields when they fire, not when this
     * field is initialised, which is before the constructor body assigns them.
     */
    public final TTAdNative.RewardVideoAdListener rewardListener = new TTAdNative.RewardVideoAdListener() {

        @Override
        public void onError(int code, String message) {
            // The SDK's own code and message go only into the built message text; the code
            // reported to adLoader is always 107.
            adLoader.reportError(adInfo.getChannelId(), sessionId, adInfo.getAppId(), adInfo.getAdsId(), 107, AdErrorMessages.build(adInfo.getChannelName(), adInfo.getChannelId(), code, message), true, adInfo);
            AdLogger.logError(logTag, new SdkError(107, String.format("onError: on ad error, %d, %s", code, message)));
            adInfo.recordStep("6", System.currentTimeMillis());
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            AdLogger.log(logTag, "onRewardVideoAdLoad");
        }

        @Override
        public void onRewardVideoCached() {
            AdLogger.log(logTag, "onRewardVideoCached");
        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            adInfo.recordStep("22", System.currentTimeMillis());
            AdLogger.log(logTag, "onRewardVideoCached");
            rewardVideoAd = ad;
            if (rewardVideoAd != null) {
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        AdLogger.log(logTag, "onAdClose");
                        // Skipping also ends in onAdClosed, so a listener may see it twice for
                        // one view if the SDK fires both callbacks.
                        if (adListener != null) {
                            adListener.onAdClosed(adInfo);
                        }
                    }

                    @Override
                    public void onAdShow() {
                        // A single show event gives the listener both onAdShow and onAdExposure.
                        adInfo.recordStep("2", System.currentTimeMillis());
                        AdLogger.log(logTag, "onAdShow");
                        if (adListener != null) {
                            adListener.onAdShow(adInfo);
                        }
                        if (adListener != null) {
                            adListener.onAdExposure(adInfo);
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdLogger.log(logTag, "onAdVideoBarClick");
                        if (adListener != null) {
                            adListener.onAdClicked(adInfo);
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        AdLogger.log(logTag, "onRewardArrived");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String message) {
                        AdLogger.log(logTag, "onRewardVerify");
                        // A failed verification records nothing and gives no reward callback.
                        if (rewardVerify) {
                            adInfo.recordStep("5", System.currentTimeMillis());
                            if (adListener != null) {
                                adListener.onReward(adInfo);
                            }
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdLogger.log(logTag, "onSkippedVideo");
                        if (adListener != null) {
                            adListener.onAdClosed(adInfo);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLogger.log(logTag, "onVideoComplete");
                        if (adListener != null) {
                            adListener.onVideoComplete(adInfo);
                        }
                    }

                    @Override
                    public void onVideoError() {
                        AdLogger.log(logTag, "onVideoError");
                        // adLoader receives the fixed code 123, while the logged SdkError carries
                        // 107.
                        int errorCode = 123;
                        String message = "sdk video error";
                        adLoader.reportError(adInfo.getChannelId(), sessionId, adInfo.getAppId(), adInfo.getAdsId(), errorCode, AdErrorMessages.build(adInfo.getChannelName(), adInfo.getChannelId(), errorCode, message), true, adInfo);
                        AdLogger.logError(logTag, new SdkError(107, String.format("onError: on ad error, %d, %s", errorCode, message)));
                        adInfo.recordStep("6", System.currentTimeMillis());
                    }
                });

                // When the run no longer accepts this request, the ad stays in rewardVideoAd but
                // is neither shown nor registered, and the listener gets no onAdLoaded.
                if (adLoader.isRequestValid(adInfo.getChannelId(), sessionId, adInfo.getAppId(), adInfo.getAdsId())) {
                    if (!adInfo.loaderShow) {
                        if (adListener != null) {
                            adListener.onAdLoaded(adInfo);
                        }
                        rewardVideoAd.showRewardVideoAd(activity);
                    } else {
                        if (adListener != null) {
                            adListener.onAdLoaded(adInfo);
                        }
                        // the run keeps the ad so show() can display it later
                        adLoader.addReadyAd(self, ReadyAdSlot.ShowTrigger.TIME, 0L,
                                adInfo.getChannelId(), sessionId, adInfo.getAppId(), adInfo.getAdsId());
                    }
                }
            }
        }
    };
}
