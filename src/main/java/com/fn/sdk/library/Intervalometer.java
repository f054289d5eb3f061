/*
 * Runs a countdown on a java.util.Timer. start notifies the listener and schedules a CountdownTask
 * that reports the remaining milliseconds once per interval. When the count reaches zero, the task
 * cancels the timer through stop and then reports finish. stop also drops the timer, so a later
 * start builds a new one.
 */
package com.fn.sdk.library;

import java.util.Timer;
import java.util.TimerTask;

public class Intervalometer {

    public final TimerTask placeholderTask = new TimerTask() {
        @Override
        public void run() {
        }
    };
    public long startDelay = 0;
    public long interval = 1000;
    public long totalTime = 3000;
    public Timer timer;

    public Intervalometer start() {
        if (listener != null) {
            listener.onStart();
        }

        // The timer is reused until stop nulls it; a new one is needed after stop because a
        // cancelled Timer refuses new tasks.
        if (timer == null) {
            timer = new Timer();
        }
        // periodic task seting
        timer.schedule(new CountdownTask(totalTime, listener), startDelay, interval);
        return this;
    }

    public void stop() {
        if (timer != null) {
            AdLogger.info("Intervalometer", "timer cancel");
            timer.cancel();
            timer = null;
        }
    }

    public CountdownListener listener;

    public Intervalometer(long totalTime, CountdownListener countdownListener) {
        this.totalTime = totalTime;
        startDelay = 0;
        interval = 1000;
        this.listener = countdownListener;
    }

    public class CountdownTask extends TimerTask {

        public long remainingMs;
        public CountdownListener listener;

        public CountdownTask(long remainingMs, CountdownListener listener) {
            this.remainingMs = remainingMs;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (remainingMs > 0) {
                if (null != listener) {
                    listener.onTick(remainingMs);
                }
            } else {
                // task ended
                stop();
                if (null != listener) {
                    listener.onFinish();
                }
            }

            // The step is a fixed 1000 ms whatever interval is set, so it matches the 1000 ms
            // interval the constructor sets.
            remainingMs -= 1000;
        }
    }
}
