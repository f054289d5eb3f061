/*
 * Loads a CSJ express banner for one channel of a strategy run and adds it to the container.
 * request starts the load into loadListener, which keeps the first ad, attaches
 * interactionListener and the dislike callback, and renders the ad. onRenderSuccess records the
 * loaded step and, only if isRequestValid claims the run, reports the ad as cached and shows it.
 * Exposure and click record their steps and are forwarded to the AdEventListener. Each load or
 * render failure goes to fail with code 107.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * A CSJ express banner, screen-wide at 6.4:1: load() requests it (see CsjAdLoader), and once
 * rendered and still wanted by the run it is added to the container. Its close button removes it
 * again.
 */
public class BannerAdProvider extends CsjAdLoader<BannerAdProvider> {
    public ViewGroup container;
    public AdEventListener listener;
    public TTNativeExpressAd bannerAd;

    public BannerAdProvider(Activity activity, String logTag, String channelPackage, ViewGroup container, String sessionId,
                            AdConfig adInfo, AdEventListener listener) {
        super(activity, logTag, channelPackage, sessionId, adInfo);
        this.container = container;
        this.listener = listener;
    }

    @Override
    protected void request(TTAdNative adNative, AdSlot.Builder slot) {
        // Width is in dp and the height is width / 6.4. For example, a screen 360 dp wide gives a
        // 56.25 dp tall banner.
        float width = DisplayUtils.getScreenWidthDp(activity);
        if (listener != null) {
            listener.onAdLoadStart(adInfo);
        }
        adNative.loadBannerExpressAd(slot.setExpressViewAcceptedSize(width, width / 6.4f).build(), loadListener);
    }

    @Override
    public BannerAdProvider show() {
        // bannerAd stays null until an ad has loaded, so an earlier show adds nothing.
        if (bannerAd != null) {
            container.addView(bannerAd.getExpressAdView());
        }
        return this;
    }

    public final TTAdNative.NativeExpressAdListener loadListener = new TTAdNative.NativeExpressAdListener() {
        @Override
        public void onError(int code, String message) {
            fail(107, "onError:" + code + " " + message);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // A null or empty list counts as a failure, because only ads.get(0) is used.
            if (ads == null || ads.isEmpty()) {
                fail(107, "onNativeExpressAdLoad: no ad");
                return;
            }
            // Only the first ad is kept; any others in the list are never shown.
            bannerAd = ads.get(0);
            bannerAd.setExpressInteractionListener(interactionListener);
            // Runs when the user dismisses the banner: its view leaves the container, the ad is
            // destroyed and close is reported.
            bannerAd.setDislikeCallback(activity, (position, value, enforce) -> {
                container.removeView(bannerAd.getExpressAdView());
                bannerAd.destroy();
                if (listener != null) {
                    listener.onAdClose(adInfo);
                }
            });
            // The render outcome arrives through interactionListener, in onRenderSuccess or
            // onRenderFail.
            bannerAd.render();
        }
    };

    public final TTNativeExpressAd.ExpressAdInteractionListener interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // Step 22 is recorded before the validity check. A banner rendered after another
            // channel won, or after the wait ended, is still logged but not shown.
            adInfo.recordStep("22", System.currentTimeMillis());
            // isRequestValid lets only the first loaded channel claim the run (compareAndSet from
            // 0 to 1), so at most one banner of the run is added.
            if (adLoader.isRequestValid(adInfo.getChannelId(), sessionId, adInfo.getAppId(), adInfo.getAdsId())) {
                if (listener != null) {
                    listener.onAdCached(adInfo);
                }
                show();
            }
        }

        @Override
        public void onRenderFail(View view, String message, int code) {
            fail(107, "onRenderFail:" + code + " " + message);
        }

        @Override
        public void onAdShow(View view, int type) {
            // Step 2 is written on every show callback, just as step 3 is on every click.
            adInfo.recordStep("2", System.currentTimeMillis());
            if (listener != null) {
                listener.onAdShow(adInfo);
            }
        }

        @Override
        public void onAdClicked(View view, int type) {
            adInfo.recordStep("3", System.currentTimeMillis());
            if (listener != null) {
                listener.onAdClick(adInfo);
            }
        }
    };
}
