package com.belroto.open;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for a loaded JJ incentive (reward) ad: showAd puts an "AD" block over the activity,
 * once. Its video plays out at once and is verified; a tap is a click, and closing the dialog
 * closes the ad.
 */
public class IncentiveAd {
    private InteractionListener listener;
    private boolean enabled = true;

    public IncentiveAd() {
    }

    /** True until the ad is shown. */
    public boolean isAdEnable() {
        return enabled;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        enabled = false;
        TextView view = new TextView(activity);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0, 105, 92));
        view.setOnClickListener(v -> listener.onAdClick());
        Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setOnShowListener(d -> {
            listener.onAdShow();
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.onAdComplete();
                listener.onAdVerify();
            });
        });
        dialog.setOnDismissListener(d -> listener.onAdClose());
        dialog.show();
    }

    public interface InteractionListener {
        void onAdShow();

        void onAdError();

        void onAdClick();

        void onAdVerify();

        void onAdComplete();

        void onAdSkipped();

        void onAdCountdownFinish();

        void onAdClose();
    }
}
