/*
 * Defines the calls that the splash, interstitial, reward and native wrappers forward to the ad
 * network. Each wrapper gets an implementation from ServiceRegistry in its loadAd and passes
 * itself as the last argument, so the implementation can report bids, shows and clicks back
 * through that wrapper's call methods. After a load, isAdReady and the show methods act on the
 * same instance, and destroy ends it.
 */
package com.solvinor.xylite.adn.tobid;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.Map;

public interface IXyTobidAdapter {

    /**
     * Callers set isBidding to true only when their getBiddingType() returns 1, and pass their
     * local extras in as localConfig through an unchecked cast.
     */
    void loadSplash(boolean isBidding, Context context, ViewGroup container, Map<String, String> localConfig, Map<String, Object> serverConfig, XyTobidSplash splash);
    void loadInterstitial(boolean isBidding, Context context, Map<String, String> localConfig, Map<String, Object> serverConfig, XyTobidInterstitial interstitial);
    void loadRewardVideo(boolean isBidding, Context context, Map<String, String> localConfig, Map<String, Object> serverConfig, XyTobidReward xyTobidReward);
    void loadNative(boolean isBidding, Context context, Map<String, String> localConfig, Map<String, Object> serverConfig, XyTobidNative nativeAdapter);

    /**
     * Takes no ad type because each wrapper holds its own instance and asks only about what that
     * instance loaded.
     */
    boolean isAdReady();

    void showInterstitial(Activity activity, Map<String, String> localConfig, Map<String, Object> serverConfig, XyTobidInterstitial interstitial);


    void showRewardVideo(Activity activity, Map<String, String> localConfig, Map<String, Object> serverConfig, XyTobidReward reward);


    /**
     * Unlike the other show calls this gets no localConfig, and the splash wrapper passes its load
     * container here when the caller gives no view group.
     */
    void showSplash(Activity activity, ViewGroup viewGroup, Map<String, Object> serverConfig, XyTobidSplash splash);



    /**
     * Wrappers call this from destroyAd and then drop their reference, so an instance is not used
     * again after it.
     */
    void destroy();


    // 可获取 NetWorkSDK 版本号
    String getNetworkSDKVersion();

    //获取当前包的网络
    String getNetworkName();

}
