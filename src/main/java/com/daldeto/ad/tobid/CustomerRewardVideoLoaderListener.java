/*
 * Passes ZFRewardVideoAdListener events to CustomerRewardVideoLoader. Load results map to
 * callLoadSuccess or callLoadFail, and playback events map to the video callbacks.
 */
package com.daldeto.ad.tobid;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.BidPrice;
import com.daldeto.ad.ad.bean.ZFAdInfo;
import com.daldeto.ad.ad.listener.ZFRewardVideoAdListener;
import com.daldeto.ad.exception.ZFAdError;

class CustomerRewardVideoLoaderListener extends ZFRewardVideoAdListener {
    final CustomerRewardVideoLoader owner;
    CustomerRewardVideoLoaderListener(CustomerRewardVideoLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClick(ZFAdInfo zfAdInfo) {
        owner.callVideoAdClick();
    }

    @Override
    public void onAdClose(ZFAdInfo zfAdInfo) {
        owner.callVideoAdClosed();
    }

    @Override
    public void onAdExpose(ZFAdInfo zfAdInfo) {
        owner.callVideoAdShow();
    }

    @Override
    public void onAdFailed(ZFAdError zfadError) {
        owner.callLoadFail(new WMAdapterError(zfadError.errorCode(),zfadError.errorMsg()));
    }

    @Override
    public void onAdReceive(ZFAdInfo zfAdInfo) {
        try {
            // The price is read from the owner's ad. Under client bidding, a negative value such
            // as -2 is reported as "0" before callLoadSuccess. Any throw becomes a -1 load
            // failure.
            int ecpm =  owner.zfRewardVideoAd.getZFBidPrice();
            //针对客户端竞价需要返回price
            if (owner.isClientBidding()) {
                if (ecpm < 0) ecpm = 0;
                owner.callLoadBiddingSuccess(new BidPrice("" + ecpm));
            }
            owner.callLoadSuccess();
        } catch (Throwable th) {
            owner.callLoadFail(new WMAdapterError(-1, th.getMessage()));
        }
    }

    @Override
    public void onAdReward() {
        // Runs the base handler first, then reports the reward to the owner, always passing true.
        super.onAdReward();
        owner.callVideoAdReward(true);
    }
}
