package com.fn.sdk.httpapi.databean;

import com.fn.sdk.common.network.core.HttpResponseData;

/**
 * The server's plain answer data: its state ("4": the report upload was taken).
 */
public class BaseDataResponse extends HttpResponseData {
    /**
     * Kept as a string, so compare it with "4", not with the number 4.
     */
    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
