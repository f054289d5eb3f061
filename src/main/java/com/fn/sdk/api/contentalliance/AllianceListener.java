package com.fn.sdk.api.contentalliance;

import com.dormelor.sdk.api.FnBaseListener;

/**
 * A content page request's events: onLoadView with the page, then the page's and its videos'
 * events with the item they concern; onError(code, message, posId) ends a request without a page.
 */
public interface AllianceListener extends FnBaseListener {
    /**
     * Each event gets a new ContentItem wrapping the channel's item, so two events on one item
     * give two different objects.
     */
    void onPageEnter(FnContentAllianceData.ContentItem item);

    void onPageResume(FnContentAllianceData.ContentItem item);

    void onPagePause(FnContentAllianceData.ContentItem item);

    void onPageLeave(FnContentAllianceData.ContentItem item);

    void onVideoPlayStart(FnContentAllianceData.ContentItem item);

    void onVideoPlayPaused(FnContentAllianceData.ContentItem item);

    void onVideoPlayResume(FnContentAllianceData.ContentItem item);

    void onVideoPlayCompleted(FnContentAllianceData.ContentItem item);

    void onVideoPlayError(FnContentAllianceData.ContentItem item);

    /**
     * data wraps the page the app shows; the later events give items, not the page.
     */
    void onLoadView(FnContentAllianceData<?> data);

    void onTimeOut(String source, int code, String message);
}
