/*
 * Registers GDT for SdkInitializer through its descriptor methods and starts its SDK by
 * reflection; among the ad hooks it overrides only the interstitial one.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * The GDT channel (channel id "2"): starts the GDT SDK found under its package, and loads its
 * interstitial ads (InterstitialAdProvider).
 */
public class GdtChannelAdapter extends ChannelAdapter<GdtChannelAdapter> {
    @Override
    public String getSdkName() {
        return "gdt";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public String getPackageName() {
        return "com.qq.e.comm";
    }

    @Override
    public String getChannel() {
        return "2";
    }

    @Override
    public void initSdk(Activity activity, String appId, AdConfig config) throws Throwable {
        // GDTAdSdk is looked up by name in the managers subpackage, so a missing SDK surfaces as a
        // reflective exception through throws Throwable; it gets the application context and the
        // app id.
        Class.forName(getPackageName() + ".managers.GDTAdSdk").getMethod("init", Context.class, String.class)
                .invoke(null, activity.getApplicationContext(), appId);
    }

    @Override
    public void _interstitialAd(AdLoader loader, Activity activity, ViewGroup container, String sessionId, AdConfig config, AdLoadListener listener) {
        // The listener must be an InterstitialAdCallback; the loader creates its ad with
        // createAd() before load().
        new InterstitialAdProvider(activity, getSdkName(), config.getAppId(), getPackageName(), sessionId, config,
                (InterstitialAdCallback) listener).setAdLoader(loader).createAd().load();
    }
}
