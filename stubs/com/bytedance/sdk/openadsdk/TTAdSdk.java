package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the CSJ ad SDK's entry point (an outside ad service that cannot be had here): it
 * keeps the config it is started with and hands out the ad manager.
 */
public final class TTAdSdk {
    private static TTAdConfig config;

    /**
     * The context is ignored here: this stub only keeps the config, whereas the real SDK needs the
     * context to start.
     */
    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static boolean isInitSuccess() {
        return config != null;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
