package com.dormelor.sdk.library;

import java.io.File;

/**
 * The media cache behind SdkProxy, held in the SDK's temp dir. DormeLorSdk builds it at start;
 * no ad loader reads through it yet.
 */
public class ProxyCache {
    public final File dir;
    public final CacheFactory factory;
    public final TaskExecutor executor;
    public final NetworkClient network;
    public final LoggerHandler logger;

    /**
     * Only stores its parts; nothing here creates dir or starts the executor.
     */
    public ProxyCache(File dir, CacheFactory factory, TaskExecutor executor, NetworkClient network, LoggerHandler logger) {
        this.dir = dir;
        this.factory = factory;
        this.executor = executor;
        this.network = network;
        this.logger = logger;
    }
}
