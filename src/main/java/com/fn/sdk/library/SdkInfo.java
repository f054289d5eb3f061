/*
 * Fixed identity of this SDK build; the id is the package and code joined by a hyphen.
 */
package com.fn.sdk.library;

public final class SdkInfo {

    public static String getSdkId() {
        return "cn.jl.ad.sdk-38";
    }

    public static String getSdkCode() {
        return "38";
    }

    public static String getSdkVersion() {
        return "2.0.47";
    }

    /**
     * 获取SDK包名
     */
    public static String getSdkPackage() {
        return "cn.jl.ad.sdk";
    }
}
