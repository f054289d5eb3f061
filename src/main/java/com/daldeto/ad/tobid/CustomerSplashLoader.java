/*
 * Adapts ZFSplashAd to the splash adapter. loadAd checks placementId and creates an off-screen
 * RelativeLayout as the ad's container. It sets immersive mode, plus skip time and skip-view
 * position from the custom_info JSON, then starts loading. CustomerSplashLoaderListener reports
 * readiness. showAd attaches that layout to the host viewGroup and shows the ad, so a successful
 * load must come first for isReady to pass.
 */
package com.daldeto.ad.tobid;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.daldeto.ad.ad.impl.ZFSplashAd;
import com.daldeto.ad.ad.listener.ZFSplashAdListener;

import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class CustomerSplashLoader extends WMCustomSplashAdapter {


    /**
     * Keys read from the custom_info JSON string in serverExtras.
     */
    public static final String SHOW_SKIP_VIEW_TOP = "showSkipViewTop";
    public static final String SKIP_TIME = "skipTime";
    
    ZFSplashAd zfSplashAd = null;
    private RelativeLayout relativeLayout;
    private ZFSplashAdListener listener = new CustomerSplashLoaderListener(this);

    /**
     * Parses the skip time as a long, so "3000" gives 3000. A missing or non-numeric value such as
     * "abc" falls back to 5000.
     */
    private long getSkipTime(String inSkipTime) {
        try {
            return Long.parseLong(inSkipTime);
        } catch (Throwable th) {
            return 5000;
        }
    }

    final Boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    public void destroyAd() {
        if (zfSplashAd != null) {
            zfSplashAd.release();
        }
    }

    @Override
    public boolean isReady() {
        return zfSplashAd != null && !zfSplashAd.isReleased();
    }

    @Override
    public void loadAd(Context context, ViewGroup viewGroup, Map localExtras, Map serverExtras) {
        try {
            // A missing serverExtras, a non-Activity context, an empty placementId, malformed
            // custom_info JSON or any other exception all report the same -1 load failure.
            if (serverExtras != null && context instanceof Activity) {
                final Activity activity = (Activity) context;
                String placementId = ((String) serverExtras.get("placementId"));
                if (TextUtils.isEmpty(placementId)) {
                    callLoadFail(new WMAdapterError(-1, "代码位ID不合法"));
                    return;
                }
                relativeLayout = new RelativeLayout(activity);
                zfSplashAd = new ZFSplashAd(activity, relativeLayout, false);
                zfSplashAd.setZFAdId(placementId);
                zfSplashAd.setImmersive(true);

                zfSplashAd.doNoShow();


                zfSplashAd.setZFAdListener(listener);

                String customInfo = (String) serverExtras.get("custom_info");
                // Without custom_info, the skip time and skip-view position are not set here.
                if (!TextUtils.isEmpty(customInfo)) {
                    final JSONObject jsonObject = new JSONObject(customInfo);
                    String showSkipViewTop = jsonObject.optString(SHOW_SKIP_VIEW_TOP);
                    zfSplashAd.setSkipTime(getSkipTime(jsonObject.optString(SKIP_TIME)));
                    // The skip view is moved to the top only when showSkipViewTop is exactly "1".
                    if (Objects.equals(showSkipViewTop, "1")) {
                        zfSplashAd.setSkipViewToTop();
                    }
                }


                zfSplashAd.loadZFAd();

                return;
            }
            callLoadFail(new WMAdapterError(-1, "代码位ID不合法"));
        } catch (Throwable unused) {
            callLoadFail(new WMAdapterError(-1, "代码位ID不合法"));
        }
    }

    @Override
    public void notifyBiddingResult(boolean isSuccess, String hightestPrice) {
        super.notifyBiddingResult(isSuccess, hightestPrice);
        try {
            if (zfSplashAd != null) {
                int ecpm = zfSplashAd.getZFBidPrice();
                if (isSuccess) {
                    // 通知竞胜
                    zfSplashAd.sendZFWinNotice(ecpm);
                } else {
                    // 通知竞败
                    zfSplashAd.sendZFLossNotice((int) Double.parseDouble(hightestPrice));
                }
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map serverExtras) {
        try {
            if (isReady()) {
                // The layout built in loadAd is added to the host before showing. If viewGroup is
                // null or the layout already has a parent, the call throws and the catch reports a
                // splash show error.
                viewGroup.addView(relativeLayout);
                zfSplashAd.showAd();
            } else {
                // Splash show errors use code -1, while the reward and interstitial adapters use
                // -2.
                callSplashAdShowError(new WMAdapterError(-1, "广告未就绪"));
            }
        } catch (Throwable th) {
            callSplashAdShowError(new WMAdapterError(-1, th.getMessage()));
        }
    }
}
