/*
 * Receives the CSJ content page that CsjAdLoader.load() requests through request(), and bridges
 * two SDK listener objects to the app's ContentPageCallback. loadListener turns a load error into
 * fail(107, ...) and a loaded page into onPageLoaded. The events listener is attached only to a
 * page that is passed on, and it forwards each page and video event with the SDK's ContentItem.
 */
package com.fn.sdk.library;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTContentPage;

/**
 * A CSJ content page (content alliance): load() asks for the page of the code id (the SDK is
 * looked up under channelPackage). Once loaded and still wanted by the run, its Fragment goes to
 * the callback for the app to show (onPageLoaded); the page's and its videos' events follow.
 */
public class ContentPageProvider extends CsjAdLoader<ContentPageProvider> {
    public ContentPageCallback listener;

    public ContentPageProvider(Activity activity, String logTag, String channelPackage, String sessionId, AdConfig adInfo,
                               ContentPageCallback listener) {
        super(activity, logTag, channelPackage, sessionId, adInfo);
        this.listener = listener;
    }

    @Override
    protected void request(TTAdNative adNative, AdSlot.Builder slot) {
        // CsjAdLoader.load() calls this after recording step "1", with the slot's code id already
        // set; the answer arrives on loadListener.
        adNative.loadContentPage(slot.build(), loadListener);
    }

    public final TTAdNative.ContentPageListener loadListener = new TTAdNative.ContentPageListener() {
        @Override
        public void onError(int code, String message) {
            // Code 107 makes the base fail() report with its last flag true, record step "6" and
            // log; the SDK's own code survives only in the text, e.g. code 5 with message x gives
            // "onError:5 x".
            fail(107, "onError:" + code + " " + message);
        }

        @Override
        public void onContentPageLoad(TTContentPage page) {
            // Recorded for every loaded page before the validity check, so it also counts pages
            // the run no longer wants.
            adInfo.recordStep("22", System.currentTimeMillis());
            // When the run no longer accepts this channel's request, the page is dropped: no
            // listener is set and the callback never hears of it.
            if (adLoader.isRequestValid(adInfo.getChannelId(), sessionId, adInfo.getAppId(), adInfo.getAdsId())) {
                // Set before the Fragment is handed over, so the page already has its listener
                // when the app can show it.
                page.setContentListener(events);
                listener.onPageLoaded(adInfo, page.getFragment());
            }
        }
    };

    public final TTContentPage.Listener events = new TTContentPage.Listener() {
        @Override
        public void onPageEnter(TTContentPage.ContentItem item) {
            // Only entering a page records step "2"; the other page and video events are passed on
            // without a record.
            adInfo.recordStep("2", System.currentTimeMillis());
            listener.onPageEnter(item);
        }

        @Override
        public void onPageResume(TTContentPage.ContentItem item) {
            listener.onPageResume(item);
        }

        @Override
        public void onPagePause(TTContentPage.ContentItem item) {
            listener.onPagePause(item);
        }

        @Override
        public void onPageLeave(TTContentPage.ContentItem item) {
            listener.onPageLeave(item);
        }

        @Override
        public void onVideoPlayStart(TTContentPage.ContentItem item) {
            listener.onVideoStart(item);
        }

        @Override
        public void onVideoPlayPaused(TTContentPage.ContentItem item) {
            listener.onVideoPause(item);
        }

        @Override
        public void onVideoPlayResume(TTContentPage.ContentItem item) {
            listener.onVideoResume(item);
        }
    };
}
