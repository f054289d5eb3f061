package com.belroto.open;

/**
 * Stand-in for the JJ ad SDK's ad manager (an outside ad service that cannot be had here): the
 * listener of an incentive (reward) ad request, com.belroto.views.JjSdk.requestIncentiveAd.
 */
public interface AdManager {
    interface IncentiveAdListener {
        void onError(int code, String msg);

        void onLoaded(IncentiveAd incentiveAd);
    }
}
