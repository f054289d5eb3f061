package com.fn.sdk.library;

import java.util.List;

/**
 * The server's strategy for one position: the channels to load at once, how long to wait for
 * them (ms), and its options.
 */
public class StrategyConfig {
    public int timeout;
    public List<AdConfig> channels;
    public StrategyOptions options;

    public int getTimeout() {
        return timeout;
    }
}
