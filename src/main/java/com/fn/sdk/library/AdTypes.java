/*
 * Checks an ad type string against a fixed set of accepted names.
 */
package com.fn.sdk.library;

public class AdTypes {
    public static boolean isSupportedAdType(String type) {
        // The match is exact and case-sensitive, and equals is called on the argument, so a null
        // type throws NullPointerException.
        return type.equals("init") ||
                type.equals("splashAd") ||
                type.equals("bannerAd") ||
                type.equals("rewardAd") ||
                type.equals("interstitialAd") ||
                type.equals("fLowAd") ||
                type.equals("drawAd") ||
                type.equals("fullScreenVideoAd") ||
                type.equals("videoAd") ||
                type.equals("cpuAd");
    }
}
