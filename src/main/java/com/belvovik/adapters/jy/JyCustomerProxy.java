/*
 * Initializes the network SDK for the mediation framework and reports the SDK version.
 * initializeADN pulls appId out of the custom_info JSON and hands it, with a callback, to
 * SDKInitManager. The callback's result is mapped to the framework's init success or failure.
 */
package com.belvovik.adapters.jy;

import static com.belvovik.adapters.jy.Constants.V_TAG;

import android.content.Context;
import android.util.Log;

import cn.jy.ad.sdk.AdSdk;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

import org.json.JSONObject;

public class JyCustomerProxy extends WMCustomAdapterProxy {

    @Override
    public void initializeADN(Context context, Map<String, Object> serverExtras) {
        try {
            String customInfo = (String) serverExtras.get("custom_info");
            JSONObject jsonObject = new JSONObject(customInfo);
            // optString does not throw on a missing key, so a missing appId still reaches init;
            // only a missing or malformed custom_info goes to the catch.
            String appId = jsonObject.optString("appId");

            Log.d(V_TAG, "initializeADN:" + appId);

            SDKInitManager.getInstance().init(context, appId, new SDKInitManager.OnInitCallback() {
                @Override
                public void complete(boolean result, String msg) {
                    Log.d(V_TAG, "jy init result " + result + " msg: " + msg);
                    if (result) {
                        callInitSuccess();
                    } else {
                        // A failed init is reported with the fixed code -9999 rather than a
                        // framework error code, together with the callback's message.
                        callInitFail(-9999, msg);
                    }
                }
            });


        } catch (Throwable e) {
            e.printStackTrace();
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }

    @Override
    public String getNetworkSdkVersion() {
        // Concatenating with the empty string turns whatever version value is reported into a
        // String.
        return "" + AdSdk.getAdManager().getSdkVersion();
    }


    @Override
    public void notifyPrivacyStatusChange() {
        Log.d(V_TAG, "notifyPrivacyStatusChange");
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        //基于version 2的bidding api
        return 2;
    }

}
