/*
 * Stand-in for the ZF ad SDK (an ad network, not rebuilt here): a splash ad's listener. onAdReceive
 * comes when the ad has loaded, onAdReady right after, when it can show.
 */
package com.daldeto.ad.ad.listener;

import com.daldeto.ad.ad.bean.ZFAdInfo;

public abstract class ZFSplashAdListener extends ZFAdListener<ZFAdInfo> {

    public abstract void onAdReceive(ZFAdInfo info);

    public void onAdReady(ZFAdInfo info) {
    }

    public abstract void onAdSkip(ZFAdInfo info);

    /** The time left before the splash closes by itself, in milliseconds. */
    public abstract void onAdTick(long millisLeft);
}
