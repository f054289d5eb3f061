/*
 * Connects the native slot of the mediation layer to an IXyTobidAdapter. loadAd gets an instance
 * from ServiceRegistry and passes this object along, and the instance reports back through
 * callBiddingSuccess with its ad list or through callBiddingFail. The list it reports is what
 * getNativeAdDataList returns.
 */
package com.solvinor.xylite.adn.tobid;

import android.content.Context;

import com.solvinor.xylite.utils.ServiceRegistry;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

public class XyTobidNative extends WMCustomNativeAdapter {

    private IXyTobidAdapter mAdapter;
    /**
     * Null until callBiddingSuccess runs; it keeps the list the adapter passed, and destroyAd does
     * not clear it.
     */
    private List<WMNativeAdData> mNativeAdDataList;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        mAdapter = ServiceRegistry.getInstance().newProxiedInstance(IXyTobidAdapter.class);
        if (mAdapter == null) {
            callLoadFail(new WMAdapterError(-1,"adapter is null"));
            return;
        }
        // Bidding type 1 becomes isBidding true, and the local extras go in as localConfig through
        // an unchecked cast.
        mAdapter.loadNative(getBiddingType() == 1,context,(Map) localExtras,serverExtras,this);
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        return mNativeAdDataList;
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> extra) {

    }

    @Override
    public boolean isReady() {
        return mAdapter != null && mAdapter.isAdReady();
    }

    @Override
    public void destroyAd() {
        if (mAdapter != null) {
            mAdapter.destroy();
            mAdapter = null;
        }
    }

    /**
     * The list is stored before the success calls so getNativeAdDataList can return it as soon as
     * success is reported; the price goes out as a string in CNY, for example 80 as "80".
     */
    public void callBiddingSuccess(int bidPrice,List<WMNativeAdData> nativeAdDataList){
        mNativeAdDataList = nativeAdDataList;
        callLoadBiddingSuccess(new BidPrice(String.valueOf(bidPrice), BidPrice.CNY));
        super.callLoadSuccess(nativeAdDataList);
    }

    /**
     * Error code is always -1.
     */
    public void callBiddingFail(String errorMsg){
        callLoadFail(new WMAdapterError(-1,errorMsg));
    }

}
