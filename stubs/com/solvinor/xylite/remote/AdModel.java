package com.solvinor.xylite.remote;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvinor.xylite.api.IAdModel;

/**
 * Stand-in for the XY back end's loaded ad, of any type (see AdFactory). Views are solid
 * placeholders with the word "AD" that report show and, on a tap, click; full-screen ads report
 * show, then close (rewarded ones completion and reward first); a splash is dismissed after it
 * shows.
 */
public class AdModel extends IAdModel {
    /**
     * The stand-in bids this eCPM, in cents, for every ad.
     */
    public static final int ECPM = 100;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public int getECPM() {
        return ECPM;
    }

    @Override
    public void showSplashView(ViewGroup container, AdSplashEventListener listener) {
        TextView view = addAdView(container, listener);
        mHandler.post(() -> {
            container.removeView(view);
            listener.onAdDismiss();
        });
    }

    @Override
    public void showTemplateView(ViewGroup container, AdBannerListener listener) {
        addAdView(container, listener);
    }

    @Override
    public void showBannerView(ViewGroup container, AdBannerListener listener) {
        addAdView(container, listener);
    }

    @Override
    public void bindView(ViewGroup container, AdBannerListener listener) {
        addAdView(container, listener);
    }

    @Override
    public void showInteractionAd(Activity activity, AdInterstitialListener listener) {
        listener.onAdShow();
        mHandler.post(() -> listener.onAdClose(new Bundle()));
    }

    @Override
    public void showRewardVideo(Activity activity, AdRewardVideoListener listener) {
        listener.onAdShow();
        mHandler.post(() -> {
            Bundle bundle = new Bundle();
            listener.onVideoComplete(bundle);
            listener.onReward(bundle);
            listener.onAdClose(bundle);
        });
    }

    private TextView addAdView(ViewGroup container, AdEventListener listener) {
        TextView view = new TextView(container.getContext());
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(255, 193, 7));
        view.setOnClickListener(v -> listener.onAdClicked());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        return view;
    }
}
