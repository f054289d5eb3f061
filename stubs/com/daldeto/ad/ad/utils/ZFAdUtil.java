/*
 * Stand-in for the ZF ad SDK (an ad network, not rebuilt here): its helper that shows a loaded
 * native ad full-screen over an activity, with its close mark at the top unless set to the bottom.
 */
package com.daldeto.ad.ad.utils;

import android.app.Activity;

import com.daldeto.ad.ad.bean.ZFNativeAdInfo;
import com.daldeto.ad.ad.impl.ZFAd;
import com.daldeto.ad.ad.listener.ZFNativeAdListener;
import com.daldeto.ad.exception.ZFAdError;

public final class ZFAdUtil {

    public static final int RENDER_FAILED_CODE = 20002;

    private static boolean isViewBottomCloseView;

    private ZFAdUtil() {
    }

    public static void setIsViewBottomCloseView(boolean isViewBottomCloseView) {
        ZFAdUtil.isViewBottomCloseView = isViewBottomCloseView;
    }

    /** The third argument's meaning is not known from the callers (they pass true); the stand-in ignores it. */
    public static void showZFNativeAdConvenient(Activity activity, ZFNativeAdInfo info, boolean unknown, ZFNativeAdListener listener) {
        if (activity.isFinishing()) {
            listener.onRenderFailed(info, new ZFAdError(RENDER_FAILED_CODE, "activity is finishing"));
            return;
        }
        ZFAd.showDialog(activity, 0xFF2E7D32, () -> listener.onAdExpose(info), () -> listener.onAdClick(info),
                isViewBottomCloseView, () -> listener.onAdClose(info));
    }
}
