package com.fn.sdk.library;

/**
 * The text of a channel's error as a strategy run collects it.
 */
public final class AdErrorMessages {
    public static String build(String channelName, String channelId, int code, String message) {
        // For example, ("x", "1", 107, "no ad") gives "x(1) 107: no ad".
        return String.format("%s(%s) %d: %s", channelName, channelId, code, message);
    }
}
