/*
 * Stand-in for the ToBid mediation host (an ad service, not rebuilt here): one image of a native ad.
 */
package com.velrilio.sdk.natives;

public interface WMImage {

    boolean isValid();

    int getWidth();

    int getHeight();

    String getImageUrl();
}
