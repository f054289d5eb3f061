/*
 * Turns the Robolectric main looper against wall-clock time, idling it every few milliseconds.
 * Work that other threads post is then run as it arrives, rather than only once.
 */
package com.fn.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper while the SDK's threads and the server stand-in answer. */
public final class MainLoop {
    public static void until(BooleanSupplier done) {
        // done is checked before each 10 ms slice. The test fails with "timed out" if the
        // condition is still false after 10 seconds.
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            runFor(10);
        }
    }

    public static void runFor(long millis) {
        // idle runs only the tasks already due, so the 5 ms sleep between passes gives other
        // threads time to post more work before the next pass.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() <= end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt is turned into an AssertionError, so it fails the test.
                throw new AssertionError(e);
            }
        }
    }
}
