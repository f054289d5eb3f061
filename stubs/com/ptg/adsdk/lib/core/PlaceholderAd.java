/*
 * Stand-in for the PTG ad SDK (an ad network, not rebuilt here): what its placeholder ads share. Each bids one fixed eCPM, logs the bidding notices it gets (where the network would send them to its server), and shows a solid view with the word AD.
 */
package com.ptg.adsdk.lib.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ptg.adsdk.lib.interf.PtgAd;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdSlot;

abstract class PlaceholderAd implements PtgAd {

    static final String TAG = "PtgAd";
    /** The price every placeholder ad bids, in cents. */
    static final long ECPM = 100;

    final Context context;
    final AdSlot adSlot;
    boolean ready = true;

    PlaceholderAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    @Override
    public long getEcpm() {
        return ECPM;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void destroy() {
        ready = false;
    }

    @Override
    public void notifyBidWin(double winPrice, double secondPrice) {
        Log.i(TAG, adSlot.getPtgSlotId() + " bid win price=" + winPrice + " second=" + secondPrice);
    }

    @Override
    public void notifyBidLoss(AdBidLossReason reason) {
        Log.i(TAG, adSlot.getPtgSlotId() + " bid loss " + reason);
    }

    /** A solid view with the word AD; a tap on it is a click on the ad. */
    static TextView placeholderView(Context context, int color, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(180);
        view.setBackgroundColor(color);
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /** Runs onShow when the view first reaches a window: that is the ad's exposure. */
    static void onFirstAttach(View view, Runnable onShow) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Shows a full-screen ad once, in a dialog over the activity; closing the dialog closes the ad. */
    Dialog showDialog(Activity activity, int color, Runnable onShow, Runnable onClick, Runnable onClose) {
        ready = false;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholderView(activity, color, onClick));
        dialog.setOnShowListener(d -> onShow.run());
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }
}
