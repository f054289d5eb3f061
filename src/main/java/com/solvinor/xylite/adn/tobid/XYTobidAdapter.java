/*
 * Implements the adapter contract with empty bodies, so no load or show call here does any work or
 * calls back into the wrapper it receives. It reports a fixed version string and a fixed network
 * name. Because isAdReady returns false, any wrapper holding this implementation reports not
 * ready.
 */
package com.solvinor.xylite.adn.tobid;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.Map;

public class XYTobidAdapter implements IXyTobidAdapter {
    /**
     * Leaves the passed wrapper without any callBiddingSuccess or callBiddingFail call, so the
     * load gets no result from here.
     */
    @Override
    public void loadSplash(boolean isBidding, Context context, ViewGroup container, Map<String, String> localConfig, Map<String, Object> serverConfig, XyTobidSplash xyTobidSplash) {

    }

    @Override
    public void loadInterstitial(boolean isBidding, Context context, Map<String, String> localConfig, Map<String, Object> serverConfig, XyTobidInterstitial xyTobidInterstitial) {

    }

    @Override
    public void loadRewardVideo(boolean isBidding, Context context, Map<String, String> localConfig, Map<String, Object> serverConfig, XyTobidReward xyTobidReward) {

    }

    @Override
    public void loadNative(boolean isBidding, Context context, Map<String, String> localConfig, Map<String, Object> serverConfig, XyTobidNative xyTobidNative) {

    }

    @Override
    public boolean isAdReady() {
        // With this result, the wrappers' isReady returns false even after loadAd has found an
        // instance.
        return false;
    }

    @Override
    public void showInterstitial(Activity activity, Map<String, String> localConfig, Map<String, Object> serverConfig, XyTobidInterstitial xyTobidInterstitial) {

    }

    @Override
    public void showRewardVideo(Activity activity, Map<String, String> localConfig, Map<String, Object> serverConfig, XyTobidReward xyTobidReward) {

    }

    @Override
    public void showSplash(Activity activity, ViewGroup viewGroup, Map<String, Object> serverConfig, XyTobidSplash xyTobidSplash) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public String getNetworkSDKVersion() {
        // Same literal that XyTobidCustomerConfig.getNetworkSdkVersion returns, so a change to one
        // needs the same change to the other.
        return "1.6.4";
    }

    @Override
    public String getNetworkName() {
        return "huomeng";
    }


}
