/*
 * Stand-in for the ToBid mediation host (an ad service, not rebuilt here): what the splash,
 * interstitial, reward, native and banner adapters share. The host sets the context, the channel
 * (network) id and the bidding type (1: client bidding) before it loads.
 */
package com.velrilio.sdk.custom;

import android.content.Context;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

public abstract class WMCustomAdAdapter extends WMCustomAdapter {

    private Context context;
    private int channelId;
    private int biddingType;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setBiddingType(int biddingType) {
        this.biddingType = biddingType;
    }

    public Context getContext() {
        return context;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getBiddingType() {
        return biddingType;
    }

    public AdInfo getAdInFo() {
        return new AdInfo(channelId);
    }

    public abstract boolean isReady();

    public abstract void destroyAd();

    /** Bidding result for adapters of version 2; it hands on to the older form by default. */
    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> extra) {
        notifyBiddingResult(isWin, price);
    }

    public void notifyBiddingResult(boolean isWin, String price) {
    }

    public void callLoadSuccess() {
        notifyHost("callLoadSuccess");
    }

    public void callLoadFail(WMAdapterError error) {
        notifyHost("callLoadFail", error);
    }

    public void callLoadBiddingSuccess(BidPrice bidPrice) {
        notifyHost("callLoadBiddingSuccess", bidPrice);
    }

    public void callVideoAdShow() {
        notifyHost("callVideoAdShow");
    }

    public void callVideoAdClick() {
        notifyHost("callVideoAdClick");
    }

    public void callVideoAdClosed() {
        notifyHost("callVideoAdClosed");
    }

    public void callVideoAdPlayComplete() {
        notifyHost("callVideoAdPlayComplete");
    }

    public void callVideoAdPlayError(WMAdapterError error) {
        notifyHost("callVideoAdPlayError", error);
    }

    public void callVideoAdReward(boolean verified) {
        notifyHost("callVideoAdReward", verified);
    }

    public void callVideoAdSkipped() {
        notifyHost("callVideoAdSkipped");
    }
}
