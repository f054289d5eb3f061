package com.fn.sdk.library;

import java.util.List;

/**
 * The server's strategy for one position: the channels to load at once, how long to wait for
 * them (ms), and its options. orderId is the server's id for this request, which a reward reports.
 */
public class StrategyConfig {
    public String orderId;
    public int timeout;
    /**
     * May be null; StrategyRequest checks for null before setting loaderShow on each channel.
     */
    public List<AdConfig> channels;
    public StrategyOptions options;

    public int getTimeout() {
        return timeout;
    }
}
