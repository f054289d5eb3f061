/*
 * Stand-in for the JY ad SDK (an ad service, not rebuilt here): a loaded interstitial ad, shown over
 * the activity's content (see JyAd).
 */
package cn.jy.ad.sdk.jyapi;

import android.app.Activity;

import cn.jy.ad.sdk.jycfg.AdCode;

public class JyInterstitial extends JyAd<JyInterstitial.AdInteractionListener> {

    public JyInterstitial(AdCode adCode) {
        super(adCode);
    }

    public void showAd(Activity activity) {
        show(activity.findViewById(android.R.id.content), () -> listener.onAdShow(), () -> listener.onAdClicked(), () -> listener.onAdClose());
    }

    public interface AdInteractionListener {

        void onAdClicked();

        void onAdShow();

        void onAdClose();
    }
}
