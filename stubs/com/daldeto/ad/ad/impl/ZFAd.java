/*
 * Stand-in for the ZF ad SDK (an ad network, not rebuilt here): what its ads share. A load answers
 * on the main looper, failing for an empty ad id or the no-fill one; every ad bids one fixed price
 * and logs the bidding notices it gets (where the network would send them to its server). Ads show
 * as solid views with the word AD, where a tap is a click; an ad whose load failed shows nothing.
 */
package com.daldeto.ad.ad.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldeto.ad.ad.listener.ZFAdListener;
import com.daldeto.ad.exception.ZFAdError;

public abstract class ZFAd<L extends ZFAdListener<?>> {

    public static final String TAG = "ZFAd";
    public static final String NO_FILL_ID = "nofill";
    public static final int NO_FILL_CODE = 20001;
    /** The price every stand-in ad bids, in cents. */
    public static final int BID_PRICE = 100;

    final Activity activity;
    final Handler handler = new Handler(Looper.getMainLooper());
    String adId;
    L listener;
    boolean noShow;
    boolean loaded;
    private boolean released;

    ZFAd(Activity activity) {
        this.activity = activity;
    }

    public void setZFAdId(String adId) {
        this.adId = adId;
    }

    public void setZFAdListener(L listener) {
        this.listener = listener;
    }

    /** Holds the ad back after it loads, until showAd is called. */
    public void doNoShow() {
        noShow = true;
    }

    public void loadZFAd() {
        handler.post(() -> {
            loaded = !TextUtils.isEmpty(adId) && !NO_FILL_ID.equals(adId);
            if (!loaded) {
                listener.onAdFailed(new ZFAdError(NO_FILL_CODE, "no fill for ad id " + adId));
            } else {
                onLoad();
            }
        });
    }

    /** Reports the loaded ad to the listener, and shows it unless doNoShow was called. */
    abstract void onLoad();

    public int getZFBidPrice() {
        return BID_PRICE;
    }

    public void sendZFWinNotice(int price) {
        Log.i(TAG, adId + " win notice, price " + price);
    }

    public void sendZFLossNotice(int price) {
        Log.i(TAG, adId + " loss notice, winning price " + price);
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    /** A solid view with the word AD, and at the given corner a label that runs onLabel. */
    static FrameLayout adFrame(Context context, int color, Runnable onClick, String label, int corner, Runnable onLabel) {
        FrameLayout frame = new FrameLayout(context);
        TextView ad = text(context, "AD", color, onClick);
        ad.setMinHeight(150);
        frame.addView(ad, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(text(context, label, Color.DKGRAY, onLabel), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, corner));
        return frame;
    }

    private static TextView text(Context context, String text, int color, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 12, 24, 12);
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /** Shows a full-screen ad over the activity with a close mark, top or bottom; closing it closes the ad. */
    public static void showDialog(Activity activity, int color, Runnable onShow, Runnable onClick, boolean closeAtBottom, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(adFrame(activity, color, onClick, "×",
                Gravity.END | (closeAtBottom ? Gravity.BOTTOM : Gravity.TOP), dialog::dismiss));
        dialog.setOnShowListener(d -> onShow.run());
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
    }
}
