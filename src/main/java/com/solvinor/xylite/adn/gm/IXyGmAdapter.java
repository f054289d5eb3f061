package com.solvinor.xylite.adn.gm;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

/**
 * Bridge between the GroMore splash loader and the XY SDK; results come back through the
 * loader's call methods.
 */
public interface IXyGmAdapter {

    /**
     * isBidding selects the bidding load; results come back through splash, not as a return value.
     */
    void loadSplash(boolean isBidding, Context context, AdSlot adSlot, MediationCustomServiceConfig config, XyGmSplash splash);

    void showSplash(ViewGroup container, XyGmSplash splash);

    MediationConstant.AdIsReadyStatus isReadyCondition();

    void onDestroy();
}
