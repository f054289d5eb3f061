package com.qq.e.comm.managers;

import android.content.Context;

/**
 * Stand-in for the GDT ad SDK's entry point (an outside ad service that cannot be had here): it
 * keeps the app id it is started with; ads do not fill before it.
 */
public final class GDTAdSdk {
    private static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    public static boolean isInitSuccess() {
        return appId != null;
    }
}
