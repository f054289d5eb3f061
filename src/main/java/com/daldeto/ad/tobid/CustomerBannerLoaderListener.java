/*
 * Passes ZFBannerAdListener events to CustomerBannerLoader. Click, close and expose become the
 * banner callbacks, and failure or receipt becomes the load result.
 */
package com.daldeto.ad.tobid;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.BidPrice;
import com.daldeto.ad.ad.bean.ZFAdInfo;
import com.daldeto.ad.ad.listener.ZFBannerAdListener;
import com.daldeto.ad.exception.ZFAdError;

class CustomerBannerLoaderListener extends ZFBannerAdListener {
    final CustomerBannerLoader owner;

    CustomerBannerLoaderListener(CustomerBannerLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClick(ZFAdInfo zfAdInfo) {
        owner.callBannerAdClick();
    }

    @Override
    public void onAdClose(ZFAdInfo zfAdInfo) {
        owner.callBannerAdClosed();
    }

    @Override
    public void onAdExpose(ZFAdInfo zfAdInfo) {
        owner.callBannerAdShow();
    }

    @Override
    public void onAdFailed(ZFAdError zfadError) {
        owner.callLoadFail(new WMAdapterError(zfadError.errorCode(), zfadError.errorMsg()));
    }

    @Override
    public void onAdReceive(ZFAdInfo zfAdInfo) {
        try {
            // The price is read from the owner's ZFBannerAd, not from zfAdInfo. A throw here or
            // from the bidding calls is reported as a -1 load failure with the exception message.
            int ecpm = owner.mZFBannerAd.getZFBidPrice();
            // 针对客户端竞价需要返回price
            if (owner.isClientBidding()) {
                // Under client bidding, a negative price such as -1 is sent as "0".
                if (ecpm < 0) ecpm = 0;
                owner.callLoadBiddingSuccess(new BidPrice("" + ecpm));
            }
            owner.callLoadSuccess();
        } catch (Throwable th) {
            owner.callLoadFail(new WMAdapterError(-1, th.getMessage()));
        }
    }
}
