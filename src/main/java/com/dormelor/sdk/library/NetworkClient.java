package com.dormelor.sdk.library;

import android.content.Context;

/**
 * The cache proxy's network side (see ProxyCache); nothing fetches through it yet.
 */
public class NetworkClient {
    /**
     * Kept exactly as given; nothing here switches to the application context.
     */
    public final Context context;

    public NetworkClient(Context context) {
        this.context = context;
    }
}
