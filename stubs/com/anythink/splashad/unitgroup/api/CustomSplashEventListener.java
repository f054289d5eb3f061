/*
 * Stand-in for the Taku mediation host (an ad service, not rebuilt here): what the host hears from a shown splash ad.
 */
package com.anythink.splashad.unitgroup.api;

public interface CustomSplashEventListener {

    void onSplashAdShow();

    void onSplashAdClicked();

    void onSplashAdDismiss();
}
