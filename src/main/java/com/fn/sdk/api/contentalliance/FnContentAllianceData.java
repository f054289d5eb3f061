package com.fn.sdk.api.contentalliance;

/**
 * A loaded content page; its item is what the app shows (a Fragment).
 */
public class FnContentAllianceData<T> {
    /**
     * Set once at construction and never replaced.
     */
    private final T item;

    public FnContentAllianceData(T item) {
        this.item = item;
    }

    public T getItem() {
        return item;
    }

    /** One video of the page, as the channel names it. */
    public static class ContentItem {
        private final Object item;

        public ContentItem(Object item) {
            this.item = item;
        }

        @Override
        public String toString() {
            // String.valueOf prints "null" for a null item rather than throwing.
            return String.valueOf(item);
        }
    }
}
