/*
 * Holds the SDK's app settings and runs its one-time setup. A Builder collects the appId, test and
 * debug flags, and constructing an FnConfig also makes it the static instance that config()
 * returns. loader stores the context and, while initializeSkd is false, creates the shared
 * SdkManager and fills its deviceInfo once with screen, identifier, network, OS, memory and
 * location values. It then starts a DeviceInfoPushTask thread, attaches an SdkHandler on the main
 * looper and sets initializeSkd. Every loader call ends with checkInit, which posts to the init
 * check path with an InitCheckCallback.
 */
package com.fn.sdk.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.dormelor.sdk.InitCallback;
import com.dormelor.sdk.common.helper.AppUtils;
import com.dormelor.sdk.library.ApiUrls;
import com.dormelor.sdk.library.DeviceEnv;
import com.dormelor.sdk.library.DeviceHelper;
import com.dormelor.sdk.library.DeviceInfoPushTask;
import com.dormelor.sdk.library.IdProvider;
import com.dormelor.sdk.library.InitCheckCallback;
import com.dormelor.sdk.library.NetRequest;
import com.dormelor.sdk.library.ParamsBuilder;
import com.dormelor.sdk.library.SdkHandler;
import com.dormelor.sdk.library.SdkManager;
import com.fn.sdk.library.AdLogger;
import com.fn.sdk.library.DeviceInfo;
import com.fn.sdk.library.LocationData;
import com.fn.sdk.library.LocationHelper;

import java.util.HashMap;
import java.util.TimeZone;

public class FnConfig {
    /**
     * Set by loader once setup has run; while it is true, later loader calls skip setup and only
     * rerun checkInit.
     */
    public static boolean initializeSkd = false;
    private static FnConfig config;
    public static String DataBindBytes = "1";
    Handler mSubHandler;
    /**
     * Static snapshot of the device data; once set, loader no longer gathers device info, even if
     * initializeSkd later drops back to false.
     */
    public static DeviceInfo deviceInfo;
    //SDK包名
    public static final String sdkPackageName = "com.dormelor.sdk";


    private String appId = "";
    private boolean isTest = false;
    private boolean isDebug = true;
    /**
     * Not copied from the Builder, so sdkDebug keeps this true value, while isDebug above is
     * always overwritten by the Builder's value, which defaults to false.
     */
    private boolean sdkDebug = true;
    /**
     * Set only by loader; until loader runs it is null, and checkInit passes it to
     * InitCheckCallback as it stands.
     */
    private Context applicationContext;
    // API version from the init check's answer; "v7" selects the v7 URLs (UrlAdapter).
    private volatile String version;


    /**
     * Returns the most recently constructed FnConfig, or logs and returns null when none has been
     * built yet.
     */
    public static FnConfig config() {
        if (FnConfig.config != null) return FnConfig.config;
        Log.e("fn sdk init", String.format("sdk was not init(%d)", 50102));
        return null;
    }

