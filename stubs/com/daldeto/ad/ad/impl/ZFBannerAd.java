/*
 * Stand-in for the ZF ad SDK (an ad network, not rebuilt here): a banner ad, drawn into the given
 * container as soon as it loads. It is exposed when it first reaches a window; its close mark
 * removes it.
 */
package com.daldeto.ad.ad.impl;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.daldeto.ad.ad.bean.ZFAdInfo;
import com.daldeto.ad.ad.listener.ZFBannerAdListener;

public class ZFBannerAd extends ZFAd<ZFBannerAdListener> {

    private final ViewGroup container;
    private final ZFAdInfo info = new ZFAdInfo();
    private FrameLayout frame;

    /** The last argument's meaning is not known from the callers (they pass false); the stand-in ignores it. */
    public ZFBannerAd(Activity activity, ViewGroup container, boolean unknown) {
        super(activity);
        this.container = container;
    }

    @Override
    void onLoad() {
        frame = adFrame(activity, 0xFFEF6C00, () -> listener.onAdClick(info), "×", Gravity.END | Gravity.TOP, () -> {
            container.removeView(frame);
            listener.onAdClose(info);
        });
        frame.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdExpose(info);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        container.addView(frame);
        listener.onAdReceive(info);
    }
}
