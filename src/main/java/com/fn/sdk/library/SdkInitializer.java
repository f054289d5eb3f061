/*
 * Lazily created singleton that, on init, first builds the shared DeviceInfo unless FnConfig
 * already holds one, then instantiates each listed SDK and init-SDK descriptor class and registers
 * it by name and by channel in static ClassRegistry maps. The constructor fills the class lists
 * and replaces all four static maps, so creating another instance discards earlier registrations.
 * init stores the Context before anything else because every device lookup uses it.
 */
package com.fn.sdk.library;

import android.content.Context;
import android.text.TextUtils;

import com.dormelor.sdk.common.helper.AppUtils;
import com.dormelor.sdk.library.DeviceEnv;
import com.dormelor.sdk.library.DeviceHelper;
import com.dormelor.sdk.library.IdProvider;
import com.fn.sdk.config.FnConfig;

import java.util.ArrayList;
import java.util.List;

public class SdkInitializer {
    public List<Class<?>> sdkClasses = new ArrayList<>();
    public List<Class<?>> initClasses = new ArrayList<>();

    public Context context;

    public static SdkInitializer instance;

    public static ClassRegistry sdkMap;
    public static ClassRegistry channelMap;

    public static ClassRegistry initSdkMap;
    public static ClassRegistry initChannelMap;

    /**
     * Created on the first call; later calls return the same object without running init again.
     */
    public static SdkInitializer getInstance() {
        if (instance == null) {
            instance = new SdkInitializer();
        }
        return instance;
    }

    public SdkInitializer() {
        this.sdkClasses = SdkClassProvider.getSdkClasses();
        this.initClasses = InitSdkClassProvider.getInitClasses();
        sdkMap = new ClassRegistry();
        channelMap = new ClassRegistry();
        initSdkMap = new ClassRegistry();
        initChannelMap = new ClassRegistry();
    }

    public void init(Context context) {
        this.context = context;
        initDeviceInfo();
        registerSdks();
    }

    public final void initDeviceInfo() {
        // Skipped when FnConfig already holds device info, so whichever code sets it first wins.
        if (FnConfig.deviceInfo == null) {
            IdProvider idProvider = new IdProvider();
            DeviceHelper deviceHelper = new DeviceHelper(this.context);
            String deviceId = idProvider.getId(this.context);
            // An empty id gets one retry after a 50 ms pause; if it is still empty a new id is
            // created. If the sleep is interrupted, deviceId stays empty and the info is still
            // built and stored.
            if (TextUtils.isEmpty(deviceId)) {
                try {
                    Thread.sleep(50L);
                    if (!TextUtils.isEmpty(idProvider.getId(this.context))) {
                        deviceId = idProvider.getId(this.context);
                    } else {
                        deviceId = idProvider.createDeviceId();
                    }
                } catch (InterruptedException exception) {
                    exception.printStackTrace();
                }
            }
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setAppName(AppUtils.getAppName(this.context));
            deviceInfo.setAppPackage(AppUtils.getPackageName(this.context));
            deviceInfo.setVersionName(AppUtils.getVersionName(this.context));
            deviceInfo.setVersionCode(String.valueOf(AppUtils.getVersionCode(this.context)));
            deviceInfo.setBrand(DeviceEnv.getBrand());
            deviceInfo.setModel(DeviceEnv.getModel());
            deviceInfo.setSystemVersion(DeviceEnv.getSystemVersion());
            deviceInfo.setDeviceId(deviceId);
            deviceInfo.setSdkVersionName(AppUtils.getSdkVersionName());
            deviceInfo.setKernelVersion(AppUtils.getKernelVersion());
            deviceInfo.setMac(idProvider.getMac(this.context));
            // Reads the IMEI of SIM slot 0 only.
            deviceInfo.setImei(deviceHelper.getSlotImei(0));
            deviceInfo.setAndroidId(deviceHelper.getUniqueId());
            FnConfig.deviceInfo = deviceInfo;
        }
    }

    public final void registerSdks() {
        // SDK descriptors are registered before init descriptors; a null or empty list is skipped.
        if (this.sdkClasses != null && this.sdkClasses.size() > 0) {
            for (int i = 0; i < sdkClasses.size(); i++) {
                registerSdk(this.sdkClasses.get(i));
            }
        }

        if (this.initClasses != null && this.initClasses.size() > 0) {
            for (int i = 0; i < initClasses.size(); i++) {
                registerInitSdk(this.initClasses.get(i));
            }
        }
    }

    public final void registerSdk(Class<?> clazz) {
        try {
            // Loading by name also runs the class's static initialiser; newInstance then needs an
            // accessible no-argument constructor, otherwise the failure is logged as code 106.
            Class<?> sdkClass = Class.forName(clazz.getName());
            SdkDescriptor sdk = (SdkDescriptor) sdkClass.newInstance();
            String sdkName = sdk.getSdkName();
            String sdkVersion = sdk.getVersion();
            String sdkPackage = sdk.getPackageName();
            String sdkChannel = sdk.getChannel();
            // Name, version and package must be non-empty to register; the channel is not checked
            // and is used as the channelMap key as it stands.
            if (!TextUtils.isEmpty(sdkName) && !TextUtils.isEmpty(sdkVersion) && !TextUtils.isEmpty(sdkPackage)) {
                sdkMap.put(sdkName, sdk.getClass());
                channelMap.put(sdkChannel, sdk.getClass());
            } else {
                AdLogger.logError(new SdkError(106, String.format("sdk:%s, sdkName:%s, sdkVersion:%s, sdkPackage:%s", sdkClass, sdkName, sdkVersion, sdkPackage)));
            }
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            AdLogger.logError(new SdkError(106, e.getMessage()));
        }
    }

    /**
     * Same steps as registerSdk, but for InitSdkDescriptor classes and into the separate init
     * maps.
     */
    public final void registerInitSdk(Class<?> clazz) {
        try {
            Class<?> sdkClass = Class.forName(clazz.getName());
            InitSdkDescriptor sdk = (InitSdkDescriptor) sdkClass.newInstance();
            String sdkName = sdk.getSdkName();
            String sdkVersion = sdk.getVersion();
            String sdkPackage = sdk.getPackageName();
            String sdkChannel = sdk.getChannel();
            if (!TextUtils.isEmpty(sdkName) && !TextUtils.isEmpty(sdkVersion) && !TextUtils.isEmpty(sdkPackage)) {
                initSdkMap.put(sdkName, sdk.getClass());
                initChannelMap.put(sdkChannel, sdk.getClass());
            } else {
                AdLogger.logError(new SdkError(106, String.format("initsdk sdk:%s, sdkName:%s, sdkVersion:%s, sdkPackage:%s", sdkClass, sdkName, sdkVersion, sdkPackage)));
            }
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            AdLogger.logError(new SdkError(106, e.getMessage()));
        }
    }

}
