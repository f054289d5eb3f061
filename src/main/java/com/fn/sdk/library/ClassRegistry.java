package com.fn.sdk.library;

import java.util.HashMap;

/**
 * SdkInitializer's lookup tables: a name or channel id to the class registered for it.
 */
public class ClassRegistry extends HashMap<String, Class<?>> {
}
