/*
 * Holds the settings for one ad request: the ad type, a placement id, the size, how many ads to
 * fetch, a container view and an extra Bundle. Callers chain the Builder's setters and call
 * build(), which copies each field into a new AdParams through its setters. The plain setters let
 * a request be changed after it is built. Nothing is checked, so an unset int stays 0 and an unset
 * reference stays null, except the count, which the Builder starts at 1.
 */
package com.solvinor.xylite.api;

import android.os.Bundle;
import android.view.ViewGroup;

public class AdParams {
    /**
     * Codes 1 through 7 for the adType field are all distinct, so a receiver can switch on them;
     * 0, the default for an unset type, matches none of them.
     */
    public static final int ADTYPE_SPLASH = 1;
    public static final int ADTYPE_REWARDVIDEO = 2;
    public static final int ADTYPE_BANNER = 3;
    public static final int ADTYPE_INTERSTITIAL = 4;
    public static final int ADTYPE_FEED = 5;
    public static final int ADTYPE_NATIVE = 6;
    public static final int ADTYPE_TASK = 7;

    /**
     * View the ad is placed in; it stays null when no container was given.
     */
    private ViewGroup adContainer;
    private int width;
    private int height;
    private String placeId;
    private int adType;
    /**
     * Number of ads wanted; it starts at 0 on an AdParams created directly, but at 1 when built
     * through the Builder.
     */
    private int adCount;
    private Bundle extraBundle;


    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }


    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public Bundle getExtraBundle() {
        return extraBundle;
    }

    public void setExtraBundle(Bundle extraBundle) {
        this.extraBundle = extraBundle;
    }

    public static class Builder {
        private ViewGroup adContainer;
        private int width;
        private int height;
        private String placeId;
        private int adType;
        /**
         * Starts at 1 so that a request built without adCount(...) asks for one ad rather than
         * zero.
         */
        private int adCount = 1;
        private Bundle extraBundle;

        public Builder() {

        }

        public Builder adContainer(ViewGroup adContainer) {
            this.adContainer = adContainer;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder placeId(String placeId) {
            this.placeId = placeId;
            return this;
        }

        public Builder adType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder adCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder extraBundle(Bundle bundle) {
            this.extraBundle = bundle;
            return this;
        }

        /**
         * Each call returns a fresh AdParams, so one Builder can make several requests. The
         * container and Bundle are assigned by reference, so later changes to them show in every
         * object built from them.
         */
        public AdParams build() {
            AdParams params = new AdParams();
            params.setAdContainer(adContainer);
            params.setWidth(width);
            params.setHeight(height);
            params.setPlaceId(placeId);
            params.setAdType(adType);
            params.setAdCount(adCount);
            params.setExtraBundle(extraBundle);
            return params;
        }
    }
}
