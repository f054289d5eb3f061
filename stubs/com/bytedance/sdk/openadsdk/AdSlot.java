package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ SDK's ad request: the code id, the sizes the caller accepts and
 * how many ads it asks for.
 */
public class AdSlot {
    private String codeId;
    private float expressWidth;
    private float expressHeight;
    private int adCount = 1;

    public String getCodeId() {
        return codeId;
    }

    public float getExpressViewAcceptedWidth() {
        return expressWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return expressHeight;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /** Width and height in dp. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        /** 1 portrait, 2 landscape; the placeholder ads fill the screen either way. */
        public Builder setOrientation(int orientation) {
            return this;
        }

        /** Width and height in px; the placeholder ads are views, not images. */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        /** How many ads one load asks for (draw ads). */
        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        /** The stand-in loads alike whatever the load type. */
        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
