package com.fn.sdk.library;

/**
 * Load-lifecycle callbacks for full-screen ads; each receives the ad configuration it concerns.
 */
public interface AdEventListener extends AdLoadListener {

    /**
     * 广告开始请求
     * @param entity 广告信息
     */
    void onAdLoadStart(AdConfig entity);

    /**
     * 广告点击事件
     * @param entity 广告信息
     */
    void onAdClick(AdConfig entity);

    /**
     * 广告关闭事件
     * @param entity 广告信息
     */
    void onAdClose(AdConfig entity);

    /**
     * 广告展示
     * @param entity 广告信息
     */
    void onAdShow(AdConfig entity);

    /**
     * 广告缓存成功
     * @param entity 广告信息
     */
    void onAdCached(AdConfig entity);

    /**
     * Ad error event.
     */
    void onAdError(AdConfig entity);
}
