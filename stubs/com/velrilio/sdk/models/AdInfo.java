/*
 * Stand-in for the ToBid mediation host (an ad service, not rebuilt here): what the host tells about
 * a shown ad.
 */
package com.velrilio.sdk.models;

public class AdInfo {

    private final int networkId;

    public AdInfo(int networkId) {
        this.networkId = networkId;
    }

    public int getNetworkId() {
        return networkId;
    }
}
