/*
 * Wraps a channel SDK interstitial ad, created by reflection, behind the loader's create, load and
 * show steps. createAd() must run first: it builds the SDK ad with adListener, and load() reports
 * error 105 instead of loading while that object is null. Load results come back through
 * adListener, which forwards events to adCallback, records steps on adInfo and calls show() itself
 * once the loader still accepts the request. No-fill, render failure and closing all call
 * destroy(), so each SDK object serves one load at most and the next cycle starts again with
 * createAd().
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.lang.reflect.InvocationTargetException;

public class InterstitialAdProvider extends ChannelAdLoaderBase<InterstitialAdProvider> {

    public Activity activity;
    public String logTag = "";
    public String appId = "";
    public String channelPackage = "";
    public String posId = "";
    public AdConfig adInfo;

    public InterstitialAdCallback adCallback;

    /**
     * Null until createAd() succeeds and null again after destroy(); show() and load() both check
     * it before use.
     */
    public UnifiedInterstitialAD interstitialAd;

    public InterstitialAdProvider(Activity activity, String logTag, String appId, String channelPackage, String posId,
                           AdConfig adInfo, InterstitialAdCallback adCallback) {
        this.logTag = logTag;
        this.appId = appId;
        this.channelPackage = channelPackage;
        this.activity = activity;
        this.posId = posId;
        this.adInfo = adInfo;
        this.adCallback = adCallback;
    }

    @Override
    public InterstitialAdProvider show() {
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
        return this;
    }

    /**
     * Each path ends in one outcome: either an error report plus step "6", or onAdPrepared
     * followed by the SDK load request, whose result arrives later through adListener.
     */
    public InterstitialAdProvider load() {
        // An empty adId is rejected before the SDK object is touched, reported as 107.
        if (TextUtils.isEmpty(adInfo.getAdsId())) {
            adLoader.reportError(adInfo.getChannelId(), posId, adInfo.getAppId(), adInfo.getAdsId(),
                    107, AdErrorMessages.build(adInfo.getChannelName(), adInfo.getChannelId(),
                            107, "adId empty error"), true, adInfo);
            AdLogger.log(logTag, new SdkError(107, "adId empty error"));
            adInfo.recordStep("6", System.currentTimeMillis());
            return this;
        }
        // onAdPrepared is called before loadFullScreenAD, so the callback gets the prepared event
        // before any load result from adListener.
        if (interstitialAd != null) {
            if (adCallback != null) {
                adCallback.onAdPrepared(adInfo);
            }
            interstitialAd.loadFullScreenAD();
        } else {
            adLoader.reportError(adInfo.getChannelId(), posId, adInfo.getAppId(), adInfo.getAdsId(),
                    105, AdErrorMessages.build(adInfo.getChannelName(), adInfo.getChannelId(),
                            105, "ad api object null"), false, adInfo);
            AdLogger.log(logTag, new SdkError(105, "ad api object null"));
            adInfo.recordStep("6", System.currentTimeMillis());
        }
        return this;
    }

    /**
     * Builds the SDK ad only when none exists, so repeated calls keep the current object. Each
     * reflection failure is reported as 106 with a message naming the kind of failure, and the
     * field stays null, so a following load() reports 105.
     */
    public InterstitialAdProvider createAd() {
        try {
            // Step "1" is taken before construction, so it is recorded even when reflection then
            // fails.
            if (interstitialAd == null) {
                adInfo.recordStep("1", System.currentTimeMillis());
                // the channel SDK is created by reflection so a missing package is reported instead of crashing
                interstitialAd = (UnifiedInterstitialAD) findConstructor("com.qq.e.ads.interstitial2.UnifiedInterstitialAD",
                        Activity.class, String.class, UnifiedInterstitialADListener.class)
                        .newInstance(activity, adInfo.getAdsId(), adListener);
            }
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
            // Access, invocation and instantiation failures share one report; a null
            // e.getMessage() is turned into the text "null" by string concatenation.
            adLoader.reportError(adInfo.getChannelId(), posId, adInfo.getAppId(), adInfo.getAdsId(),
                    106, AdErrorMessages.build(adInfo.getChannelName(), adInfo.getChannelId(),
                            106, "unknown error " + e.getMessage()), false, adInfo);
            AdLogger.log(logTag, new SdkError(106, "unknown error " + e.getMessage()));
            adInfo.recordStep("6", System.currentTimeMillis());
        }
        return this;
    }

    /**
     * This is a field initializer, so the listener exists before the constructor body runs and
     * before createAd() passes it to the SDK. Its callbacks read adInfo, posId and adCallback when
     * they fire, not when it is created.
     */
    public final UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {
        @Override
        public void onADReceive() {
            adInfo.recordStep("22", System.currentTimeMillis());
            if (adCallback != null) {
                adCallback.onAdLoaded(adInfo);
            }
            AdLogger.log(logTag, "onADReceive");
            // isRequestValid decides whether this provider may still show; when it returns false
            // the ad stays in interstitialAd, but nothing here shows it.
            if (adLoader.isRequestValid(adInfo.getChannelId(), posId, adInfo.getAppId(), adInfo.getAdsId())) {
                show();
            }
        }

        @Override
        public void onVideoCached() {
            AdLogger.log(logTag, "onVideoCached");
        }

        @Override
        public void onNoAD(AdError adError) {
            // The report uses 105 as its code, while the message is built from the SDK's own error
            // code and text.
            adLoader.reportError(adInfo.getChannelId(), posId, adInfo.getAppId(), adInfo.getAdsId(),
                    105, AdErrorMessages.build(adInfo.getChannelName(), adInfo.getChannelId(),
                            adError.getErrorCode(), adError.getErrorMsg()), true, adInfo);
            AdLogger.log(logTag, new SdkError(adError.getErrorCode(), adError.getErrorMsg()));
            // The SDK object is destroyed on no-fill; a later createAd() makes a new one.
            InterstitialAdProvider.this.destroy();
            adInfo.recordStep("6", System.currentTimeMillis());
        }

        @Override
        public void onADOpened() {
            AdLogger.log(logTag, "onADOpened");
        }

        @Override
        public void onADExposure() {
            // Exposure, not onADOpened, is what records step "2" and fires onAdShow.
            adInfo.recordStep("2", System.currentTimeMillis());
            AdLogger.log(logTag, "onAdShow");
            if (adCallback != null) {
                adCallback.onAdShow(adInfo);
            }
        }

        @Override
        public void onADClicked() {
            adInfo.recordStep("3", System.currentTimeMillis());
            AdLogger.log(logTag, "onADClicked");
            if (adCallback != null) {
                adCallback.onAdClicked(adInfo);
            }
        }

        @Override
        public void onADLeftApplication() {
            AdLogger.log(logTag, "onADLeftApplication");
        }

        @Override
        public void onADClosed() {
            // adCallback hears the close before destroy() releases the SDK object.
            AdLogger.log(logTag, "onADClosed");
            if (adCallback != null) {
                adCallback.onAdClosed(adInfo);
            }
            // Closing releases the SDK ad, so it shows once; a fresh createAd() replaces it.
            InterstitialAdProvider.this.destroy();
        }

        @Override
        public void onRenderSuccess() {
            AdLogger.log(logTag, "onRenderSuccess");
        }

        @Override
        public void onRenderFail() {
            adLoader.reportError(adInfo.getChannelId(), posId, adInfo.getAppId(),
                    adInfo.getAdsId(), 107, AdErrorMessages.build(adInfo.getChannelName(), adInfo.getChannelId(),
                            107, "onRenderFail"), true, adInfo);
            // Logs "onError: on ad error, 107, onRenderFail". Unlike onNoAD, both the report and
            // the log use the fixed code 107.
            AdLogger.log(logTag, new SdkError(107, String.format("onError: on ad error, %d, %s",
                    107, "onRenderFail")));
            InterstitialAdProvider.this.destroy();
            adInfo.recordStep("6", System.currentTimeMillis());
        }
    };

    /**
     * A second call finds the field null and does nothing. Nulling the field makes show() a no-op
     * and lets createAd() build a replacement.
     */
    public final void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

}
