/*
 * Custom reward-video adapter for Taku that delegates to an IXyTakuAdapter and maps its callbacks
 * onto Taku's load, bidding and impression listeners. A plain load or a bidding request stores the
 * placement, creates a new adapter and passes this object to it, and the adapter then reports
 * through the call methods here. show, isAdReady and destory need that adapter; without one they
 * do nothing or report not ready. Impression events go through mImpressionListener, which is
 * inherited from the base class.
 */
package com.solvinor.xylite.adn.taku;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.BaseAd;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

import java.util.Map;
import java.util.UUID;

public class XyTakuReward extends CustomRewardVideoAdapter {

    private IXyTakuAdapter mAdapter;
    private String mPlacementId = "";
    /**
     * Set by startBiddingRequest and cleared by the first bidding result.
     */
    private ATBiddingListener mBiddingListener;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // Example: slot_id "r1" gives "r1"; a null map or an absent key gives "".
        mPlacementId = serverExtra != null && serverExtra.get("slot_id") != null ? (String) serverExtra.get("slot_id") : "";
        mAdapter = TakuAdapterUtil.getAdapter(context);
        if (mAdapter == null) {
            if (mLoadListener != null) {
                // Code "0" marks a missing adapter on plain loads.
                mLoadListener.onAdLoadError("0", "adapter is null");
            }
        } else {
            mAdapter.loadRewardVideo(context, serverExtra, localExtra, this);
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        mPlacementId = serverExtra != null && serverExtra.get("slot_id") != null ? (String) serverExtra.get("slot_id") : "";
        // Stored first, so the adapter's bidding load can report through callBiddingSuccess or
        // callBiddingFail straight away.
        mBiddingListener = biddingListener;
        mAdapter = TakuAdapterUtil.getAdapter(context);
        if (mAdapter == null) {
            if (mBiddingListener != null) {
                mBiddingListener.onC2SBiddingResultWithCache(
                        ATBiddingResult.fail("adapter is null"), null);
            }
        } else {
            mAdapter.loadRewardVideoWithBidding(context, serverExtra, localExtra, this);
        }
        // Returned true in both branches; results flow only through the listener.
        return true;
    }

    public void destory() {
        if (mAdapter != null) {
            mAdapter.destroy();
        }
    }

    @Override
    public boolean isAdReady() {
        // False until a load or bidding request has produced an adapter.
        return mAdapter != null && mAdapter.isAdReady();
    }

    @Override
    public void show(Activity activity) {
        if (mAdapter == null) {
            // Without an adapter the show request is dropped and no listener is told.
            return;
        }
        mAdapter.showRewardVideo(activity, this);
    }

    @Override
    public String getNetworkPlacementId() {
        return mPlacementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return mAdapter != null ? mAdapter.getNetworkSDKVersion() : "1.6.4";
    }

    @Override
    public String getNetworkName() {
        return mAdapter != null ? mAdapter.getNetworkName() : "huomeng";
    }

    public void callLoadSuccess() {
        if (mLoadListener != null) {
            // No ad objects are passed; Taku only learns that the load finished.
            mLoadListener.onAdCacheLoaded(new BaseAd[0]);
        }
    }

    public void callLoadFail(String errorCode, String msg) {
        if (mLoadListener != null) {
            mLoadListener.onAdLoadError(errorCode, msg);
        }
    }

    public void callAdShow() {
        if (mImpressionListener != null) {
            // The ad starting to show is reported to Taku as play start.
            mImpressionListener.onRewardedVideoAdPlayStart();
        }
    }

    /**
     * Maps video completion to onRewardedVideoAdPlayEnd.
     */
    public void callVideoComplete() {
        if (mImpressionListener != null) {
            mImpressionListener.onRewardedVideoAdPlayEnd();
        }
    }

    public void callAdClicked() {
        if (mImpressionListener != null) {
            // Clicks are reported as the play-clicked event.
            mImpressionListener.onRewardedVideoAdPlayClicked();
        }
    }

    public void callAdClosed() {
        if (mImpressionListener != null) {
            mImpressionListener.onRewardedVideoAdClosed();
        }
    }

    public void callAdRewarded() {
        if (mImpressionListener != null) {
            // The reward grant is reported separately from callVideoComplete.
            mImpressionListener.onReward();
        }
    }

    public void callBiddingSuccess(double price) {
        if (mBiddingListener != null) {
            // Each success gets a new UUID payload, and the price is tagged RMB_CENT, so 250.0
            // means 250 cents.
            String payload = UUID.randomUUID().toString();
            mBiddingListener.onC2SBiddingResultWithCache(
                    ATBiddingResult.success(price, payload, null, ATAdConst.CURRENCY.RMB_CENT),
                    null);
            // Cleared so only the first bidding result of a request reaches Taku.
            mBiddingListener = null;
        }
    }

    public void callBiddingFail(String msg) {
        if (mBiddingListener != null) {
            mBiddingListener.onC2SBiddingResultWithCache(
                    ATBiddingResult.fail(msg), null);
            // Same one-result rule as a success.
            mBiddingListener = null;
        }
    }
}
