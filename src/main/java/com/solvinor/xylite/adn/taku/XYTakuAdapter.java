/*
 * Implementation of the Taku adapter contract in which every load and show method returns without
 * doing anything, so none of them calls back into the wrapper passed to it. No load result reaches
 * Taku's listeners through this class. It reports a fixed network version and name, reports no ad
 * as ready, and destroy has no effect.
 */
package com.solvinor.xylite.adn.taku;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.Map;

public class XYTakuAdapter implements IXyTakuAdapter {

    @Override
    public void loadSplash(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, XyTakuSplash xyTakuSplash) {

    }

    @Override
    public void showSplash(Activity activity, ViewGroup adContainer, XyTakuSplash xyTakuSplash) {

    }

    @Override
    public void loadSplashWithBidding(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, XyTakuSplash xyTakuSplash) {

    }

    @Override
    public void loadRewardVideo(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, XyTakuReward xyTakuReward) {

    }

    @Override
    public void showRewardVideo(Activity activity, XyTakuReward xyTakuReward) {

    }

    @Override
    public void loadRewardVideoWithBidding(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, XyTakuReward xyTakuReward) {

    }

    @Override
    public void loadInterstitial(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, XyTakuInterstitial xyTakuInterstitial) {

    }

    @Override
    public void showInterstitial(Activity activity, XyTakuInterstitial xyTakuInterstitial) {

    }

    @Override
    public void loadInterstitialWithBidding(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, XyTakuInterstitial xyTakuInterstitial) {

    }

    @Override
    public void loadNative(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, XyTakuNative xyTakuNative) {

    }

    @Override
    public void loadNativeWithBidding(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, XyTakuNative xyTakuNative) {

    }

    @Override
    public String getNetworkSDKVersion() {
        // Same value the wrappers return as their fallback when no adapter exists, so the reported
        // version is the same whether or not an adapter was obtained.
        return "1.6.4";
    }

    @Override
    public String getNetworkName() {
        // Matches the wrappers' fallback network name in the same way.
        return "huomeng";
    }

    @Override
    public boolean isAdReady() {
        // With false here, isAdReady of the splash, reward and interstitial wrappers is false for
        // this implementation, even after a load call.
        return false;
    }

    @Override
    public void destroy() {

    }
}
