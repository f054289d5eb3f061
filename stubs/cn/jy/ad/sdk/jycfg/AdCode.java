/*
 * Stand-in for the JY ad SDK (an ad service, not rebuilt here): one ad request. The stand-in draws
 * every ad at the size of its container, so the image size and orientation are only accepted.
 */
package cn.jy.ad.sdk.jycfg;

public class AdCode {

    private String codeId;
    private String userId = "";
    private float expressWidth;
    private float expressHeight;

    public String getCodeId() {
        return codeId;
    }

    public String getUserId() {
        return userId;
    }

    public float getExpressWidth() {
        return expressWidth;
    }

    public float getExpressHeight() {
        return expressHeight;
    }

    public static class Builder {

        private final AdCode adCode = new AdCode();

        public Builder setCodeId(String codeId) {
            adCode.codeId = codeId;
            return this;
        }

        public Builder setUserId(String userId) {
            adCode.userId = userId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            adCode.expressWidth = width;
            adCode.expressHeight = height;
            return this;
        }

        public Builder setImgAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdCode build() {
            return adCode;
        }
    }
}
