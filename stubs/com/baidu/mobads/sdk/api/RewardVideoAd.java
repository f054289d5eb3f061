package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Baidu ad SDK's reward video (an outside ad service that cannot be had here).
 * load() answers after a post to the main looper and fills unless the ad place id is empty or
 * starts with "nofill". show() puts an "AD" block over the activity; its video plays out at once
 * with a verified reward, a tap is a click, and closing the dialog closes the ad. Never reaches
 * the network.
 */
public class RewardVideoAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(adPlaceId) || adPlaceId.startsWith("nofill")) {
                listener.onAdFailed("no fill");
                return;
            }
            ready = true;
            listener.onAdLoaded();
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** The price level the ad bids at: one fixed level. */
    public String getECPMLevel() {
        return "100";
    }

    /** Shows a ready ad once. */
    public void show() {
        if (!ready || !(context instanceof Activity)) return;
        ready = false;
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(13, 71, 161));
        view.setOnClickListener(v -> listener.onAdClick());
        Dialog dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setOnShowListener(d -> {
            listener.onAdShow();
            MAIN.post(() -> {
                listener.playCompletion();
                listener.onRewardVerify(true, new HashMap<>());
            });
        });
        dialog.setOnDismissListener(d -> listener.onAdClose(1f));
        dialog.show();
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        /** progress: how much of the video had played, 0 to 1. */
        void onAdClose(float progress);

        void onAdFailed(String message);

        void onAdLoaded();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onRewardVerify(boolean rewardVerify, Map<String, Object> extra);

        void onAdSkip(float progress);
    }
}
