/*
 * Adapts the network SDK's splash ad to the mediation framework's splash adapter. loadAd sizes the
 * request from the device's real screen, or from a width and height passed in localExtras, and
 * converts those pixels to dp for the express view size. It then requests a splash ad; the load
 * callback stores it, optionally bids its eCPM and signals success or failure. showAd attaches an
 * interaction listener to the stored ad and shows it in the given container, forwarding show,
 * click and close. isReady and destroyAd use the same stored field.
 */
package com.belvovik.adapters.jy;

import static com.belvovik.adapters.jy.Constants.V_TAG;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.jy.ad.sdk.AdSdk;
import cn.jy.ad.sdk.jyapi.JySplash;
import cn.jy.ad.sdk.jycfg.AdCode;
import cn.jy.ad.sdk.jyinter.JyAdNative;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

import org.json.JSONObject;

public class JyCustomerSplash extends WMCustomSplashAdapter {


    private JyAdNative jyAdNative;
    private JySplash splashAd;


    @Override
    public void loadAd(Context context, ViewGroup viewGroup, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            // A bad custom_info throws here and is reported as a load failure by the outer catch.
            String customInfo = (String) serverExtras.get("custom_info");
            //校验 custom_info 是否为合法 JSON
            new JSONObject(customInfo);

            String placementId = (String) serverExtras.get("placementId");
            Log.d(V_TAG, "loadAd " + placementId);

            // Real metrics cover the full physical display; e.g. 1080x2400 px at density 3.0 gives
            // 360x800 dp as the default request size.
            int width = getRealMetrics(context).widthPixels;
            int height = getRealMetrics(context).heightPixels;
            float dpWidth = px2dip(context, width);
            float dpHeight = px2dip(context, height);

            // The extras override each dimension separately when present and non-zero; e.g.
            // ad_key_width 720 at density 3.0 gives a width of 720 px and 240 dp, while the height
            // keeps its screen value.
            try {
                Object w = localExtras.get("ad_key_width");
                Object h = localExtras.get("ad_key_height");


                // A value that is not an Integer throws at this cast; the inner catch then keeps
                // the screen-based size for any dimension not yet overridden.
                if (null != w && (Integer) w != 0) {
                    width = Integer.parseInt(String.valueOf(w));
                    dpWidth = px2dip(context, width);
                }

                if (null != h && (Integer) h != 0) {
                    height = Integer.parseInt(String.valueOf(h));
                    dpHeight = px2dip(context, height);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            jyAdNative = AdSdk.getAdManager().createAdNative(context);
            AdCode adCode = new AdCode.Builder()
                    .setCodeId(placementId)
                    .setExpressViewAcceptedSize(dpWidth, dpHeight)
                    .setImgAcceptedSize(width, height)
                    .build();

            jyAdNative.loadSplashAd(adCode, new JyAdNative.SplashAdLoadListener() {
                @Override
                public void onSplashAdLoad(JySplash jySplashAd) {
                    splashAd = jySplashAd;

                    // A null ad from the callback counts as a load failure, so success is only
                    // reported when there is an ad to show.
                    if (splashAd != null) {
                        if (getBiddingType() == 1) {
                            //竞价类型为1时上报价格

                            int price = splashAd.getEcpm();
                            // Reported ahead of load success; e.g. an eCPM of 200 is sent as
                            // "200".
                            callLoadBiddingSuccess(new BidPrice("" + price));
                        }
                        callLoadSuccess();
                    } else {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "mSplashAD is null"));
                    }
                }

                @Override
                public void onError(int code, String message) {
                    callLoadFail(new WMAdapterError(code, message));
                }
            });


        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }


    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> serverExtras) {
        try {
            if (splashAd != null && splashAd.isValid()) {

                // Attached just before showAd so that events of this display are forwarded.
                splashAd.setAdInteractionListener(new JySplash.AdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        callSplashAdShow();
                    }

                    // onAdShow already reports the show; the exposure of the same display is not
                    // reported again.
                    @Override
                    public void onAdExposure() {
                    }

                    @Override
                    public void onAdClose() {
                        callSplashAdClosed();
                    }

                    @Override
                    public void onAdClicked() {
                        callSplashAdClick();
                    }
                });
                splashAd.showAd(viewGroup);
            } else {
                // Both a missing ad and one that is no longer valid end here with a show error.
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mSplashAD is null"));
            }
        } catch (Exception e) {
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }

    }


    @Override
    public boolean isReady() {
        if (splashAd != null) {
            return splashAd.isValid();
        }
        return false;
    }

    @Override
    public void destroyAd() {
        if (splashAd != null) {
            splashAd = null;
        }
    }

    /**
     * Converts pixels to dp, rounding to the nearest value: 1080 px at density 3.0 gives (int)(360
     * + 0.5) = 360, and 1000 px at density 2.75 gives (int)(363.6 + 0.5) = 364; a non-positive
     * density falls back to 1.0, so the pixel value passes through rounded.
     */
    public int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        if (scale <= 0) {
            scale = 1.0f;
        }
        return (int) (pxValue / scale + 0.5f);
    }

    private DisplayMetrics getRealMetrics(Context context) {
        // The context must provide the window service; the default display's full real size is
        // read from it.
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

}
