/*
 * Stand-in for the ValnoLix ad SDK's ad-serving core (an ad service, not rebuilt here): why a load or
 * a show failed.
 */
package com.valnolix.ads.core.modle;

public class AdError {

    public static final int NO_FILL = 40001;
    public static final int NOT_READY = 40002;

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
