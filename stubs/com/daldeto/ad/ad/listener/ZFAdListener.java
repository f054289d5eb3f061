/*
 * Stand-in for the ZF ad SDK (an ad network, not rebuilt here): the callbacks every ZF ad listener
 * has, for ads named by T.
 */
package com.daldeto.ad.ad.listener;

import com.daldeto.ad.exception.ZFAdError;

public abstract class ZFAdListener<T> {

    public abstract void onAdFailed(ZFAdError zfAdError);

    public abstract void onAdExpose(T info);

    public abstract void onAdClick(T info);

    public abstract void onAdClose(T info);
}
