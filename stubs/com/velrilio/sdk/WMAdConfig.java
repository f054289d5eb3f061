/*
 * Stand-in for the ToBid mediation host (an ad service, not rebuilt here): the host's settings.
 */
package com.velrilio.sdk;

public class WMAdConfig {

    private final WMCustomController customController;

    public WMAdConfig(WMCustomController customController) {
        this.customController = customController;
    }

    public WMCustomController getCustomController() {
        return customController;
    }
}
