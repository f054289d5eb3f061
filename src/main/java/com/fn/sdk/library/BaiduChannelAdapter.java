package com.fn.sdk.library;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The Baidu channel (channel id "4"): its reward video (RewardVideoAdImpl), with the SDK's classes
 * found under its package.
 */
public class BaiduChannelAdapter extends ChannelAdapter<BaiduChannelAdapter> {
    @Override
    public String getSdkName() {
        return "baidu";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public String getPackageName() {
        return "com.baidu.mobads.sdk.api";
    }

    @Override
    public String getChannel() {
        // The channel id server configs use for this channel.
        return "4";
    }

    /**
     * The SDK needs no start here; a missing SDK fails as a missing channel package.
     */
    @Override
    public void initSdk(Activity activity, String appId, AdConfig config) throws Throwable {
        // Only checks that RewardVideoAd is present; a missing SDK throws ClassNotFoundException
        // here.
        Class.forName(getPackageName() + ".RewardVideoAd");
    }

    @Override
    public void _rewardAd(AdLoader loader, Activity activity, ViewGroup container, String sessionId, AdConfig config, AdLoadListener listener) {
        // The listener must be a RewardVideoListener, or the cast throws ClassCastException.
        new RewardVideoAdImpl(activity, getSdkName(), config.getAdsId(), getPackageName(), sessionId, config,
                (RewardVideoListener) listener).setAdLoader(loader).createAd().loadAd();
    }
}
