/*
 * Adapts the SDK's RewardVideoAd to one channel config. createAd builds the SDK object by
 * reflection from packagePrefix, and loadAd checks the ad id and starts the load. The listener
 * field receives the SDK callbacks, forwards them to the RewardVideoListener, records steps on
 * adConfig and reports errors to adLoader. On load, adConfig.loaderShow decides whether the ad is
 * handed to adLoader as ready or shown at once. Under a BiddingAdLoader, the eCPM is also reported
 * as a bid. createAd must run before loadAd, otherwise loadAd reports error 105.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.RewardVideoAd;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class RewardVideoAdImpl extends BaseAd<RewardVideoAdImpl> implements AdShowable<RewardVideoAdImpl> {
    public Activity activity;
    public AdConfig adConfig;
    public RewardVideoAd rewardVideoAd;
    /**
     * Lets the anonymous listener pass this instance to addReadyAd.
     */
    public RewardVideoAdImpl self;
    public RewardVideoListener adCallback;
    public String tag = "";
    public String placementId = "";
    public String packagePrefix = "";
    public String slotId = "";

    public volatile boolean loading = false;

    public volatile boolean showed = false;

    public RewardVideoAdImpl(final Activity activity,
                             final String tag,
                             final String placementId,
                             final String packagePrefix,
                             final String slotId,
                             final AdConfig adConfig,
                             final RewardVideoListener rewardVideoListener) {
        this.activity = activity;
        this.tag = tag;
        this.placementId = placementId;
        this.packagePrefix = packagePrefix;
        this.slotId = slotId;
        this.adConfig = adConfig;
        this.adCallback = rewardVideoListener;
        self = this;

        // reset status values
        resetState();
    }

    public RewardVideoAdImpl createAd() {

        // | report adn loading
        adConfig.recordStep("1", System.currentTimeMillis());

        // Step 1 is stamped on every call, but the SDK object is built only while the field is
        // still null.
        if (this.rewardVideoAd == null) {
            try {
                // The class name is packagePrefix plus ".RewardVideoAd", so prefix "a.b" gives
                // "a.b.RewardVideoAd". Its (Context, String, listener) constructor gets the
                // activity, the ads id and the listener field, which a field initializer has
                // already set by the time createAd runs.
                this.rewardVideoAd = (RewardVideoAd) findConstructor(
                        String.format("%s.%s", this.packagePrefix, "RewardVideoAd"),
                        Context.class, String.class, RewardVideoAd.RewardVideoAdListener.class)
                        .newInstance(this.activity, adConfig.getAdsId(), this.listener);

            } catch (ClassNotFoundException e) {
                // Class Not Found, exception
                resetState();
                // On each reflection failure, error 106 is reported with its own message and step
                // 6 is stamped. rewardVideoAd stays null, so a later loadAd reports 105.
                adLoader.reportError(adConfig.getChannelId(), this.slotId, adConfig.getAppId(), adConfig.getAdsId(),
                        106,
                        AdErrorMessages.build(adConfig.getChannelName(), adConfig.getChannelId(), 106,
                                "No channel package at present " + e.getMessage()), false, adConfig);
                adConfig.recordStep("6", System.currentTimeMillis());
            } catch (NoSuchMethodException e) {
                resetState();
                adLoader.reportError(adConfig.getChannelId(), this.slotId, adConfig.getAppId(), adConfig.getAdsId(),
                        106,
                        AdErrorMessages.build(adConfig.getChannelName(), adConfig.getChannelId(), 106,
                                "Channel interface error " + e.getMessage()), false, adConfig);
                adConfig.recordStep("6", System.currentTimeMillis());
            } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                resetState();
                adLoader.reportError(adConfig.getChannelId(), this.slotId, adConfig.getAppId(), adConfig.getAdsId(),
                        106,
                        AdErrorMessages.build(adConfig.getChannelName(), adConfig.getChannelId(), 106,
                                "unknown error " + e.getMessage()), false, adConfig);
                adConfig.recordStep("6", System.currentTimeMillis());
            }
        }
        return this;
    }

    public final void resetState() {
        loading = false;
        showed = false;
    }

    @Override
    public RewardVideoAdImpl show() {
        if (this.rewardVideoAd != null) {
            this.rewardVideoAd.show();
        }
        return this;
    }

    public RewardVideoAdImpl loadAd() {
        // A null or empty ads id skips the load and reports 107; this path passes true for the
        // report flag, where the null-object path passes false.
        if (this.adConfig != null && !TextUtils.isEmpty(this.adConfig.getAdsId())) {
            if (this.rewardVideoAd != null) {
                if (this.adCallback != null) {
                    // onAdPrepared fires before the load request, so it precedes every SDK
                    // callback for this load.
                    this.adCallback.onAdPrepared(this.adConfig);
                }
                this.rewardVideoAd.load();
            } else {
                // The ad API object is null, and it may not be initialized.
                resetState();
                adLoader.reportError(this.adConfig.getChannelId(), this.slotId, this.adConfig.getAppId(), this.adConfig.getAdsId(),
                        105,
                        AdErrorMessages.build(this.adConfig.getChannelName(), this.adConfig.getChannelId(), 105,
                                "ad api object null"), false, adConfig);
                AdLogger.log(this.tag, new SdkError(105, "ad api object null"));
                adConfig.recordStep("6", System.currentTimeMillis());
            }
        } else {
            // Ad channel PID is empty
            resetState();
            adLoader.reportError(this.adConfig.getChannelId(), this.slotId, this.adConfig.getAppId(), this.adConfig.getAdsId(),
                    107,
                    AdErrorMessages.build(this.adConfig.getChannelName(), this.adConfig.getChannelId(), 107,
                            "adId empty error"), true, adConfig);
            AdLogger.log(this.tag, new SdkError(107, "adId empty error"));
            adConfig.recordStep("6", System.currentTimeMillis());
        }
        return this;
    }

    @Override
    public RewardVideoAdImpl showWhenReady(boolean win, int price, int secondPrice) {
        // Shows only when win is true; price and secondPrice are not used, and an ad with win
        // false is never shown here.
        if (this.rewardVideoAd != null) {
            if (win) {
                this.rewardVideoAd.show();
            }
        }
        return this;
    }

    public RewardVideoAd.RewardVideoAdListener listener = new RewardVideoAd.RewardVideoAdListener() {
        @Override
        public void onAdShow() {
            // One SDK show event produces both onAdShow and onAdExposure, in that order, after
            // step 2 is stamped.
            adConfig.recordStep("2", System.currentTimeMillis());
            AdLogger.log(tag, "onAdShow");
            if (adCallback != null) {
                adCallback.onAdShow(adConfig);
            }

            if (adCallback != null) {
                adCallback.onAdExposure(adConfig);
            }
        }

        @Override
        public void onAdClick() {
            AdLogger.log(tag, "onAdClick");
            if (adCallback != null) {
                adCallback.onAdClicked(adConfig);
            }
        }

        @Override
        public void onAdClose(float progress) {
            AdLogger.log(tag, "onAdClose");
            if (adCallback != null) {
                adCallback.onAdClosed(adConfig);
            }
        }

        @Override
        public void onAdFailed(String msg) {
            AdLogger.log(tag, "onVideoError");

            // The loader gets code 123, the built message carries 110, and the log entry is a 107
            // error; step 6 follows.
            adLoader.reportError(adConfig.getChannelId(), slotId, adConfig.getAppId(), adConfig.getAdsId(),
                    123,
                    AdErrorMessages.build(adConfig.getChannelName(), adConfig.getChannelId(),
                            110,
                            msg), true, adConfig);

            AdLogger.log(tag, new SdkError(107, String.format("onError: on ad error, %d, %s",
                    110, msg)));

            adConfig.recordStep("6", System.currentTimeMillis());
        }

        @Override
        public void onAdLoaded() {
            // adn load succ
            adConfig.recordStep("22", System.currentTimeMillis());
            // Acts only when adLoader still accepts this request; otherwise the loaded ad is
            // neither shown nor queued.
            if (adLoader.isRequestValid(adConfig.getChannelId(), slotId, adConfig.getAppId(), adConfig.getAdsId())) {
                // show
                if (rewardVideoAd != null && rewardVideoAd.isReady()) {
                    // With loaderShow true, the ad is queued with adLoader, with trigger IS_READ
                    // and delay 0, for a later show. With false, it is shown at once. onAdLoaded
                    // fires first in both cases.
                    if (adConfig.loaderShow) {
                        // call ad loaded method internally
                        if (null != adCallback) {
                            adCallback.onAdLoaded(adConfig);
                        }
                        adLoader.addReadyAd(self, ReadyAdSlot.ShowTrigger.IS_READ, 0, adConfig.getChannelId(), slotId, adConfig.getAppId(), adConfig.getAdsId());
                    } else {
                        // call ad loaded method internally
                        if (null != adCallback) {
                            adCallback.onAdLoaded(adConfig);
                        }
                        rewardVideoAd.show();
                    }
                } else {
                    adLoader.reportError(adConfig.getChannelId(), slotId, adConfig.getAppId(), adConfig.getAdsId(),
                            107,
                            AdErrorMessages.build(adConfig.getChannelName(), adConfig.getChannelId(),
                                    110,
                                    "onVideoReady: video ad no ready, try again"), true, adConfig);
                }
            }

            // This runs even when the request was no longer valid. The eCPM string is parsed as an
            // int, so "120" reports a bid of 120. An empty or non-numeric value, or a null SDK
            // object, throws, and the bid is skipped silently.
            if (adLoader instanceof BiddingAdLoader) {
                int bidPrice = 0;
                try {
                    bidPrice = Integer.parseInt(rewardVideoAd.getECPMLevel());
                    adLoader.reportBidding(bidPrice, slotId, adConfig, RewardVideoAdImpl.this);
                } catch (Exception e) {
                    // nothing
                }
            }

        }

        @Override
        public void onVideoDownloadSuccess() {
            AdLogger.log(tag, "onVideoDownloadSuccess");
        }

        @Override
        public void onVideoDownloadFailed() {
            AdLogger.log(tag, "onVideoDownloadFailed");
        }

        @Override
        public void playCompletion() {
            AdLogger.log(tag, "onVideoComplete");
            if (adCallback != null) {
                adCallback.onVideoComplete(adConfig);
            }
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, Map<String, Object> map) {
            AdLogger.log(tag, "onReward");
            // Step 5 and onReward happen only when the SDK verifies the reward; the map is not
            // read.
            if (rewardVerify) {
                adConfig.recordStep("5", System.currentTimeMillis());
                // | ad compensation
                if (adCallback != null) {
                    adCallback.onReward(adConfig);
                }
            }
        }

        @Override
        public void onAdSkip(float progress) {
            AdLogger.log(tag, "onSkippedVideo");
            // A skip is reported as a close, the same as onAdClose.
            if (adCallback != null) {
                adCallback.onAdClosed(adConfig);
            }
        }
    };
}
