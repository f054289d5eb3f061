/*
 * Stand-in for the ValnoLix ad SDK's ad-serving core (an ad service, not rebuilt here): what its
 * splash, interstitial and reward ads share. An ad loads once (see ValnoLixAd) and shows once, as a
 * solid view with the word AD; a tap on that view is a click. A show without a valid ad reports a show
 * error.
 */
package com.valnolix.ads.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.valnolix.ads.core.modle.AdError;
import com.valnolix.ads.core.modle.ValnoLixAd;

import java.util.Collections;

public abstract class PlaceholderAd<L extends ValnoLixAdListener> {

    protected final Context context;
    protected final L listener;
    private final ValnoLixAdSlot slot;
    private ValnoLixAd ad;
    private boolean shown;
    private boolean destroyed;

    protected PlaceholderAd(Context context, ValnoLixAdSlot slot, L listener) {
        this.context = context;
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        ValnoLixAd.request(slot, adId -> {
            ad = new ValnoLixAd(adId, Collections.emptyList());
            listener.onAdLoaded(ad);
            onLoaded();
        }, listener::onNoAd);
    }

    /** Called after the listener heard of the load. */
    protected void onLoaded() {
    }

    public boolean isValid() {
        return ad != null && !shown && !destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    /** Marks the ad shown; false, after a show error, when there is no valid ad. */
    protected boolean startShow() {
        if (!isValid()) {
            listener.onShowError(new AdError(AdError.NOT_READY, "no valid ad to show"));
            return false;
        }
        shown = true;
        return true;
    }

    protected TextView placeholderView(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setOnClickListener(v -> listener.onAdClicked());
        return view;
    }

    /** Shows the ad full screen over the activity; onShow runs when it shows, onClose when it is closed. */
    protected void showDialog(Activity activity, int color, Runnable onShow, Runnable onClose) {
        if (!startShow()) {
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholderView(activity, color));
        dialog.setOnShowListener(d -> onShow.run());
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
    }
}
