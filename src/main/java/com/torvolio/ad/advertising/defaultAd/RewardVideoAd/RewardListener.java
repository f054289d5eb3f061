/*
 * Callbacks reporting a reward ad's load start, load success, close, reward and errors.
 */
package com.torvolio.ad.advertising.defaultAd.RewardVideoAd;

public interface RewardListener {
    public void onLoad();
    public void onLoaded();
    public void onClosed();
    public void onReward(String orderId);
    public void onError(int code, String message, String detail);
}
