package com.belroto.views;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belroto.open.AdManager;
import com.belroto.open.IncentiveAd;

/**
 * Stand-in for the JJ ad SDK's entry point (an outside ad service that cannot be had here). A
 * request answers after a post to the main looper and fills unless the ad id is empty or starts
 * with "nofill"; it never reaches the network.
 */
public final class JjSdk {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void requestIncentiveAd(String adId, AdManager.IncentiveAdListener listener) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(adId) || adId.startsWith("nofill")) {
                listener.onError(40001, "no fill");
            } else {
                listener.onLoaded(new IncentiveAd());
            }
        });
    }
}
