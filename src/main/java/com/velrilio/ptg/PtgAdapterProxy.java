/*
 * Initializes the Ptg ad SDK as a WindMill custom adapter and provides shared helpers for the Ptg
 * banner and interstitial adapters. initializeADN first copies the personalization flag and the
 * media's WMCustomController from WindMillAd. It then reads the app credentials from the
 * custom_info JSON, installs a PtgCustomController if none is held yet, calls PtgAdSdk.init, and
 * reports the outcome through callInitSuccess or callInitFail. The controller from buildController
 * reads wmCustomController on every call, so the Ptg SDK gets the media's device data and
 * permission answers while that field is set, and the Ptg defaults otherwise. The static
 * getAdapterError overloads turn Ptg errors into WMAdapterError objects with a JSON message.
 */
package com.velrilio.ptg;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.text.TextUtils;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.PtgSDKConfig;
import com.ptg.adsdk.lib.interf.PtgCustomController;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdLocation;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 被封装的代理类
 */
public class PtgAdapterProxy extends WMCustomAdapterProxy {
    private final String TAG = "PtgAdapterProxyTag";
    /**
     * Set in initializeADN from the WindMill ad config. It stays null when WindMillAd or its
     * config is missing, and then every controller method below falls back to the Ptg default.
     */
    protected WMCustomController wmCustomController;
    /**
     * Copied from WindMillAd at the start of initializeADN; it stays false if
     * WindMillAd.sharedAds() returns null.
     */
    protected boolean isPersonalizedAdvertisingOn;

    /**
     * An Activity is swapped for its application context, so PtgAdSdk.init gets a context not tied
     * to one Activity's lifecycle; any other context, including null, is returned unchanged.
     */
    public Context buildAppContext(Context context) {
        if (context instanceof Activity) {
            return context.getApplicationContext();
        }

        return context;
    }

    /**
     * 下方为聚合基础组SDK初始化代码开始
     */
    @Override
    public void initializeADN(Context context, Map<String, Object> serverExtras) {
        PtgLogUtils.d(TAG, "initializeADN");

        try {
            // A null singleton leaves both fields at their previous values; initialization still
            // goes on with the custom_info credentials.
            WindMillAd windMillAd = WindMillAd.sharedAds();

            if (windMillAd != null) {
                isPersonalizedAdvertisingOn = windMillAd.isPersonalizedAdvertisingOn();

                WMAdConfig wmAdConfig = windMillAd.getAdConfig();

                if (wmAdConfig != null) {
                    wmCustomController = wmAdConfig.getCustomController();
                }
            }

            //app_id、app_key、app_name 在 custom_info 中
            String custom_info = (String) serverExtras.get("custom_info");
            // A missing or malformed custom_info makes this throw; the exception lands in the
            // catch and is reported as an init failure carrying its message.
            JSONObject jsonObject = new JSONObject(custom_info);

            // optString yields an empty string for an absent key, so a missing app_id or app_key
            // fails the check below; app_name is not checked and may be empty.
            String app_id = jsonObject.optString("app_id");
            String app_key = jsonObject.optString("app_key");
            String app_name = jsonObject.optString("app_name");

            if (TextUtils.isEmpty(app_id) || TextUtils.isEmpty(app_key)) {
                PtgLogUtils.d(TAG, "callInitFail");

                callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "Adapter初始化失败,检查初始化参数:AppId等");
                
                return;
            }

            // The controller is installed only when PtgAdSdk.tempPtgCustomController is null, so a
            // controller already held there is not replaced by this proxy's.
            if (PtgAdSdk.tempPtgCustomController == null) {
                PtgAdSdk.setPtgCustomController(buildController());
            }

            // app_id and app_key go in as the media id and secret, and the Ptg SDK's debug mode
            // follows PtgLogUtils.isDebug.
            PtgSDKConfig ptgSDKConfig = new PtgSDKConfig.Builder().setAppName(app_name).setMediaId(app_id).setMediaSecret(app_key).setDebug(PtgLogUtils.isDebug).build();

            //执行具体的SDK初始化
            PtgAdSdk.init(buildAppContext(context), ptgSDKConfig);

            //初始化成功回调
            PtgLogUtils.d(TAG, "callInitSuccess");

            callInitSuccess();
        } catch (Throwable e) {
            // Catching Throwable turns errors as well as exceptions into a callInitFail instead of
            // letting them propagate into WindMill.
            PtgLogUtils.d(TAG, "callInitFail：" + e.getMessage());

            //初始化失败回调
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }

    /**
     * Each override answers from wmCustomController when it is set and otherwise defers to the
     * PtgCustomController default through super; the field is read at call time, not captured
     * here.
     */
    public PtgCustomController buildController() {
        return new PtgCustomController() {

            // buildPackageList reduces the media's PackageInfo list to package names, so a null
            // list from the media becomes an empty list.
            public List<String> getMediaInstalledPackages() {
                if (wmCustomController != null) {
                    return PtgAdapterProxy.this.buildPackageList(wmCustomController.getInstalledPackages());
                }

                return super.getMediaInstalledPackages();
            }

            public String getMediaDeviceImei() {
                if (wmCustomController != null) {
                    return wmCustomController.getDevImei();
                }

                return super.getMediaDeviceImei();
            }

            public String getMediaDeviceOaId() {
                if (wmCustomController != null) {
                    return wmCustomController.getDevOaid();
                }

                return super.getMediaDeviceOaId();
            }

            public String getMediaAndroidId() {
                if (wmCustomController != null) {
                    return wmCustomController.getAndroidId();
                }

                return super.getMediaAndroidId();
            }

            public String getMediaMacAddress() {
                if (wmCustomController != null) {
                    return wmCustomController.getMacAddress();
                }

                return super.getMediaMacAddress();
            }

            // buildAdLocation converts the media's Location; a null location still yields an
            // AdLocation object, just with no coordinates set.
            public AdLocation getMediaLocation() {
                if (wmCustomController != null) {
                    return PtgAdapterProxy.this.buildAdLocation(wmCustomController.getLocation());
                }

                return super.getMediaLocation();
            }

            // Apart from the OAID check, each isAllow method below passes the media's permission
            // answer straight through.
            public boolean isAllowSDKObtainAndroidId() {
                if (wmCustomController != null) {
                    return wmCustomController.isCanUseAndroidId();
                }

                return super.isAllowSDKObtainAndroidId();
            }

            public boolean isAllowSDKObtainOaId() {
                // 媒体未提供 OAID 时才允许 SDK 自行获取
                if (wmCustomController != null) {
                    return TextUtils.isEmpty(wmCustomController.getDevOaid());
                }

                return super.isAllowSDKObtainOaId();
            }

            public boolean isAllowSDKInstallList() {
                if (wmCustomController != null) {
                    return wmCustomController.isCanUseAppList();
                }

                return super.isAllowSDKInstallList();
            }

            public boolean isAllowSDKObtainWifiState() {
                if (wmCustomController != null) {
                    return wmCustomController.isCanUseWifiState();
                }

                return super.isAllowSDKObtainWifiState();
            }

            public boolean isAllowSDKObtainWriteExternal() {
                if (wmCustomController != null) {
                    return wmCustomController.isCanUseWriteExternal();
                }

                return super.isAllowSDKObtainWriteExternal();
            }

            public boolean isAllowSDKObtainLocation() {
                if (wmCustomController != null) {
                    return wmCustomController.isCanUseLocation();
                }

                return super.isAllowSDKObtainLocation();
            }
        };
    }

    /**
     * Keeps input order and duplicates; a null input gives an empty list rather than null.
     */
    public List<String> buildPackageList(List<PackageInfo> packageInfos) {
        List<String> packageNameList = new ArrayList<>();

        if (packageInfos != null) {
            for (PackageInfo packageInfo : packageInfos) {
                packageNameList.add(packageInfo.packageName);
            }
        }

        return packageNameList;
    }

    /**
     * Copies only latitude and longitude: a fix at 31.2, 121.5 gives an AdLocation with those two
     * values, while null input leaves them at AdLocation's defaults.
     */
    public AdLocation buildAdLocation(Location location) {
        AdLocation adLocation = new AdLocation();

        if (location != null) {
            adLocation.setLatitude(location.getLatitude());
            adLocation.setLongitude(location.getLongitude());
        }

        return adLocation;
    }

    /**
     * 下方为聚合基础组SDK初始化代码结束
     */

    /**
     * 返回被封装SDK的版本号
     */
    @Override
    public String getNetworkSdkVersion() {
        return PtgSdkUtils.devMpVersionCode();
    }

    /**
     * 支持竞价广告的百分百兼容
     */
    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    /**
     * 隐私状态变化时仅记录日志
     */
    @Override
    public void notifyPrivacyStatusChange() {
        // Nothing is pushed to the Ptg SDK here; privacy answers reach it through the controller
        // installed in initializeADN, which reads wmCustomController on each call.
        PtgLogUtils.d(TAG, getClass().getSimpleName() + " notifyPrivacyStatusChange");
    }

    /**
     * SDK错误码
     */
    public static WMAdapterError getAdapterError(int wmErrorCode, AdError adError) {
        // Builds the message as JSON with code, msg, consumerCode and consumerMsg. For example,
        // code 40001 with msg no fill gives a message holding "code":40001 and "msg":"no fill".
        // org.json's put drops a key whose value is null. Any exception, such as one from a null
        // adError, leaves error null and leads to the empty-message fallback below.
        WMAdapterError error = null;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", adError.getErrorCode());
            jsonObject.put("msg", adError.getMessage());
            jsonObject.put("consumerCode", adError.getConsumerErrCode());
            jsonObject.put("consumerMsg", adError.getConsumerErrMsg());
            error = new WMAdapterError(wmErrorCode, jsonObject.toString());
        } catch (Exception exception) {

        }

        // Callers always get a non-null WMAdapterError with the WindMill code, even when building
        // the JSON failed.
        if (error == null) {
            return new WMAdapterError(wmErrorCode, "");
        }

        return error;

    }

    /**
     * SDK错误码
     */
    public static WMAdapterError getAdapterError(int wmErrorCode, int code, String msg) {
        // Same JSON shape, limited to code and msg; a null msg leaves only the code key.
        WMAdapterError error = null;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", code);
            jsonObject.put("msg", msg);
            error = new WMAdapterError(wmErrorCode, jsonObject.toString());
        } catch (Exception exception) {

        }

        if (error == null) {
            return new WMAdapterError(wmErrorCode, "");
        }

        return error;

    }

}