    /**
     * Each construction replaces the static instance, so the last config built is the one config()
     * and init() see.
     */
    private FnConfig(Builder builder) {
        this.appId = builder.appId;
        this.isTest = builder.isTest;
        this.isDebug = builder.isDebug;
        FnConfig.config = this;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isTest() {
        return isTest;
    }

    public boolean sdkDebug() {
        return sdkDebug;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean getIsInitializeSkd() {
        return initializeSkd;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Posts a map built by ParamsBuilder from an empty HashMap to the path given to ApiUrls.build;
     * the reply is handled by an InitCheckCallback holding the stored context.
     */
    public void checkInit() {
        NetRequest.post(ApiUrls.build("/check/init_jc"),
                ParamsBuilder.build(new HashMap<>()),
                new InitCheckCallback(applicationContext));
    }

    public static class Builder {
        private String appId;
        private boolean isTest = false;
        private boolean isDebug = false;

        public FnConfig build() {
            // An empty or null appId is logged and clears initializeSkd, but an FnConfig is still
            // built and registered in both cases.
            if (!TextUtils.isEmpty(this.appId)) return new FnConfig(this);
            Log.e("5.4.1350103", "appId was error");
            initializeSkd = false;
            return new FnConfig(this);
        }

        public String getAppId() {
            return appId;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder test(boolean isTest) {
            this.isTest = isTest;
            return this;
        }

        public boolean isTest() {
            return isTest;
        }

        public Builder debug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public boolean isDebug() {
            return isDebug;
        }
    }

    public FnConfig init() {
        // Reads the appId from the static config rather than from this instance; an empty value
        // clears initializeSkd but nothing stops, and this is returned so loader can be chained.
        if (TextUtils.isEmpty(FnConfig.config.getAppId())) {
            Log.e("5.4.1350103", "init error appId empty");
            initializeSkd = false;
        }
        return this;
    }

    public void loader(Context context) {
        applicationContext = context;
        // Setup runs only while initializeSkd is false; on a later call with it true, only
        // applicationContext is replaced and checkInit is sent again.
        if (!initializeSkd) {
            // Creates the shared SdkManager on first use; its context is then set to the context
            // of this call.
            if (SdkManager.instance == null) {
                SdkManager.instance = new SdkManager();
            }
            SdkManager lib = SdkManager.instance;
            InitCallback initCallback = new InitCallback();
            lib.context = context;
            // Device data is gathered once per process, because the static deviceInfo is assigned
            // at the end of this block.
            if (deviceInfo == null) {
                // 获得位置信息
                LocationHelper locationHelper = LocationHelper.getInstance().setContext(context);
                // The location is read right after requestLocation(), so the data may not hold a fix yet;
                // its values are copied as strings regardless.
                locationHelper.setLogEnabled(true).requestLocation();
                LocationData locationData = locationHelper.getLocationData();
                // 获得设备信息
                DeviceHelper deviceHelper = new DeviceHelper(lib.context);
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) lib.context.getSystemService(Context.WINDOW_SERVICE);
                windowManager.getDefaultDisplay().getMetrics(dm);
                int deviceWidth = dm.widthPixels;
                int deviceHeight = dm.heightPixels;

                AdLogger.debug("DeviceHelperData{deviceWidth=" + deviceWidth +
                        ", deviceHeight=" + deviceHeight +
                        "}");
                IdProvider idProvider = new IdProvider();
                // If no ID is ready, waits 50 ms on the calling thread and asks again; a
                // still-empty result clears the IdProvider cache, while a found one is only read
                // again and not kept here. An interrupt is printed and setup carries on.
                if (TextUtils.isEmpty(idProvider.getId(lib.context))) {
                    try {
                        Thread.sleep(50);
                        if (TextUtils.isEmpty(idProvider.getId(lib.context))) {
                            IdProvider.clearCache();
                        } else {
                            idProvider.getId(lib.context);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                String deviceId;
                try {
                    // The device ID is read only when READ_PHONE_STATE is granted; a null result,
                    // a missing permission or any exception all give an empty string, so deviceId
                    // is never null.
                    if (deviceHelper.context.getPackageManager()
                            .checkPermission("android.permission.READ_PHONE_STATE", deviceHelper.context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                        deviceId = ((TelephonyManager) deviceHelper.context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                        if (deviceId == null) {
                            deviceId = "";
                        }
                    } else {
                        deviceId = "";
                    }
                } catch (Exception e) {
                    deviceId = "";
                }
                lib.deviceInfo.deviceId = deviceId;
                String slotImei;
                // Slot 0 is preferred, and slot 1 is used only when slot 0 gives an empty or null
                // value; slot 1's result is stored as it is.
                if (TextUtils.isEmpty(deviceHelper.getSlotImei(0))) {
                    slotImei = deviceHelper.getSlotImei(1);
                } else {
                    slotImei = deviceHelper.getSlotImei(0);
                }
                lib.deviceInfo.slotImei = slotImei;
                lib.deviceInfo.extraId = "";
                // The same fixed hash string is stored for every device; nothing is computed here.
                lib.deviceInfo.deviceHash = "2396de0df33a6259f24c345eb1d92a966f16283304a8e1ac30d917ffe0dc1cb5";
                lib.deviceInfo.uniqueId = deviceHelper.getUniqueId();
                // 设备时区
                lib.deviceInfo.timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
                // 设备宽度
                lib.deviceInfo.screenWidth = String.valueOf(deviceWidth);
                // 设备高度
                lib.deviceInfo.screenHeight = String.valueOf(deviceHeight);
                // 设备当前网络
                lib.deviceInfo.networkType = AppUtils.getAPNType(lib.context) + "";
                // 运营商
                lib.deviceInfo.operator = AppUtils.getMobileOperatorName(lib.context) + "";
                // 获取mac地址
                String mac = ((WifiManager) deviceHelper.context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
                // A null MAC from the connection info is stored as an empty string.
                if (mac == null) {
                    mac = "";
                }
                lib.deviceInfo.macAddress = mac;
                lib.deviceInfo.sdkVersion = AppUtils.getSdkVersionName();

                //app名称转码
                String appName = AppUtils.getAppName(lib.context);
                StringBuffer sb = new StringBuffer();
                for (int i = 0, length = appName.length(); i < length; i++) {
                    char c = appName.charAt(i);
                    if (c > 31 && c < 127) {
                        sb.append(c);
                    } else {
                        sb.append(String.format("\\u%04x", (int) c));
                    }

                }
                lib.deviceInfo.appName = sb.toString();
                lib.deviceInfo.appVersion = AppUtils.getVersionName(lib.context);
                lib.deviceInfo.packageName = AppUtils.getPackageName(lib.context);
                lib.deviceInfo.os = "android";
                //android版本
                lib.deviceInfo.osVersion = Build.VERSION.RELEASE;
                lib.deviceInfo.model = Build.MODEL;
                lib.deviceInfo.brand = Build.BRAND;
                lib.deviceInfo.kernelVersion = AppUtils.getKernelVersion();
                lib.deviceInfo.osInfo = DeviceEnv.getOsInfo();
                lib.deviceInfo.osVersionCode = DeviceEnv.getOsVersionCode(lib.context) + "";
                lib.deviceInfo.device = Build.DEVICE;


                // 像素密度
                lib.deviceInfo.density = lib.context.getResources().getDisplayMetrics().density + "";
                // RAM空间大小
                lib.deviceInfo.ramSize = AppUtils.getRAMTotalMemorySize(lib.context);
                // ROM空间大小
                lib.deviceInfo.romSize = AppUtils.getDiskSize(lib.context);
                lib.deviceInfo.orientation = DeviceEnv.getScreenOrientation(lib.context);
                // 位置信息
                lib.deviceInfo.latitude = String.valueOf(locationData.getLatitude());
                lib.deviceInfo.longitude = String.valueOf(locationData.getLongitude());
                lib.deviceInfo.locationTime = String.valueOf(locationData.getTime());
                lib.deviceInfo.locationAccuracy = String.valueOf(locationData.getAccuracy());
                // 应用市场版本号
                String appStoreVersion = AppUtils.getVersionCode(lib.context, "com.huawei.appmarket");
                // A package that is not installed gives null, which is stored as an empty string;
                // the second fixed package below is handled the same way.
                if (appStoreVersion == null) {
                    appStoreVersion = "";
                }
                lib.deviceInfo.appMarketVersion = appStoreVersion;
                // HMS包版本号
                String hwidPkgVersion = AppUtils.getVersionCode(lib.context, "com.huawei.hwid");
                if (hwidPkgVersion == null) {
                    hwidPkgVersion = "";
                }
                lib.deviceInfo.hmsVersion = hwidPkgVersion;
                // Publishing to the static field here is what makes later loader calls skip device
                // collection.
                deviceInfo = lib.deviceInfo;

                // The push runs on a new thread with the manager and the location data, so loader
                // does not wait for it to finish.
                new Thread(new DeviceInfoPushTask(lib, locationData)).start();
            }
            // The handler is bound to the main looper and holds the InitCallback made above; it is
            // created on every pass where initializeSkd was false, even when device data already
            // existed.
            lib.handler = new SdkHandler(lib, lib.context.getMainLooper(), initCallback);
            // Marks setup as done; an empty appId in build() or init() can set it back to false,
            // and the next loader call then builds a new handler without gathering device data
            // again.
            initializeSkd = true;
        }
        // Runs on every loader call, whether or not setup ran.
        checkInit();
    }
}
