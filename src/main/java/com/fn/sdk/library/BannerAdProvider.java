package com.fn.sdk.library;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * A CSJ express banner, screen-wide at 6.4:1: load() requests it (the SDK is looked up under
 * channelPackage), and once rendered and still wanted by the run it is added to the container.
 * Its close button removes it again.
 */
public class BannerAdProvider extends VideoAdLoaderBase<BannerAdProvider> {
    public Activity activity;
    public String logTag;
    public String channelPackage;
    public ViewGroup container;
    public String sessionId;
    public AdConfig adInfo;
    public AdEventListener listener;
    public TTNativeExpressAd bannerAd;

    public BannerAdProvider(Activity activity, String logTag, String channelPackage, ViewGroup container, String sessionId,
                            AdConfig adInfo, AdEventListener listener) {
        this.activity = activity;
        this.logTag = logTag;
        this.channelPackage = channelPackage;
        this.container = container;
        this.sessionId = sessionId;
        this.adInfo = adInfo;
        this.listener = listener;
    }

    public BannerAdProvider load() {
        if (TextUtils.isEmpty(adInfo.getAdsId())) {
            fail(107, "adId empty error");
            return this;
        }
        try {
            TTAdNative adNative = ((TTAdManager) findMethod(channelPackage + ".TTAdSdk", "getAdManager").invoke(null)).createAdNative(activity);
            float width = DisplayUtils.getScreenWidthDp(activity);
            AdSlot adSlot = ((AdSlot.Builder) findConstructor(channelPackage + ".AdSlot$Builder").newInstance())
                    .setCodeId(adInfo.getAdsId()).setExpressViewAcceptedSize(width, width / 6.4f).build();
            adInfo.recordStep("1", System.currentTimeMillis());
            if (listener != null) {
                listener.onAdLoadStart(adInfo);
            }
            adNative.loadBannerExpressAd(adSlot, loadListener);
        } catch (ReflectiveOperationException e) {
            fail(106, "Channel interface error " + e.getMessage());
        }
        return this;
    }

    @Override
    public BannerAdProvider show() {
        if (bannerAd != null) {
            container.addView(bannerAd.getExpressAdView());
        }
        return this;
    }

    private void fail(int code, String message) {
        fail(logTag, sessionId, adInfo, code, message);
    }

    public final TTAdNative.NativeExpressAdListener loadListener = new TTAdNative.NativeExpressAdListener() {
        @Override
        public void onError(int code, String message) {
            fail(107, "onError:" + code + " " + message);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            if (ads == null || ads.isEmpty()) {
                fail(107, "onNativeExpressAdLoad: no ad");
                return;
            }
            bannerAd = ads.get(0);
            bannerAd.setExpressInteractionListener(interactionListener);
            bannerAd.setDislikeCallback(activity, (position, value, enforce) -> {
                container.removeView(bannerAd.getExpressAdView());
                bannerAd.destroy();
                if (listener != null) {
                    listener.onAdClose(adInfo);
                }
            });
            bannerAd.render();
        }
    };

    public final TTNativeExpressAd.ExpressAdInteractionListener interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
        @Override
        public void onRenderSuccess(View view, float width, float height) {
            adInfo.recordStep("22", System.currentTimeMillis());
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
