/*
 * Adapter that starts the custom ad network when the mediation layer initializes it. It reads
 * appid and token from the JSON in extra["custom_info"] and stores the appid in JTAdSetting for
 * the load adapters. It builds a privacy controller that passes each query to the mediation
 * layer's custom controller, or an empty one when that controller is missing. Then it initializes
 * the network SDK and reports success or failure back to the mediation layer.
 */
package com.jt.tobid.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valnolix.ads.core.ValnoLixAdSdk;
import com.valnolix.ads.core.ValnoLixInitConfig;
import com.valnolix.ads.core.ValnoLixPrivacyController;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

import org.json.JSONObject;

public class JTCustomInitAdapter extends WMCustomAdapterProxy {

    /**
     * Assigned only when the mediation config supplies a controller. Otherwise it keeps any
     * earlier value, and the privacy choice below depends on that.
     */
    private WMCustomController customController;

    @Override
    public void initializeADN(final Context context, Map<String, Object> extra) {
        try {
            /*
             * 初始化SDK， 获取 appId 和 token
             */
            String info = (String) extra.get("custom_info");
            // A missing or empty custom_info reports failure without touching the SDK. A
            // non-String value throws ClassCastException, which the catch turns into a failure.
            if (!TextUtils.isEmpty(info)) {
                // Malformed JSON throws here, and the catch reports the exception message as the
                // failure reason.
                JSONObject customInfo = new JSONObject(info);
                // optString yields "" for a missing key, so a JSON object without appid still
                // reaches init, with an empty appId stored.
                String appId = customInfo.optString("appid");
                String token = customInfo.optString("token");
                JTAdSetting.setAppId(appId);
                Log.d(getClass().getName(), "initializeADN: " + appId + "; token " + token);
                WMAdConfig adConfig = WindMillAd.sharedAds().getAdConfig();
                if(adConfig != null && adConfig.getCustomController() != null) {
                    customController = adConfig.getCustomController();
                }

                // Each method of the anonymous controller calls customController when it runs, not
                // when it is built, so it reflects the host's current privacy answers.
                ValnoLixPrivacyController privacyController = null;
                if(customController != null) {
                    privacyController = new ValnoLixPrivacyController() {
                        @Override
                        public boolean isCanUseWifiState() {
                            return customController.isCanUseWifiState();
                        }

                        @Override
                        public boolean isCanUsePhoneState() {
                            return customController.isCanUsePhoneState();
                        }

                        @Override
                        public boolean isCanUseLocation() {
                            return customController.isCanUseLocation();
                        }

                        @Override
                        public String getOaid() {
                            return customController.getDevOaid();
                        }

                        @Override
                        public boolean isCanGetAppList() {
                            return customController.isCanUseAppList();
                        }

                        @Override
                        public boolean isCanUseWriteExternal() {
                            return customController.isCanUseWriteExternal();
                        }

                        @Override
                        public String getAndroidId() {
                            return customController.getAndroidId();
                        }

                        @Override
                        public boolean isCanUseAndroidId() {
                            return customController.isCanUseAndroidId();
                        }
                    };
                } else {
                    // The empty controller relies on the interface's own default answers.
                    privacyController = new ValnoLixPrivacyController() {
                    };
                }

                ValnoLixInitConfig initConfig = new ValnoLixInitConfig.Builder()
                        .setEnable(false)
                        .setAppId(appId)// 该字段用于初始化SDK
                        .setToken(token)// 该字段用于初始化SDK
                        .setPrivateController(privacyController)// 该字段用于设置隐私信息管控实现类
                        .setNeedPersonalRecommend(true)
                        .build();

                // Success is reported right after init returns. Any exception thrown by init
                // instead reaches the catch and is reported as a failure.
                ValnoLixAdSdk.getInstance().init(context, initConfig);
                callInitSuccess();
            } else {
                callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "custom_info is empty");
            }

        } catch (Exception e) {
            // Every failure path uses the same adapter-load error code, so the message is the only
            // way to tell causes apart.
            e.printStackTrace();
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),e.getMessage());

        }

    }

    @Override
    public String getNetworkSdkVersion() {
        return ValnoLixAdSdk.getVersionName();
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public void notifyPrivacyStatusChange() {

    }
}
