/*
 * Stand-in for the JY ad SDK (an ad service, not rebuilt here): a loaded splash ad, shown in the
 * app's container (see JyAd); it reports both its show and its exposure.
 */
package cn.jy.ad.sdk.jyapi;

import android.view.ViewGroup;

import cn.jy.ad.sdk.jycfg.AdCode;

public class JySplash extends JyAd<JySplash.AdInteractionListener> {

    public JySplash(AdCode adCode) {
        super(adCode);
    }

    public void showAd(ViewGroup container) {
        show(container, () -> {
            listener.onAdShow();
            listener.onAdExposure();
        }, () -> listener.onAdClicked(), () -> listener.onAdClose());
    }

    public interface AdInteractionListener {

        void onAdShow();

        void onAdExposure();

        void onAdClose();

        void onAdClicked();
    }
}
