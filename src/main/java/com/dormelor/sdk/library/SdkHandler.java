/*
 * Turns the push task's outcome messages into InitCallback calls on the looper it was built with.
 * Built with the main looper, it puts them on the UI thread.
 */
package com.dormelor.sdk.library;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dormelor.sdk.InitCallback;

/**
 * Runs the init callback on the main looper once DeviceInfoPushTask has its answer.
 */
public class SdkHandler extends Handler {
    public static final int PUSHED = 1;
    public static final int PUSH_FAILED = 2;
    public final SdkManager lib;
    private final InitCallback callback;

    public SdkHandler(SdkManager lib, Looper looper, InitCallback callback) {
        super(looper);
        this.lib = lib;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == PUSHED) {
            callback.onSuccess();
        } else {
            callback.onError(String.valueOf(msg.obj));
        }
    }
}
