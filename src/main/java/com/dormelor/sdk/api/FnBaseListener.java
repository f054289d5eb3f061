package com.dormelor.sdk.api;

/**
 * What every ad listener hears: a request that ends without an ad.
 */
public interface FnBaseListener {
    /**
     * For banner and content requests, detail carries the position id.
     */
    void onError(int code, String message, String detail);
}
