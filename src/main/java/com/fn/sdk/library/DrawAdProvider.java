package com.fn.sdk.library;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

/**
 * CSJ draw express ads, full-screen videos of a feed: load() asks for the callback's ad count at
 * the screen's size (the SDK is looked up under channelPackage). Once loaded and still wanted by
 * the run, the ads are rendered and go to the callback as one list (onAdListLoaded), whose views
 * the app shows; each ad's show, click and video events follow.
 */
public class DrawAdProvider extends CsjAdLoader<DrawAdProvider> {
    public DrawAdCallback listener;

    public DrawAdProvider(Activity activity, String logTag, String channelPackage, String sessionId, AdConfig adInfo,
                          DrawAdCallback listener) {
        super(activity, logTag, channelPackage, sessionId, adInfo);
        this.listener = listener;
    }

    @Override
    protected void request(TTAdNative adNative, AdSlot.Builder slot) {
        // The full screen in dp, e.g. 1080 x 2340 px at density 3 asks for 360 x 780 dp.
        adNative.loadExpressDrawFeedAd(slot.setAdCount(listener.getAdCount())
                .setExpressViewAcceptedSize(DisplayUtils.getScreenWidthDp(activity), DisplayUtils.pxToDp(activity, DisplayUtils.getScreenHeightPx(activity)))
                .build(), loadListener);
    }

    public final TTAdNative.NativeExpressAdListener loadListener = new TTAdNative.NativeExpressAdListener() {
        @Override
        public void onError(int code, String message) {
            fail(107, "onError:" + code + " " + message);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // An empty list fails rather than reaching the callback as an empty load.
            if (ads == null || ads.isEmpty()) {
                fail(107, "onNativeExpressAdLoad: no ad");
                return;
            }
            // Recorded before the check, so ads that lost the run still count as loaded.
            adInfo.recordStep("22", System.currentTimeMillis());
            // A losing load is neither rendered nor handed over.
            if (!adLoader.isRequestValid(adInfo.getChannelId(), sessionId, adInfo.getAppId(), adInfo.getAdsId())) {
                return;
            }
            // Every ad of the load is handed over, each with its own listener, wired before
            // render() is called.
            List<AdItem> items = new ArrayList<>();
            for (TTNativeExpressAd ad : ads) {
                Events events = new Events(new AdItem(ad.getExpressAdView()));
                ad.setExpressInteractionListener(events);
                ad.setVideoAdListener(events);
                ad.render();
                items.add(events.item);
            }
            // The list goes out right after the render calls, before any render has succeeded.
            listener.onAdListLoaded(items);
        }
    };

    /** One ad's events, handed on with its AdItem. */
    private class Events implements TTNativeExpressAd.ExpressAdInteractionListener, TTNativeExpressAd.ExpressVideoAdListener {
        final AdItem item;

        Events(AdItem item) {
            this.item = item;
        }

        @Override
        public void onAdClicked(View view, int type) {
            // Clicks on any ad of the list share step "3", so only the latest time is kept.
            adInfo.recordStep("3", System.currentTimeMillis());
            listener.onAdClicked(item);
        }

        @Override
        public void onAdShow(View view, int type) {
            adInfo.recordStep("2", System.currentTimeMillis());
            listener.onAdShow(item);
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            // A render failure is only logged; the run is not told, and the item stays in the
            // list.
            AdLogger.log(logTag, new SdkError(code, "onRenderFail:" + msg));
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
        }

        @Override
        public void onVideoAdStartPlay() {
            listener.onVideoStart(item);
        }

        @Override
        public void onVideoAdPaused() {
            listener.onVideoPause(item);
        }

        @Override
        public void onVideoAdContinuePlay() {
            listener.onVideoResume(item);
        }
    }
}
