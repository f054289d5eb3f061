package com.solvinor.xylite.remote;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.solvinor.xylite.adn.taku.XYTakuAdapter;
import com.solvinor.xylite.adn.taku.XyTakuInterstitial;
import com.solvinor.xylite.adn.taku.XyTakuNative;
import com.solvinor.xylite.adn.taku.XyTakuReward;
import com.solvinor.xylite.adn.taku.XyTakuSplash;
import com.solvinor.xylite.api.AdParams;

import java.util.Map;

/**
 * Stand-in part of the XY back end (see AdFactory): the bridge the Taku adapters load and show
 * through. It loads the placement in the host's "slot_id" through the XY SDK and answers through
 * the adapter's call methods; a bid is the ad's eCPM.
 */
public class TakuBridge extends XYTakuAdapter {
    private static final String LOAD_ERROR = "-1";

    private final BridgeAd mAd = new BridgeAd();

    private static String slotId(Map<String, Object> serverExtra) {
        return serverExtra != null ? (String) serverExtra.get("slot_id") : null;
    }

    @Override
    public void loadSplash(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, XyTakuSplash splash) {
        mAd.load(context, slotId(serverExtra), AdParams.ADTYPE_SPLASH, model -> splash.callLoadSuccess(), msg -> splash.callLoadFail(LOAD_ERROR, msg));
    }

    @Override
    public void loadSplashWithBidding(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, XyTakuSplash splash) {
        mAd.load(context, slotId(serverExtra), AdParams.ADTYPE_SPLASH, model -> splash.callBiddingSuccess(model.getECPM()), splash::callBiddingFail);
    }

    @Override
    public void showSplash(Activity activity, ViewGroup adContainer, XyTakuSplash splash) {
        mAd.show(model -> model.showSplashView(adContainer,
                new BridgeListener(splash::callAdShow, splash::callAdClicked, splash::callAdDismissed)));
    }

    @Override
    public void loadRewardVideo(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, XyTakuReward reward) {
        mAd.load(context, slotId(serverExtra), AdParams.ADTYPE_REWARDVIDEO, model -> reward.callLoadSuccess(), msg -> reward.callLoadFail(LOAD_ERROR, msg));
    }

    @Override
    public void loadRewardVideoWithBidding(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, XyTakuReward reward) {
        mAd.load(context, slotId(serverExtra), AdParams.ADTYPE_REWARDVIDEO, model -> reward.callBiddingSuccess(model.getECPM()), reward::callBiddingFail);
    }

    @Override
    public void showRewardVideo(Activity activity, XyTakuReward reward) {
        mAd.show(model -> model.showRewardVideo(activity,
                new BridgeListener(reward::callAdShow, reward::callAdClicked, reward::callAdClosed)
                        .onVideo(reward::callVideoComplete, reward::callAdRewarded)));
    }

    @Override
    public void loadInterstitial(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, XyTakuInterstitial interstitial) {
        mAd.load(context, slotId(serverExtra), AdParams.ADTYPE_INTERSTITIAL, model -> interstitial.callLoadSuccess(), msg -> interstitial.callLoadFail(LOAD_ERROR, msg));
    }

    @Override
    public void loadInterstitialWithBidding(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, XyTakuInterstitial interstitial) {
        mAd.load(context, slotId(serverExtra), AdParams.ADTYPE_INTERSTITIAL, model -> interstitial.callBiddingSuccess(model.getECPM()), interstitial::callBiddingFail);
    }

    @Override
    public void showInterstitial(Activity activity, XyTakuInterstitial interstitial) {
        mAd.show(model -> model.showInteractionAd(activity,
                new BridgeListener(interstitial::callAdShow, interstitial::callAdClicked, interstitial::callAdClosed)));
    }

    @Override
    public void loadNative(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, XyTakuNative nativeAdapter) {
        mAd.load(context, slotId(serverExtra), AdParams.ADTYPE_FEED, model -> nativeAdapter.callLoadSuccess(new TakuNativeAd(model)), msg -> nativeAdapter.callLoadFail(LOAD_ERROR, msg));
    }

    @Override
    public void loadNativeWithBidding(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, XyTakuNative nativeAdapter) {
        mAd.load(context, slotId(serverExtra), AdParams.ADTYPE_FEED, model -> nativeAdapter.callBiddingSuccess(model.getECPM(), new TakuNativeAd(model)), nativeAdapter::callBiddingFail);
    }

    @Override
    public boolean isAdReady() {
        return mAd.isReady();
    }

    @Override
    public void destroy() {
        mAd.destroy();
    }
}
