/*
 * Stand-in for the ValnoLix ad SDK's ad-serving core (an ad service, not rebuilt here): one loaded
 * native ad, which the app draws itself; it has a title and a description, no images, no video and no
 * shake view. Bound to the app's views, it reports exposure once its view is in a window, a click on a
 * tap of a click view and a close on a tap of the close view.
 */
package com.valnolix.ads.core.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valnolix.ads.core.modle.ValnoLixAd;

import java.util.Collections;
import java.util.List;

public class ValnoLixNativeAdData extends ValnoLixAd {

    private NativeAdEventListener listener;

    public ValnoLixNativeAdData(String adId) {
        super(adId, Collections.emptyList());
    }

    public String getTitle() {
        return "AD";
    }

    public String getDescription() {
        return "ValnoLix ad " + adId;
    }

    public String getLogoUrl() {
        return null;
    }

    public List<String> getImgUrls() {
        return Collections.emptyList();
    }

    public void setNativeAdEventListener(NativeAdEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, ViewGroup mainView, List<View> clickViews, View closeView) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked());
        }
        if (closeView != null) {
            closeView.setOnClickListener(v -> listener.onAdClose());
        }
        mainView.post(() -> listener.onAdExposed());
    }

    public View getShakeView(Context context) {
        return null;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destroy() {
    }
}
