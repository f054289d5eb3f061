package com.torvolio.ad.util;

import android.content.Context;

/**
 * Values the page saves and reads back (fnTool.SaveInfo / ReadInfo), kept in their own preferences.
 */
public class CommonUtil {
    private static final String INFO_STORAGE_NAME = "FN_INFO";

    /**
     * commit() writes synchronously, and its success or failure is what the caller gets back.
     */
    public static boolean SaveInfo(Context context, String key, String value) {
        return context.getSharedPreferences(INFO_STORAGE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String ReadInfo(Context context, String key) {
        // A key that was never saved reads back as an empty string, never null.
        return context.getSharedPreferences(INFO_STORAGE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
