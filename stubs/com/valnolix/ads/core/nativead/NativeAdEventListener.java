/*
 * Stand-in for the ValnoLix ad SDK's ad-serving core (an ad service, not rebuilt here): what a bound
 * native ad reports.
 */
package com.valnolix.ads.core.nativead;

import com.valnolix.ads.core.modle.AdError;

public interface NativeAdEventListener {

    void onAdExposed();

    void onAdClicked();

    void onAdClose();

    void onShowError(AdError error);
}
