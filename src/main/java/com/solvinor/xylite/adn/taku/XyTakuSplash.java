/*
 * Custom splash adapter for Taku that hands loading, bidding and showing to an IXyTakuAdapter and
 * relays that adapter's reports to Taku listeners. A load or bidding request records the
 * placement, builds a new adapter and passes this object so the adapter can call the call methods
 * here. show then passes the activity and container view to that same adapter. Without an adapter,
 * show and destory do nothing and isAdReady is false.
 */
package com.solvinor.xylite.adn.taku;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.BaseAd;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;

import java.util.Map;
import java.util.UUID;

public class XyTakuSplash extends CustomSplashAdapter {

    /**
     * Replaced on every load or bidding request; null until one returns an adapter.
     */
    private IXyTakuAdapter mAdapter;
    private String mPlacementId = "";
    /**
     * Lives from startBiddingRequest until the first bidding result clears it.
     */
    private ATBiddingListener mBiddingListener;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // Example: slot_id "s9" gives "s9"; a null map or a missing key gives "". A non-String
        // value throws ClassCastException.
        mPlacementId = serverExtra != null && serverExtra.get("slot_id") != null ? (String) serverExtra.get("slot_id") : "";
        mAdapter = TakuAdapterUtil.getAdapter(context);
        if (mAdapter == null) {
            if (mLoadListener != null) {
                // Code "0" marks the missing-adapter case.
                mLoadListener.onAdLoadError("0", "adapter is null");
            }
        } else {
            mAdapter.loadSplash(context, serverExtra, localExtra, this);
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        mPlacementId = serverExtra != null && serverExtra.get("slot_id") != null ? (String) serverExtra.get("slot_id") : "";
        // Stored before the adapter call, so results reported during loadSplashWithBidding find
        // it.
        mBiddingListener = biddingListener;
        mAdapter = TakuAdapterUtil.getAdapter(context);
        if (mAdapter == null) {
            if (mBiddingListener != null) {
                mBiddingListener.onC2SBiddingResultWithCache(
                        ATBiddingResult.fail("adapter is null"), null);
            }
        } else {
            mAdapter.loadSplashWithBidding(context, serverExtra, localExtra, this);
        }
        // true in both branches; the outcome comes through the listener.
        return true;
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        if (mAdapter == null) {
            return;
        }
        // The activity and container go to the adapter unchanged.
        mAdapter.showSplash(activity, viewGroup, this);
    }

    public void destory() {
        if (mAdapter != null) {
            mAdapter.destroy();
        }
    }

    @Override
    public boolean isAdReady() {
        return mAdapter != null && mAdapter.isAdReady();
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
            // An empty array reports a finished load without ad objects.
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
            // Impression events go through mImpressionListener, which is inherited from the base
            // class.
            mImpressionListener.onSplashAdShow();
        }
    }

    public void callAdClicked() {
        if (mImpressionListener != null) {
            mImpressionListener.onSplashAdClicked();
        }
    }

    public void callAdDismissed() {
        if (mImpressionListener != null) {
            // Dismissal is the last impression event this class relays.
            mImpressionListener.onSplashAdDismiss();
        }
    }

    public void callBiddingSuccess(double price) {
        if (mBiddingListener != null) {
            // Each success gets a new UUID payload, with the price tagged RMB_CENT, so 80.0 is
            // read as 80 cents.
            String payload = UUID.randomUUID().toString();
            mBiddingListener.onC2SBiddingResultWithCache(
                    ATBiddingResult.success(price, payload, null, ATAdConst.CURRENCY.RMB_CENT),
                    null);
            // Cleared so later bidding calls for this request do nothing.
            mBiddingListener = null;
        }
    }

    public void callBiddingFail(String msg) {
        if (mBiddingListener != null) {
            mBiddingListener.onC2SBiddingResultWithCache(
                    ATBiddingResult.fail(msg), null);
            // A failure also ends the request's single bidding result.
            mBiddingListener = null;
        }
    }
}
