package com.fn.sdk.library;

/**
 * Base of a channel loader that can also be shown on request: showWhenReady shows its loaded ad
 * when told it won (win).
 */
public abstract class BaseAd<T> extends ChannelAdLoaderBase<T> {
    /**
     * win tells this loader whether it was chosen, and the two prices come with that answer.
     */
    public abstract T showWhenReady(boolean win, int price, int secondPrice);
}
