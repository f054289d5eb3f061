package com.dormelor.sdk.library;

import com.alibaba.fastjson.JSONObject;
import com.dormelor.sdk.common.helper.AppUtils;
import com.fn.sdk.config.FnConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The JSON body of a server request: the given values plus the app id, SDK version and time.
 */
public final class ParamsBuilder {
    public static String build(Map<String, Object> params) {
        // Copied, so the caller's map stays unchanged. The three added keys overwrite any given
        // values of the same name.
        JSONObject json = new JSONObject(new HashMap<>(params));
        FnConfig config = FnConfig.config();
        // appId is "" when no config is set.
        json.put("appId", config == null ? "" : config.getAppId());
        json.put("sdkVersion", AppUtils.getSdkVersionName());
        json.put("timestamp", System.currentTimeMillis());
        return json.toJSONString();
    }
}
