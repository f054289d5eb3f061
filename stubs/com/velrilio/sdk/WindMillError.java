/*
 * Stand-in for the ToBid mediation host (an ad service, not rebuilt here): the host's error codes.
 */
package com.velrilio.sdk;

public enum WindMillError {
    ERROR_AD_ADAPTER_LOAD(6001, "adapter load error"),
    ERROR_AD_ADAPTER_PLAY(6002, "adapter play error"),
    ERROR_AD_PLAY(6003, "ad play error");

    private final int errorCode;
    private String message;

    WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
