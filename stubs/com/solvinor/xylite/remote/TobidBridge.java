package com.solvinor.xylite.remote;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.solvinor.xylite.adn.tobid.XYTobidAdapter;
import com.solvinor.xylite.adn.tobid.XyTobidInterstitial;
import com.solvinor.xylite.adn.tobid.XyTobidNative;
import com.solvinor.xylite.adn.tobid.XyTobidReward;
import com.solvinor.xylite.adn.tobid.XyTobidSplash;
import com.solvinor.xylite.api.AdParams;
import com.velrilio.sdk.custom.WMCustomAdAdapter;

import java.util.Collections;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

/**
 * Stand-in part of the XY back end (see AdFactory): the bridge the ToBid adapters load and show
 * through. It loads the host's "placementId" through the XY SDK and answers through the adapter's
 * call methods: with bidding, the ad's eCPM as the price before load success.
 */
public class TobidBridge extends XYTobidAdapter {
    private final BridgeAd mAd = new BridgeAd();

    private static String placementId(Map<String, Object> serverConfig) {
        return serverConfig != null ? (String) serverConfig.get("placementId") : null;
    }

    private void load(boolean isBidding, Context context, Map<String, Object> serverConfig, int adType,
                      WMCustomAdAdapter adapter, IntConsumer biddingSuccess, Consumer<String> fail) {
        mAd.load(context, placementId(serverConfig), adType, model -> {
            if (isBidding) {
                biddingSuccess.accept(model.getECPM());
            } else {
                adapter.callLoadSuccess();
            }
        }, fail);
    }

    @Override
    public void loadSplash(boolean isBidding, Context context, ViewGroup container, Map<String, String> localConfig, Map<String, Object> serverConfig, XyTobidSplash splash) {
        load(isBidding, context, serverConfig, AdParams.ADTYPE_SPLASH, splash, splash::callBiddingSuccess, splash::callBiddingFail);
    }

    @Override
    public void loadInterstitial(boolean isBidding, Context context, Map<String, String> localConfig, Map<String, Object> serverConfig, XyTobidInterstitial interstitial) {
        load(isBidding, context, serverConfig, AdParams.ADTYPE_INTERSTITIAL, interstitial, interstitial::callBiddingSuccess, interstitial::callBiddingFail);
    }

    @Override
    public void loadRewardVideo(boolean isBidding, Context context, Map<String, String> localConfig, Map<String, Object> serverConfig, XyTobidReward reward) {
        load(isBidding, context, serverConfig, AdParams.ADTYPE_REWARDVIDEO, reward, reward::callBiddingSuccess, reward::callBiddingFail);
    }

    /**
     * The native adapter keeps its ad list only through callBiddingSuccess, so every load answers
     * that way.
     */
    @Override
    public void loadNative(boolean isBidding, Context context, Map<String, String> localConfig, Map<String, Object> serverConfig, XyTobidNative nativeAdapter) {
        mAd.load(context, placementId(serverConfig), AdParams.ADTYPE_FEED,
                model -> nativeAdapter.callBiddingSuccess(model.getECPM(), Collections.singletonList(new TobidNativeAdData(context, model, nativeAdapter))),
                nativeAdapter::callBiddingFail);
    }

    @Override
    public void showSplash(Activity activity, ViewGroup viewGroup, Map<String, Object> serverConfig, XyTobidSplash splash) {
        mAd.show(model -> model.showSplashView(viewGroup,
                new BridgeListener(splash::callAdShow, splash::callAdClicked, splash::callAdDismissed).onSkip(splash::callAdSkipped)));
    }

    @Override
    public void showInterstitial(Activity activity, Map<String, String> localConfig, Map<String, Object> serverConfig, XyTobidInterstitial interstitial) {
        mAd.show(model -> model.showInteractionAd(activity,
                new BridgeListener(interstitial::callAdShow, interstitial::callAdClicked, interstitial::callAdClosed)));
    }

    @Override
    public void showRewardVideo(Activity activity, Map<String, String> localConfig, Map<String, Object> serverConfig, XyTobidReward reward) {
        mAd.show(model -> model.showRewardVideo(activity,
                new BridgeListener(reward::callAdShow, reward::callAdClicked, reward::callAdClosed)
                        .onVideo(reward::callVideoComplete, reward::callAdRewarded).onSkip(reward::callAdSkipped)));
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
