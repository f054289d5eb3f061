/*
 * Callback contract for the outcome of loading one position: a list of items, loaded configs, a
 * timeout, or an error with a numeric code and message.
 */
package com.fn.sdk.library;

import java.util.List;

public interface AdLoadListener {

    void onAdListLoaded(List<AdItem> ads);

    void onAdLoaded(String posId, int adType, String adId, List<AdConfig> list);

    void onTimeOut(String posId, int adType, String adId);

    void onError(String posId, int code, String message);

}
