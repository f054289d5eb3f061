package com.fn.sdk.common.network;

/**
 * The answer to one request to the SDK's server: action names the request (its URL). onSuccess
 * gets the answer's data as T (or raw bytes for a download); onError a refusal (the server's code)
 * or a failed request; onTimeOut a request that got no answer in time.
 */
public interface OnHttpListener<T> {
    void onSuccess(String message, T data, String action);

    void onError(String message, int code, String action);

    /**
     * An overload of onSuccess; a download lands here instead of in the typed one.
     */
    void onSuccess(String message, byte[] data, String action);

    /**
     * A timeout comes here and not to onError, so a request's failure needs both handled.
     */
    void onTimeOut(String message, int code, String action);
}
