package com.solvinor.xylite.remote;

import android.os.Bundle;

import com.solvinor.xylite.api.IAdModel;

/**
 * Stand-in part of the XY back end (see AdFactory): hands a shown ad's events on to an adapter's
 * call methods. Show failures and video errors have no call in the adapters, so they end here.
 */
public class BridgeListener implements IAdModel.AdSplashEventListener, IAdModel.AdInterstitialListener,
        IAdModel.AdRewardVideoListener, IAdModel.AdBannerListener {
    public static final Runnable NONE = () -> {
    };

    private final Runnable mShow;
    private final Runnable mClick;
    private final Runnable mClose;
    private Runnable mSkip = NONE;
    private Runnable mComplete = NONE;
    private Runnable mReward = NONE;

    public BridgeListener(Runnable show, Runnable click, Runnable close) {
        mShow = show;
        mClick = click;
        mClose = close;
    }

    public BridgeListener onSkip(Runnable skip) {
        mSkip = skip;
        return this;
    }

    public BridgeListener onVideo(Runnable complete, Runnable reward) {
        mComplete = complete;
        mReward = reward;
        return this;
    }

    @Override
    public void onAdShow() {
        mShow.run();
    }

    @Override
    public void onAdClicked() {
        mClick.run();
    }

    @Override
    public void onAdSkip() {
        mSkip.run();
    }

    @Override
    public void onAdDismiss() {
        mClose.run();
    }

    @Override
    public void onAdClose(Bundle bundle) {
        mClose.run();
    }

    @Override
    public void onAdClosed() {
        mClose.run();
    }

    @Override
    public void onAdShowFail(String msg) {
    }

    @Override
    public void onVideoComplete(Bundle bundle) {
        mComplete.run();
    }

    @Override
    public void onReward(Bundle bundle) {
        mReward.run();
    }

    @Override
    public void onVideoError(Bundle bundle) {
    }

    @Override
    public void onSkippedVideo(Bundle bundle) {
        mSkip.run();
    }
}
