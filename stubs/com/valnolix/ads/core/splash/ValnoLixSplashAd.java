/*
 * Stand-in for the ValnoLix ad SDK's ad-serving core (an ad service, not rebuilt here): a splash ad,
 * shown in the app's container and dismissed after its countdown.
 */
package com.valnolix.ads.core.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.valnolix.ads.core.PlaceholderAd;
import com.valnolix.ads.core.ValnoLixAdSlot;

public class ValnoLixSplashAd extends PlaceholderAd<ValnoLixSplashListener> {

    public static final long COUNTDOWN_MILLIS = 5000;

    public ValnoLixSplashAd(Context context, ValnoLixAdSlot slot, ValnoLixSplashListener listener) {
        super(context, slot, listener);
    }

    public void show(ViewGroup container) {
        if (!startShow()) {
            return;
        }
        View view = placeholderView(container.getContext(), 0xFF1565C0);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdPresent();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            container.removeView(view);
            listener.onAdDismissed();
        }, COUNTDOWN_MILLIS);
    }
}
