/*
 * Stand-in for the PTG ad SDK (an ad network, not rebuilt here): an interstitial ad, shown once as a placeholder over the activity.
 */
package com.ptg.adsdk.lib.core;

import android.app.Activity;
import android.content.Context;

import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.model.AdSlot;

public class InteractionAd extends PlaceholderAd implements PtgInteractionAd {

    private AdInteractionListener listener;

    public InteractionAd(Context context, AdSlot adSlot) {
        super(context, adSlot);
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showInteractionAd(Activity activity) {
        showDialog(activity, 0xFF00695C, () -> listener.onAdShow(), () -> listener.onAdClicked(), () -> listener.onAdDismiss());
    }
}
