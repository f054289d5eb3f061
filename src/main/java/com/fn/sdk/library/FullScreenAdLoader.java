/*
 * Loads and shows a full-screen video ad through an SDK whose entry classes are reached by
 * reflection under sdkPackage. initAdApi must run before loadAd: it fills adNative and adSlot, and
 * loadAd reports error 105 while either is null. Load results arrive on fullScreenListener. When
 * the cached callback sees a request that adLoader still treats as valid, it either shows the ad
 * at once or, if adInfo.loaderShow is set, hands this loader to adLoader.addReadyAd so that show
 * can be called later. Every failure path reports through adLoader.reportError, stamps step "6" on
 * adInfo and logs an SdkError.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.lang.reflect.InvocationTargetException;

public class FullScreenAdLoader extends ChannelAdLoaderBase<FullScreenAdLoader> implements AdShowable<FullScreenAdLoader> {
    /**
     * Plain reference to this loader for the anonymous listener below, where `this` would mean the
     * listener; it is passed to addReadyAd.
     */
    public FullScreenAdLoader self;
    public String logTag = "";
    public String slotId = "";
    public String sdkPackage = "";
    public String sessionId = "";
    public AdConfig adInfo;
    public Activity activity;
    public ViewGroup container;
    public AdEventListener listener;
    /**
     * Set only by the cached callback when it receives a non-null ad and the request is valid;
     * show does nothing while it is null.
     */
    public TTFullScreenVideoAd fullScreenAd;
    /**
     * adNative and adSlot are both built by initAdApi; loadAd will not request while either is
     * null.
     */
    public TTAdNative adNative;
    public AdSlot adSlot;

    public FullScreenAdLoader(Activity activity, String logTag, String slotId, String sdkPackage, String sessionId, AdConfig adInfo,
                       AdEventListener listener) {
        this.logTag = logTag;
        this.slotId = slotId;
        this.sdkPackage = sdkPackage;
        this.activity = activity;
        this.sessionId = sessionId;
        this.adInfo = adInfo;
        this.listener = listener;
        this.self = this;
    }

    /**
     * Builds the SDK objects only while adNative is null, so repeat calls skip the reflection. Any
     * reflective failure is reported as 106 and the loader is still returned, with the missing
     * objects left null.
     */
    public FullScreenAdLoader initAdApi() {
        if (adNative == null) {
            try {
                // Looks up the class named sdkPackage + ".TTAdSdk" and invokes its getAdManager
                // with a null receiver, as for a static method. For example, sdkPackage
                // "com.bytedance.sdk.openadsdk" gives "com.bytedance.sdk.openadsdk.TTAdSdk".
                Object ttAdManager = findMethod(String.format("%s." + "TTAdSdk", sdkPackage), "getAdManager").invoke(null);
                // createAdNative is looked up on the fixed TTAdManager class and invoked on the
                // manager returned above, with the activity as its Context.
                adNative = (TTAdNative) findMethod("com.bytedance.sdk.openadsdk.TTAdManager", "createAdNative", Context.class)
                        .invoke(ttAdManager, activity);
                // The slot builder is instantiated reflectively from sdkPackage, then given load
                // type LOAD and the ad id from adInfo.
                adSlot = ((AdSlot.Builder) findClass(String.format("%s." + "AdSlot$Builder", sdkPackage)).newInstance())
                        .setAdLoadType(TTAdLoadType.LOAD).setCodeId(adInfo.getAdsId()).build();
            } catch (NoSuchMethodException e) {
                // A missing method is reported as 106, with false as the boolean argument. The
                // SDK-side onError path passes true instead.
                adLoader.reportError(adInfo.getChannelId(), sessionId, adInfo.getAppId(), adInfo.getAdsId(), 106,
                        AdErrorMessages.build(adInfo.getChannelName(), adInfo.getChannelId(), 106, "No channel package at present " + e.getMessage()),
                        false, adInfo);
                adInfo.recordStep("6", System.currentTimeMillis());
                AdLogger.logError(logTag, new SdkError(106, "No channel package at present " + e.getMessage()));
            } catch (ClassNotFoundException e) {
                // A class missing under sdkPackage is also reported as 106, and only the message
                // text tells it apart from the other catches.
                adLoader.reportError(adInfo.getChannelId(), sessionId, adInfo.getAppId(), adInfo.getAdsId(), 106,
                        AdErrorMessages.build(adInfo.getChannelName(), adInfo.getChannelId(), 106, "Channel interface error " + e.getMessage()),
                        false, adInfo);
                adInfo.recordStep("6", System.currentTimeMillis());
                AdLogger.logError(logTag, new SdkError(106, "Channel interface error " + e.getMessage()));
            } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                adLoader.reportError(adInfo.getChannelId(), sessionId, adInfo.getAppId(), adInfo.getAdsId(), 106,
                        AdErrorMessages.build(adInfo.getChannelName(), adInfo.getChannelId(), 106, "unknown error " + e.getMessage()),
                        false, adInfo);
                adInfo.recordStep("6", System.currentTimeMillis());
                AdLogger.logError(logTag, new SdkError(106, "unknown error " + e.getMessage()));
            }
        }
        return this;
    }

    /**
     * A single listener instance is shared by every loadAd call on this loader. It reads adInfo,
     * sessionId and listener from the enclosing object when each callback fires.
     */
    public final TTAdNative.FullScreenVideoAdListener fullScreenListener = new TTAdNative.FullScreenVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            // SDK load errors are reported as 107. The SDK's own code and message are placed
            // inside the built message.
            adLoader.reportError(adInfo.getChannelId(), sessionId, adInfo.getAppId(), adInfo.getAdsId(), 107,
                    AdErrorMessages.build(adInfo.getChannelName(), adInfo.getChannelId(), code, message),
                    true, adInfo);
            adInfo.recordStep("6", System.currentTimeMillis());
            AdLogger.logError(logTag, new SdkError(107, String.format("onError: on ad error, %d, %s", code, message)));
        }

        @Override
        public void onFullScreenVideoCached() {
        }

        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            // A response for a request that adLoader no longer treats as valid is dropped: no
            // cached event fires, and the ad is neither stored, shown nor queued.
            if (adLoader.isRequestValid(adInfo.getChannelId(), sessionId, adInfo.getAppId(), adInfo.getAdsId())) {
                if (ad != null) {
                    if (listener != null) {
                        listener.onAdCached(adInfo);
                    }
                    fullScreenAd = ad;
                    // If loaderShow is false, the ad is displayed immediately, posted to the UI
                    // thread. This path calls showFullScreenVideoAd directly rather than going
                    // through show().
                    if (!adInfo.loaderShow) {
                        activity.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS,
                                        null);
                            }
                        });
                    } else {
                        // If loaderShow is true, this loader is queued with trigger IS_READ and 0.
                        // The owner can later call show, which uses the fullScreenAd stored just
                        // above.
                        adLoader.addReadyAd(self, ReadyAdSlot.ShowTrigger.IS_READ, 0, adInfo.getChannelId(), sessionId, adInfo.getAppId(), adInfo.getAdsId());
                    }
                }
            }
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            AdLogger.log(logTag, "onFullScreenVideoAdLoad");
            // Attaches the interaction callbacks to the loaded ad. Show stamps step "2" and
            // forwards to listener, bar click and close are forwarded, and video complete and skip
            // are only logged.
            ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    AdLogger.log(logTag, "onAdShow");
                    adInfo.recordStep("2", System.currentTimeMillis());
                    if (listener != null) {
                        listener.onAdShow(adInfo);
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    AdLogger.log(logTag, "onAdVideoBarClick");
                    if (listener != null) {
                        listener.onAdClick(adInfo);
                    }
                }

                @Override
                public void onAdClose() {
                    AdLogger.log(logTag, "onAdClose");
                    if (listener != null) {
                        listener.onAdClose(adInfo);
                    }
                }

                @Override
                public void onVideoComplete() {
                    AdLogger.log(logTag, "onVideoComplete");
                }

                @Override
                public void onSkippedVideo() {
                    AdLogger.log(logTag, "onSkippedVideo");
                }
            });
            // Download progress callbacks only log, and onIdle does nothing.
            ad.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    AdLogger.log(logTag, "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    AdLogger.log(logTag, "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    AdLogger.log(logTag, "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    AdLogger.log(logTag, "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    AdLogger.log(logTag, "onInstalled==,fileName=" + fileName + ",appName=" + appName);
                }
            });
        }
    };

    public FullScreenAdLoader loadAd() {
        // An empty ad id stops the load early; it is reported as 107.
        if (TextUtils.isEmpty(adInfo.getAdsId())) {
            adLoader.reportError(adInfo.getChannelId(), sessionId, adInfo.getAppId(), adInfo.getAdsId(), 107,
                    AdErrorMessages.build(adInfo.getChannelName(), adInfo.getChannelId(), 107, "adId empty error"),
                    true, adInfo);
            adInfo.recordStep("6", System.currentTimeMillis());
            AdLogger.logError(logTag, new SdkError(107, "adId empty error"));
            return this;
        }

        // Step "1" is stamped and onAdLoadStart fires before the request, so listeners see the
        // start even if the SDK then calls onError.
        if (adNative != null && adSlot != null) {
            adInfo.recordStep("1", System.currentTimeMillis());
            if (listener != null) {
                listener.onAdLoadStart(adInfo);
            }
            adNative.loadFullScreenVideoAd(adSlot, fullScreenListener);
        } else {
            // Reached when initAdApi was never called or failed to build the SDK objects.
            adLoader.reportError(adInfo.getChannelId(), sessionId, adInfo.getAppId(), adInfo.getAdsId(), 105,
                    AdErrorMessages.build(adInfo.getChannelName(), adInfo.getChannelId(), 105, "ad api object null"),
                    false, adInfo);
            adInfo.recordStep("6", System.currentTimeMillis());
            AdLogger.logError(logTag, new SdkError(105, "ad api object null"));
        }
        return this;
    }

    @Override
    public FullScreenAdLoader show() {
        // Shows with the same scene and null extra as the immediate path in the cached callback.
        if (fullScreenAd != null) {
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS,
                    null);
        }

        return this;
    }
}
