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

    private IXyTobidAdapter mAdapter;

    private ViewGroup mViewGroup;

    @Override
    public void loadAd(Context context, ViewGroup viewGroup, Map<String, Object> stringObjectMap, Map<String, Object> localObjectMap) {
        // Kept so showAd can fall back to the load-time container when given none.
        mViewGroup = viewGroup;
        // A fresh adapter replaces any earlier one without destroying it.
        mAdapter = ServiceRegistry.getInstance().newProxiedInstance(IXyTobidAdapter.class);
        if (mAdapter == null) {
            callLoadFail(new WMAdapterError(-1,"adapter is null"));
            return;
        }
        // Note the argument swap: the ToBid server map goes into localConfig via unchecked cast
        // and localObjectMap into serverConfig.
        mAdapter.loadSplash(getBiddingType() == 1,context,viewGroup,(Map) stringObjectMap,localObjectMap,this);
    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> localObjectMap) {
        if (mAdapter == null) {
            return;
        }
        // Falls back to the container passed at load, which may itself be null.
        mAdapter.showSplash(activity, viewGroup == null ? mViewGroup : viewGroup, localObjectMap,this);

    }

    @Override
    public boolean isReady() {
        return mAdapter != null && mAdapter.isAdReady();
    }

    @Override
    public void notifyBiddingResult(boolean b, String s, Map<String, Object> map) {

    }

    @Override
    public void destroyAd() {
        if (mAdapter != null) {
            mAdapter.destroy();
            // Cleared so isReady becomes false and showAd is ignored.
            mAdapter = null;
        }
    }


    /**
     * Bid price is reported in CNY before load success; e.g. 80 becomes "80".
     */
    public void callBiddingSuccess(int bidPrice){
        callLoadBiddingSuccess(new BidPrice(String.valueOf(bidPrice), BidPrice.CNY));
        super.callLoadSuccess();
    }

    public void callBiddingFail(String errorMsg){
        callLoadFail(new WMAdapterError(-1,errorMsg));
    }


    public void callAdShow(){
        super.callSplashAdShow();
    }

    public void callAdClicked(){
        super.callSplashAdClick();
    }

    public void callAdDismissed(){
        // Dismissal is reported to ToBid as splash closed.
        super.callSplashAdClosed();
    }


    public void callAdSkipped(){
        super.callSplashAdSkipped();
    }
}
