/*
 * Stand-in for the PTG ad SDK (an ad network, not rebuilt here), written from the calls of the PTG
 * adapters in com.velrilio.ptg: a reward video ad.
 */
package com.ptg.adsdk.lib.interf;

import android.app.Activity;
import android.os.Bundle;

import com.ptg.adsdk.lib.model.AdError;

public interface PtgRewardVideoAd extends PtgAd {

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    interface RewardAdInteractionListener extends PtgVideoAdListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onRenderError(AdError error);

        void onRewardVerify(boolean rewardVerify, Bundle bundle);

        void onSkippedVideo();
    }
}
