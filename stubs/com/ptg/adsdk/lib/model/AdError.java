/*
 * Stand-in for the PTG ad SDK (an ad network, not rebuilt here), written from the calls of the PTG
 * adapters in com.velrilio.ptg: a load or show error. The stand-in has no upstream source, so its consumer code and message are 0 and empty.
 */
package com.ptg.adsdk.lib.model;

public class AdError {

    private final int errorCode;
    private final String message;

    public AdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public int getConsumerErrCode() {
        return 0;
    }

    public String getConsumerErrMsg() {
        return "";
    }
}
