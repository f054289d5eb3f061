package com.fn.sdk.library;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The JJ channel (channel id "5"): its reward (incentive) ad, IncentiveAdLoader, requested through
 * com.belroto.views.JjSdk.
 */
public class JjChannelAdapter extends ChannelAdapter<JjChannelAdapter> {
    @Override
    public String getSdkName() {
        return "jj";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public String getPackageName() {
        return "com.belroto.open";
    }

    @Override
    public String getChannel() {
        return "5";
    }

    /**
     * The SDK needs no start here; a missing SDK fails as a missing channel package.
     */
    @Override
    public void initSdk(Activity activity, String appId, AdConfig config) throws Throwable {
        // Only checks that the SDK class can be loaded; no SDK method is called.
        Class.forName("com.belroto.views.JjSdk");
    }

    @Override
    public void _rewardAd(AdLoader loader, Activity activity, ViewGroup container, String sessionId, AdConfig config, AdLoadListener listener) {
        // Unlike the GDT adapter, the config's app id is not passed here; the SDK name is passed
        // twice. The listener must be a RewardVideoListener or the cast throws.
        new IncentiveAdLoader(activity, getSdkName(), getPackageName(), getSdkName(), container, sessionId, config,
                (RewardVideoListener) listener).setAdLoader(loader).load().executeIfReady();
    }
}
