/*
 * Stand-in for the ToBid mediation host (an ad service, not rebuilt here): the part every custom
 * adapter shares, which hands the adapter's calls to the host's listener.
 */
package com.velrilio.sdk.custom;

public abstract class WMCustomAdapter {

    private WMCustomAdapterListener customAdapterListener;

    public void setCustomAdapterListener(WMCustomAdapterListener listener) {
        customAdapterListener = listener;
    }

    protected void notifyHost(String method, Object... args) {
        if (customAdapterListener != null) {
            customAdapterListener.onAdapterCall(method, args);
        }
    }
}
