/*
 * Contract that the Taku custom adapters in this package delegate to. Each format has a plain load
 * and a bidding load, and each receives the calling wrapper so an implementation can report
 * results through that wrapper's call methods. Splash, reward video and interstitial also have a
 * show method. Native has none and instead hands its ads back through the wrapper's
 * callLoadSuccess or callBiddingSuccess.
 */
package com.solvinor.xylite.adn.taku;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.Map;

public interface IXyTakuAdapter {

    void loadSplash(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, XyTakuSplash xyTakuSplash);

    void showSplash(Activity activity, ViewGroup adContainer, XyTakuSplash xyTakuSplash);

    void loadSplashWithBidding(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, XyTakuSplash xyTakuSplash);

    void loadRewardVideo(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, XyTakuReward xyTakuReward);

    void showRewardVideo(Activity activity, XyTakuReward xyTakuReward);

    void loadRewardVideoWithBidding(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, XyTakuReward xyTakuReward);

    void loadInterstitial(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, XyTakuInterstitial xyTakuInterstitial);

    void showInterstitial(Activity activity, XyTakuInterstitial xyTakuInterstitial);

    void loadInterstitialWithBidding(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, XyTakuInterstitial xyTakuInterstitial);

    void loadNative(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, XyTakuNative xyTakuNative);

    void loadNativeWithBidding(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, XyTakuNative xyTakuNative);

    /**
     * The wrappers fall back to their own fixed values for this and the network name when no
     * adapter exists.
     */
    String getNetworkSDKVersion();

    String getNetworkName();

    /**
     * Backs isAdReady of the splash, reward and interstitial wrappers, which read it on every
     * readiness check.
     */
    boolean isAdReady();

    /**
     * Called from each wrapper's destory method.
     */
    void destroy();
}
