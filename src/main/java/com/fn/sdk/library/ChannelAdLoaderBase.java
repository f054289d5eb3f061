package com.fn.sdk.library;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Base of the channel loaders: the strategy run they report to (adLoader), and lookups of the
 * channel SDK's classes by name, so an SDK missing here surfaces as the checked exceptions the
 * loaders report.
 */
public abstract class ChannelAdLoaderBase<T> {
    /**
     * Must be set through setAdLoader before any load reports, since fail and the loaders call it.
     */
    public AdLoader<?> adLoader;

    @SuppressWarnings("unchecked")
    public T setAdLoader(AdLoader<?> adLoader) {
        this.adLoader = adLoader;
        return (T) this;
    }

    public abstract T show();

    public Class<?> findClass(String className) throws ClassNotFoundException {
        // Class.forName loads and initializes the class through this class's loader.
        return Class.forName(className);
    }

    public Method findMethod(String className, String methodName, Class<?>... parameterTypes)
            throws ClassNotFoundException, NoSuchMethodException {
        // getMethod finds public methods only, inherited ones included.
        return findClass(className).getMethod(methodName, parameterTypes);
    }

    public Constructor<?> findConstructor(String className, Class<?>... parameterTypes)
            throws ClassNotFoundException, NoSuchMethodException {
        return findClass(className).getConstructor(parameterTypes);
    }

    /**
     * A channel's load failed: reports it to the run (107, the channel's own answer or a bad
     * config, as reported) and records step "6".
     */
    public void fail(String logTag, String sessionId, AdConfig adInfo, int code, String message) {
        // Only code 107 sets report to true; any other code, such as 106, sets it to false.
        adLoader.reportError(adInfo.getChannelId(), sessionId, adInfo.getAppId(), adInfo.getAdsId(), code,
                AdErrorMessages.build(adInfo.getChannelName(), adInfo.getChannelId(), code, message), code == 107, adInfo);
        // Step "6" is recorded after the run has been told of the failure.
        adInfo.recordStep("6", System.currentTimeMillis());
        AdLogger.log(logTag, new SdkError(code, message));
    }
}
