/*
 * Holds a code and message, both final, that loaders log through AdLogger; toString prints both.
 */
package com.fn.sdk.library;

/**
 * An SDK error: its code and message.
 */
public class SdkError {
    public final int code;
    public final String message;

    public SdkError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
