/*
 * Custom native adapter for Taku that forwards loading to an IXyTakuAdapter and relays its results
 * to Taku listeners. loadCustomNetworkAd or startBiddingRequest records the placement, obtains a
 * new adapter and passes this object to it. The adapter answers through callLoadSuccess,
 * callLoadFail or the bidding callbacks. Unlike the other formats here there is no show or
 * readiness method; the native ad objects themselves are handed to Taku.
 */
package com.solvinor.xylite.adn.taku;

import android.content.Context;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;

import java.util.Map;
import java.util.UUID;

public class XyTakuNative extends CustomNativeAdapter {

    private IXyTakuAdapter mAdapter;
    private ATBiddingListener mBiddingListener;
    private String mPlacementId = "";

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // slot_id must be a String if present; a null map or a missing key leaves the placement as
        // "".
        mPlacementId = serverExtra != null && serverExtra.get("slot_id") != null ? (String) serverExtra.get("slot_id") : "";
        mAdapter = TakuAdapterUtil.getAdapter(context);
        if (mAdapter == null) {
            if (mLoadListener != null) {
                // A missing adapter is reported with code "0" on the load listener.
                mLoadListener.onAdLoadError("0", "adapter is null");
            }
        } else {
            mAdapter.loadNative(context, serverExtra, localExtra, this);
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        mPlacementId = serverExtra != null && serverExtra.get("slot_id") != null ? (String) serverExtra.get("slot_id") : "";
        // Set before the adapter is called, so bidding results reported during
        // loadNativeWithBidding reach Taku.
        mBiddingListener = biddingListener;
        mAdapter = TakuAdapterUtil.getAdapter(context);
        if (mAdapter == null) {
            if (mBiddingListener != null) {
                mBiddingListener.onC2SBiddingResultWithCache(
                        ATBiddingResult.fail("adapter is null"), null);
            }
        } else {
            mAdapter.loadNativeWithBidding(context, serverExtra, localExtra, this);
        }
        // true in both branches; success or failure reaches Taku only through the listener.
        return true;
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

    public void callLoadSuccess(CustomNativeAd... ad) {
        if (mLoadListener != null) {
            // The varargs ads pass through unchanged; a call with no arguments sends an empty
            // array.
            mLoadListener.onAdCacheLoaded(ad);
        }
    }

    public void callLoadFail(String errorCode, String msg) {
        if (mLoadListener != null) {
            mLoadListener.onAdLoadError(errorCode, msg);
        }
    }

    public void callBiddingSuccess(double price, CustomNativeAd ad) {
        if (mBiddingListener != null) {
            String payload = UUID.randomUUID().toString();
            // The ad goes along with the bid as the cached ad, so Taku receives the native ad
            // together with its price, tagged RMB_CENT, with a new UUID as payload.
            mBiddingListener.onC2SBiddingResultWithCache(
                    ATBiddingResult.success(price, payload, null, ATAdConst.CURRENCY.RMB_CENT),
                    ad);
            // One result per bidding request; later calls are ignored until a new request sets a
            // listener.
            mBiddingListener = null;
        }
    }

    public void callBiddingFail(String msg) {
        if (mBiddingListener != null) {
            mBiddingListener.onC2SBiddingResultWithCache(
                    ATBiddingResult.fail(msg), null);
            mBiddingListener = null;
        }
    }
}
