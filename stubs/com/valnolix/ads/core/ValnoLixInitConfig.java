/*
 * Stand-in for the ValnoLix ad SDK's ad-serving core (an ad service, not rebuilt here): the settings
 * the app initialises the SDK with.
 */
package com.valnolix.ads.core;

public class ValnoLixInitConfig {

    private boolean enable;
    private String appId;
    private String token;
    private ValnoLixPrivacyController privacyController;
    private boolean needPersonalRecommend;

    public static class Builder {

        private final ValnoLixInitConfig config = new ValnoLixInitConfig();

        public Builder setEnable(boolean enable) {
            config.enable = enable;
            return this;
        }

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setToken(String token) {
            config.token = token;
            return this;
        }

        public Builder setPrivateController(ValnoLixPrivacyController privacyController) {
            config.privacyController = privacyController;
            return this;
        }

        public Builder setNeedPersonalRecommend(boolean needPersonalRecommend) {
            config.needPersonalRecommend = needPersonalRecommend;
            return this;
        }

        public ValnoLixInitConfig build() {
            return config;
        }
    }
}
