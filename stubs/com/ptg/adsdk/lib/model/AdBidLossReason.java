/*
 * Stand-in for the PTG ad SDK (an ad network, not rebuilt here), written from the calls of the PTG
 * adapters in com.velrilio.ptg: why a bid lost, as the media tells it.
 */
package com.ptg.adsdk.lib.model;

import java.util.Map;

public class AdBidLossReason {

    private String lossCode;
    private String winAdnId;
    private double winPrice;
    private Map<String, String> extraParams;

    public void setLossCode(String lossCode) {
        this.lossCode = lossCode;
    }

    public void setWinAdnId(String winAdnId) {
        this.winAdnId = winAdnId;
    }

    public void setWinPrice(double winPrice) {
        this.winPrice = winPrice;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    @Override
    public String toString() {
        return "code=" + lossCode + " winner=" + winAdnId + " price=" + winPrice + " extra=" + extraParams;
    }
}
