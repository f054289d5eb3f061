/*
 * Loads all configured ad channels at once and waits for them. runParallel submits one
 * ParallelLoadTask per non-null AdConfig to a cached pool. It starts an Intervalometer as a
 * timeout, plus a watcher thread that polls the adapter's success and fail counts every 100 ms.
 * The wait ends when those counts reach the number of non-null channels, when the timeout
 * finishes, or when the adapter is null. The listener then gets a single onError with code 110 if
 * hasError reports buffered errors. The setters must run before start; setConfig is required
 * because the timeout reads it.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ParallelStrategy extends AdLoader<ParallelStrategy> {
    public static final String TAG = "com.fn.sdk.library.s5";

    /**
     * These static accessors read the strategy's fields at call time; each Runnable calls them on
     * the pool thread, so a task sees the values current when it runs.
     */
    public static String getPosId(ParallelStrategy strategy) {
        return strategy.posId;
    }

    public static Activity getActivity(ParallelStrategy strategy) {
        return strategy.activity;
    }

    public static ViewGroup getContainer(ParallelStrategy strategy) {
        return strategy.container;
    }

    public static AdAdapter getAdAdapter(ParallelStrategy strategy) {
        return strategy.adAdapter;
    }

    public static AdLoadListener getListener(ParallelStrategy strategy) {
        return strategy.listener;
    }

    /**
     * Each strategy owns its own cached pool, so every channel gets a thread and all channels load
     * concurrently.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();

    public static ParallelStrategy create() {
        return new ParallelStrategy();
    }

    /**
     * Stored so that both the watcher thread and the timer's onFinish can stop it; each
     * runParallel replaces it.
     */
    public Intervalometer timeoutTimer;

    /**
     * Sets running; passing false ends the wait loop.
     */
    public static boolean setRunning(ParallelStrategy strategy, boolean value) {
        // Returns the assigned value, as the assignment expression yields it.
        return strategy.running = value;
    }

    public static String getTag() {
        return TAG;
    }

    public void runParallel() {

        // running is set first so the watcher loop will enter. A new buffer replaces any text left
        // from an earlier run.
        this.running = true;
        this.errorBuffer = new StringBuffer();
        // Without an adapter nothing is submitted and no timer or watcher starts, and running
        // stays true.
        if (this.adAdapter == null) {

            AdLogger.debug(new SdkError(105,
                    "Not properly initialized, the constructor must be exec super()"));
            return;
        }
        AdLogger.info(TAG, "start StrategyParallel");
        // config items list
        if (this.channels != null && this.channels.size() > 0) {
            // config item
            int size = this.channels.size();
            // Null entries are skipped, and do not count in the size that the wait loop compares
            // against.
            for (int j = 0; j < size; j++) {
                // Declared final so the anonymous Runnable can capture this channel's config.
                final AdConfig adConfig = this.channels.get(j);
                if (adConfig == null) {
                    continue;
                }
                // exec task
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The task is built and started on the pool thread, so runParallel does
                        // not block on any channel.
                        new ParallelLoadTask(ParallelStrategy.this,
                                getPosId(ParallelStrategy.this),
                                getActivity(ParallelStrategy.this),
                                getContainer(ParallelStrategy.this),
                                adConfig,
                                getAdAdapter(ParallelStrategy.this),
                                getListener(ParallelStrategy.this)).start();
                    }
                });
            }
        }

        // Timeouts of 1000 ms or less fall back to 5000 ms: 800 gives 5000, and 8000 stays 8000. A
        // 5000 ms wait ticks at 0 to 4 s and finishes at about 5 s, setting running to false.
        long timeoutDuration = this.config.getTimeout() <= 1000 ? 5000 : this.config.getTimeout();
        this.timeoutTimer = new Intervalometer(timeoutDuration, new CountdownListener() {
            @Override
            public void onStart() {
                // nothing.
            }

            @Override
            public void onTick(long millisUntilFinished) {
                AdLogger.info(getTag(), String.format("wait time %d", millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // timer timeout ends
                setRunning(ParallelStrategy.this, false);
                if (null != timeoutTimer) {
                    timeoutTimer.stop();
                }
            }
        }).start();
        // waits until every channel has either succeeded or failed (none when no channels are set)
        int channelCount = channels == null ? 0 : channels.size() - Collections.frequency(channels, null);
        // channelCount excludes null entries: channels [a, null, b] gives 2, and the loop stops
        // once success plus fail reach 2. With no channels, the count is 0, so the first check
        // after 100 ms ends the loop.
        new Thread(() -> {
            // running is also cleared by the timeout's onFinish on the timer thread, so whichever
            // happens first ends this loop.
            while (running) {
                if (adAdapter == null) {
                    setRunning(ParallelStrategy.this, false);
                    if (null != timeoutTimer) {
                        timeoutTimer.stop();
                    }
                } else {
                    try {
                        Thread.sleep(100);
                        // if success count (all the ads are loaded)
                        if (adAdapter.getSuccessCount() + adAdapter.getFailCount() >= channelCount) {
                            setRunning(ParallelStrategy.this, false);
                            if (null != timeoutTimer) {
                                timeoutTimer.stop();
                            }
                        }
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait the same way completion does, and still leads
                        // to the error report below.
                        e.printStackTrace();
                        setRunning(ParallelStrategy.this, false);
                        if (null != timeoutTimer) {
                            timeoutTimer.stop();
                        }
                    }
                }
            }

            AdLogger.info(TAG, "end StrategyParallel isError:" + hasError());
            // onError is called once per run, with the position id, code 110 and all buffered
            // messages.
            if (hasError()) {
                String errorMessages = errorBuffer.toString();
                // | call callback when all channel requests failed

                if (listener != null) {
                    listener.onError(posId, 110, errorMessages);
                }

            }
        }).start();
    }

    /**
     * Runs runParallel on the caller's thread, which returns as soon as the tasks, the timer and
     * the watcher are started.
     */
    public void start() {
        runParallel();
    }

    /**
     * The list itself is stored, not copied; null entries are allowed and skipped when loading.
     */
    public ParallelStrategy setChannels(List<AdConfig> list) {
        this.channels = list;
        return this;
    }

    public ParallelStrategy setCallback(AdLoadListener listener) {
        this.listener = listener;
        return this;
    }

    public ParallelStrategy setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public ParallelStrategy setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public ParallelStrategy setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    /**
     * Needed before start, because runParallel calls getTimeout on it without a null check.
     */
    public ParallelStrategy setConfig(StrategyConfig config) {
        this.config = config;
        return this;
    }

    /**
     * | ad strategy options
     */
    public ParallelStrategy setStrategyOptions(StrategyOptions options) {
        this.options = options;
        return this;
    }
}
