/*
 * Returns fixed version strings. getSdkSuffix puts the version code after a fixed prefix, giving
 * ".2131-37".
 */
package com.fn.sdk.library;

public final class YdSdkVersion {

    public static String getVersionName() {
        return "2.8.1";
    }

    public static String getVersionCode() {
        return "37";
    }

    public static String getSdkPackage() {
        return "com.fl.saas.ydsdk";
    }

    public static String getSdkSuffix() {
        return ".2131-" + getVersionCode();
    }
}
