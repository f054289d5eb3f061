/*
 * Stand-in for the ZF ad SDK (an ad network, not rebuilt here): a banner ad's listener.
 */
package com.daldeto.ad.ad.listener;

import com.daldeto.ad.ad.bean.ZFAdInfo;

public abstract class ZFBannerAdListener extends ZFAdListener<ZFAdInfo> {

    public abstract void onAdReceive(ZFAdInfo info);
}
