/*
 * Reads the running system's build constants and the current screen orientation. Nothing is
 * cached, so the orientation reflects the configuration at the moment of the call.
 */
package com.dormelor.sdk.library;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

/**
 * The system the app runs on.
 */
public final class DeviceEnv {
    public static String getOsInfo() {
        return Build.DISPLAY;
    }

    public static int getOsVersionCode(Context context) {
        // The context is ignored, and the result is the API level, for example 33 on Android 13.
        return Build.VERSION.SDK_INT;
    }

    /** "landscape" or "portrait". */
    public static String getScreenOrientation(Context context) {
        // Square or undefined orientations report portrait.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait";
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
