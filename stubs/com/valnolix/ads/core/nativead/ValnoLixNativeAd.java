/*
 * Stand-in for the ValnoLix ad SDK's ad-serving core (an ad service, not rebuilt here): a native ad
 * request, which loads one ad (see ValnoLixAd).
 */
package com.valnolix.ads.core.nativead;

import android.content.Context;

import com.valnolix.ads.core.ValnoLixAdSlot;
import com.valnolix.ads.core.modle.ValnoLixAd;

import java.util.Collections;

public class ValnoLixNativeAd {

    private final ValnoLixAdSlot slot;
    private final ValnoLixNativeAdLoadListener listener;

    public ValnoLixNativeAd(Context context, ValnoLixAdSlot slot, ValnoLixNativeAdLoadListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        ValnoLixAd.request(slot, adId -> listener.onAdLoadSuccess(Collections.singletonList(new ValnoLixNativeAdData(adId))),
                listener::onAdLoadFail);
    }

    public void destroy() {
    }
}
