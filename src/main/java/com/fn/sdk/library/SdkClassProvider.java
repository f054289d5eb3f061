package com.fn.sdk.library;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The channel adapters (ChannelAdapter subclasses) SdkInitializer registers; a new channel is one
 * more entry here.
 */
public class SdkClassProvider {
    public static List<Class<?>> getSdkClasses() {
        // The list order is the registration order. A new list is built on each call, so callers
        // may change it.
        return new ArrayList<>(Arrays.asList(CsjChannelAdapter.class, BaiduChannelAdapter.class, JjChannelAdapter.class,
                GdtChannelAdapter.class, XyChannelAdapter.class));
    }
}
