/*
 * Callbacks that Intervalometer invokes: onStart before scheduling, onTick with the remaining
 * milliseconds, onFinish once the count reaches zero.
 */
package com.fn.sdk.library;

public interface CountdownListener {

    void onTick(long tickMs);

    void onStart();

    void onFinish();

}
