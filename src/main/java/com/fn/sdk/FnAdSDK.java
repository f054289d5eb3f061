package com.fn.sdk;

import android.content.Context;

import com.dormelor.sdk.DormeLorSdk;
import com.fn.sdk.config.FnConfig;
import com.fn.sdk.library.SdkInitializer;

/**
 * The SDK's entry point under its fn name: starts the SDK as DormeLorSdk.initSDK does (config,
 * device info, init check), then registers the ad channels (SdkInitializer).
 */
public final class FnAdSDK {
    private FnAdSDK() {
    }

    public static void initFnSDK(Context context, FnConfig config) {
        DormeLorSdk.initSDK(context, config);
        // Channels register only with a config. Without one, only DormeLorSdk.initSDK runs, and it
        // gets null.
        if (config != null) {
            SdkInitializer.getInstance().init(context);
        }
    }
}
