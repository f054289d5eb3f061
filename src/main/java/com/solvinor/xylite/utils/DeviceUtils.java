/*
 * Reads the device's ANDROID_ID from secure settings and returns "" instead of null, so callers
 * need no null check.
 */
package com.solvinor.xylite.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Device identifiers the SDK reads.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId != null ? androidId : "";
    }
}
