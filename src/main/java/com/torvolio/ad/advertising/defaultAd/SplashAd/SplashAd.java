/*
 * Loads a splash ad into the caller's container through the SDK's FnSplashAd and passes its
 * exposure, click, close, load and error callbacks on to the FnSplashAdListener of this package.
 * That listener's methods are onAdShow, onAdClick, onAdClosed, onAdLoaded and onAdError. The
 * instance is created lazily and holds no state apart from itself.
 */
package com.torvolio.ad.advertising.defaultAd.SplashAd;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.fn.sdk.api.splash.FnSplashAd;

public class SplashAd {
    private static final String TAG = SplashAd.class.getName();

    private static SplashAd instance;

    public static SplashAd getInstance() {
        if (instance == null) {
            instance = new SplashAd();
        }
        return instance;
    }

    /**
     * Every call is routed to loadAd4_3.
     */
    public void loadAd(ViewGroup container, Activity mContext, FnSplashAdListener listener) {
        loadAd4_3(container, mContext, listener);
    }

    private void loadAd4_3(ViewGroup container, Activity mContext, FnSplashAdListener listener) {
        // A new SDK object is made on each call and only this local variable refers to it, so
        // nothing here can act on the ad after loading starts.
        FnSplashAd fnSplashAd = new FnSplashAd();
        // The anonymous SDK listener captures the listener parameter, so each load reports to the
        // listener passed in for that call.
        fnSplashAd.loadAd(mContext, container, "", new com.fn.sdk.api.splash.FnSplashAdListener() {
            @Override
            //广告展示回调
            public void onExposure() {
                if (null != listener) {
                    listener.onAdShow();
                }
            }

            @Override
            //广告点击回调
            public void onClick() {
                if (null != listener) {
                    listener.onAdClick();
                }
            }

            @Override
            //广告关闭回调
            public void onClose() {
                Log.e(TAG, "onSplashClosed");
                if (null != listener) {
                    listener.onAdClosed();
                }
            }

            @Override
            //广告加载成功回调
            public void onLoaded() {
                Log.e(TAG,"onSplashAdSuccessLoad");
                if (null != listener) {
                    listener.onAdLoaded();
                }
            }

            @Override
            //广告加载失败回调
            public void onError(int code, String message, String detail) {
                // The detail string is only logged; the listener receives just the code and the
                // message.
                Log.e(TAG,"onSplashAdFailToLoad" + message + detail);
                if (null != listener) {
                    listener.onAdError(code,message);
                }
            }
        });
    }

    private void loadAd2_0(ViewGroup container, Activity mContext, FnSplashAdListener listener) {
    }
}
