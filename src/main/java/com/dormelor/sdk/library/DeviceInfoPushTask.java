package com.dormelor.sdk.library;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fn.sdk.library.LocationData;

import java.util.HashMap;
import java.util.Map;

/**
 * Pushes the collected device info to the server, then tells the SDK's handler how it went.
 */
public class DeviceInfoPushTask implements Runnable {
    private final SdkManager lib;
    private final LocationData locationData;

    public DeviceInfoPushTask(SdkManager lib, LocationData locationData) {
        this.lib = lib;
        this.locationData = locationData;
    }

    @Override
    public void run() {
        // Converts the device info to its JSON fields and copies them into a new map, so adding
        // locationStatus leaves deviceInfo untouched.
        Map<String, Object> params = new HashMap<>((JSONObject) JSON.toJSON(lib.deviceInfo));
        params.put("locationStatus", locationData.locationStatus);
        NetRequest.post(ApiUrls.build("/device/push"), ParamsBuilder.build(params), new NetRequest.Callback() {
            @Override
            public void onSuccess(String body) {
                JSONObject answer = JSON.parseObject(body);
                // Server code 0 means the push was taken; any other code fails with the server's
                // msg.
                done(answer.getIntValue("code") == 0, answer.getString("msg"));
            }

            @Override
            public void onError(int code, String message) {
                // HTTP and network failures share PUSH_FAILED, with text such as "500 Internal".
                done(false, code + " " + message);
            }
        });
    }

    private void done(boolean pushed, String message) {
        // loader() sets the handler right after starting this task; it is there long before an answer.
        if (lib.handler != null) {
            // The message rides as obj; SdkHandler turns a null msg into "null".
            lib.handler.obtainMessage(pushed ? SdkHandler.PUSHED : SdkHandler.PUSH_FAILED, message).sendToTarget();
        }
    }
}
