/*
 * Connects the interstitial slot of the mediation layer to an IXyTobidAdapter. loadAd gets an
 * instance from ServiceRegistry and passes this object along, and the instance reports back
 * through callBiddingSuccess, callBiddingFail and the show, click and close methods. showAd,
 * isReady and destroyAd then act on the same instance until destroyAd clears it.
 */
package com.solvinor.xylite.adn.tobid;

import android.app.Activity;
import android.content.Context;

import com.solvinor.xylite.utils.ServiceRegistry;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class XyTobidInterstitial extends WMCustomInterstitialAdapter {
    /**
     * Null before loadAd, when no instance was found, and after destroyAd; every method checks it
     * first.
     */
    private IXyTobidAdapter mAdapter;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        // Each load asks for a new instance and overwrites the field.
        mAdapter = ServiceRegistry.getInstance().newProxiedInstance(IXyTobidAdapter.class);
        if (mAdapter == null) {
            callLoadFail(new WMAdapterError(-1,"adapter is null"));
            return;
        }
        // Bidding type 1 becomes isBidding true and any other value false.
        mAdapter.loadInterstitial(getBiddingType() == 1,context,(Map) localExtras,serverExtras,this);
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> localExtras, Map<String, Object> serverExtras) {
        // Show before a load, or after destroyAd, does nothing and reports nothing.
        if (mAdapter == null) {
            return;
        }
        mAdapter.showInterstitial(activity, localExtras, serverExtras,this);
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
     * The price goes out as a decimal string in CNY, so 150 becomes "150", and it is reported
     * before load success.
     */
    public void callBiddingSuccess(int bidPrice){
        callLoadBiddingSuccess(new BidPrice(String.valueOf(bidPrice), BidPrice.CNY));
        super.callLoadSuccess();
    }

    /**
     * Always uses error code -1, whatever the adapter reports.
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
}
