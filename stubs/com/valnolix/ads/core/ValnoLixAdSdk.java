/*
 * Stand-in for the ValnoLix ad SDK's ad-serving core (an ad service, not rebuilt here), written from
 * the calls of the JT adapters in com.jt.tobid.adapter and of com.valnolix.ads.common: the SDK itself,
 * which keeps the app's context and its settings.
 */
package com.valnolix.ads.core;

import android.content.Context;

public class ValnoLixAdSdk {

    private static final ValnoLixAdSdk INSTANCE = new ValnoLixAdSdk();
    private static Context appContext;

    private ValnoLixInitConfig initConfig;

    public static ValnoLixAdSdk getInstance() {
        return INSTANCE;
    }

    /**
     * A fixed value in this stub; the real SDK reports the version the app is built with.
     */
    public static String getVersionName() {
        return "1.0.0";
    }

    public static Context getAppContext() {
        return appContext;
    }

    public void init(Context context, ValnoLixInitConfig initConfig) {
        appContext = context.getApplicationContext();
        this.initConfig = initConfig;
    }
}
