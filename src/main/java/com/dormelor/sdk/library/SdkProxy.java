package com.dormelor.sdk.library;

/**
 * The cache proxy DormeLorSdk builds once per process (DormeLorSdk.getProxy).
 */
public class SdkProxy {
    public final ProxyCache cache;

    /**
     * Holds the cache and builds nothing itself.
     */
    public SdkProxy(ProxyCache cache) {
        this.cache = cache;
    }
}
