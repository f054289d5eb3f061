package com.solvinor.xylite.adn;

import android.os.Handler;
import android.os.Looper;

/**
 * Where the adapters run their bridges' calls: loads in the background, shows on the main thread,
 * where views may be touched.
 */
public final class AdTaskRunner {

    private AdTaskRunner() {
    }

    public static void runLoadTask(Runnable task) {
        AdExecutor.execute(task);
    }

    public static void runShowTask(Runnable task) {
        // The task is always posted, never run inline, even when the caller is on the main thread.
        new Handler(Looper.getMainLooper()).post(task);
    }
}
