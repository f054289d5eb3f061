/*
 * Stand-in for the ValnoLix ad SDK's ad-serving core (an ad service, not rebuilt here): what a native
 * ad load reports.
 */
package com.valnolix.ads.core.nativead;

import com.valnolix.ads.core.modle.AdError;

import java.util.List;

public interface ValnoLixNativeAdLoadListener {

    void onAdLoadSuccess(List<ValnoLixNativeAdData> list);

    void onAdLoadFail(AdError adError);
}
