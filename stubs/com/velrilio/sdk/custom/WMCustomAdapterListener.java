/*
 * Stand-in for the ToBid mediation host (an ad service, not rebuilt here): what the host hears from a
 * custom adapter. Written from the adapters' calls.
 */
package com.velrilio.sdk.custom;

/**
 * The host sets one on an adapter; every call* method of the adapter reaches it with the method's
 * name (for example "callLoadSuccess") and its arguments.
 */
public interface WMCustomAdapterListener {

    void onAdapterCall(String method, Object... args);
}
