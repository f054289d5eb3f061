/*
 * Stand-in for the PTG ad SDK (an ad network, not rebuilt here), written from the calls of the PTG
 * adapters in com.velrilio.ptg: the media's settings, and the SDK's version.
 */
package com.ptg.adsdk.lib;

public class PtgSDKConfig {

    private String appName;
    private String mediaId;
    private String mediaSecret;
    private boolean debug;

    public String getSdkVersionName() {
        return "1.0.0";
    }

    public String getSdkVersionCode() {
        return "100";
    }

    @Override
    public String toString() {
        return "app=" + appName + " media=" + mediaId + " debug=" + debug;
    }

    public static class Builder {

        private final PtgSDKConfig config = new PtgSDKConfig();

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder setMediaId(String mediaId) {
            config.mediaId = mediaId;
            return this;
        }

        public Builder setMediaSecret(String mediaSecret) {
            config.mediaSecret = mediaSecret;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public PtgSDKConfig build() {
            return config;
        }
    }
}
