/*
 * Callbacks that a rewarded video provider sends, each carrying the ad's AdConfig, on top of
 * AdLoadListener's events. onAdPrepared fires when a request is issued.
 */
package com.fn.sdk.library;

public interface RewardVideoListener extends AdLoadListener {

    void onAdPrepared(AdConfig info);

    /**
     * 广告点击
     */
    void onAdClicked(AdConfig info);

    /**
     * 激励奖励
     */
    void onReward(AdConfig info);

    /**
     * 视频完成
     */
    void onVideoComplete(AdConfig info);

    /**
     * 广告关闭
     */
    void onAdClosed(AdConfig info);

    /**
     * 广告加载完成
     */
    void onAdLoaded( AdConfig info);

    /**
     * 广告展示
     */
    void onAdShow( AdConfig info);

    /**
     * 广告曝光, after onAdShow
     */
    void onAdExposure(AdConfig info);

    void onAdSkipped(AdConfig info);
}
