/*
 * Stand-in for the ToBid mediation host (an ad service, not rebuilt here): the app's drawing of a
 * self-render native ad, which the ad data asks for when it connects to a container.
 */
package com.velrilio.sdk.natives;

import android.content.Context;
import android.view.View;

public interface WMNativeAdRender {

    View createView(Context context, int adPatternType);

    void renderAdView(View view, WMNativeAdData nativeAdData);
}
