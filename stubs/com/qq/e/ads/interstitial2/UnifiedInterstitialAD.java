package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT SDK's interstitial ad (an outside ad service that cannot be had here). A
 * load answers after a post to the main looper: it fills unless the SDK was not started, the
 * position id is empty or starts with "nofill". Shown, it is a dialog holding an "AD" block:
 * showing reports open and exposure, a tap the click, and dismissing the dialog the close. A
 * destroyed ad answers nothing any more.
 */
public class UnifiedInterstitialAD {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String posId;
    private UnifiedInterstitialADListener listener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadFullScreenAD() {
        MAIN.post(() -> {
            if (listener == null) return;
            if (!GDTAdSdk.isInitSuccess() || TextUtils.isEmpty(posId) || posId.startsWith("nofill")) {
                listener.onNoAD(new AdError(5004, "no fill"));
                return;
            }
            loaded = true;
            listener.onADReceive();
        });
    }

    public void showFullScreenAD(Activity activity) {
        if (listener == null || !loaded) return;
        loaded = false;
        UnifiedInterstitialADListener shown = listener;
        TextView ad = new TextView(activity);
        ad.setText("AD");
        ad.setTextSize(24);
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(198, 40, 40));
        ad.setOnClickListener(v -> shown.onADClicked());
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> shown.onADClosed());
        dialog.show();
        shown.onADOpened();
        shown.onADExposure();
    }

    public void destroy() {
        listener = null;
    }
}
