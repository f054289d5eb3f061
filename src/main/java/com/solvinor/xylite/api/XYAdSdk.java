/*
 * Process-wide entry point for the ad SDK. getInstance creates the single instance lazily. init
 * stores the config once and passes it to AdFactoryProxy, and ad requests and preloading are also
 * delegated to that proxy.
 */
package com.solvinor.xylite.api;

import android.os.Build;

import com.solvinor.xylite.core.AdFactoryProxy;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告sdk代理
 */

public class XYAdSdk {
    /**
     * Marked volatile so the double-checked locking in getInstance never hands another thread a
     * partly built object.
     */
    private static volatile XYAdSdk sInstance;
    private AtomicBoolean isInit = new AtomicBoolean(false);
    private XYConfig mConfig;
    public static final String NAME = "huomeng";
    public static final String DEX_REMOTE_FILENAME = Build.VERSION.SDK_INT == 31 ? "_xy_remotejar" : "_xy_remote.jar";
    public static String SDK_DATA_PATH = null;


    private XYAdSdk() {

    }

    public static XYAdSdk getInstance() {
        if (sInstance == null) {
            synchronized (XYAdSdk.class) {
                if (sInstance == null) {
                    sInstance = new XYAdSdk();
                }
            }
        }
        return sInstance;
    }

    public void init(XYConfig config) {

        // getAndSet lets only the first call proceed, even across threads. Later calls with a
        // different config are ignored, and a first call with a null config still marks the SDK as
        // initialised.
        if (!isInit.getAndSet(true)) {
            this.mConfig = config;
            loadInstance();
        }

    }

    private void loadInstance() {
        AdFactoryProxy.getInstance().setupFactory(mConfig);
    }

    public XYConfig getConfig() {
        return mConfig;
    }

    public static String getSdkVersion() {
        return "1.6.401";
    }

    /**
     * 获取sdk版本
     */
    public static String getLocalSdkVersion() {
        return "1.6.4";

    }

    /**
     * 获取引导包的版本
     */

    public static String getBootstrapVersion() {

        return "01";

    }

    public IAdRequest getAdRequest() {
        return AdFactoryProxy.getInstance().newAdRequest();
    }

    /**
     * 预加载广告
     *
     * @param kind
     * @param placeIds
     */
    public static void preLoadAd(int kind, List<String> placeIds) {
        AdFactoryProxy.getInstance().preLoadAd(kind, placeIds);
    }


}
