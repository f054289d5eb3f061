package com.belvovik.adapters.jy;

import android.content.Context;

import cn.jy.ad.sdk.AdSdk;

/**
 * Starts the jy SDK with the app id that the mediation layer hands to the adapter proxy, and reports
 * the result.
 */
public class SDKInitManager {

    /**
     * One instance for the process, made when the class loads.
     */
    private static final SDKInitManager INSTANCE = new SDKInitManager();

    public static SDKInitManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, OnInitCallback callback) {
        // The callback hears true with a fixed text, or false with "code:message"; code 3 and
        // message "no net" give "3:no net".
        AdSdk.init(appId, new AdSdk.InitCallback() {
            @Override
            public void onSuccess() {
                callback.complete(true, "jy sdk started");
            }

            @Override
            public void onFailed(int code, String message) {
                callback.complete(false, code + ":" + message);
            }
        });
    }

    public interface OnInitCallback {

        void complete(boolean result, String msg);
    }
}
