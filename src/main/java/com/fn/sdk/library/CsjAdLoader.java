package com.fn.sdk.library;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Base of the CSJ banner, draw and content page loaders: load() checks the code id, looks the SDK
 * up under channelPackage and hands its ad loader and a slot of the code id to request(); failures
 * go to the run through fail(code, message).
 */
public abstract class CsjAdLoader<T> extends ChannelAdLoaderBase<T> {
    public Activity activity;
    public String logTag;
    public String channelPackage;
    public String sessionId;
    public AdConfig adInfo;

    public CsjAdLoader(Activity activity, String logTag, String channelPackage, String sessionId, AdConfig adInfo) {
        this.activity = activity;
        this.logTag = logTag;
        this.channelPackage = channelPackage;
        this.sessionId = sessionId;
        this.adInfo = adInfo;
    }

    @SuppressWarnings("unchecked")
    public T load() {
        // A null or empty code id fails before the SDK is touched.
        if (TextUtils.isEmpty(adInfo.getAdsId())) {
            fail(107, "adId empty error");
            return (T) this;
        }
        try {
            // getAdManager is static, hence invoke(null); a missing or changed SDK surfaces as a
            // ReflectiveOperationException.
            TTAdNative adNative = ((TTAdManager) findMethod(channelPackage + ".TTAdSdk", "getAdManager").invoke(null)).createAdNative(activity);
            AdSlot.Builder slot = ((AdSlot.Builder) findConstructor(channelPackage + ".AdSlot$Builder").newInstance()).setCodeId(adInfo.getAdsId());
            // Recorded only after the slot is built, so a failed lookup records no request.
            adInfo.recordStep("1", System.currentTimeMillis());
            request(adNative, slot);
        } catch (ReflectiveOperationException e) {
            // Code 106 reports a channel SDK that is missing or broken here.
            fail(106, "Channel interface error " + e.getMessage());
        }
        return (T) this;
    }

    protected abstract void request(TTAdNative adNative, AdSlot.Builder slot);

    /** The app shows draw ads and content pages itself. */
    @Override
    @SuppressWarnings("unchecked")
    public T show() {
        // Returns itself without showing anything.
        return (T) this;
    }

    public void fail(int code, String message) {
        fail(logTag, sessionId, adInfo, code, message);
    }
}
