package com.fn.sdk.library;

import android.app.Activity;

/**
 * A channel as SdkInitializer registers it (its descriptor) and as a strategy run starts it.
 */
public abstract class BaseSdkAdapter<T> implements SdkDescriptor {
    /**
     * Starts this channel's loader for one request of the run.
     */
    public abstract T init(AdLoader loader, Activity activity, String sessionId, AdConfig config);
}
