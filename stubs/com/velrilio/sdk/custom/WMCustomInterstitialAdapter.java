/*
 * Stand-in for the ToBid mediation host (an ad service, not rebuilt here): a custom interstitial adapter;
 * its show reports through the callVideoAd* calls of WMCustomAdAdapter.
 */
package com.velrilio.sdk.custom;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class WMCustomInterstitialAdapter extends WMCustomAdAdapter {

    public abstract void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras);

    public abstract void showAd(Activity activity, HashMap<String, String> localExtras, Map<String, Object> serverExtras);
}
