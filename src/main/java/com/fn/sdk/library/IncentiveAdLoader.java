/*
 * Requests an incentive ad through JjSdk and shows it, either right after loading or later on
 * demand. prepare only stamps step "1" and returns true, while execute fires onAdPrepared and
 * issues the request. On load the ad is stored, and if adLoader still treats the request as valid,
 * it is either shown at once or queued through addReadyAd when config.loaderShow is set. show
 * attaches interaction callbacks that map SDK events to RewardVideoListener calls and step stamps,
 * then displays the ad.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.view.ViewGroup;

import com.belroto.open.AdManager;
import com.belroto.open.IncentiveAd;
import com.belroto.views.JjSdk;

import java.lang.reflect.InvocationTargetException;

public final class IncentiveAdLoader extends AdTask<IncentiveAdLoader> implements AdShowable<IncentiveAdLoader> {

    /**
     * Set by onLoaded; show does nothing while it is null or reports the ad as not enabled.
     */
    public IncentiveAd incentiveAd;
    public RewardVideoListener listener;
    public IncentiveAdLoader self;

    public IncentiveAdLoader(Activity activity, String logTag, String sdkPackage, String adSource, ViewGroup container, String sessionId, AdConfig adInfo,
                             RewardVideoListener listener) {
        super(activity, logTag, sdkPackage, adSource, container, sessionId, adInfo);
        this.listener = listener;
        // Holds a plain reference to this loader so the anonymous load callback can pass it to
        // addReadyAd.
        self = this;
    }

    @Override
    public boolean prepare() throws NoSuchMethodException, ClassNotFoundException, InvocationTargetException, IllegalAccessException, InstantiationException {
        // Creates nothing and cannot fail; its only effect is the step "1" stamp.
        config.recordStep("1", System.currentTimeMillis());
        return true;
    }

    @Override
    public void execute() throws Throwable {
        if (listener != null) {
            listener.onAdPrepared(config);
        }
        // The request is keyed by config's ad id, and both outcomes arrive on the anonymous
        // listener below.
        JjSdk.requestIncentiveAd(config.getAdsId(), new AdManager.IncentiveAdListener() {
            @Override
            public void onError(int code, String msg) {
                config.recordStep("6", System.currentTimeMillis());
                // The error is always reported with code 105, while the message carries the SDK's
                // own code.
                adLoader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 105,
                        AdErrorMessages.build(config.getChannelName(), config.getChannelId(), code, msg),
                        false, config);
            }

            @Override
            public void onLoaded(IncentiveAd incentiveAd) {
                // Stored and stamped with step "22" before the validity check, so even a response
                // that is then dropped leaves the ad referenced here.
                IncentiveAdLoader.this.incentiveAd = incentiveAd;
                config.recordStep("22", System.currentTimeMillis());
                // For an invalid request, onAdLoaded does not fire and the ad is neither shown nor
                // queued.
                if (adLoader.isRequestValid(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId())) {
                    // Both branches call onAdLoaded first and differ only in whether show runs now
                    // or the loader is queued.
                    if (!config.loaderShow) {
                        if (listener != null) {
                            listener.onAdLoaded(config);
                        }
                        show();
                    } else {
                        if (listener != null) {
                            listener.onAdLoaded(config);
                        }
                        // Queued with trigger TIME, where the other loaders here use IS_READ.
                        adLoader.addReadyAd(self, ReadyAdSlot.ShowTrigger.TIME, 0,
                                config.getChannelId(), sessionId, config.getAppId(), config.getAdsId());
                    }
                }
            }
        });
    }

    @Override
    public IncentiveAdLoader show() {
        // The callbacks are set before showAd, so the show event from that call reaches the
        // listener.
        if (incentiveAd != null && incentiveAd.isAdEnable()) {
            incentiveAd.setInteractionListener(new IncentiveAd.InteractionListener() {
                @Override
                public void onAdShow() {
                    config.recordStep("2", System.currentTimeMillis());
                    if (listener != null) {
                        listener.onAdShow(config);
                    }
                }

                @Override
                public void onAdError() {
                    // Display errors are reported as 105 with a fixed message, after stamping step
                    // "6".
                    config.recordStep("6", System.currentTimeMillis());
                    adLoader.reportError(config.getChannelId(), sessionId, config.getAppId(), config.getAdsId(), 105,
                            AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 105, "onAdError"),
                            false, config);
                }

                @Override
                public void onAdClick() {
                    // Click stamps step "3", and verify below stamps step "5" and triggers
                    // onReward.
                    config.recordStep("3", System.currentTimeMillis());
                    if (listener != null) {
                        listener.onAdClicked(config);
                    }
                }

                @Override
                public void onAdVerify() {
                    config.recordStep("5", System.currentTimeMillis());
                    if (listener != null) {
                        listener.onReward(config);
                    }
                }

                @Override
                public void onAdComplete() {
                    if (listener != null) {
                        listener.onVideoComplete(config);
                    }
                }

                @Override
                public void onAdSkipped() {
                    if (listener != null) {
                        listener.onAdSkipped(config);
                    }
                }

                @Override
                public void onAdCountdownFinish() {
                }

                @Override
                public void onAdClose() {
                    if (listener != null) {
                        listener.onAdClosed(config);
                    }
                }
            });
            incentiveAd.showAd(activity);
        }
        return this;
    }
}
