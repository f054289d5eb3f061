package com.fn.sdk.library;

import com.fn.sdk.api.flow.model.FnFlowData;

import java.util.List;

/**
 * Flow (native template) callbacks of NativeTemplateAdLoader; the loaded ads come as FnFlowData,
 * each event with the AdConfig of the channel that produced it.
 */
public interface NativeAdListener extends AdLoadListener {
    void onAdLoadStart(AdConfig info);

    /**
     * ads holds every flow ad of one load. The show, click and close events each name the single
     * FnFlowData they concern.
     */
    void onAdLoaded(List<FnFlowData> ads, AdConfig info);

    void onAdShow(FnFlowData ad, AdConfig info);

    void onAdClicked(FnFlowData ad, AdConfig info);

    void onAdClosed(FnFlowData ad, AdConfig info);
}
