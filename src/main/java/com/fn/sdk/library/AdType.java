package com.fn.sdk.library;

/**
 * The ad types the server hands strategies for; path is the type's part of the strategy URL.
 */
public enum AdType {
    SPLASH("splash"),
    BANNER("banner"),
    REWARD("reward"),
    DRAW("draw"),
    /** Content alliance: a page of video content. */
    VIDEO("video"),
    INTERSTITIAL("interstitial"),
    FLOW("flow");

    /**
     * The lower-case path, e.g. SPLASH gives "/ad/splash" in DefaultUrlProvider.
     */
    public final String path;

    AdType(String path) {
        this.path = path;
    }
}
