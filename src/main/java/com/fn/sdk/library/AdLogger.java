/*
 * Wraps android.util.Log so every line has a tag, falling back to TAG when the given tag is null
 * or empty. The overloads differ only in log level and in whether an SdkError is logged by its
 * toString.
 */
package com.fn.sdk.library;

import android.text.TextUtils;
import android.util.Log;

/**
 * The SDK's log, for its fn and DormeLor parts alike; an empty tag logs under TAG.
 */
public final class AdLogger {
    public static final String TAG = "FnAdSDK";

    /**
     * TextUtils.isEmpty treats null and "" alike. For example, tag("") and tag(null) both give
     * FnAdSDK, while tag("4") gives 4.
     */
    private static String tag(String tag) {
        return TextUtils.isEmpty(tag) ? TAG : tag;
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag(tag), message);
    }

    public static void debug(SdkError error) {
        Log.d(TAG, error.toString());
    }

    public static void info(String tag, String message) {
        Log.i(tag(tag), message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag(tag), message);
    }

    /**
     * Logs at the same debug level as debug(tag, message).
     */
    public static void log(String tag, String message) {
        Log.d(tag(tag), message);
    }

    public static void log(String tag, SdkError error) {
        Log.e(tag(tag), error.toString());
    }

    public static void logError(SdkError error) {
        Log.e(TAG, error.toString());
    }

    public static void logError(String tag, SdkError error) {
        Log.e(tag(tag), error.toString());
    }

    public static void logValue(String key, String value) {
        Log.d(TAG, key + "=" + value);
    }
}
