/*
 * start() drives one channel: it stamps the position and the run's order id on the channel's
 * config, resolves the channel id to an adapter through SdkInitializer.channelMap and the shared
 * CHANNELS cache, starts the SDK under the adapter's lock unless it is already initialized, and
 * hands everything to the ad type's hook. A channel that cannot be resolved or built is reported
 * to the run as error 106 and goes no further.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads one channel of a strategy run: finds the channel's adapter among those SdkInitializer
 * registered, starts that channel's SDK the first time, then calls the run's hook.
 */
public class ParallelLoadTask {
    /** One adapter per channel class for the process, so each channel's SDK starts once. */
    private static final Map<Class<?>, ChannelAdapter<?>> CHANNELS = new ConcurrentHashMap<>();

    private final AdLoader<?> loader;
    private final String posId;
    private final Activity activity;
    private final ViewGroup container;
    private final AdConfig config;
    private final AdAdapter adAdapter;
    private final AdLoadListener listener;

    public ParallelLoadTask(AdLoader<?> loader, String posId, Activity activity, ViewGroup container, AdConfig config,
                            AdAdapter adAdapter, AdLoadListener listener) {
        this.loader = loader;
        this.posId = posId;
        this.activity = activity;
        this.container = container;
        this.config = config;
        this.adAdapter = adAdapter;
        this.listener = listener;
    }

    public void start() {
        // Set first, so the error report and the step record below already carry the position and
        // the run's order id.
        config.posId = posId;
        config.orderId = loader.config.orderId;
        ChannelAdapter<?> channel;
        try {
            channel = channel(config.getChannelId());
        } catch (ReflectiveOperationException | ClassCastException e) {
            // The last flag is false here, unlike a channel's own 107 load failure reported
            // through ChannelAdLoaderBase.fail.
            loader.reportError(config.getChannelId(), posId, config.getAppId(), config.getAdsId(), 106, AdErrorMessages.build(config.getChannelName(), config.getChannelId(), 106, "No channel package at present " + e.getMessage()), false, config);
            config.recordStep("6", System.currentTimeMillis());
            AdLogger.logError(new SdkError(106, "No channel package at present " + e.getMessage()));
            return;
        }
        // The check and init() run under the shared adapter's lock, so two tasks for the same
        // channel do not start its SDK at the same time.
        synchronized (channel) {
            if (!channel.initialized) {
                channel.init(loader, activity, posId, config);
            }
        }
        // Runs outside the lock, so loads on an already started channel do not wait on each other.
        adAdapter.hook.load(channel, loader, activity, container, posId, config, listener);
    }

    private static ChannelAdapter<?> channel(String channelId) throws ReflectiveOperationException {
        // A null channelMap and an unknown channel id both end as ClassNotFoundException, which
        // start() reports as 106.
        Class<?> type = SdkInitializer.channelMap == null ? null : SdkInitializer.channelMap.get(channelId);
        if (type == null) {
            throw new ClassNotFoundException("channel " + channelId);
        }
        ChannelAdapter<?> channel = CHANNELS.get(type);
        if (channel == null) {
            // putIfAbsent followed by a fresh get makes racing tasks share one adapter, and a
            // losing task's new instance is discarded; a registered class that is not a
            // ChannelAdapter throws ClassCastException, caught in start().
            CHANNELS.putIfAbsent(type, (ChannelAdapter<?>) type.getDeclaredConstructor().newInstance());
            channel = CHANNELS.get(type);
        }
        return channel;
    }
}
