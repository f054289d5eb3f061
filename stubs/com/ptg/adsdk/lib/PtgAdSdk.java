/*
 * Stand-in for the PTG ad SDK (an ad network, not rebuilt here), written from the calls of the PTG
 * adapters in com.velrilio.ptg: initialisation and the loaders. A load answers after a post to the main looper: it fails before init, for an empty slot id and for NO_FILL_SLOT_ID, and else fills with one placeholder ad.
 */
package com.ptg.adsdk.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ptg.adsdk.lib.core.ExpressAd;
import com.ptg.adsdk.lib.core.InteractionAd;
import com.ptg.adsdk.lib.core.RewardVideoAd;
import com.ptg.adsdk.lib.interf.PtgCustomController;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import java.util.function.Consumer;

public class PtgAdSdk implements PtgAdNative {

    public static final String NO_FILL_SLOT_ID = "no_fill";
    public static final int ERROR_NOT_INIT = 40001;
    public static final int ERROR_NO_SLOT_ID = 40002;
    public static final int ERROR_NO_FILL = 40003;

    public static PtgCustomController tempPtgCustomController;

    private static final PtgAdSdk LOADERS = new PtgAdSdk();
    private static PtgSDKConfig config;

    public static void setPtgCustomController(PtgCustomController controller) {
        tempPtgCustomController = controller;
    }

    public static void init(Context context, PtgSDKConfig sdkConfig) {
        Log.i("PtgAdSdk", "init " + sdkConfig);
        config = sdkConfig;
    }

    /** The config given at init, or the defaults before it. */
    public static PtgSDKConfig getConfig() {
        return config != null ? config : new PtgSDKConfig.Builder().build();
    }

    public static PtgAdNative get() {
        return LOADERS;
    }

    @Override
    public void loadBannerExpressAd(Context context, AdSlot adSlot, NativeExpressAdListener listener) {
        load(adSlot, listener::onError, () -> listener.onNativeExpressAdLoad(new ExpressAd(context, adSlot)));
    }

    @Override
    public void loadNativeExpressAd(Context context, AdSlot adSlot, NativeExpressAdListener listener) {
        load(adSlot, listener::onError, () -> listener.onNativeExpressAdLoad(new ExpressAd(context, adSlot)));
    }

    @Override
    public void loadInteractionExpressAd(Context context, AdSlot adSlot, InteractionExpressAdListener listener) {
        load(adSlot, listener::onError, () -> listener.onInteractionAdLoad(new InteractionAd(context, adSlot)));
    }

    @Override
    public void loadRewardVideoAd(Context context, AdSlot adSlot, RewardVideoAdListener listener) {
        load(adSlot, listener::onError, () -> listener.onRewardVideoAdLoad(new RewardVideoAd(context, adSlot)));
    }

    private static void load(AdSlot adSlot, Consumer<AdError> onError, Runnable onFill) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config == null) {
                onError.accept(new AdError(ERROR_NOT_INIT, "PtgAdSdk.init has not run"));
            } else if (TextUtils.isEmpty(adSlot.getPtgSlotId())) {
                onError.accept(new AdError(ERROR_NO_SLOT_ID, "no slot id"));
            } else if (NO_FILL_SLOT_ID.equals(adSlot.getPtgSlotId())) {
                onError.accept(new AdError(ERROR_NO_FILL, "no ad for slot " + adSlot.getPtgSlotId()));
            } else {
                onFill.run();
            }
        });
    }
}
