/*
 * Stand-in for the JY ad SDK (an ad service, not rebuilt here): the ad loader. Each load answers
 * after a post to the main looper: an error before AdSdk.init, for an empty code id or for the
 * no-fill one, else one ad of the asked type.
 */
package cn.jy.ad.sdk.jyinter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.jy.ad.sdk.AdSdk;
import cn.jy.ad.sdk.jyapi.JyInterstitial;
import cn.jy.ad.sdk.jyapi.JyNativeExpress;
import cn.jy.ad.sdk.jyapi.JyRewardVideo;
import cn.jy.ad.sdk.jyapi.JySplash;
import cn.jy.ad.sdk.jycfg.AdCode;

import java.util.Collections;
import java.util.List;

public class JyAdNative {

    public static final String NO_FILL_ID = "nofill";
    public static final int ERROR_NOT_STARTED = 20001;
    public static final int ERROR_NO_FILL = 20002;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public JyAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(AdCode adCode, SplashAdLoadListener listener) {
        load(adCode, listener, () -> listener.onSplashAdLoad(new JySplash(adCode)));
    }

    public void loadInterstitialAd(AdCode adCode, InterstitialAdLoadListener listener) {
        load(adCode, listener, () -> listener.onInterstitialAdLoad(new JyInterstitial(adCode)));
    }

    public void loadRewardVideoAd(AdCode adCode, RewardVideoAdLoadListener listener) {
        load(adCode, listener, () -> listener.onRewardVideoAdLoad(new JyRewardVideo(adCode)));
    }

    public void loadNativeExpressAd(AdCode adCode, NativeExpressAdLoadListener listener) {
        load(adCode, listener, () -> listener.onNativeExpressAdLoad(Collections.singletonList(new JyNativeExpress(context, adCode))));
    }

    private void load(AdCode adCode, ErrorListener listener, Runnable fill) {
        handler.post(() -> {
            String codeId = adCode.getCodeId();
            if (!AdSdk.isStarted()) {
                listener.onError(ERROR_NOT_STARTED, "sdk not initialized");
            } else if (TextUtils.isEmpty(codeId) || NO_FILL_ID.equals(codeId)) {
                listener.onError(ERROR_NO_FILL, "no fill for code " + codeId);
            } else {
                fill.run();
            }
        });
    }

    public interface ErrorListener {

        void onError(int code, String message);
    }

    public interface SplashAdLoadListener extends ErrorListener {

        void onSplashAdLoad(JySplash splash);
    }

    public interface InterstitialAdLoadListener extends ErrorListener {

        void onInterstitialAdLoad(JyInterstitial interstitial);
    }

    public interface RewardVideoAdLoadListener extends ErrorListener {

        void onRewardVideoAdLoad(JyRewardVideo rewardVideo);
    }

    public interface NativeExpressAdLoadListener extends ErrorListener {

        void onNativeExpressAdLoad(List<JyNativeExpress> list);
    }
}
