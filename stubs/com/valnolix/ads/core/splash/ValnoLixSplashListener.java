/*
 * Stand-in for the ValnoLix ad SDK's ad-serving core (an ad service, not rebuilt here): what a splash
 * ad reports.
 */
package com.valnolix.ads.core.splash;

import com.valnolix.ads.core.ValnoLixAdListener;

public interface ValnoLixSplashListener extends ValnoLixAdListener {
}
