/*
 * Binds the CSJ SDK to the channel machinery: the descriptor methods name it for SdkInitializer's
 * registry, initSdk starts the SDK by reflection, and each ad hook builds the matching loader,
 * attaches the run with setAdLoader and starts it. Each hook casts the run's listener to the
 * callback type its loader needs, so a listener of another type fails there with
 * ClassCastException.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdConfig;

/**
 * The CSJ channel (channel id "1"): starts the CSJ SDK found under its package, and loads its
 * splash (SplashAdProvider), banner (BannerAdProvider), reward video (RewardVideoAdHolder), draw
 * (DrawAdProvider), content page (ContentPageProvider) and interstitial (FullScreenAdLoader, its
 * full-screen video) ads.
 */
public class CsjChannelAdapter extends ChannelAdapter<CsjChannelAdapter> {
    @Override
    public String getSdkName() {
        return "csj";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public String getPackageName() {
        return "com.bytedance.sdk.openadsdk";
    }

    @Override
    public String getChannel() {
        return "1";
    }

    @Override
    public void initSdk(Activity activity, String appId, AdConfig config) throws Throwable {
        // TTAdSdk and its init method are looked up by name under getPackageName(), so a missing
        // CSJ SDK ends in a reflective exception passed on through throws Throwable; the SDK gets
        // the application context, not the activity.
        Class.forName(getPackageName() + ".TTAdSdk").getMethod("init", Context.class, TTAdConfig.class)
                .invoke(null, activity.getApplicationContext(), new TTAdConfig.Builder().appId(appId).build());
    }

    @Override
    public void _splashAd(AdLoader loader, Activity activity, ViewGroup container, String sessionId, AdConfig config, AdLoadListener listener) {
        // The listener must be a SplashAdCallback; the splash passes the app id as well and starts
        // in two steps, load() then requestSplash().
        new SplashAdProvider(activity, getSdkName(), config.getAppId(), getPackageName(), container, sessionId, config,
                (SplashAdCallback) listener).setAdLoader(loader).load().requestSplash();
    }

    @Override
    public void _bannerAd(AdLoader loader, Activity activity, ViewGroup container, String sessionId, AdConfig config, AdLoadListener listener) {
        new BannerAdProvider(activity, getSdkName(), getPackageName(), container, sessionId, config,
                (AdEventListener) listener).setAdLoader(loader).load();
    }

    @Override
    public void _rewardAd(AdLoader loader, Activity activity, ViewGroup container, String sessionId, AdConfig config, AdLoadListener listener) {
        // Reward video takes the app id and loads through its own steps, initAdNative() then
        // loadAd(), not CsjAdLoader's load().
        new RewardVideoAdHolder(activity, getSdkName(), config.getAppId(), getPackageName(), sessionId, config,
                (RewardVideoListener) listener).setAdLoader(loader).initAdNative().loadAd();
    }

    @Override
    public void _drawAd(AdLoader loader, Activity activity, ViewGroup container, String sessionId, AdConfig config, AdLoadListener listener) {
        new DrawAdProvider(activity, getSdkName(), getPackageName(), sessionId, config, (DrawAdCallback) listener)
                .setAdLoader(loader).load();
    }

    @Override
    public void _videoAd(AdLoader loader, Activity activity, ViewGroup container, String sessionId, AdConfig config, AdLoadListener listener) {
        // The video slot loads a CSJ content page, so the listener here must be a
        // ContentPageCallback.
        new ContentPageProvider(activity, getSdkName(), getPackageName(), sessionId, config, (ContentPageCallback) listener)
                .setAdLoader(loader).load();
    }

    @Override
    public void _interstitialAd(AdLoader loader, Activity activity, ViewGroup container, String sessionId, AdConfig config, AdLoadListener listener) {
        // The interstitial passes the ad (code) id where splash and reward pass the app id, and
        // loads through initAdApi() then loadAd().
        new FullScreenAdLoader(activity, getSdkName(), config.getAdsId(), getPackageName(), sessionId, config,
                (AdEventListener) listener).setAdLoader(loader).initAdApi().loadAd();
    }
}
