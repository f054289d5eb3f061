/*
 * Plugs the XY SDK into the channel pipeline. Each underscore hook builds the matching XY loader
 * from the run's AdConfig, attaches the run's AdLoader with setAdLoader, and starts it with loadAd
 * at once. Loaded ads and failures then reach the run through that AdLoader and the cast listener,
 * not through a return value.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.view.ViewGroup;

import com.solvinor.xylite.api.XYAdSdk;
import com.solvinor.xylite.api.XYConfig;

/**
 * The XY channel (channel id "3"): starts the XY SDK (XYAdSdk.init), and loads its interstitial
 * (InterstitialAd), reward video (RewardVideoProvider) and flow (NativeTemplateAdLoader) ads by
 * placement, the channel's ad id.
 */
public class XyChannelAdapter extends ChannelAdapter<XyChannelAdapter> {
    @Override
    public String getSdkName() {
        return "xy";
    }

    @Override
    public String getVersion() {
        // Read from the XY SDK at call time, so it always matches the SDK that is actually linked.
        return XYAdSdk.getSdkVersion();
    }

    @Override
    public String getPackageName() {
        return "com.solvinor.xylite";
    }

    @Override
    public String getChannel() {
        return "3";
    }

    @Override
    public void initSdk(Activity activity, String appId, AdConfig config) throws Throwable {
        // appId and config are not passed on; the XY SDK is started from the activity alone.
        XYAdSdk.getInstance().init(new XYConfig.Builder().build(activity));
    }

    @Override
    public void _interstitialAd(AdLoader loader, Activity activity, ViewGroup container, String sessionId, AdConfig config, AdLoadListener listener) {
        // The listener must be an AdEventListener. Otherwise the cast throws ClassCastException
        // before loadAd runs, and loadAd's own 106 reporting never sees that failure.
        new InterstitialAd(activity, getSdkName(), config.getAppId(), getPackageName(), container, sessionId, config,
                (AdEventListener) listener).setAdLoader(loader).loadAd();
    }

    @Override
    public void _rewardAd(AdLoader loader, Activity activity, ViewGroup container, String sessionId, AdConfig config, AdLoadListener listener) {
        // Same rule as the interstitial hook, but with RewardVideoListener.
        new RewardVideoProvider(activity, getSdkName(), config.getAppId(), getPackageName(), container, sessionId, config,
                (RewardVideoListener) listener).setAdLoader(loader).loadAd();
    }

    @Override
    public void _flowAd(AdLoader loader, Activity activity, ViewGroup container, String sessionId, AdConfig config, AdLoadListener listener) {
        // Same rule again, with NativeAdListener; the placement comes from config's ad id.
        new NativeTemplateAdLoader(activity, getSdkName(), getPackageName(), sessionId, container, sessionId, config,
                (NativeAdListener) listener).setAdLoader(loader).loadAd();
    }
}
