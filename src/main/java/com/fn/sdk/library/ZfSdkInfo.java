package com.fn.sdk.library;

/**
 * Fixed identity values this SDK reports about itself.
 */
public final class ZfSdkInfo {

    /**
     * Get sdk name
     *
     * @return SDK名称
     */
    public static String getSdkName() {
        return "ZFAd" + "Sdk";
    }

    /**
     * Get sdk id
     *
     * @return SDKId
     */
    public static String getSdkId() {
        // This must equal the trailing "-39" of getSdkSuffix(); change both together.
        return "39";
    }

    /**
     * Get sdk package
     *
     * @return 包名
     */
    public static String getSdkPackage() {
        return "com" + ".zfcm.ad";
    }

    /**
     * Get sdk version
     *
     * @return 版本号
     */
    public static String getSdkVersion() {
        // The version stands alone; getSdkSuffix() is not derived from it.
        return "2.0.3";
    }

    /**
     * Get sdk suffix
     *
     * @return SDK版本后缀
     */
    public static String getSdkSuffix() {
        // The suffix carries the same trailing id as getSdkId().
        return ".2131-39";
    }

}
