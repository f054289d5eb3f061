/*
 * Maps ZFSplashAdListener events onto CustomerSplashLoader. Click, close, expose and skip become
 * splash callbacks, and failure or readiness becomes the load result.
 */
package com.daldeto.ad.tobid;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.BidPrice;
import com.daldeto.ad.ad.bean.ZFAdInfo;
import com.daldeto.ad.ad.listener.ZFSplashAdListener;
import com.daldeto.ad.exception.ZFAdError;

class CustomerSplashLoaderListener extends ZFSplashAdListener {
    final CustomerSplashLoader owner;
    CustomerSplashLoaderListener(CustomerSplashLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClick(ZFAdInfo zfAdInfo) {
        owner.callSplashAdClick();
    }

    @Override
    public void onAdClose(ZFAdInfo zfAdInfo) {
        owner.callSplashAdClosed();
    }

    @Override
    public void onAdExpose(ZFAdInfo zfAdInfo) {
        owner.callSplashAdShow();
    }

    @Override
    public void onAdFailed(ZFAdError zfadError) {
        owner.callLoadFail(new WMAdapterError(zfadError.errorCode(),zfadError.errorMsg()));
    }

    /**
     * Load success is reported from onAdReady rather than onAdReceive, which does nothing here.
     */
    @Override
    public void onAdReady(ZFAdInfo zfAdInfo) {
        super.onAdReady(zfAdInfo);
        try {
            // Under client bidding, a negative price such as -1 is sent as "0" before
            // callLoadSuccess. Any throw becomes a -1 load failure with the exception message.
            int price =  owner.zfSplashAd.getZFBidPrice();
            if (owner.isClientBidding()) {
                if (price < 0) price = 0;
                owner.callLoadBiddingSuccess(new BidPrice("" + price));
            }
            owner.callLoadSuccess();
        } catch (Throwable th) {
            owner.callLoadFail(new WMAdapterError(-1, th.getMessage()));
        }
    }

    @Override
    public void onAdSkip(ZFAdInfo zfAdInfo) {
        owner.callSplashAdSkipped();
    }

    @Override
    public void onAdTick(long millisLeft) {
    }


    @Override
    public void onAdReceive(ZFAdInfo info) {

    }
}
