/*
 * Stand-in for the PTG ad SDK (an ad network, not rebuilt here), written from the calls of the PTG
 * adapters in com.velrilio.ptg: one ad request.
 */
package com.ptg.adsdk.lib.model;

public class AdSlot {

    private String ptgSlotId;
    private boolean selfRender;

    public String getPtgSlotId() {
        return ptgSlotId;
    }

    public boolean isSelfRender() {
        return selfRender;
    }

    public static class Builder {

        private final AdSlot adSlot = new AdSlot();

        public Builder setPtgSlotId(String ptgSlotId) {
            adSlot.ptgSlotId = ptgSlotId;
            return this;
        }

        /** The stand-in loads alike whatever the load type. */
        public Builder setAdLoadType(PtgAdLoadType adLoadType) {
            return this;
        }

        public Builder setSelfRender(boolean selfRender) {
            adSlot.selfRender = selfRender;
            return this;
        }

        public AdSlot build() {
            return adSlot;
        }
    }
}
