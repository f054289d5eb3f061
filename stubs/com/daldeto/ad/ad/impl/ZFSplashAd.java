/*
 * Stand-in for the ZF ad SDK (an ad network, not rebuilt here): a splash ad, drawn into the given
 * container. It counts down its skip time (5 seconds unless set) and then closes; its skip label,
 * at the bottom unless moved to the top, skips and closes it at once.
 */
package com.daldeto.ad.ad.impl;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.daldeto.ad.ad.bean.ZFAdInfo;
import com.daldeto.ad.ad.listener.ZFSplashAdListener;

public class ZFSplashAd extends ZFAd<ZFSplashAdListener> {

    private static final long TICK = 1000;

    private final ViewGroup container;
    private final ZFAdInfo info = new ZFAdInfo();
    private boolean immersive;
    private boolean skipViewToTop;
    private long skipTime = 5000;
    private FrameLayout frame;

    /** The last argument's meaning is not known from the callers (they pass false); the stand-in ignores it. */
    public ZFSplashAd(Activity activity, ViewGroup container, boolean unknown) {
        super(activity);
        this.container = container;
    }

    /** Immersive splashes hide the activity's status bar while they show. */
    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public void setSkipTime(long skipTime) {
        this.skipTime = skipTime;
    }

    public void setSkipViewToTop() {
        skipViewToTop = true;
    }

    @Override
    void onLoad() {
        listener.onAdReceive(info);
        listener.onAdReady(info);
        if (!noShow) {
            showAd();
        }
    }

    public void showAd() {
        if (!loaded) {
            return;
        }
        if (immersive) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        frame = adFrame(activity, 0xFF1565C0, () -> listener.onAdClick(info), "跳过",
                Gravity.END | (skipViewToTop ? Gravity.TOP : Gravity.BOTTOM), () -> {
                    listener.onAdSkip(info);
                    close();
                });
        container.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdExpose(info);
        tick(skipTime);
    }

    private void tick(long millisLeft) {
        if (millisLeft <= 0) {
            close();
            return;
        }
        listener.onAdTick(millisLeft);
        handler.postDelayed(() -> tick(millisLeft - TICK), TICK);
    }

    private void close() {
        handler.removeCallbacksAndMessages(null);
        container.removeView(frame);
        if (immersive) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        listener.onAdClose(info);
    }
}
