/*
 * Stand-in for the PTG ad SDK (an ad network, not rebuilt here): a reward video ad, shown once as a placeholder over the activity. Its video plays out right after it shows, with a verified reward; closed before that, it is skipped.
 */
package com.ptg.adsdk.lib.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.model.AdSlot;

public class RewardVideoAd extends PlaceholderAd implements PtgRewardVideoAd {

    private RewardAdInteractionListener listener;
    private Dialog dialog;
    private boolean completed;

    public RewardVideoAd(Context context, AdSlot adSlot) {
        super(context, adSlot);
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        dialog = showDialog(activity, 0xFFE65100, () -> {
            listener.onAdShow();
            listener.onVideoStart();
            new Handler(Looper.getMainLooper()).post(this::complete);
        }, () -> listener.onAdVideoBarClick(), () -> {
            if (!completed) {
                listener.onSkippedVideo();
            }
            listener.onAdClose();
        });
    }

    private void complete() {
        if (dialog.isShowing()) {
            completed = true;
            listener.onVideoComplete();
            listener.onRewardVerify(true, new Bundle());
        }
    }
}
