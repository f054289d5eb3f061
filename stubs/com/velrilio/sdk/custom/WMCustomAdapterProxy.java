/*
 * Stand-in for the ToBid mediation host (an ad service, not rebuilt here): the custom network
 * initialiser that the host creates by class name and initialises.
 */
package com.velrilio.sdk.custom;

import android.content.Context;

import java.util.Map;

public abstract class WMCustomAdapterProxy extends WMCustomAdapter {

    public abstract void initializeADN(Context context, Map<String, Object> serverExtras);

    public abstract String getNetworkSdkVersion();

    public abstract void notifyPrivacyStatusChange();

    public abstract int baseOnToBidCustomAdapterVersion();

    public void callInitSuccess() {
        notifyHost("callInitSuccess");
    }

    public void callInitFail(int code, String message) {
        notifyHost("callInitFail", code, message);
    }
}
