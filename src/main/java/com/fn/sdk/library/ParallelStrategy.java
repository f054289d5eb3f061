package com.fn.sdk.library;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads all channels at once and waits until each has succeeded or failed, or the timeout ends.
 */
public class ParallelStrategy extends AdLoader<ParallelStrategy> {
    public static final String TAG = "com.fn.sdk.library.s5";

    public static String getPosId(ParallelStrategy thiz) {
        return thiz.posId;
    }

    public static Activity getActivity(ParallelStrategy thiz) {
        return thiz.activity;
    }

    public static ViewGroup getContainer(ParallelStrategy thiz) {
        return thiz.container;
    }

    public static AdAdapter getAdLoader(ParallelStrategy thiz) {
        return thiz.adAdapter;
    }

    public static AdLoadListener getListener(ParallelStrategy thiz) {
        return thiz.listener;
    }

    public ExecutorService executor = Executors.newCachedThreadPool();

    public static ParallelStrategy create() {
        return new ParallelStrategy();
    }

    public Intervalometer timeoutTimer;

    /**
     * Despite the name, this sets running; passing false ends the wait loop.
     */
    public static boolean setFinished(ParallelStrategy thiz, boolean value) {
        return thiz.running = value;
    }

    public static String getTag() {
        return TAG;
    }

    public void runParallel() {

        this.running = true;
        // A new buffer on each run, so errors from earlier runs are not reported again.
        this.errorBuffer = new StringBuffer();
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
                final AdConfig adConfig = this.channels.get(j);
                if (adConfig == null) {
                    continue;
                }
                // exec task
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        new ParallelLoadTask(ParallelStrategy.this,
                                getPosId(ParallelStrategy.this),
                                getActivity(ParallelStrategy.this),
                                getContainer(ParallelStrategy.this),
                                adConfig,
                                getAdLoader(ParallelStrategy.this),
                                getListener(ParallelStrategy.this)).start();
                    }
                });
            }
        }

        // Timeouts of 1000 ms or less become 5000 ms, e.g. 800 gives 5000 and 3000 stays 3000.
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
                setFinished(ParallelStrategy.this, false);
                if (null != timeoutTimer) {
                    timeoutTimer.stop();
                }
            }
        }).start();
        // waits until every channel has either succeeded or failed (none when no channels are set)
        int channelCount = channels == null ? 0 : channels.size() - Collections.frequency(channels, null);
        new Thread(() -> {
            // Polls every 100 ms. It stops once success plus fail counts reach the channel count,
            // the timeout ends, or the adapter is gone.
            while (running) {
                if (adAdapter == null) {
                    setFinished(ParallelStrategy.this, false);
                    if (null != timeoutTimer) {
                        timeoutTimer.stop();
                    }
                } else {
                    try {
                        Thread.sleep(100);
                        // if success count (all the ads are loaded)
                        if (adAdapter.getSuccessCount() + adAdapter.getFailCount() >= channelCount) {
                            setFinished(ParallelStrategy.this, false);
                            if (null != timeoutTimer) {
                                timeoutTimer.stop();
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        setFinished(ParallelStrategy.this, false);
                        if (null != timeoutTimer) {
                            timeoutTimer.stop();
                        }
                    }
                }
            }

            boolean isError = hasError();
            AdLogger.info(TAG, "end StrategyParallel isError:" + isError);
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
     * Alias for runParallel.
     */
    public void start2() {
        runParallel();
    }

    public ParallelStrategy setChannels(List<AdConfig> list) {
        this.channels = list;
        return this;
    }

    public ParallelStrategy setCallback(AdLoadListener f) {
        this.listener = f;
        return this;
    }

    public ParallelStrategy setPosId(String g) {
        this.posId = g;
        return this;
    }

    public ParallelStrategy setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public ParallelStrategy setContainer(ViewGroup j) {
        this.container = j;
        return this;
    }

    public ParallelStrategy setConfig(StrategyConfig b) {
        this.config = b;
        return this;
    }

    /**
     * | ad strategy options
     */
    public ParallelStrategy setStrategyOptions(StrategyOptions k) {
        this.options = k;
        return this;
    }
}
