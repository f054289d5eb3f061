package com.fn.sdk.api.draw;

/**
 * One loaded draw ad; its item is what the app shows (the ad's view).
 */
public class FnDrawData<T> {
    /**
     * Set once at construction; FnDrawAd passes the ad's view here.
     */
    private final T item;

    public FnDrawData(T item) {
        this.item = item;
    }

    public T getItem() {
        return item;
    }
}
