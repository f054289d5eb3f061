package com.jt.tobid.adapter;

/**
 * The ValnoLix app id that JTCustomInitAdapter takes from the host's custom_info, for the ad adapters'
 * loads.
 */
public class JTAdSetting {

    /**
     * This is null until setAppId runs, and it holds one value for the whole process.
     */
    private static String appId;

    public static void setAppId(String appId) {
        JTAdSetting.appId = appId;
    }

    public static String getAppId() {
        return appId;
    }
}
