/*
 * Stand-in for the PTG ad SDK (an ad network, not rebuilt here), written from the calls of the PTG
 * adapters in com.velrilio.ptg: the events of an ad's video.
 */
package com.ptg.adsdk.lib.interf;

public interface PtgVideoAdListener {

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoComplete();

    void onVideoError(int code, String message);

    void onVideoProgressUpdate(long position, long duration);
}
