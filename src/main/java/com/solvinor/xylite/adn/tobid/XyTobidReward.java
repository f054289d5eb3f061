/*
 * Connects the reward video slot of the mediation layer to an IXyTobidAdapter. loadAd gets an
 * instance from ServiceRegistry and passes this object along. The instance then reports load
 * results and playback events through the call methods below, each of which forwards to a matching
 * video callback of the base class. showAd, isReady and destroyAd act on that instance until
 * destroyAd sets it back to null.
 */
package com.solvinor.xylite.adn.tobid;

import android.app.Activity;
import android.content.Context;

import com.solvinor.xylite.utils.ServiceRegistry;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class XyTobidReward extends WMCustomRewardAdapter {

    /**
     * Null before loadAd, when the registry returns nothing, and after destroyAd; each method
     * checks it first.
     */
    private IXyTobidAdapter mAdapter;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        mAdapter = ServiceRegistry.getInstance().newProxiedInstance(IXyTobidAdapter.class);
        if (mAdapter == null) {
            callLoadFail(new WMAdapterError(-1,"adapter is null"));
            return;
        }
        // Bidding type 1 means isBidding true, and the local extras go in as localConfig through
        // an unchecked cast.
        mAdapter.loadRewardVideo(getBiddingType() == 1,context,(Map) localExtras,serverExtras,this);
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> localExtras, Map<String, Object> serverExtras) {
        // Show with no loaded instance is ignored, and no failure is reported.
        if (mAdapter == null) {
            return;
        }
        mAdapter.showRewardVideo(activity, localExtras, serverExtras,this);
    }

    @Override
    public boolean isReady() {
        return mAdapter != null && mAdapter.isAdReady();
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> extra) {

    }

    @Override
    public void destroyAd() {
        if (mAdapter != null) {
            mAdapter.destroy();
            mAdapter = null;
        }
    }


    /**
     * The price is sent as a string in CNY, for example 200 as "200", and comes before the load
     * success call.
     */
    public void callBiddingSuccess(int bidPrice){
        callLoadBiddingSuccess(new BidPrice(String.valueOf(bidPrice), BidPrice.CNY));
        super.callLoadSuccess();
    }

    /**
     * Failure always carries code -1 and the adapter's message.
     */
    public void callBiddingFail(String errorMsg){
        callLoadFail(new WMAdapterError(-1,errorMsg));
    }


    public void callAdShow(){
        super.callVideoAdShow();
    }

    public void callAdClicked(){
        super.callVideoAdClick();
    }

    public void callAdClosed(){
        super.callVideoAdClosed();
    }

    public void callVideoComplete(){
        super.callVideoAdPlayComplete();
    }

    /**
     * Always reports the reward as earned, so the adapter calls this only when the reward is due.
     */
    public void callAdRewarded(){
        super.callVideoAdReward(true);
    }


    /**
     * Forwards the skip only; no reward or complete callback follows from here.
     */
    public void callAdSkipped(){
        super.callVideoAdSkipped();
    }
}
