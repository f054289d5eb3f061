/*
 * Stand-in for the Taku mediation host (an ad service, not rebuilt here): one loaded native ad, which the host shows by having it render into a view.
 */
package com.anythink.nativead.unitgroup.api;

import android.view.ViewGroup;

import com.anythink.core.api.BaseAd;

public abstract class CustomNativeAd extends BaseAd {

    private NativeEventListener mEventListener;

    public void setNativeEventListener(NativeEventListener listener) {
        mEventListener = listener;
    }

    public abstract void prepare(ViewGroup container);

    public final void notifyAdImpression() {
        if (mEventListener != null) {
            mEventListener.onAdImpressed();
        }
    }

    public final void notifyAdClicked() {
        if (mEventListener != null) {
            mEventListener.onAdClicked();
        }
    }

    public interface NativeEventListener {

        void onAdImpressed();

        void onAdClicked();
    }
}
