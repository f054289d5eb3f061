/*
 * Connects the splash slot of the mediation layer to an IXyTobidAdapter. loadAd keeps the
 * container, gets an instance from ServiceRegistry and passes this object along. The instance
 * reports bids, show, click, close and skip through the call methods, which forward to the base
 * class's splash callbacks. showAd uses the container from loadAd when it is given none.
 */
package com.solvinor.xylite.adn.tobid;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.solvinor.xylite.utils.ServiceRegistry;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

public class XyTobidSplash extends WMCustomSplashAdapter {

    /**
     * Null before loadAd, when no instance was found, and after destroyAd; showAd and isReady
     * check it first.
     */
    private IXyTobidAdapter mAdapter;

    /**
     * Holds the load-time container as a fallback for showAd, and stays set even after destroyAd.
     */
    private ViewGroup mViewGroup;

    @Override
    public void loadAd(Context context, ViewGroup viewGroup, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        // Saved before the registry lookup, so it is kept even when the load then fails.
        mViewGroup = viewGroup;
        mAdapter = ServiceRegistry.getInstance().newProxiedInstance(IXyTobidAdapter.class);
        if (mAdapter == null) {
            callLoadFail(new WMAdapterError(-1,"adapter is null"));
            return;
        }
        // The local map goes into localConfig via an unchecked cast.
        mAdapter.loadSplash(getBiddingType() == 1,context,viewGroup,(Map) localExtras,serverExtras,this);
    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> serverExtras) {
        if (mAdapter == null) {
            return;
        }
        // A null view group at show time falls back to the container from loadAd, and if both are
        // null, null is passed on.
        mAdapter.showSplash(activity, viewGroup == null ? mViewGroup : viewGroup, serverExtras,this);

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
     * The price is reported as a string in CNY, for example 120 as "120", and comes before load
     * success.
     */
    public void callBiddingSuccess(int bidPrice){
        callLoadBiddingSuccess(new BidPrice(String.valueOf(bidPrice), BidPrice.CNY));
        super.callLoadSuccess();
    }

    /**
     * Error code is always -1.
     */
    public void callBiddingFail(String errorMsg){
        callLoadFail(new WMAdapterError(-1,errorMsg));
    }


    public void callAdShow(){
        super.callSplashAdShow();
    }

    public void callAdClicked(){
        super.callSplashAdClick();
    }

    /**
     * Dismissal is reported to the base class as a splash close.
     */
    public void callAdDismissed(){
        super.callSplashAdClosed();
    }


    public void callAdSkipped(){
        super.callSplashAdSkipped();
    }
}
