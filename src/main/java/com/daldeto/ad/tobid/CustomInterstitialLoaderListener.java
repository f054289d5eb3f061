/*
 * Turns ZFNativeAdListener callbacks into calls on the owning CustomInterstitialLoader. Load
 * results become callLoadSuccess or callLoadFail, and exposure, click, close and render failure
 * become the video-ad callbacks.
 */
package com.daldeto.ad.tobid;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.BidPrice;
import com.daldeto.ad.ad.bean.ZFNativeAdInfo;
import com.daldeto.ad.ad.listener.ZFNativeAdListener;
import com.daldeto.ad.exception.ZFAdError;

import java.util.List;

class CustomInterstitialLoaderListener extends ZFNativeAdListener {
    final CustomInterstitialLoader owner;

    CustomInterstitialLoaderListener(CustomInterstitialLoader owner) {
        this.owner = owner;
    }
    @Override
    public void onAdFailed(ZFAdError zfadError) {
        owner.callLoadFail(new WMAdapterError(zfadError.errorCode(),zfadError.errorMsg()));
    }

    @Override
    public void onAdReceive(List<ZFNativeAdInfo> list) {
        try {
            // Only the first ad is kept. An empty list throws here, and the catch turns that into
            // a load failure carrying the exception message.
            owner.mNativeAdInfo = list.get(0);
            int ecpm =  owner.mZFNativeAd.getZFBidPrice();
             //针对客户端竞价需要返回price
            if (owner.isClientBidding()) {
                // A negative price such as -5 is sent as the bid string "0". In the client-bidding
                // case, callLoadBiddingSuccess runs before callLoadSuccess.
                if (ecpm < 0) ecpm = 0;
                owner.callLoadBiddingSuccess(new BidPrice("" + ecpm));
            }
            owner.callLoadSuccess();
        } catch (Throwable th) {
            owner.callLoadFail(new WMAdapterError(-1, th.getMessage()));
        }
    }

    @Override
    public void onRenderFailed(ZFNativeAdInfo zfNativeAdInfo, ZFAdError zfadError) {
        owner.callVideoAdPlayError(new WMAdapterError(zfadError.errorCode(),zfadError.errorMsg()));
    }

    @Override
    public void onAdClick(ZFNativeAdInfo zfNativeAdInfo) {
        owner.callVideoAdClick();
    }

    @Override
    public void onAdClose(ZFNativeAdInfo zfNativeAdInfo) {
        owner.callVideoAdClosed();
    }

    @Override
    public void onAdExpose(ZFNativeAdInfo zfNativeAdInfo) {
        owner.callVideoAdShow();
    }

    @Override
    public void onAdClick(ZFNativeAdInfo zfNativeAdInfo, String part) {
        owner.callVideoAdClick();
    }
}
