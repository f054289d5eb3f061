package com.fn.sdk.api.draw;

import com.dormelor.sdk.api.FnBaseListener;

import java.util.List;

/**
 * A draw ad request's events: onRequest when it starts, onLoaded with the ads, then each ad's
 * events with its FnDrawData; onError(code, message, posId) ends a request without ads.
 */
public interface FnDrawAdListener extends FnBaseListener {
    void onClick(FnDrawData<?> data);

    void onExposure(FnDrawData<?> data);

    /**
     * One FnDrawData per loaded ad, in the channel's order; later events carry these same objects.
     */
    void onLoaded(List<FnDrawData<Object>> list);

    void onVideoPlayStart(FnDrawData<?> data);

    void onVideoPlayPause(FnDrawData<?> data);

    void onVideoPlayResume(FnDrawData<?> data);

    void onVideoPlayEnd(FnDrawData<?> data);

    void onVideoPlayError(FnDrawData<?> data);

    void onReward();

    void loadConfig(int first, int second);

    void onRequest();
}
