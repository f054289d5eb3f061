/*
 * Stand-in for the ValnoLix ad SDK's ad-serving core (an ad service, not rebuilt here): one ad
 * request.
 */
package com.valnolix.ads.core;

public class ValnoLixAdSlot {

    private String slotId;
    private int width;
    private int height;
    private int adType;
    private int fetchTime;

    public String getSlotId() {
        return slotId;
    }

    public static class Builder {

        private final ValnoLixAdSlot slot = new ValnoLixAdSlot();

        public Builder setSlotId(String slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder setWidth(int width) {
            slot.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            slot.height = height;
            return this;
        }

        public Builder setAdType(int adType) {
            slot.adType = adType;
            return this;
        }

        public Builder setFetchTime(int fetchTime) {
            slot.fetchTime = fetchTime;
            return this;
        }

        public ValnoLixAdSlot build() {
            return slot;
        }
    }
}
