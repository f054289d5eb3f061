package com.dormelor.sdk;

import android.util.Log;

/**
 * Told on the main thread (through SdkHandler) how the SDK's start ended: whether the server took
 * the device info.
 */
public class InitCallback {
    private static final String TAG = "fn sdk init";

    /**
     * These only log; subclass to act on how the start ended. Both run on the main thread.
     */
    public void onSuccess() {
        Log.i(TAG, "init success");
    }

    public void onError(String message) {
        Log.e(TAG, "init error: " + message);
    }
}
