package com.fn.sdk.library;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Base of the channel loaders: the strategy run they report to (adLoader), and lookups of the
 * channel SDK's classes by name, so an SDK missing here surfaces as the checked exceptions the
 * loaders report.
 */
public abstract class VideoAdLoaderBase<T> {
    public AdLoader<?> adLoader;

    @SuppressWarnings("unchecked")
    public T setAdLoader(AdLoader<?> adLoader) {
        this.adLoader = adLoader;
        return (T) this;
    }

    public abstract T show();

    public Class<?> findClass(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    public Method findMethod(String className, String methodName, Class<?>... parameterTypes)
            throws ClassNotFoundException, NoSuchMethodException {
        return findClass(className).getMethod(methodName, parameterTypes);
    }

    public Constructor<?> findConstructor(String className, Class<?>... parameterTypes)
            throws ClassNotFoundException, NoSuchMethodException {
        return findClass(className).getConstructor(parameterTypes);
    }
}
