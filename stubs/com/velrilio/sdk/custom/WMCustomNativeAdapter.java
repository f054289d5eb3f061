/*
 * Stand-in for the ToBid mediation host (an ad service, not rebuilt here): a custom native adapter,
 * whose loads hand the host a list of native ad data.
 */
package com.velrilio.sdk.custom;

import android.content.Context;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

public abstract class WMCustomNativeAdapter extends WMCustomAdAdapter {

    public abstract void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras);

    public abstract List<WMNativeAdData> getNativeAdDataList();

    public AdInfo getAdInFo(WMNativeAdData nativeAdData) {
        return getAdInFo();
    }

    public void callLoadSuccess(List<WMNativeAdData> nativeAdDataList) {
        notifyHost("callLoadSuccess", nativeAdDataList);
    }

    public void callNativeAdShow(WMNativeAdData nativeAdData) {
        notifyHost("callNativeAdShow", nativeAdData);
    }

    public void callNativeAdClick(WMNativeAdData nativeAdData) {
        notifyHost("callNativeAdClick", nativeAdData);
    }

    public void callNativeAdShowError(WMNativeAdData nativeAdData, WMAdapterError error) {
        notifyHost("callNativeAdShowError", nativeAdData, error);
    }
}
