/*
 * Stand-in for the PTG ad SDK (an ad network, not rebuilt here), written from the calls of the PTG
 * adapters in com.velrilio.ptg: the media's privacy choices. By default the media supplies no device data and lets the SDK obtain each itself; the media overrides what it decides.
 */
package com.ptg.adsdk.lib.interf;

import com.ptg.adsdk.lib.model.AdLocation;

import java.util.List;

public class PtgCustomController {

    public List<String> getMediaInstalledPackages() {
        return null;
    }

    public String getMediaDeviceImei() {
        return null;
    }

    public String getMediaDeviceOaId() {
        return null;
    }

    public String getMediaAndroidId() {
        return null;
    }

    public String getMediaMacAddress() {
        return null;
    }

    public AdLocation getMediaLocation() {
        return null;
    }

    public boolean isAllowSDKObtainAndroidId() {
        return true;
    }

    public boolean isAllowSDKObtainOaId() {
        return true;
    }

    public boolean isAllowSDKInstallList() {
        return true;
    }

    public boolean isAllowSDKObtainWifiState() {
        return true;
    }

    public boolean isAllowSDKObtainWriteExternal() {
        return true;
    }

    public boolean isAllowSDKObtainLocation() {
        return true;
    }
}
