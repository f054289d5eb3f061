package com.fn.sdk.api.reward;

import com.dormelor.sdk.api.FnBaseListener;

/**
 * A reward video's events; onReward carries the server's order id for the request, and
 * onError(code, message, posId) ends a request without an ad.
 */
public interface FnRewardAdListener extends FnBaseListener {
    void onShow();

    void onClick();

    void onReward(String orderId);

    void onCached();

    void onComplete();

    void onClose();

    void onLoaded();

    void onExpose();
}
