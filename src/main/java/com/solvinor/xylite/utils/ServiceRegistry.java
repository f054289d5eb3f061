package com.solvinor.xylite.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The implementations the SDK's back end registers for the interfaces the SDK and its adapters
 * call. Callers get each new instance behind a proxy of the interface, or null while nothing is
 * registered for it.
 */
public final class ServiceRegistry {

    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    private final Map<Class<?>, Class<?>> mServices = new ConcurrentHashMap<>();

    private ServiceRegistry() {
    }

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Class<?> service, Class<?> implementation) {
        // Registering the same interface again replaces the earlier implementation.
        mServices.put(service, implementation);
    }

    /**
     * Builds the registered implementation with the constructor that takes args.
     */
    public <T> T newProxiedInstance(Class<T> service, Object... args) {
        Class<?> implementation = mServices.get(service);
        if (implementation == null) {
            return null;
        }
        Object target = null;
        // Only public constructors are tried. The first one with args.length parameters that
        // accepts args wins.
        for (Constructor<?> constructor : implementation.getConstructors()) {
            if (constructor.getParameterCount() == args.length) {
                try {
                    target = constructor.newInstance(args);
                    break;
                } catch (ReflectiveOperationException | IllegalArgumentException ignored) {
                    // another constructor of the same length may take these args
                }
            }
        }
        // When no constructor took args the result is null, the same as when nothing is
        // registered.
        if (target == null) {
            return null;
        }
        final Object instance = target;
        // The proxy uses the interface's class loader, since the implementation may come from
        // another loader.
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, methodArgs) -> {
                    try {
                        return method.invoke(instance, methodArgs);
                    } catch (InvocationTargetException e) {
                        // Unwrapping lets callers see the implementation's own exception instead
                        // of InvocationTargetException.
                        throw e.getCause();
                    }
                }));
    }
}
