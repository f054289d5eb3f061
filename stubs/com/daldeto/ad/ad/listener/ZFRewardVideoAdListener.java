/*
 * Stand-in for the ZF ad SDK (an ad network, not rebuilt here): a reward video ad's listener.
 */
package com.daldeto.ad.ad.listener;

import com.daldeto.ad.ad.bean.ZFAdInfo;

public abstract class ZFRewardVideoAdListener extends ZFAdListener<ZFAdInfo> {

    public abstract void onAdReceive(ZFAdInfo info);

    /** The video has played out: the viewer has earned the reward. */
    public void onAdReward() {
    }
}
