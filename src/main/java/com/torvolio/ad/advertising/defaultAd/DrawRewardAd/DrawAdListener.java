package com.torvolio.ad.advertising.defaultAd.DrawRewardAd;

/**
 * The page's draw reward ad events, which VideoActivity relays from its content page.
 */
public interface DrawAdListener {
    /**
     * Only onError carries data: the SDK's code, type and message.
     */
    void onError(int code, String type, String msg);

    void onVideoPlayError();

    void onVideoPlayPause();

    void onVideoPlayResume();

    void onVideoPlayEnd();

    void onClick();

    void onVideoPlayStart();

    void onExposure();

    void onLoaded();

    void onReward();

    void onClosed();
}
