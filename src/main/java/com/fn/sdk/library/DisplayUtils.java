/*
 * Reads sizes from the context's display metrics, and converts with their density, e.g. 1080 px at
 * density 3 is 360 dp.
 */
package com.fn.sdk.library;

import android.content.Context;

/**
 * Screen sizes and dp/px conversion.
 */
public final class DisplayUtils {
    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        return pxToDp(context, getScreenWidthPx(context));
    }

    public static float pxToDp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 10.25 dp at density 2 is 20.5, which gives 21 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
