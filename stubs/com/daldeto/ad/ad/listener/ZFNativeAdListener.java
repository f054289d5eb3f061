/*
 * Stand-in for the ZF ad SDK (an ad network, not rebuilt here): a native ad's listener.
 */
package com.daldeto.ad.ad.listener;

import com.daldeto.ad.ad.bean.ZFNativeAdInfo;
import com.daldeto.ad.exception.ZFAdError;

import java.util.List;

public abstract class ZFNativeAdListener extends ZFAdListener<ZFNativeAdInfo> {

    public abstract void onAdReceive(List<ZFNativeAdInfo> list);

    public abstract void onRenderFailed(ZFNativeAdInfo info, ZFAdError zfAdError);

    /** A click reported with a second value; the stand-in reports clicks in the one-argument form. */
    public abstract void onAdClick(ZFNativeAdInfo info, String part);
}
