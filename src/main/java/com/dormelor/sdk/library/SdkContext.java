package com.dormelor.sdk.library;

import android.content.Context;

/**
 * The application context, kept for the SDK's parts that outlive any activity.
 */
public final class SdkContext {
    public static Context context;

    public static void init(Context context) {
        // The application context, so this static field keeps no activity alive.
        SdkContext.context = context.getApplicationContext();
    }
}
