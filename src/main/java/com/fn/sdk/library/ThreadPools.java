/*
 * Shared static executors: two cached pools that grow without limit, and one bounded pool.
 */
package com.fn.sdk.library;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {
    public static final ExecutorService cachedExecutor = Executors.newCachedThreadPool();
    public static final ExecutorService secondaryExecutor = Executors.newCachedThreadPool();

    /**
     * Keeps 3 core threads and adds up to 6 only after the 16-slot queue fills; idle extra threads
     * end after 60 s. A task arriving with 6 running and 16 queued is rejected by the default
     * abort policy.
     */
    public static final ExecutorService boundedExecutor = new ThreadPoolExecutor(
            3, 6, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(16)
    );
}
