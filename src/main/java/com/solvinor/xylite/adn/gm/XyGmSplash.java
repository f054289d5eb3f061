/*
 * Plugs a splash slot of the mediation SDK into an adapter created through ServiceRegistry. load
 * creates the adapter and queues the actual loading on AdTaskRunner, passing this loader so the
 * adapter can report back to it. showAd queues the show the same way. The adapter field is the
 * only state and only load sets it, so showAd, onDestroy and isReadyCondition do nothing or report
 * not ready until a load has produced an adapter.
 */
package com.solvinor.xylite.adn.gm;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.solvinor.xylite.adn.AdTaskRunner;
import com.solvinor.xylite.utils.ServiceRegistry;

public class XyGmSplash extends MediationCustomSplashLoader {
    private IXyGmAdapter iXyGmAdapter;

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig config) {
        // Each load call replaces the previous adapter, so later show and readiness calls go to
        // the newest one.
        iXyGmAdapter = ServiceRegistry.getInstance().newProxiedInstance(IXyGmAdapter.class, new Object[0]);
        if (iXyGmAdapter == null) {
            // Failures after this point are reported by the adapter through this loader.
            callLoadFail(-1, "adapter is null");
            return;
        }

        AdTaskRunner.runLoadTask(
                new Runnable() {
                    @Override
                    public void run() {
                        // isClientBidding is read when the task runs, not when load is called.
                        iXyGmAdapter.loadSplash(isClientBidding(), context, adSlot, config, XyGmSplash.this);
                    }
                }
        );
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        if (iXyGmAdapter == null) {
            return;
        }
        AdTaskRunner.runShowTask(
                new Runnable() {
                    @Override
                    public void run() {
                        iXyGmAdapter.showSplash(viewGroup, XyGmSplash.this);
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first, then the adapter if load created one.
        super.onDestroy();
        if (iXyGmAdapter == null) {
            return;
        }
        iXyGmAdapter.onDestroy();
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        if (iXyGmAdapter == null) {
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
        return iXyGmAdapter.isReadyCondition();
    }

    public boolean isClientBidding() {
        // Only a bidding type of exactly 1 counts as client bidding; 0, 2 or any other value
        // yields false.
        return getBiddingType() == 1;
    }
}
