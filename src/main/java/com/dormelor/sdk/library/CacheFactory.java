package com.dormelor.sdk.library;

/**
 * Makes the cache proxy's cache files (see ProxyCache); none is made yet.
 */
public class CacheFactory {
}
