package com.fn.sdk.library;

/**
 * The tag the XY channel's loaders log under.
 */
public final class LogTagProvider {
    public static String getTag() {
        // Same tag as AdLogger, so logs from the XY loaders and from AdLogger can be filtered
        // together.
        return AdLogger.TAG;
    }
}
