/*
 * Hands out a new adapter proxy from ServiceRegistry on each call, and starts the XY SDK with a
 * default config the first time any caller asks.
 */
package com.solvinor.xylite.adn.taku;

import android.content.Context;

import com.solvinor.xylite.api.XYAdSdk;
import com.solvinor.xylite.api.XYConfig;
import com.solvinor.xylite.utils.ServiceRegistry;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TakuAdapterUtil {

    /**
     * Process-wide flag, set to true before init runs and never reset.
     */
    private static final AtomicBoolean sInitStarted = new AtomicBoolean(false);

    private TakuAdapterUtil() {
    }

    public static IXyTakuAdapter getAdapter(Context context) {
        initXySdkOnce(context);
        return ServiceRegistry.getInstance().newProxiedInstance(IXyTakuAdapter.class, new Object[0]);
    }

    private static void initXySdkOnce(Context context) {
        //只初始化一次即可
        if (!sInitStarted.compareAndSet(false, true)) {
            return;
        }
        XYAdSdk.getInstance().init(new XYConfig.Builder().build(context));
    }
}
