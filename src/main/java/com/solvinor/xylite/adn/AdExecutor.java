package com.solvinor.xylite.adn;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The adapters' background thread, for work a host must not wait on.
 */
public final class AdExecutor {
    /**
     * One daemon thread runs tasks in submit order and never keeps the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "xy-adn");
        thread.setDaemon(true);
        return thread;
    });

    private AdExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
