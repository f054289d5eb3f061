package com.fn.sdk.library;

/**
 * Content page (content alliance) callbacks: the loaded page, then the page's and its videos'
 * events, each with the channel's item they concern.
 */
public interface ContentPageCallback extends AdLoadListener {
    /** page is what the app shows: a Fragment. */
    void onPageLoaded(AdConfig info, Object page);

    /**
     * item is passed on untyped; the app casts it to the channel's own item type.
     */
    void onPageEnter(Object item);

    void onPageResume(Object item);

    void onPagePause(Object item);

    void onPageLeave(Object item);

    void onVideoStart(Object item);

    void onVideoPause(Object item);

    void onVideoResume(Object item);
}
