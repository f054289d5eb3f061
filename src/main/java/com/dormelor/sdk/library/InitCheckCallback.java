package com.dormelor.sdk.library;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dormelor.sdk.common.helper.AppUtils;
import com.fn.sdk.config.FnConfig;

/**
 * Handles the answer to /check/init_jc: an accepted app gets the API version the server names
 * (which picks the ad and report URLs); a refused one is logged with the server's code and keeps
 * none.
 */
public class InitCheckCallback implements NetRequest.Callback {
    public final Context context;

    public InitCheckCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String body) {
        JSONObject answer = JSON.parseObject(body);
        FnConfig config = FnConfig.config();
        // A refusal leaves the version config already has. The log tag is the SDK version followed
        // by the code.
        if (answer.getIntValue("code") != 0) {
            Log.e(AppUtils.getSdkVersionName() + answer.getIntValue("code"), "init check refused: " + answer.getString("msg"));
        } else if (config != null && answer.getJSONObject("data") != null) {
            config.setVersion(answer.getJSONObject("data").getString("version"));
        }
    }

    @Override
    public void onError(int code, String message) {
        // Network and HTTP failures are only logged; nothing in config changes.
        Log.e(AppUtils.getSdkVersionName(), "init check failed: " + code + " " + message);
    }
}
