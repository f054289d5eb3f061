package com.solvinor.xylite.remote;

import android.content.Context;

import com.solvinor.xylite.api.AdParams;
import com.solvinor.xylite.api.IAdModel;
import com.solvinor.xylite.api.IAdRequest;
import com.solvinor.xylite.api.XYAdSdk;

import java.util.function.Consumer;

/**
 * Stand-in part of the XY back end (see AdFactory): the one ad an adapter bridge loads through the
 * SDK, keeps until shown, and destroys.
 */
public class BridgeAd {
    private volatile IAdModel mModel;

    public void load(Context context, String placeId, int adType, Consumer<IAdModel> onLoaded, Consumer<String> onFailed) {
        AdParams params = new AdParams.Builder().placeId(placeId).adType(adType).build();
        XYAdSdk.getInstance().getAdRequest().load(context, params, new IAdRequest.AdLoadListener() {
            @Override
            public void onADLoaded(IAdModel model) {
                mModel = model;
                onLoaded.accept(model);
            }

            @Override
            public void onAdFailed(String msg) {
                onFailed.accept(msg);
            }
        });
    }

    /**
     * Shows the loaded ad; without one there is nothing to show.
     */
    public void show(Consumer<IAdModel> show) {
        IAdModel model = mModel;
        if (model != null) {
            show.accept(model);
        }
    }

    public boolean isReady() {
        return mModel != null;
    }

    public void destroy() {
        IAdModel model = mModel;
        mModel = null;
        if (model != null) {
            model.destroy();
        }
    }
}
