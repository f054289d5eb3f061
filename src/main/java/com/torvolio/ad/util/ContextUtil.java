package com.torvolio.ad.util;

import android.app.Activity;
import android.content.Context;

public class ContextUtil {
    /**
     * A context can still show dialogs unless it is an activity that is finishing or destroyed.
     */
    public static boolean isContextValid(Context context) {
        // An activity must be neither finishing nor destroyed to count as valid.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // A null context is not an Activity, so it reaches this line and is invalid.
        return context != null;
    }
}
