/*
 * Stand-in for the PTG ad SDK (an ad network, not rebuilt here), written from the calls of the PTG
 * adapters in com.velrilio.ptg: an interstitial ad.
 */
package com.ptg.adsdk.lib.interf;

import android.app.Activity;

import com.ptg.adsdk.lib.model.AdError;

public interface PtgInteractionAd extends PtgAd {

    void setAdInteractionListener(AdInteractionListener listener);

    void showInteractionAd(Activity activity);

    interface AdInteractionListener {

        void onAdClicked();

        void onAdShow();

        void onAdDismiss();

        void onRenderError(AdError adError);
    }
}
