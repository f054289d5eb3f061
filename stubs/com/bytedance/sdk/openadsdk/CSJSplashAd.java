/*
 * Builds its whole view in the constructor; only the first window attach reports the show and
 * starts the countdown, and the closed flag lets only the first of skip or countdown report a
 * close.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for a loaded CSJ splash ad: a full-size "AD" block with a skip button. Once on screen
 * it reports the show, closes by itself after its countdown (type 2) or when skipped (type 1).
 */
public class CSJSplashAd {
    public static final long COUNTDOWN_MS = 5000;
    private final FrameLayout view;
    private SplashAdListener listener;
    private boolean shown;
    private boolean closed;

    CSJSplashAd(Context context) {
        view = new FrameLayout(context);
        TextView ad = TTAdNative.adView(context, Color.rgb(21, 101, 192));
        ad.setOnClickListener(v -> {
            if (listener != null) listener.onSplashAdClick(this);
        });
        view.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView skip = TTAdNative.adView(context, Color.DKGRAY);
        skip.setText("Skip");
        skip.setTextSize(14);
        skip.setOnClickListener(v -> close(1));
        view.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown) return;
                shown = true;
                if (listener != null) listener.onSplashAdShow(CSJSplashAd.this);
                view.postDelayed(() -> close(2), COUNTDOWN_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void close(int type) {
        if (closed) return;
        closed = true;
        if (listener != null) listener.onSplashAdClose(this, type);
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int type);
    }
}
