package com.solvinor.xylite.remote;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.solvinor.xylite.adn.gm.IXyGmAdapter;
import com.solvinor.xylite.adn.gm.XyGmSplash;
import com.solvinor.xylite.api.AdParams;

/**
 * Stand-in part of the XY back end (see AdFactory): the bridge the GroMore splash loads and shows
 * through. It loads the host's network slot id through the XY SDK; with client bidding, the load
 * carries the ad's eCPM.
 */
public class GmBridge implements IXyGmAdapter {
    private final BridgeAd mAd = new BridgeAd();

    @Override
    public void loadSplash(boolean isBidding, Context context, AdSlot adSlot, MediationCustomServiceConfig config, XyGmSplash splash) {
        mAd.load(context, config.getADNNetworkSlotId(), AdParams.ADTYPE_SPLASH, model -> {
            if (isBidding) {
                splash.callLoadSuccess(model.getECPM());
            } else {
                splash.callLoadSuccess();
            }
        }, msg -> splash.callLoadFail(-1, msg));
    }

    @Override
    public void showSplash(ViewGroup container, XyGmSplash splash) {
        mAd.show(model -> model.showSplashView(container,
                new BridgeListener(splash::callSplashAdShow, splash::callSplashAdClicked, splash::callSplashAdDismiss)));
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return mAd.isReady() ? MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void onDestroy() {
        mAd.destroy();
    }
}
