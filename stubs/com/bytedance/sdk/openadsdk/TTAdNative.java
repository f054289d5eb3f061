package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the CSJ SDK's ad loader. A load answers after a post to the main looper: it fills
 * unless the SDK was not started, the code id is empty or names a no-fill id ("nofill..."), and
 * never reaches the network.
 */
public class TTAdNative {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** Null when the request fills, else why it does not. */
    static String noFill(AdSlot slot) {
        if (!TTAdSdk.isInitSuccess()) return "sdk not init";
        if (slot == null || TextUtils.isEmpty(slot.getCodeId())) return "code id empty";
        return slot.getCodeId().startsWith("nofill") ? "no fill" : null;
    }

    /** The placeholder every ad shows: a solid block with the word AD. */
    static TextView adView(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }

    /**
     * The timeout is ignored in this stub: the load always answers on the next main-looper turn,
     * whereas the real SDK fails a splash load once the timeout passes.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        MAIN.post(() -> {
            String error = noFill(slot);
            if (error != null) {
                listener.onSplashLoadFail(new CSJAdError(20001, error));
                return;
            }
            CSJSplashAd ad = new CSJSplashAd(context);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener, 1);
    }

    /** Draw (full-screen video feed) express ads: as many as the slot asks for, at least one. */
    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener, slot == null ? 1 : Math.max(1, slot.getAdCount()));
    }

    private void loadExpressAds(AdSlot slot, NativeExpressAdListener listener, int count) {
        MAIN.post(() -> {
            String error = noFill(slot);
            if (error != null) {
                listener.onError(20001, error);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new TTNativeExpressAd(context, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    /** A content alliance page: a feed of placeholder video items, given as a Fragment. */
    public void loadContentPage(AdSlot slot, ContentPageListener listener) {
        MAIN.post(() -> {
            String error = noFill(slot);
            if (error != null) {
                listener.onError(20001, error);
            } else {
                listener.onContentPageLoad(new TTContentPage(slot.getCodeId()));
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        MAIN.post(() -> {
            String error = noFill(slot);
            if (error != null) {
                listener.onError(20001, error);
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        MAIN.post(() -> {
            String error = noFill(slot);
            if (error != null) {
                listener.onError(20001, error);
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        });
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        /** Before the one with the ad; both mean its video is ready. */
        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface ContentPageListener {
        void onError(int code, String message);

        void onContentPageLoad(TTContentPage page);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }
}
