/*
 * Stand-in for the ValnoLix ad SDK's ad-serving core (an ad service, not rebuilt here): an
 * interstitial ad, shown over the activity until it is closed.
 */
package com.valnolix.ads.core.interstitial;

import android.app.Activity;
import android.content.Context;

import com.valnolix.ads.core.PlaceholderAd;
import com.valnolix.ads.core.ValnoLixAdSlot;

public class ValnoLixInterstitialAd extends PlaceholderAd<ValnoLixInterstitialListener> {

    public ValnoLixInterstitialAd(Context context, ValnoLixAdSlot slot, ValnoLixInterstitialListener listener) {
        super(context, slot, listener);
    }

    public void show(Activity activity) {
        showDialog(activity, 0xFF2E7D32, listener::onAdPresent, listener::onAdDismissed);
    }
}
