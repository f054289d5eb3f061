/*
 * Stand-in for the ToBid mediation host (an ad service, not rebuilt here): the host itself, as the
 * adapters see it. The app sets its config; personalised ads are on.
 */
package com.velrilio.sdk;

public class WindMillAd {

    private static final WindMillAd SHARED = new WindMillAd();

    private WMAdConfig adConfig;
    private boolean personalizedAdvertisingOn = true;

    public static WindMillAd sharedAds() {
        return SHARED;
    }

    public WMAdConfig getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(WMAdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public boolean isPersonalizedAdvertisingOn() {
        return personalizedAdvertisingOn;
    }
}
