package com.fn.sdk.library;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel SDKs SdkInitializer registers to be started only (InitSdkDescriptor); none so far.
 */
public class InitSdkClassProvider {
    /**
     * Returns a new, empty, modifiable list on each call.
     */
    public static List<Class<?>> getInitClasses() {
        return new ArrayList<>();
    }
}
