/*
 * Stand-in for the ZF ad SDK (an ad network, not rebuilt here): a reward video ad, shown over the
 * activity. Its video plays out right after it shows, which earns the reward; closing it closes
 * the ad.
 */
package com.daldeto.ad.ad.impl;

import android.app.Activity;

import com.daldeto.ad.ad.bean.ZFAdInfo;
import com.daldeto.ad.ad.listener.ZFRewardVideoAdListener;

public class ZFRewardVideoAd extends ZFAd<ZFRewardVideoAdListener> {

    private final ZFAdInfo info = new ZFAdInfo();

    public ZFRewardVideoAd(Activity activity) {
        super(activity);
    }

    @Override
    void onLoad() {
        listener.onAdReceive(info);
        if (!noShow) {
            showAd();
        }
    }

    public void showAd() {
        if (!loaded) {
            return;
        }
        showDialog(activity, 0xFF6A1B9A, () -> {
            listener.onAdExpose(info);
            handler.post(listener::onAdReward);
        }, () -> listener.onAdClick(info), false, () -> listener.onAdClose(info));
    }
}
