/*
 * Stand-in for the PTG ad SDK (an ad network, not rebuilt here), written from the calls of the PTG
 * adapters in com.velrilio.ptg: a banner or native ad: a rendered view, or the app's own views in self-render mode.
 */
package com.ptg.adsdk.lib.interf;

import android.view.View;
import android.view.ViewGroup;

import com.ptg.adsdk.lib.model.AdError;

import java.util.List;

public interface PtgNativeExpressAd extends PtgAd {

    void setExpressInteractionListener(AdInteractionListener listener);

    void render();

    View getExpressAdView();

    NativeAdvertData getAdvertData();

    boolean isVideo();

    View getMediaView();

    void startVideo();

    void pauseVideo();

    void setVideoAdListener(PtgVideoAdListener listener);

    void registerAdvertViews(ViewGroup rootView, List<View> clickViews, List<View> creativeViews, View logoView);

    interface AdInteractionListener {

        void onAdDismiss();

        void onAdClicked();

        void onAdShow();

        void onRenderFail(AdError adError);

        void onRenderSuccess(View view);
    }
}
