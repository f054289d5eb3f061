/*
 * Loads a splash ad from the com.bytedance openadsdk SDK and places its view into a
 * caller-supplied container. load() must run before requestSplash(): it builds the TTAdNative by
 * reflection on TTAdSdk.getAdManager() and an AdSlot sized from the screen or the container, and
 * requestSplash() reports error 105 while either is missing. The load result arrives at
 * splashLoadListener. It stores the ad, attaches splashAdListener for show, click and close
 * events, and, once the loader accepts the request, either adds the view itself or passes the
 * provider to adLoader.showSplash() when adInfo.loaderShow is set. Failures are reported to
 * adLoader, logged, and recorded as step "6".
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

import java.lang.reflect.InvocationTargetException;

public class SplashAdProvider extends ChannelAdLoaderBase<SplashAdProvider> {
    public Activity activity;
    public String logTag = "";
    public String appId = "";
    public String channelPackage = "";
    public String posId = "";
    /**
     * Holds this provider so the anonymous listeners can hand it to adLoader.showSplash().
     */
    public SplashAdProvider self;
    /**
     * adSlot and adNative stay null until load() succeeds, and requestSplash() needs both.
     */
    public AdSlot adSlot;
    public TTAdNative adNative;
    public ViewGroup container;
    public AdConfig adInfo;

    public SplashAdCallback adCallback;

    /**
     * Set only by onSplashLoadSuccess; show() does nothing while it is null.
     */
    public CSJSplashAd splashAd;

    public SplashAdProvider(Activity activity, String logTag, String appId, String channelPackage,
                     ViewGroup container, String posId, AdConfig adInfo, SplashAdCallback adCallback) {
        super();
        this.logTag = logTag;
        this.appId = appId;
        this.channelPackage = channelPackage;
        this.activity = activity;
        this.container = container;
        this.posId = posId;
        this.adInfo = adInfo;
        this.adCallback = adCallback;
        self = this;
    }

    /**
     * Runs only while adNative is null, so a second call keeps the first adNative and adSlot. A
     * reflection failure is reported as 106 and leaves adSlot null, which requestSplash() then
     * reports as 105.
     */
    public SplashAdProvider load() {
        if (adNative == null) {
            try {
                adInfo.recordStep("1", System.currentTimeMillis());
                // TTAdSdk is looked up under channelPackage: with "com.bytedance.sdk.openadsdk"
                // the class name is "com.bytedance.sdk.openadsdk.TTAdSdk". getAdManager is invoked
                // with a null receiver, as a static method.
                adNative = ((TTAdManager) findMethod(String.format("%s.%s", channelPackage, "TTAdSdk"), "getAdManager")
                        .invoke(null)).createAdNative(activity);
                // width is in dp, for the express view size, while imgWidth and imgHeight are in
                // pixels, for the image size.
                float width = DisplayUtils.getScreenWidthDp(activity);
                int imgWidth = DisplayUtils.getScreenWidthPx(activity);
                int imgHeight = DisplayUtils.getScreenHeightPx(activity);
                // getHeight() returns 0 before the container has been laid out, which keeps the
                // full screen height.
                int containerHeight = container.getHeight();
                float height = DisplayUtils.pxToDp(activity, imgHeight);
                // a laid-out container taller than 300px decides the ad height
                if (containerHeight > 300) {
                    height = DisplayUtils.pxToDp(activity, containerHeight);
                }
                // The height goes from px to dp and back to px. If pxToDp and dpToPx convert by a
                // density of 3, a 1800px container gives height 600dp and imgHeight 1800px, while
                // a 0px container leaves a 2340px screen height as 780dp and 2340px.
                imgHeight = DisplayUtils.dpToPx(activity, height);
                // "AdSlot$Builder" is the nested Builder class name in the form reflection needs;
                // the ad id becomes the slot's code id.
                adSlot = ((AdSlot.Builder) findConstructor(String.format("%s.%s", channelPackage, "AdSlot$Builder"))
                        .newInstance()).setCodeId(adInfo.getAdsId()).setExpressViewAcceptedSize(width, height)
                        .setImageAcceptedSize(imgWidth, imgHeight).build();
            } catch (NoSuchMethodException e) {
                adLoader.reportError(adInfo.getChannelId(), posId, adInfo.getAppId(), adInfo.getAdsId(),
                        106, AdErrorMessages.build(adInfo.getChannelName(), adInfo.getChannelId(),
                                106, "No channel package at present " + e.getMessage()), false, adInfo);
                AdLogger.log(logTag, new SdkError(106, "No channel package at present " + e.getMessage()));
                adInfo.recordStep("6", System.currentTimeMillis());
            } catch (ClassNotFoundException e) {
                adLoader.reportError(adInfo.getChannelId(), posId, adInfo.getAppId(), adInfo.getAdsId(),
                        106, AdErrorMessages.build(adInfo.getChannelName(), adInfo.getChannelId(),
                                106, "Channel interface error " + e.getMessage()), false, adInfo);
                AdLogger.log(logTag, new SdkError(106, "Channel interface error " + e.getMessage()));
                adInfo.recordStep("6", System.currentTimeMillis());
            } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                adLoader.reportError(adInfo.getChannelId(), posId, adInfo.getAppId(), adInfo.getAdsId(),
                        106, AdErrorMessages.build(adInfo.getChannelName(), adInfo.getChannelId(),
                                106, "unknown error " + e.getMessage()), false, adInfo);
                AdLogger.log(logTag, new SdkError(106, "unknown error " + e.getMessage()));
                adInfo.recordStep("6", System.currentTimeMillis());
            }
        }

        return this;
    }

    @Override
    public SplashAdProvider show() {
        if (splashAd != null) {
            container.addView(splashAd.getSplashView());
        }
        return this;
    }

    /**
     * Checks the ad id first and reports 107 if it is empty, then checks the objects from load()
     * and reports 105 if they are missing. Only when both checks pass does it send onAdPrepared
     * and start the load with 2000 as the load timeout.
     */
    public SplashAdProvider requestSplash() {
        if (TextUtils.isEmpty(adInfo.getAdsId())) {
            adLoader.reportError(adInfo.getChannelId(), posId, adInfo.getAppId(), adInfo.getAdsId(),
                    107, AdErrorMessages.build(adInfo.getChannelName(), adInfo.getChannelId(),
                            107, "adId empty error"), true, adInfo);
            AdLogger.log(logTag, new SdkError(107, "adId empty error"));
            adInfo.recordStep("6", System.currentTimeMillis());
            return this;
        }
        if (adNative == null || adSlot == null) {
            adLoader.reportError(adInfo.getChannelId(), posId, adInfo.getAppId(), adInfo.getAdsId(),
                    105, AdErrorMessages.build(adInfo.getChannelName(), adInfo.getChannelId(),
                            105, "ad api object null"), false, adInfo);
            AdLogger.log(logTag, new SdkError(105, "ad api object null"));
            adInfo.recordStep("6", System.currentTimeMillis());
        } else {
            if (adCallback != null) {
                adCallback.onAdPrepared(adInfo);
            }
            adNative.loadSplashAd(adSlot, splashLoadListener, 2000);
        }
        return this;
    }

    /**
     * Handles the load stage; splashAdListener handles the events after the ad is shown.
     */
    public final TTAdNative.CSJSplashAdListener splashLoadListener = new TTAdNative.CSJSplashAdListener() {
        @Override
        public void onSplashLoadSuccess(CSJSplashAd ad) {
            // A null ad is ignored with no report and no step, so neither the callback nor the
            // loader hears about this load.
            if (ad == null) {
                return;
            }
            splashAd = ad;
            splashAd.setSplashAdListener(splashAdListener);

            adInfo.recordStep("22", System.currentTimeMillis());
            if (adLoader.isRequestValid(adInfo.getChannelId(), posId, adInfo.getAppId(), adInfo.getAdsId())) {
                if (adCallback != null) {
                    adCallback.onAdLoaded(adInfo);
                }
                if (!adInfo.loaderShow) {
                    // Adds the view straight from ad, just as show() would from splashAd.
                    container.addView(ad.getSplashView());
                } else {
                    adLoader.showSplash(self);
                }
            }
        }

        @Override
        public void onSplashLoadFail(CSJAdError error) {
            // The report carries the fixed code 107, with the SDK's code and "onSplashLoadFail:"
            // plus the SDK message inside the built message text.
            adLoader.reportError(adInfo.getChannelId(), posId, adInfo.getAppId(), adInfo.getAdsId(),
                    107, AdErrorMessages.build(adInfo.getChannelName(), adInfo.getChannelId(),
                            error.getCode(), "onSplashLoadFail:" + error.getMsg()), false, adInfo);
            AdLogger.log(logTag, new SdkError(107, String.format("onError: on ad error, %d, %s",
                    error.getCode(), error.getMsg())));
            adInfo.recordStep("6", System.currentTimeMillis());
        }

        // No action is needed here, because the view is added on load success.
        @Override
        public void onSplashRenderSuccess(CSJSplashAd ad) {
        }

        @Override
        public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
            AdLogger.warn(logTag, "onTimeout");
            // Reported like a load failure, with "onSplashRenderFail:" before the SDK message.
            adLoader.reportError(adInfo.getChannelId(), posId, adInfo.getAppId(), adInfo.getAdsId(),
                    107, AdErrorMessages.build(adInfo.getChannelName(), adInfo.getChannelId(),
                            error.getCode(), "onSplashRenderFail:" + error.getMsg()), false, adInfo);
            AdLogger.log(logTag, new SdkError(107, String.format("onError: on ad error, %d, %s",
                    error.getCode(), error.getMsg())));
            adInfo.recordStep("6", System.currentTimeMillis());
        }
    };
    /**
     * Attached to each loaded ad in onSplashLoadSuccess, and forwards show, click and close to
     * adCallback.
     */
    public final CSJSplashAd.SplashAdListener splashAdListener = new CSJSplashAd.SplashAdListener() {
        @Override
        public void onSplashAdShow(CSJSplashAd ad) {
            adInfo.recordStep("2", System.currentTimeMillis());
            AdLogger.log(logTag, "onAdShow");
            if (adCallback != null) {
                adCallback.onAdShow(adInfo);
            }
        }

        @Override
        public void onSplashAdClick(CSJSplashAd ad) {
            AdLogger.log(logTag, "onAdClicked");
            if (adCallback != null) {
                adCallback.onAdClicked(adInfo);
            }
        }

        @Override
        public void onSplashAdClose(CSJSplashAd ad, int type) {
            AdLogger.log(logTag, "onAdSkip");
            if (adCallback != null) {
                adCallback.onAdClosed(adInfo);
            }
        }
    };
}
