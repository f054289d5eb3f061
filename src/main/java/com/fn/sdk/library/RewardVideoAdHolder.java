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
 * hands it to the dispatcher to show later, depending on the config's cache mode.
 */
public class RewardVideoAdHolder extends VideoAdLoaderBase<RewardVideoAdHolder> implements AdShowable<RewardVideoAdHolder> {

    public Activity activity;
    public String logTag = "";
    public String appId = "";
    public String sdkPackage = "";
    public String channel = "";

    public RewardVideoListener adListener;
    public AdConfig adInfo;

    public AdSlot adSlot;
    public TTAdNative adNative;

    /**
     * Both flags are cleared by resetState() on every failure path, so a failed load leaves the
     * holder able to try again.
     */
    public volatile boolean loading = false;
    public volatile boolean showing = false;
    /**
     * Kept so the anonymous listeners can pass this holder to the dispatcher without using an
     * outer-class reference.
     */
    public RewardVideoAdHolder self;
    public TTRewardVideoAd rewardVideoAd;

    public final void resetState() {
        loading = showing = false;
    }

    /**
     * No argument is checked for null here; initAdNative() reads activity and adInfo straight
     * away.
     */
    public RewardVideoAdHolder(Activity activity, String logTag, String appId, String sdkPackage, String channel, AdConfig adInfo, RewardVideoListener listener) {
        this.activity = activity;
        this.logTag = logTag;
        this.appId = appId;
        this.sdkPackage = sdkPackage;
        this.channel = channel;
        this.adInfo = adInfo;
        this.adListener = listener;
        this.self = this;
        resetState();
    }

    /**
     * Resolves the SDK entry point and slot builder by name under sdkPackage, so the channel
     * library only has to be present at run time. Runs once; a later call returns early while
     * adNative is set.
     */
    public RewardVideoAdHolder initAdNative() {
        if (adNative == null) {
            adInfo.recordEvent("1", System.currentTimeMillis());
            try {
                DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                // If this call throws, adNative stays null and loadAd() reports error 105 instead
                // of loading.
                adNative = ((TTAdManager) findMethod(String.format("%s.%s", sdkPackage, "TTAdSdk"), "getAdManager").invoke(null)).createAdNative(activity);
                // The accepted express size is the full screen width and half its height, e.g. a
                // 1080x2340 screen gives 1080x1170.
                adSlot = ((AdSlot.Builder) findClass(String.format("%s.%s", sdkPackage, "AdSlot$Builder")).newInstance()).setCodeId(adInfo.getAdId()).setOrientation(1).setExpressViewAcceptedSize(displayMetrics.widthPixels, displayMetrics.heightPixels / 2).build();
            } catch (ClassNotFoundException ex) {
                // Each branch reports error 106 and differs only in the message, which separates a
                // missing package from a changed interface.
                resetState();
                dispatcher.reportError(adInfo.getRequestId(), channel, adInfo.getAppId(), adInfo.getAdId(), 106, AdErrorMessages.build(adInfo.getSource(), adInfo.getRequestId(), 106, "No channel package at present " + ex.getMessage()), false, adInfo);
                adInfo.recordEvent("6", System.currentTimeMillis());
            } catch (NoSuchMethodException ex) {
                resetState();
                dispatcher.reportError(adInfo.getRequestId(), channel, adInfo.getAppId(), adInfo.getAdId(), 106, AdErrorMessages.build(adInfo.getSource(), adInfo.getRequestId(), 106, "Channel interface error " + ex.getMessage()), false, adInfo);
                adInfo.recordEvent("6", System.currentTimeMillis());
            } catch (IllegalAccessException | InvocationTargetException | InstantiationException ex) {
                resetState();
                dispatcher.reportError(adInfo.getRequestId(), channel, adInfo.getAppId(), adInfo.getAdId(), 106, AdErrorMessages.build(adInfo.getSource(), adInfo.getRequestId(), 106, "unknown error " + ex.getMessage()), false, adInfo);
                adInfo.recordEvent("6", System.currentTimeMillis());
            }
        }
        return this;
    }

