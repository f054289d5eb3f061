package com.velrilio.ptg;

import android.util.Log;

/**
 * Log lines of the PTG adapters; they are written only while isDebug is on, which the adapter
 * proxy also hands to the PTG SDK's config.
 */
public class PtgLogUtils {

    public static final String TAG = "PtgAdapter";
    /**
     * Off by default. Not final, so it can be switched at run time.
     */
    public static boolean isDebug = false;

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // The check is in the two-argument form, so both forms obey it.
        if (isDebug) {
            Log.d(tag, msg);
        }
    }
}
