/*
 * Static entry point to the SDK. initSDK stores the given FnConfig, runs its
 * init().loader(context) setup, and then builds the shared SdkProxy. splash reuses a single
 * SplashAd and starts a load on it. The proxy is created lazily once and kept in a static field;
 * it wraps a ProxyCache that combines a NetworkClient, TaskExecutor, CacheFactory, LoggerHandler
 * and the temp directory.
 */
package com.dormelor.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dormelor.sdk.api.FnBaseListener;
import com.dormelor.sdk.library.CacheFactory;
import com.dormelor.sdk.library.LoggerHandler;
import com.dormelor.sdk.library.NetworkClient;
import com.dormelor.sdk.library.ProxyCache;
import com.dormelor.sdk.library.SdkContext;
import com.dormelor.sdk.library.SdkProxy;
import com.dormelor.sdk.library.SplashAd;
import com.dormelor.sdk.library.StorageUtils;
import com.dormelor.sdk.library.TaskExecutor;
import com.fn.sdk.config.FnConfig;

import java.io.File;

public class DormeLorSdk {
    private static final String TAG = DormeLorSdk.class.getName();
    private static SdkProxy proxy;
    public static FnConfig fnConfig;

    /**
     * Keeps one SplashAd in SplashAd.instance and starts a new load on it on each call, so every
     * caller gets the same object back.
     */
    public static SplashAd splash(Activity activity, String placementCode, FnBaseListener listener) {
        if (SplashAd.instance == null) {
            SplashAd.instance = new SplashAd();
        }
        SplashAd splashAd = SplashAd.instance;
        splashAd.load(activity, placementCode, listener);
        return splashAd;

    }

    private DormeLorSdk() {
    }

    /**
     * A null config only logs and returns, leaving fnConfig and the proxy untouched; otherwise
     * loader runs before the proxy is built.
     */
    public static void initSDK(Context context, FnConfig config) {
        if (config == null) {
            Log.e("5.4.1350101", "init error config null");
            return;
        }
        DormeLorSdk.fnConfig = config;
        config.init().loader(context);
        getProxy(context);
    }

    private static SdkProxy newProxy(Context context) {
        NetworkClient network = new NetworkClient(context);
        SdkContext.init(context);
        TaskExecutor executor = new TaskExecutor();
        CacheFactory factory = new CacheFactory();
        LoggerHandler loggerHandler = new LoggerHandler();
        File tempPath = StorageUtils.getTempDir(context);
        ProxyCache cache = new ProxyCache(tempPath, factory, executor, network, loggerHandler);
        return new SdkProxy(cache);
    }

    /**
     * The first call's context builds the proxy and later contexts are ignored; there is no
     * locking around the null check.
     */
    public static SdkProxy getProxy(Context context) {
        if (proxy == null) {
            proxy = newProxy(context);
        }
        return proxy;
    }



}
