/*
 * Requests a content page for a position through StrategyRequest, with the VIDEO type and
 * ChannelAdapter's video method. Request receives the channel's page callbacks as untyped objects.
 * It wraps each one in FnContentAllianceData or a ContentItem before calling the listener. Unlike
 * the banner, the listener is never null-checked.
 */
package com.fn.sdk.api.contentalliance;

import android.app.Activity;

import com.fn.sdk.library.AdConfig;
import com.fn.sdk.library.AdType;
import com.fn.sdk.library.ChannelAdapter;
import com.fn.sdk.library.ContentPageCallback;
import com.fn.sdk.library.StrategyRequest;

/**
 * Content alliance: loadAd loads the content page (a feed of videos) of a position and hands it to
 * the listener (onLoadView), whose item is the Fragment the app shows.
 */
public class FnContentAllianceAd {
    public void loadAd(Activity activity, String posId, AllianceListener listener) {
        // The container is null because the page is handed back in onLoadView instead of being
        // added to a view.
        new Request(listener).load(activity, null, posId, AdType.VIDEO, ChannelAdapter::videoAd);
    }

    private static class Request extends StrategyRequest implements ContentPageCallback {
        private final AllianceListener listener;

        Request(AllianceListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onFailed(int code, String message, String posId) {
            // A null listener throws here and in every callback below.
            listener.onError(code, message, posId);
        }

        @Override
        public void onPageLoaded(AdConfig info, Object page) {
            listener.onLoadView(new FnContentAllianceData<>(page));
        }

        @Override
        public void onPageEnter(Object item) {
            // Each event wraps the raw item in a new ContentItem, so wrappers from two events are
            // never the same object.
            listener.onPageEnter(new FnContentAllianceData.ContentItem(item));
        }

        @Override
        public void onPageResume(Object item) {
            listener.onPageResume(new FnContentAllianceData.ContentItem(item));
        }

        @Override
        public void onPagePause(Object item) {
            listener.onPagePause(new FnContentAllianceData.ContentItem(item));
        }

        @Override
        public void onPageLeave(Object item) {
            listener.onPageLeave(new FnContentAllianceData.ContentItem(item));
        }

        /**
         * The video callbacks map onto the listener's onVideoPlay names. Completion, video errors
         * and timeouts are never called from this class.
         */
        @Override
        public void onVideoStart(Object item) {
            listener.onVideoPlayStart(new FnContentAllianceData.ContentItem(item));
        }

        @Override
        public void onVideoPause(Object item) {
            listener.onVideoPlayPaused(new FnContentAllianceData.ContentItem(item));
        }

        @Override
        public void onVideoResume(Object item) {
            listener.onVideoPlayResume(new FnContentAllianceData.ContentItem(item));
        }
    }
}
