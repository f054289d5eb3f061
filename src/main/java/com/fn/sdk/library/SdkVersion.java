/*
 * Returns fixed version strings. getSdkTag joins package and code with a hyphen, giving
 * "cn.jy.ad.sdk-36".
 */
package com.fn.sdk.library;

public final class SdkVersion {

    public static String getVersionName() {
        return "1.7.000";
    }

    public static String getVersionCode() {
        return "36";
    }

    public static String getSdkPackage() {
        return "cn.jy.ad.sdk";
    }

    public static String getSdkTag() {
        return getSdkPackage() + "-" + getVersionCode();
    }

}
