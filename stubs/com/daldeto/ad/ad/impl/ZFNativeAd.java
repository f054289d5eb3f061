/*
 * Stand-in for the ZF ad SDK (an ad network, not rebuilt here): a native ad request; it loads one
 * native ad, which ZFAdUtil shows.
 */
package com.daldeto.ad.ad.impl;

import android.app.Activity;

import com.daldeto.ad.ad.bean.ZFNativeAdInfo;
import com.daldeto.ad.ad.listener.ZFNativeAdListener;

import java.util.Collections;

public class ZFNativeAd extends ZFAd<ZFNativeAdListener> {

    /** The last argument's meaning is not known from the callers (they pass false); the stand-in ignores it. */
    public ZFNativeAd(Activity activity, boolean unknown) {
        super(activity);
    }

    @Override
    void onLoad() {
        listener.onAdReceive(Collections.singletonList(new ZFNativeAdInfo()));
    }
}
