/*
 * Stand-in for the ZF ad SDK (an ad network, not rebuilt here): why an ad failed to load or render.
 */
package com.daldeto.ad.exception;

public class ZFAdError {

    private final int errorCode;
    private final String errorMsg;

    public ZFAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int errorCode() {
        return errorCode;
    }

    public String errorMsg() {
        return errorMsg;
    }
}
