/*
 * Stand-in for the ValnoLix ad SDK's ad-serving core (an ad service, not rebuilt here): the app's
 * privacy choices. By default it gives no device data and allows every use; an app overrides what it
 * decides.
 */
package com.valnolix.ads.core;

public abstract class ValnoLixPrivacyController {

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public String getOaid() {
        return null;
    }

    public boolean isCanGetAppList() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }
}
