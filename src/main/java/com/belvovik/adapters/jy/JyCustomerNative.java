/*
 * Adapts the network's native express ad to the mediation framework's native adapter. loadAd
 * resets the shared result list and requests express ads for the placementId. The load callback
 * wraps the first returned ad's view in a JyNativeAdData, adds it to the list, optionally reports
 * the eCPM as a bid and signals success with that list. Render failures, shows and clicks from the
 * network ad are then reported against that same wrapper object. isReady and getNativeAdDataList
 * read the list, and destroyAd releases the ad and empties it.
 */
package com.belvovik.adapters.jy;

import static com.belvovik.adapters.jy.Constants.V_TAG;

import android.content.Context;
import android.util.Log;
import android.view.View;

import cn.jy.ad.sdk.AdSdk;
import cn.jy.ad.sdk.jyapi.JyNativeExpress;
import cn.jy.ad.sdk.jycfg.AdCode;
import cn.jy.ad.sdk.jyinter.JyAdNative;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JyCustomerNative extends WMCustomNativeAdapter {
    private String TAG = getClass().getSimpleName();

    private JyNativeExpress nativeExpress;
    /**
     * Cleared at the start of every load and by destroyAd, and filled by a successful load
     * callback; isReady reports whether it holds anything.
     */
    private final List<WMNativeAdData> nativeAdDataList = new ArrayList<>();

    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> adRequestParams) {
        try {
            // Cleared before anything else, so a failed reload leaves isReady false instead of
            // still reporting an earlier ad.
            nativeAdDataList.clear();
            String customInfo = (String) adRequestParams.get("custom_info");
            JSONObject jsonObject = new JSONObject(customInfo);
            boolean isExpressAd = jsonObject.optBoolean("isExpressAd");
            String placementId = (String) adRequestParams.get("placementId");
            Log.d(TAG, "loadAd:" + placementId + ":" + isExpressAd);

            JyAdNative adNative = AdSdk.getAdManager().createAdNative(context);

            AdCode adCode = new AdCode.Builder()
                    .setCodeId(placementId)
                    .build();

            adNative.loadNativeExpressAd(adCode, new JyAdNative.NativeExpressAdLoadListener() {

                @Override
                public void onNativeExpressAdLoad(List<JyNativeExpress> list) {
                    if (null == list || list.isEmpty()) {
                        Log.e(V_TAG, "onNativeExpressAdLoad error");
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "onNativeExpressAdLoad error"));
                        return;
                    }

                    // Only the first ad is used even if the list holds several; the field keeps it
                    // so destroyAd can release it.
                    nativeExpress = list.get(0);

                    JyNativeAdData nativeAdData = new JyNativeAdData(nativeExpress.getAdView());
                    nativeAdDataList.add(nativeAdData);

                    if (getBiddingType() == 1) {
                        //竞价类型为1时上报价格
                        int price = nativeExpress.getEcpm();
                        callLoadBiddingSuccess(new BidPrice("" + price));
                    }
                    // Success is signalled before the render and interaction listeners are
                    // attached below.
                    callLoadSuccess(nativeAdDataList);


                    nativeExpress.setRenderListener(new JyNativeExpress.RenderListener() {
                        @Override
                        public void onRenderSuccess(View view, float width, float height) {

                        }

                        @Override
                        public void onRenderFail(View view, int code, String msg) {
                            // The load has already succeeded, so a render failure is a show error.
                            callNativeAdShowError(nativeAdData, new WMAdapterError(code, "onRenderFail,code:" + code + ",msg:" + msg));
                        }
                    });

                    nativeExpress.setAdInteractionListener(new JyNativeExpress.AdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            // The captured wrapper ties each network event to the same data object
                            // that was handed to the framework in callLoadSuccess.
                            callNativeAdShow(nativeAdData);
                        }

                        @Override
                        public void onAdClicked() {
                            callNativeAdClick(nativeAdData);
                        }

                        @Override
                        public void onAdClose() {

                        }
                    });
                }

                @Override
                public void onError(int code, String message) {
                    Log.e(V_TAG, "error: code:" + code + " msg:" + message);
                    String error = "error: code:" + code + " msg:" + message;
                    callLoadFail(new WMAdapterError(code, error));
                }
            });


        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public boolean isReady() {

        return !nativeAdDataList.isEmpty();
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        // Returns the field itself, so later clears in loadAd or destroyAd are visible through the
        // returned reference.
        return nativeAdDataList;
    }


    @Override
    public void destroyAd() {
        if (nativeExpress != null) {
            nativeExpress.destroy();
        }
        // Emptying the list makes isReady return false after destruction.
        nativeAdDataList.clear();
    }
}
