/*
 * Stand-in for the ValnoLix ad SDK's ad-serving core (an ad service, not rebuilt here): what an
 * interstitial ad reports.
 */
package com.valnolix.ads.core.interstitial;

import com.valnolix.ads.core.ValnoLixAdListener;

public interface ValnoLixInterstitialListener extends ValnoLixAdListener {
}