    /**
     * The request itself is asynchronous; its result arrives on rewardListener.
     */
    public RewardVideoAdHolder loadAd() {
        // Null adInfo falls into the else branch, which still reads adInfo.
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getAdId())) {
            if (adNative == null) {
                resetState();
                dispatcher.reportError(adInfo.getRequestId(), channel, adInfo.getAppId(), adInfo.getAdId(), 105, AdErrorMessages.build(adInfo.getSource(), adInfo.getRequestId(), 105, "ad api object null"), false, adInfo);
                AdLogger.logAdError(logTag, new AdError2(105, "ad api object null"));
                adInfo.recordEvent("6", System.currentTimeMillis());
            } else {
                if (adListener != null) {
                    adListener.onRequest(adInfo);
                }
                // The listener is passed as a field, so every load on this holder reports to the
                // same callbacks.
                adNative.loadRewardVideoAd(adSlot, rewardListener);
            }
        } else {
            resetState();
            // The true flag differs from the false used for setup failures; its meaning belongs to
            // the dispatcher.
            dispatcher.reportError(adInfo.getRequestId(), channel, adInfo.getAppId(), adInfo.getAdId(), 107, AdErrorMessages.build(adInfo.getSource(), adInfo.getRequestId(), 107, "adId empty error"), true, adInfo);
            AdLogger.logAdError(logTag, new AdError2(107, "adId empty error"));
            adInfo.recordEvent("6", System.currentTimeMillis());
        }
        return this;
    }

    /**
     * Only does something in cache mode after a video has been cached; otherwise the video was
     * already shown on arrival, or nothing is loaded yet.
     */
    @Override
    public RewardVideoAdHolder show() {
        if (rewardVideoAd != null && adInfo != null && adInfo.isCacheMode()) {
            rewardVideoAd.showRewardVideoAd(activity);
        }
        return this;
    }

    public final TTAdNative.RewardVideoAdListener rewardListener = new TTAdNative.RewardVideoAdListener() {

        @Override
        public void onError(int code, String message) {
            dispatcher.reportError(adInfo.getRequestId(), channel, adInfo.getAppId(), adInfo.getAdId(), 107, AdErrorMessages.build(adInfo.getSource(), adInfo.getRequestId(), code, message), true, adInfo);
            AdLogger.logAdError(logTag, new AdError2(107, String.format("onError: on ad error, %d, %s", code, message)));
            adInfo.recordEvent("6", System.currentTimeMillis());
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            AdLogger.logEvent(logTag, "onRewardVideoAdLoad");
        }

        @Override
        public void onRewardVideoCached() {
            AdLogger.logEvent(logTag, "onRewardVideoCached");
        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            adInfo.recordEvent("22", System.currentTimeMillis());
            AdLogger.logEvent(logTag, "onRewardVideoCached");
            // The latest cached ad replaces any earlier one on this holder.
            rewardVideoAd = ad;
            if (rewardVideoAd != null) {
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        AdLogger.logEvent(logTag, "onAdClose");
                        // Skipping also ends in onClose, so a listener may see onClose twice for
                        // one view if the SDK fires both callbacks.
                        if (adListener != null) {
                            adListener.onClose(adInfo);
                        }
                    }

                    @Override
                    public void onAdShow() {
                        adInfo.recordEvent("2", System.currentTimeMillis());
                        AdLogger.logEvent(logTag, "onAdShow");
                        if (adListener != null) {
                            adListener.onRewardShow(adInfo);
                        }
                        if (adListener != null) {
                            adListener.onExpose(adInfo);
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdLogger.logEvent(logTag, "onAdVideoBarClick");
                        if (adListener != null) {
                            adListener.onClick(adInfo);
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        AdLogger.logEvent(logTag, "onRewardArrived");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String message) {
                        // onReward fires whatever rewardVerify holds; the verification result is
                        // not checked.
                        adInfo.recordEvent("5", System.currentTimeMillis());
                        AdLogger.logEvent(logTag, "onRewardVerify");
                        if (adListener != null) {
                            adListener.onReward(adInfo);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdLogger.logEvent(logTag, "onSkippedVideo");
                        if (adListener != null) {
                            adListener.onClose(adInfo);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLogger.logEvent(logTag, "onVideoComplete");
                        if (adListener != null) {
                            adListener.onVideoComplete(adInfo);
                        }
                    }

                    @Override
                    public void onVideoError() {
                        AdLogger.logEvent(logTag, "onVideoError");
                        // The error is reported with code 123 but logged with 107.
                        int errorCode = 123;
                        String message = "sdk video error";
                        dispatcher.reportError(adInfo.getRequestId(), channel, adInfo.getAppId(), adInfo.getAdId(), errorCode, AdErrorMessages.build(adInfo.getSource(), adInfo.getRequestId(), errorCode, message), true, adInfo);
                        AdLogger.logAdError(logTag, new AdError2(107, String.format("onError: on ad error, %d, %s", errorCode, message)));
                        adInfo.recordEvent("6", System.currentTimeMillis());
                    }
                });

                // The dispatcher may refuse a late or superseded result; in that case the cached
                // ad is kept but neither shown nor stored.
                if (dispatcher.isLoadAccepted(adInfo.getRequestId(), channel, adInfo.getAppId(), adInfo.getAdId())) {
                    if (!adInfo.isCacheMode()) {
                        if (adListener != null) {
                            adListener.onAdCached(adInfo);
                        }
                        rewardVideoAd.showRewardVideoAd(activity);
                    } else {
                        if (adListener != null) {
                            adListener.onAdCached(adInfo);
                        }
                        // keep the ad until it expires so show() can display it later
                        dispatcher.cacheAd(self, AdSlot2.ShowTrigger.TIME, rewardVideoAd.getExpirationTimestamp(),
                                adInfo.getRequestId(), channel, adInfo.getAppId(), adInfo.getAdId());
                    }
                }
            }
        }
    };
}
