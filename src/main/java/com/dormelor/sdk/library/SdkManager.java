package com.dormelor.sdk.library;

import android.content.Context;
import android.os.Handler;

import com.fn.sdk.library.DeviceInfo;

/**
 * The started SDK's state: its context, the device info being collected, and the handler that
 * reports the start's end.
 */
public class SdkManager {
    public static SdkManager instance;
    public Context context;
    public DeviceInfo deviceInfo = new DeviceInfo();
    /**
     * Null until set; DeviceInfoPushTask reports nothing while it is null.
     */
    public Handler handler;
}
