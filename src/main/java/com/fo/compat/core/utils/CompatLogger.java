/*
 * Static logging helpers: they print through android.util.Log when showLog is set and notify one
 * shared listener after each call, while saveMessage separately records strings into the static
 * fields of MessageStore.
 */
package com.fo.compat.core.utils;

import android.util.Log;

import com.ptg.MessageStore;

import java.util.ArrayList;

/**
 * Static logging facade: console output is gated by showLog, but the listener is notified on every
 * d/i/e call whether or not anything was printed.
 */
public class CompatLogger {
    public static final String DEFAULT_TAG = "fo_compat";
    /**
     * Defaults to false, so nothing is printed until init(true) is called.
     */
    public static boolean showLog;
    private  static LogListener logListener;

    public static void setLogListener(LogListener logListener) {
        CompatLogger.logListener = logListener;
    }

    public static void init(boolean showLog) {
        CompatLogger.showLog = showLog;
    }

    public static void d(String tag, String msg) {
        if (showLog) {
            Log.d(tag, msg);
        }
        if (logListener != null) {
            logListener.onLog();
        }
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (showLog) {
            Log.i(tag, msg);
        }
        if (logListener != null) {
            logListener.onLog();
        }
    }

    public static void e(String msg) {
        if (showLog) {
            Log.e(DEFAULT_TAG, msg);
        }
        if (logListener != null) {
            logListener.onLog();
        }
    }

    /**
     * Keeps the latest message in MessageStore.message and appends it to MessageStore.messages,
     * creating the list when it is null; a repeated message is appended again.
     */
    public static void saveMessage(String message) {
        MessageStore.message = message;
        if (MessageStore.messages == null) {
            MessageStore.messages = new ArrayList<>();
        }
        MessageStore.messages.add(MessageStore.message);
    }

    public static   interface LogListener {
        public void onLog();
    }
}
