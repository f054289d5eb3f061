package com.torvolio.ad.advertising.defaultAd;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * An ad wrapper of the app: loads the ad of posId into parentContainer, with msg the page's
 * arguments where the ad takes them; L is the wrapper's listener.
 */
public interface AdListener<L> {
    /**
     * The overload without msg serves ads that take no page arguments.
     */
    void loadAd(Activity context, Object msg, String posId, ViewGroup parentContainer, L listener);

    void loadAd(Activity context, String posId, ViewGroup parentContainer, L listener);
}
