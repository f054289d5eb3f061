/*
 * Stand-in for the JY ad SDK (an ad service, not rebuilt here): a loaded reward video, shown over the
 * activity's content (see JyAd); before it closes it reports the video complete and the reward,
 * which names the request's user id.
 */
package cn.jy.ad.sdk.jyapi;

import android.app.Activity;

import cn.jy.ad.sdk.jycfg.AdCode;

public class JyRewardVideo extends JyAd<JyRewardVideo.AdInteractionListener> {

    public JyRewardVideo(AdCode adCode) {
        super(adCode);
    }

    public void showAd(Activity activity) {
        show(activity.findViewById(android.R.id.content), () -> listener.onAdShow(), () -> listener.onAdClicked(), () -> {
            listener.onVideoComplete();
            listener.onReward(adCode.getUserId());
            listener.onAdClose();
        });
    }

    public interface AdInteractionListener {

        void onAdShow();

        void onAdClicked();

        void onAdClose();

        void onVideoComplete();

        void onReward(String userId);
    }
}
