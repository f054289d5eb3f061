/*
 * Custom interstitial adapter for the Taku mediation SDK that forwards work to an IXyTakuAdapter
 * and turns that adapter's results into Taku listener calls. Taku calls loadCustomNetworkAd or
 * startBiddingRequest first. Both record the placement, obtain a new adapter and pass this object
 * along, and the adapter later calls the call methods here to report load, bidding and impression
 * events. show, isAdReady and destory act only once an adapter exists.
 */
package com.solvinor.xylite.adn.taku;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.BaseAd;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;

import java.util.Map;
import java.util.UUID;

public class XyTakuInterstitial extends CustomInterstitialAdapter {

    /**
     * Reassigned on each load or bidding request; null before then, or when the registry returns
     * no adapter.
     */
    private IXyTakuAdapter mAdapter;
    private String mPlacementId = "";
    /**
     * Held only from startBiddingRequest until the first bidding result, which clears it.
     */
    private ATBiddingListener mBiddingListener;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // Example: a map with slot_id "1001" gives "1001"; a null map or a missing key gives "". A
        // non-String value throws ClassCastException.
        mPlacementId = serverExtra != null && serverExtra.get("slot_id") != null ? (String) serverExtra.get("slot_id") : "";
        mAdapter = TakuAdapterUtil.getAdapter(context);
        if (mAdapter == null) {
            if (mLoadListener != null) {
                // Error code "0" marks the missing-adapter case for plain loads.
                mLoadListener.onAdLoadError("0", "adapter is null");
            }
        } else {
            mAdapter.loadInterstitial(context, serverExtra, localExtra, this);
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        mPlacementId = serverExtra != null && serverExtra.get("slot_id") != null ? (String) serverExtra.get("slot_id") : "";
        // Stored before the adapter is created, so a result reported from inside the adapter's
        // bidding load already finds the listener.
        mBiddingListener = biddingListener;
        mAdapter = TakuAdapterUtil.getAdapter(context);
        if (mAdapter == null) {
            if (mBiddingListener != null) {
                mBiddingListener.onC2SBiddingResultWithCache(
                        ATBiddingResult.fail("adapter is null"), null);
            }
        } else {
            mAdapter.loadInterstitialWithBidding(context, serverExtra, localExtra, this);
        }
        // true is returned in both branches; the outcome reaches Taku only through the listener.
        return true;
    }

    @Override
    public boolean isAdReady() {
        return mAdapter != null && mAdapter.isAdReady();
    }

    @Override
    public void show(Activity activity) {
        if (mAdapter == null) {
            return;
        }
        mAdapter.showInterstitial(activity, this);
    }

    public void destory() {
        if (mAdapter != null) {
            mAdapter.destroy();
        }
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
            // An empty BaseAd array reports a cached load with no ad objects attached.
            mLoadListener.onAdCacheLoaded(new BaseAd[0]);
        }
    }

    public void callLoadFail(String errorCode, String msg) {
        if (mLoadListener != null) {
            mLoadListener.onAdLoadError(errorCode, msg);
        }
    }

    public void callAdShow() {
        if (mImpressListener != null) {
            mImpressListener.onInterstitialAdShow();
        }
    }

    public void callAdClicked() {
        if (mImpressListener != null) {
            mImpressListener.onInterstitialAdClicked();
        }
    }

    public void callAdClosed() {
        if (mImpressListener != null) {
            mImpressListener.onInterstitialAdClose();
        }
    }

    public void callBiddingSuccess(double price) {
        if (mBiddingListener != null) {
            // Each successful bid gets a new random UUID as payload, and the price is tagged with
            // Taku's RMB_CENT currency, so 150.0 is read as 150 cents.
            String payload = UUID.randomUUID().toString();
            mBiddingListener.onC2SBiddingResultWithCache(
                    ATBiddingResult.success(price, payload, null, ATAdConst.CURRENCY.RMB_CENT),
                    null);
            // Clearing the listener makes this the single result of the request; later success or
            // fail calls do nothing until startBiddingRequest sets a new listener.
            mBiddingListener = null;
        }
    }

    public void callBiddingFail(String msg) {
        if (mBiddingListener != null) {
            mBiddingListener.onC2SBiddingResultWithCache(
                    ATBiddingResult.fail(msg), null);
            // Follows the same one-result rule as a success.
            mBiddingListener = null;
        }
    }
}
