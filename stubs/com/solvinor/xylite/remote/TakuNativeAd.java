package com.solvinor.xylite.remote;

import android.view.ViewGroup;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.solvinor.xylite.api.IAdModel;

/**
 * Stand-in part of the XY back end (see AdFactory): an XY template ad as the Taku host's native ad.
 */
public class TakuNativeAd extends CustomNativeAd {
    private final IAdModel mModel;

    public TakuNativeAd(IAdModel model) {
        mModel = model;
    }

    @Override
    public void prepare(ViewGroup container) {
        mModel.showTemplateView(container, new BridgeListener(this::notifyAdImpression, this::notifyAdClicked, BridgeListener.NONE));
    }
}
